/*
 * Helpers shared by the tests. The tests talk to the service through two system properties:
 * jcinfo.server is set once and survives for the whole JVM, while news.data is cleared at the
 * start of each test and set by ChangeData. ChangeData always rebuilds from the original data
 * file, so changes never accumulate across calls. The gesture helpers drive pull-to-refresh and
 * load-more through real touch events and the list's own scroll listener, and WaitFor lets
 * background HTTP work finish while main-thread results are delivered.
 */
package com.renvarel.jcinfo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.renvarel.jcinfo.adapter.MyFragmentPagerAdapter;

import com.renvarel.jcinfo.stub.NewsService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.arnx.jsonic.JSON;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the news service replacement once per JVM and points the app (Config.SERVER_URL) at it,
 * serves changed copies of its data, and runs the main looper until a condition holds.
 */
public class TestSupport {

	public static void StartNewsService() throws Exception {
		// Clearing news.data makes the service answer from stubs/news-data.json again.
		System.clearProperty("news.data");
		if (System.getProperty("jcinfo.server") == null) {
			// Port 0 lets the system choose a free port; the server is never stopped, so one
			// instance serves every test in the JVM.
			int port = NewsService.Start(0).getAddress().getPort();
			System.setProperty("jcinfo.server", "http://127.0.0.1:" + port + NewsService.ROOT);
		}
	}

	/**
	 * The service answers from a copy of its data with the change made.
	 */
	public static void ChangeData(Consumer<Map<String, Object>> change) throws Exception {
		Map<String, Object> data;
		// The path is relative, so the tests must run from the project folder, where the service
		// also looks for its data.
		try (InputStreamReader reader = new InputStreamReader(new FileInputStream("stubs/news-data.json"), StandardCharsets.UTF_8)) {
			data = JSON.decode(reader);
		}
		change.accept(data);
		File file = File.createTempFile("news-data", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), JSON.encode(data).getBytes(StandardCharsets.UTF_8));
		// The service reads news.data again on every request, so the next request already sees the
		// change.
		System.setProperty("news.data", file.getPath());
	}

	@SuppressWarnings("unchecked")
	public static void AddItem(Map<String, Object> data, String list, String id, String section, String publishDate) {
		Map<String, Object> item = new java.util.HashMap<String, Object>();
		item.put("id", id);
		item.put("title", "new " + id);
		item.put("section", section);
		item.put("publishDate", publishDate);
		((List<Object>) data.get(list)).add(item);
	}

	public static void Pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		// A press at y = 10, dragged to y = 400 and released there over 200 ms, is a downward pull
		// of 390 pixels.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	public static void ScrollToEnd(ListView list) {
		// Selects the last row, including any footer, and idles the looper so the list lays out
		// there before the scroll listener is told.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// mOnScrollListener is AbsListView's private field; reporting SCROLL_STATE_IDLE to the
		// listener directly stands in for the end of a fling.
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	public static BaseListFragment Page(MainActivity main, int index) {
		return (BaseListFragment) ((MyFragmentPagerAdapter) main.mPager.getAdapter()).getItem(index);
	}

	public static MainActivity Main(int index) {
		// CurrentIndex selects the page main opens on, and setup runs the whole start-up
		// lifecycle.
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("CurrentIndex", index)).setup().get();
	}

	public static void WaitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of about 20 ms each, roughly ten seconds. Each round idles the main
		// looper so that results posted from background threads are delivered before the condition
		// is checked.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
