/*
 * Robolectric tests of NewsDetailActivity against the local news service. Opening a row shows the
 * news as HTML in the WebView and stores it. Zoom and full screen are kept in preferences for the
 * next news, the back buttons and a sideways fling finish the activity, and an unknown id shows a
 * toast. setUp starts the service and MainActivity; Open builds the detail activity for an id and
 * waits for loading to end, and Touch replays touch sequences on a view.
 */
package com.renvarel.jcinfo;

import static com.renvarel.jcinfo.TestSupport.Main;
import static com.renvarel.jcinfo.TestSupport.WaitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renvarel.jcinfo.core.NewsHelper;
import com.renvarel.jcinfo.dal.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	Context context = RuntimeEnvironment.getApplication();
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.StartNewsService();
		main = Main(0);
	}

	/**
	 * Waits until the progress bar is hidden or a toast has appeared, which covers both a loaded
	 * news and a failed one.
	 */
	ActivityController<NewsDetailActivity> Open(String id) throws Exception {
		final ActivityController<NewsDetailActivity> detail = Robolectric.buildActivity(NewsDetailActivity.class,
				new Intent().putExtra("newsId", id)).setup();
		WaitFor(() -> !detail.get().newsBody_progressBar.isShown() || ShadowToast.getLatestToast() != null);
		return detail;
	}

	static ShadowWebView.LoadDataWithBaseURL Page(NewsDetailActivity detail) {
		return shadowOf(detail.webView).getLastLoadDataWithBaseURL();
	}

	/**
	 * Takes triples of x, y and a time offset in ms from one shared down time. Three triples give
	 * down, move and up; four triples (12 values) give two down-up pairs, e.g. at 0 and 50 ms,
	 * then at 150 and 200 ms, a double tap.
	 */
	static void Touch(View view, int... xyt) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < xyt.length / 3; i++) {
			int action = xyt.length == 12 ? (i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP) : actions[i];
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + xyt[3 * i + 2], action, xyt[3 * i], xyt[3 * i + 1], 0));
		}
	}

	@Test
	public void rowOpensTheNewsWithItsContentAndRelatedLinksAndStoresIt() throws Exception {
		final TopNewsListFragment top = (TopNewsListFragment) TestSupport.Page(main, 0);
		WaitFor(() -> top.adapter != null);
		// The fragment's click handling starts NewsDetailActivity; the intent it sent is taken
		// from MainActivity's shadow and built by hand.
		top.listView.performItemClick(top.adapter.getView(0, null, top.listView), 2, 0);
		final NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		WaitFor(() -> Page(detail) != null);

		String html = Page(detail).data;
		assertTrue(html.contains("<h3>城市配送车辆通行证放宽</h3>"));
		assertTrue(html.contains("2012-08-04 14:00 物流日报"));
		// The expected src is the server root, taken from the jcinfo.server property without the
		// service path, followed by /images/thumb.png.
		assertTrue(html.contains("<img  src='" + System.getProperty("jcinfo.server").replace(
				"/NewsInfomationService.svc/", "") + "/images/thumb.png' />"));
		// Each line of the stored content becomes one paragraph, as AppUtil.FormatContent builds
		// it from the text checked at the end of this test.
		assertTrue(html.contains("<p>城市配送车辆通行证放宽。</p><p>新规定将于下月起实施。</p>"));
		// Related news become links that call the android JavaScript interface with the related
		// id, and that interface is MainActivity itself.
		assertTrue(html.contains("android.ShowDetail(\"1019\")' >中欧班列首发</a>"));
		assertSame(main, shadowOf(detail.webView).getJavascriptInterface("android"));

		// Opening the news marks 1021 as read and stores its full content in NewsList with IsFull
		// set to 1.
		assertTrue(NewsHelper.GetNewsIsRead("1021"));
		Cursor cursor = new DBHelper.DatabaseHelper(context).getReadableDatabase()
				.rawQuery("select Content, IsFull from NewsList where NewsId = 1021", null);
		assertTrue(cursor.moveToNext());
		assertEquals("城市配送车辆通行证放宽。\n新规定将于下月起实施。", cursor.getString(0));
		assertEquals(1, cursor.getInt(1));
		cursor.close();
	}

	@Test
	public void fullScreenAndZoomAreKeptForTheNextNews() throws Exception {
		SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.preferences_key), 0);
		preferences.edit().putFloat(context.getString(R.string.preferences_webview_zoom_scale), 1.5f).commit();
		ActivityController<NewsDetailActivity> first = Open("1021");
		// The stored zoom of 1.5 is applied as a WebView scale of 150 percent.
		assertEquals(150, (int) (first.get().webView.getScale() * 100));
		// A double tap at (160, 20) on the top bar hides it, i.e. switches to full screen.
		Touch(first.get().rl_news_detail, 160, 20, 0, 160, 20, 50, 160, 20, 150, 160, 20, 200);
		assertEquals(View.GONE, first.get().rl_news_detail.getVisibility());
		// Destroying the activity must leave the zoom preference at 1.5.
		first.pause().stop().destroy();
		assertEquals(1.5f, preferences.getFloat(context.getString(R.string.preferences_webview_zoom_scale), 0), 0.001);

		ActivityController<NewsDetailActivity> next = Open("1020");
		// The next news opens already in full screen; a double tap on the WebView brings the bar
		// back and stores is_fullscreen as false.
		assertEquals(View.GONE, next.get().rl_news_detail.getVisibility());
		Touch(next.get().webView, 20, 20, 0, 20, 20, 50, 20, 20, 150, 20, 20, 200);
		assertEquals(View.VISIBLE, next.get().rl_news_detail.getVisibility());
		assertEquals(false, preferences.getBoolean(context.getString(R.string.preferences_is_fullscreen), true));
	}

	@Test
	public void backReturnMainAndFlingCloseTheNews() throws Exception {
		NewsDetailActivity detail = Open("1021").get();
		detail.findViewById(R.id.new_button_back).performClick();
		assertTrue(detail.isFinishing());

		// Moving the pager to page 3 first shows that returnmain sends it back to page 0.
		main.mPager.setCurrentItem(3, false);
		detail = Open("1021").get();
		detail.findViewById(R.id.returnmain).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, main.mPager.getCurrentItem());
		assertTrue(detail.isFinishing());

		detail = Open("1021").get();
		// Down at x 300, a move to 200, then up at x 40 within 60 ms: a fast 260 px swipe to the
		// left with 4 px of vertical drift, which must finish the activity.
		Touch(detail.webView, 300, 100, 0, 200, 102, 30, 40, 104, 60);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void unknownNewsToastsAndShowsNoPage() throws Exception {
		// 9999 is an id the local service has no news for.
		NewsDetailActivity detail = Open("9999").get();
		assertEquals("没有取到新闻~请稍后再试.", ShadowToast.getTextOfLatestToast());
		assertNull(Page(detail));
		assertEquals(View.GONE, detail.newsBody_progressBar.getVisibility());
	}
}
