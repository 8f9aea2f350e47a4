/*
 * Robolectric tests of the main screen's lists. They cover the section picker popup, the paging
 * and refresh of a section list, offline starts and offline fallback, loads still running when the
 * screen closes, the push list with its date rows, the gray colour of read news, and the back key.
 * Each test builds MainActivity on a chosen page with TestSupport.Main and gets that page's
 * fragment from the pager adapter. Background loads are awaited in one of two ways. Either WaitFor
 * idles the main looper until a condition holds, or a PausedExecutorService holds every AsyncTask
 * until runAll, which lets a test decide exactly when loads run.
 */
package com.renvarel.jcinfo;

import static com.renvarel.jcinfo.TestSupport.Main;
import static com.renvarel.jcinfo.TestSupport.Page;
import static com.renvarel.jcinfo.TestSupport.WaitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvarel.jcinfo.dal.NewsDalHelper;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/**
	 * Application context, used for system services, resources and for opening NewsDalHelper on
	 * the same database the app writes.
	 */
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Resets news.data so that a change made by an earlier test does not leak into this one;
		// the service itself is started only once per JVM.
		TestSupport.StartNewsService();
	}

	/**
	 * Compares icons by the drawable resource they were created from, read through Robolectric's
	 * drawable shadow, because comparing bitmaps would not tell the icons apart reliably.
	 */
	static int Icon(View item) {
		return shadowOf(((ImageView) item.findViewById(R.id.group_img_item)).getBackground()).getCreatedFromResId();
	}

	@Test
	public void sectionPickerShowsTwelveSectionsAndOpensTheTappedOne() {
		MainActivity main = Main(2);
		main.findViewById(R.id.txtAppTitle).performClick();
		// Tapping the title opens the picker as a PopupWindow, so the test takes the latest popup
		// recorded by the application's shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.gvGroup);
		assertEquals(12, grid.getAdapter().getCount());
		// Adapter positions count from 0, so position 2 is the third section and position 4, used
		// below, is the fifth.
		assertEquals(R.drawable.group_3_1, Icon(grid.getAdapter().getView(2, null, grid)));
		View item = grid.getAdapter().getView(4, null, grid);
		assertEquals(R.drawable.group_5, Icon(item));
		assertEquals("陆运新闻", ((TextView) item.findViewById(R.id.group_txt_item)).getText().toString());

		// Position 4 and id 4 are passed for the tapped cell; the pager is expected to follow the
		// position, and the popup must close.
		grid.performItemClick(item, 4, 4);
		assertEquals(4, main.mPager.getCurrentItem());
		assertEquals("陆运新闻", StartTest.Title(main));
		assertFalse(popup.isShowing());
	}

	@Test
	public void sectionListShowsItsRowsWithoutChannelAndLoadsTheNextPage() throws Exception {
		final NewsListFragment page = (NewsListFragment) Page(Main(1), 1);
		// The adapter stays null until the first load has finished, so its presence marks the end
		// of that load.
		WaitFor(() -> page.adapter != null);
		assertEquals(10, page.adapter.getCount());
		View row = page.adapter.getView(0, null, page.listView);
		assertEquals("内贸集装箱运价上涨", ((TextView) row.findViewById(R.id.news_text_title)).getText().toString());
		// textView3 is hidden for every row of a section list; the top list shows a channel name,
		// but here the section is already known.
		assertEquals(View.GONE, row.findViewById(R.id.textView3).getVisibility());

		// 9001 is dated later than every stored row, so the service sorts it first and shifts each
		// row of the following page down by one; the list is expected to grow to 12 rows with 1001
		// last.
		TestSupport.ChangeData(data -> TestSupport.AddItem(data, "news", "9001", "海运新闻", "2012-08-09 00:00"));
		TestSupport.ScrollToEnd(page.listView);
		WaitFor(() -> page.adapter.getCount() == 12);
		assertEquals("1001", page.adapter.GetData().get(11).getId());

		// after a refresh the next page is page 2 again
		page.listView.setSelection(0);
		// Lets the list lay out at its first row before the pull gesture is dispatched.
		shadowOf(Looper.getMainLooper()).idle();
		TestSupport.Pull(page.listView);
		// A refresh replaces the list with page 1 of the changed data, so the count drops back to
		// the page size of 10.
		WaitFor(() -> page.adapter.getCount() == 10);
		TestSupport.ScrollToEnd(page.listView);
		WaitFor(() -> page.adapter.getCount() == 13);
	}

	@Test
	public void listsEmptyAtAnOfflineStartFillWhenPulledOnline() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// From here on AsyncTasks queue on this executor and run only at runAll, so the offline
		// start can be checked before any network state changes.
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		MainActivity main = Main(0);
		// Runs the loads queued while main was created on page 0.
		tasks.runAll();
		// Switching to page 12 creates the push page, whose load is queued; it runs at the next
		// runAll.
		main.mPager.setCurrentItem(12, false);
		shadowOf(Looper.getMainLooper()).idle();
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		TopNewsListFragment top = (TopNewsListFragment) Page(main, 0);
		PushNewsListFragment push = (PushNewsListFragment) Page(main, 12);
		// Offline, with nothing stored yet, neither list gets an adapter, so no empty adapter is
		// created.
		assertNull(top.adapter);
		assertNull(push.adapter);

		// Restores the network saved above, so the pulls below reach the service.
		shadowOf(cm).setActiveNetworkInfo(network);
		TestSupport.Pull(top.listView);
		TestSupport.Pull(push.listView);
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, top.adapter.getCount());
		// The 8 push rows include the date label rows that the service inserts before each day's
		// items.
		assertEquals(8, push.adapter.getCount());
	}

	@Test
	public void listsStillLoadingWhenMainClosesFinishTheirWork() {
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		// setup runs main through create, start and resume, which queues the top page's load on
		// the paused executor.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().mPager.setCurrentItem(12, false);
		shadowOf(Looper.getMainLooper()).idle();
		// Main is destroyed before any queued load has run.
		main.pause().stop().destroy();
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		NewsDalHelper dal = new NewsDalHelper(context);
		// The top page's rows still reach the database under 头条 after main has gone.
		assertEquals(10, dal.GetNewsListByPage(1, 10, "头条").size());
		dal.Close();
	}

	@Test
	public void sectionListShowsStoredRowsOfflineAndToastsWhenNothingComes() throws Exception {
		// The first, online load of section 1 stores its rows, and the offline check below depends
		// on them.
		final NewsListFragment online = (NewsListFragment) Page(Main(1), 1);
		WaitFor(() -> online.adapter != null);
		// Page 6 has no items in the service data, so it gets the no-data toast and no adapter.
		final NewsListFragment empty = (NewsListFragment) Page(Main(6), 6);
		WaitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(context.getString(R.string.sys_unavaible_data), ShadowToast.getTextOfLatestToast());
		assertNull(empty.adapter);

		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		final NewsListFragment offline = (NewsListFragment) Page(Main(1), 1);
		WaitFor(() -> offline.adapter != null);
		NewsDalHelper dal = new NewsDalHelper(context);
		// Offline, the list shows exactly the stored page 1 of 海运新闻, and the network-error toast
		// appears as well.
		assertEquals(dal.GetNewsListByPage(1, 10, "海运新闻"), offline.adapter.GetData());
		dal.Close();
		assertFalse(offline.adapter.GetData().isEmpty());
		assertEquals(context.getString(R.string.sys_network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushListLabelsDatesRecordsTheClickAndRefreshesOnTop() throws Exception {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification posted under the id R.drawable.push is expected to be cancelled when
		// the push page opens (checked below).
		nm.notify(R.drawable.push, new Notification());
		final PushNewsListFragment page = (PushNewsListFragment) Page(Main(12), 12);
		WaitFor(() -> page.adapter != null);
		assertEquals(8, page.adapter.getCount());
		// Row 0 is a date label, so it is disabled; the item rows after it are enabled.
		assertFalse(page.adapter.isEnabled(0));
		assertTrue(page.adapter.isEnabled(1));
		View label = page.adapter.getView(0, null, page.listView);
		assertEquals("2012-08-05", ((TextView) label.findViewById(R.id.group_list_item_text)).getText().toString());
		assertEquals(0, shadowOf(nm).size());
		NewsDalHelper dal = new NewsDalHelper(context);
		// Opening the push list is expected to store the newest push time as element 0 and reset
		// element 2 to "0".
		String[] num = dal.GetNewsNumTime();
		dal.Close();
		assertEquals("2012-08-05 08:45:00", num[0]);
		assertEquals("0", num[2]);

		// with less than a page the header is tapped to refresh
		TestSupport.ChangeData(data -> TestSupport.AddItem(data, "push", "2100", null, "2012-08-06 07:00:00"));
		ListView list = page.listView;
		// Tapping row 0, the date label, refreshes the list, which must then start with 2100.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		WaitFor(() -> page.adapter.getCount() == 9);
		assertEquals("2100", page.adapter.GetData().get(0).getId());
	}

	@Test
	public void readNewsShowsGray() throws Exception {
		final MainActivity main = Main(0);
		final TopNewsListFragment page = (TopNewsListFragment) Page(main, 0);
		WaitFor(() -> page.adapter != null);
		View row = page.adapter.getView(0, null, page.listView);
		// The row's title turns gray as soon as it is clicked, before any detail screen opens.
		page.listView.performItemClick(row, 2, 0);
		int gray = context.getResources().getColor(R.color.gray);
		assertEquals(gray, ((TextView) row.findViewById(R.id.news_text_title)).getCurrentTextColor());

		// Builds the detail screen from the intent that the click started; it marks news 1021 as
		// read, which is recorded asynchronously.
		org.robolectric.Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		WaitFor(() -> com.renvarel.jcinfo.core.NewsHelper.GetNewsIsRead("1021"));
		// A freshly built row 0 is still gray, so the colour comes from the stored read state,
		// while row 1 remains black.
		TextView title = (TextView) page.adapter.getView(0, null, page.listView).findViewById(R.id.news_text_title);
		assertEquals(gray, title.getCurrentTextColor());
		title = (TextView) page.adapter.getView(1, null, page.listView).findViewById(R.id.news_text_title);
		assertEquals(context.getResources().getColor(R.color.black), title.getCurrentTextColor());
	}

	@Test
	public void backGoesToTheFirstPageThenToastsThenExits() {
		MainActivity main = Main(5);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// On any page but the first, back goes to page 0 and resets currIndex instead of leaving.
		main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertEquals(0, main.currIndex);
		assertEquals(0, main.mPager.getCurrentItem());

		main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		// The second back only shows a toast; the third one exits.
		assertEquals("再按一次退出程序...", ShadowToast.getTextOfLatestToast());
		// A SecurityManager whose checkExit throws turns System.exit into a catchable exception
		// carrying the status; the empty checkPermission lets every other operation through.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed in finally so that later tests run without it.
			System.setSecurityManager(null);
		}
	}
}
