/*
 * Robolectric tests of the app's background work against the local news service: the version check
 * and update dialog, the recommend service's push notification and its once-only rule, the
 * receiver a notification tap reaches, and the boot broadcast that starts the service. setUp
 * starts the news service for every test. Most tests build MainActivity through TestSupport.Main
 * and wait for background threads with WaitFor or Join.
 */
package com.renvarel.jcinfo;

import static com.renvarel.jcinfo.TestSupport.Main;
import static com.renvarel.jcinfo.TestSupport.WaitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.renvarel.jcinfo.dal.NewsDalHelper;
import com.renvarel.jcinfo.receiver.MessPushReceiver;
import com.renvarel.jcinfo.service.RecommendServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.StartNewsService();
	}

	/**
	 * Joins every live thread with that name, then runs pending main-looper tasks, so results the
	 * thread posted are applied before asserting; a name matching no thread only idles the looper.
	 */
	static void Join(String threadName) throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals(threadName))
				thread.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Resolves an intent to the class name of the service it reaches, so an action-only intent can
	 * be compared with a class.
	 */
	static String ServiceOf(Intent intent) {
		return RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0).serviceInfo.name;
	}

	@Test
	public void olderVersionOffersTheUpdateWhoseOkDownloadsTheApk() throws Exception {
		// With the package's own versionName the service offers a newer apk, so a dialog appears,
		// and the recommend service has been started before it.
		Main(0);
		WaitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(RecommendServices.class.getName(), ServiceOf(shadowOf(app).getNextStartedService()));
		// Pressing OK must start an ACTION_VIEW activity on the offered apk URL.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith("/files/jcinfo-1.1.apk"));
	}

	@Test
	public void latestVersionShowsNoDialog() throws Exception {
		// Sets the installed versionName to the one the service offers, so the check finds nothing
		// newer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		Main(0);
		// Joins the thread that runs the check, so any dialog would exist by this point.
		Join("MainActivityThread");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void serviceNotifiesNewPushItemsOnceAndTheTapShowsThePushList() throws Exception {
		MainActivity main = Main(0);
		Join("MainActivityThread");
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// startCommand(0, 1) calls onStartCommand with flags 0 and start id 1.
		ServiceController<RecommendServices> service = Robolectric.buildService(RecommendServices.class).create().startCommand(0, 1);
		// The notification is looked up by its id, which is R.drawable.push.
		WaitFor(() -> shadowOf(nm).getNotification(R.drawable.push) != null);
		Notification notification = shadowOf(nm).getNotification(R.drawable.push);
		assertEquals("有5条消息推送.", notification.tickerText.toString());
		NewsDalHelper dal = new NewsDalHelper(app);
		// The service records the newest push time and the item count; num[0] holds the time and
		// num[2] the count.
		String[] num = dal.GetNewsNumTime();
		dal.Close();
		assertEquals("2012-08-05 08:45:00", num[0]);
		assertEquals("5", num[2]);
		service.destroy();

		// nothing newer since: no notification
		nm.cancelAll();
		// A second run over the same data must post nothing; the test waits until the
		// ReadRecommend thread sleeps in TIMED_WAITING, which comes after its round, before
		// counting notifications.
		service = Robolectric.buildService(RecommendServices.class).create().startCommand(0, 1);
		WaitFor(() -> Thread.getAllStackTraces().keySet().stream().anyMatch(
				t -> t.getName().equals("ReadRecommend") && t.getState() == Thread.State.TIMED_WAITING));
		assertEquals(0, shadowOf(nm).size());
		service.destroy();

		// The notification's PendingIntent targets MessPushReceiver; with MainActivity running,
		// receiving it switches the pager to page 12.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MessPushReceiver.class.getName(), tap.getComponent().getClassName());
		new MessPushReceiver().onReceive(app, tap);
		assertEquals(12, main.mPager.getCurrentItem());
	}

	@Test
	public void notificationTapStartsMainOnThePushListWhenTheAppIsNotRunning() {
		// With no MainActivity built in this test, the receiver instead starts MainActivity with
		// the CurrentIndex extra set to 12.
		new MessPushReceiver().onReceive(app, new Intent(app, MessPushReceiver.class));
		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
		assertEquals(12, start.getIntExtra("CurrentIndex", 0));
	}

	@Test
	public void bootStartsThePushServiceByItsAction() {
		// The receiver for the boot broadcast starts the service by its action, which resolves
		// back to RecommendServices.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals("com.jcinfo.SERVICE_RECOMMEND", start.getAction());
		assertEquals(RecommendServices.class.getName(), ServiceOf(start));
	}
}
