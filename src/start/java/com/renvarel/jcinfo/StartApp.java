/*
 * Runs the whole app once under Robolectric against the local news service that TestSupport
 * starts, printing what it shows rather than asserting. It launches the launcher activity and
 * advances the main looper past the splash. It then builds MainActivity from the intent the splash
 * sent, waits for the list and the banner to fill, and prints the title button, the banner text
 * and each News row.
 */
package com.renvarel.jcinfo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renvarel.jcinfo.entity.News;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (see README): the news service replacement on this machine, and the app in Robolectric
 * launched as the launcher does, through the splash into the main screen, whose content is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.StartNewsService();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, launch).setup().get();
		System.out.println("launched " + launch.getComponent().getShortClassName() + ", splash for 4 s");
		// Advances the paused main looper's clock by four seconds so the splash's delayed start of
		// the next activity runs; that intent is then taken from the shadow and built by hand.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent next = shadowOf(logo).getNextStartedActivity();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		final ListView list = (ListView) main.findViewById(R.id.news_list);
		// Waits until the adapter holds more than three items and the banner title is non-empty,
		// both filled in the background.
		TestSupport.WaitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3
				&& !"".equals(((TextView) main.findViewById(R.id.gallery_title)).getText().toString()));
		System.out.println("title button: " + ((Button) main.findViewById(R.id.txtAppTitle)).getText());
		System.out.println("banner: " + ((TextView) main.findViewById(R.id.gallery_title)).getText());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items that are not News are skipped.
			if (list.getAdapter().getItem(i) instanceof News) {
				News news = (News) list.getAdapter().getItem(i);
				System.out.println("row: " + news.getTitle() + " | " + news.getSummary() + " | " + news.getChannelName());
			}
		}
	}
}
