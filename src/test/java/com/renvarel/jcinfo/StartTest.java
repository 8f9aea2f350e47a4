/*
 * Robolectric tests of app start-up and the main pager. The splash screen stores the ad image
 * address online, shows the stored image on an offline launch, and opens main after a delay unless
 * back was pressed. The pager holds every section, the title follows the current page, and the
 * page size depends on screen height. The top news page shows a banner and rows, stores them, and
 * handles refresh and load-more when the data changes.
 */
package com.renvarel.jcinfo;

import static com.renvarel.jcinfo.TestSupport.WaitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.renvarel.jcinfo.dal.NewsDalHelper;
import com.renvarel.jcinfo.entity.News;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.StartNewsService();
	}

	/**
	 * The title button's text; ListsTest and MoreTest use it too.
	 */
	static String Title(MainActivity main) {
		return ((Button) main.findViewById(R.id.txtAppTitle)).getText().toString();
	}

	@Test
	public void splashStoresTheAdShowsItOnTheNextLaunchAndOpensMain() throws Exception {
		final LogoActivity first = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// getPreferences(0) opens the splash activity's private preferences, where the ad address
		// is stored once the service answers.
		WaitFor(() -> first.getPreferences(0).getString("adimgurl", "").endsWith("/images/ad.png"));
		// Four seconds of looper time let the splash's delayed start of main run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		assertTrue(first.isFinishing());

		// offline, so the next launch can only show what the first one stored
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		final LogoActivity next = Robolectric.buildActivity(LogoActivity.class).setup().get();
		WaitFor(() -> next.adiImageView2.getDrawable() != null);
		assertEquals(View.GONE, next.adiImageView.getVisibility());
		// The offline launch shows the stored image in adiImageView2 and hides adiImageView; the
		// width of 300 checks that the image was decoded.
		assertEquals(300, ((BitmapDrawable) next.adiImageView2.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void splashLeftWithBackOpensNothing() {
		ActivityController<LogoActivity> splash = Robolectric.buildActivity(LogoActivity.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		// After back and destroy, the same four seconds must not start main.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void pagerHoldsEverySectionAndTheTitleFollowsThePage() {
		MainActivity main = TestSupport.Main(3);
		// 13 pages: index 0 is top news and index 12 is the push list.
		assertEquals(13, main.mPager.getAdapter().getCount());
		assertEquals(3, main.mPager.getCurrentItem());
		assertEquals("空运新闻", Title(main));
		main.mPager.setCurrentItem(5, false);
		assertEquals("综合物流", Title(main));
		assertEquals(10, com.renvarel.jcinfo.core.Config.NEWS_PAGE_SIZE);
	}

	@Test
	@Config(qualifiers = "w400dp-h1100dp")
	public void tallScreensLoadPagesOfTwenty() {
		// With a height qualifier of 1100dp, creating main sets the page size to 20 instead of 10.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(20, com.renvarel.jcinfo.core.Config.NEWS_PAGE_SIZE);
	}

	@Test
	public void topNewsShowsBannerAndRowsStoresThemRefreshesAndLoadsMore() throws Exception {
		MainActivity main = TestSupport.Main(0);
		final TopNewsListFragment top = (TopNewsListFragment) TestSupport.Page(main, 0);
		// The banner fills in after the list adapter exists, so the test waits for both.
		WaitFor(() -> top.adapter != null && top.bannerLayout.list.size() == 3);
		// every banner page gets its image, also those the pager hasn't attached yet
		final List<ImageView> images = ReflectionHelpers.getField(top.bannerLayout, "imageViews");
		WaitFor(() -> images.get(0).getDrawable() != null && images.get(1).getDrawable() != null && images.get(2).getDrawable() != null);
		assertEquals("中欧班列首发", top.bannerLayout.list.get(1).getTitle());
		assertTrue(top.bannerLayout.list.get(1).getDTP().endsWith("/images/focus.png"));
		assertEquals(3, ((android.view.ViewGroup) top.bannerLayout.findViewById(R.id.gallery_point_linear)).getChildCount());
		List<News> rows = top.adapter.GetData();
		assertEquals(10, rows.size());
		assertEquals("城市配送车辆通行证放宽", rows.get(0).getTitle());
		assertEquals("陆运新闻", rows.get(0).getChannelName());
		assertEquals(1, top.listView.getFooterViewsCount());
		NewsDalHelper dal = new NewsDalHelper(main);
		// The rows shown are exactly the rows stored under 头条.
		assertEquals(rows, dal.GetNewsListByPage(1, 10, "头条"));
		dal.Close();

		// the banner opens the news it shows
		top.bannerLayout.onStop();
		// The child at index 0 of the banner pager is expected to open the item at currentItem.
		String shown = top.bannerLayout.list.get(top.bannerLayout.currentItem).getId();
		top.bannerLayout.viewPager.getChildAt(0).performClick();
		assertEquals(shown, shadowOf(main).getNextStartedActivity().getStringExtra("newsId"));

		// a newer item comes: pulling shows it first; the next page overlaps the first by one row
		TestSupport.ChangeData(data -> TestSupport.AddItem(data, "news", "9001", "海运新闻", "2012-08-09 00:00"));
		TestSupport.Pull(top.listView);
		WaitFor(() -> "9001".equals(top.adapter.GetData().get(0).getId()));
		// ChangeData always starts from the original file, so 9001 must be added again next to
		// 9002.
		TestSupport.ChangeData(data -> {
			TestSupport.AddItem(data, "news", "9001", "海运新闻", "2012-08-09 00:00");
			TestSupport.AddItem(data, "news", "9002", "海运新闻", "2012-08-10 00:00");
		});
		TestSupport.ScrollToEnd(top.listView);
		// Page 2 of the changed data repeats one row already shown, so 19 rows arrive with no
		// duplicate id; 9002 is newest and sits on page 1 of the service data, so load-more never
		// brings it.
		WaitFor(() -> top.adapter.getCount() == 19);
		Set<String> ids = new HashSet<String>();
		for (News news : top.adapter.GetData())
			assertTrue(ids.add(news.getId()));
		assertFalse(ids.contains("9002"));

		// after a refresh the next page is page 2 again
		top.listView.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		TestSupport.Pull(top.listView);
		WaitFor(() -> top.adapter.getCount() == 10);
		TestSupport.ScrollToEnd(top.listView);
		// Once the list has been refreshed, page 2 no longer overlaps page 1, giving 10 + 10 = 20
		// rows.
		WaitFor(() -> top.adapter.getCount() == 20);
	}
}
