/*
 * Robolectric tests of the More screen and the About screen opened from it. They cover the push
 * count on the send button, send moving main to the push page while closing both screens, the menu
 * key opening More, and clearing the image cache through a confirm dialog. Each test starts with
 * main on page 0, and More is built from the intent that main's more button started, so main stays
 * alive and can be checked afterwards.
 */
package com.renvarel.jcinfo;

import static com.renvarel.jcinfo.TestSupport.Main;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.renvarel.jcinfo.dal.NewsDalHelper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.StartNewsService();
		main = Main(0);
	}

	/**
	 * Clicks main's more button and builds the MoreActivity that the click started, using the
	 * intent recorded by main's shadow.
	 */
	MoreActivity OpenMore() {
		main.findViewById(R.id.more_button).performClick();
		return Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void moreShowsThePushCountAndSendGoesToThePushListClosingTheScreens() {
		NewsDalHelper dal = new NewsDalHelper(main);
		// Stores a push count of 3, which the send button shows in parentheses.
		dal.ManagerNewsNum("3");
		dal.Close();
		MoreActivity more = OpenMore();
		assertEquals("消息推送(3)", ((Button) more.findViewById(R.id.send)).getText().toString());
		more.findViewById(R.id.about).performClick();
		About about = Robolectric.buildActivity(About.class, shadowOf(more).getNextStartedActivity()).setup().get();
		assertEquals("@物流资讯 版权所有", ((TextView) about.findViewById(R.id.textView3)).getText().toString());

		more.findViewById(R.id.send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Send moves main to page 12, the push page, and finishes both More and the About screen
		// opened from it.
		assertEquals(12, main.mPager.getCurrentItem());
		assertEquals("消息推送", StartTest.Title(main));
		assertTrue(more.isFinishing());
		assertTrue(about.isFinishing());

		// Opening the menu with a null menu is enough to start MoreActivity.
		main.onMenuOpened(0, null);
		assertEquals(MoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void clearCacheAsksThenEmptiesTheImageFolder() throws Exception {
		// the images of the top news are cached as they load
		final File images = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_images_location_path));
		// Waits until at least one image file exists in the Avatar folder, so the cache has
		// something to clear.
		TestSupport.WaitFor(() -> new File(images, "Avatar").list() != null && new File(images, "Avatar").list().length > 0);
		MoreActivity more = OpenMore();
		more.findViewById(R.id.cache).performClick();
		// The negative button cancels the clear, and the files are kept.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new File(images, "Avatar").list().length > 0);

		more.findViewById(R.id.cache).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button empties the whole image folder, including the Avatar subfolder.
		assertEquals(0, images.list().length);
		assertEquals(main.getString(R.string.config_clear_cache_succ), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutBackReturns() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		about.findViewById(R.id.btn_back_about).performClick();
		assertTrue(about.isFinishing());
	}
}
