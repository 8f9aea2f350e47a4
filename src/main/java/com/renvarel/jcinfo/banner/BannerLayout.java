/*
 * Builds an auto-rotating image banner. init inflates the banner layout, creates one ImageView and
 * one indicator dot per News entry, and attaches them to an inner ViewPager. onStart schedules a
 * background task that advances the shared currentItem and posts to a Handler, which moves the
 * pager on the Handler's thread, and onStop shuts that schedule down. A page-change listener keeps
 * the title and the dot highlight in step with the shown page, and every touch is routed to the
 * pager after the enclosing ListView and the activity's pager are asked not to intercept it. init
 * must run before touches or onStart, because viewPager and imageViews are set there.
 */
package com.renvarel.jcinfo.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.jcinfo.MainActivity;
import com.renvarel.jcinfo.R;
import com.renvarel.jcinfo.cache.AsyncImageLoader;
import com.renvarel.jcinfo.cache.ImageCacher;
import com.renvarel.jcinfo.core.Config;
import com.renvarel.jcinfo.entity.News;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("ViewConstructor")
public class BannerLayout extends RelativeLayout {

	// 存放轮插图片的ImageView 的list
	private List<ImageView> imageViews;
	private String TAG = "BannerLayout";
	/**
	 * Index of the page shown. It is written by the scroll task on the executor thread and by the
	 * page listener, and it is read by the Handler and the click listener.
	 */
	public int currentItem = 0;
	LinearLayout pointLinear;
	// 图片标题
	public TextView focusTextView;
	private LayoutInflater mInflater;
	private ListView liView = null;

	public BannerLayout(Context context, List<News> list, MainActivity _mActivity,
			ListView listView) {
		super(context);
		this.context = context;
		asyncImageLoader = new AsyncImageLoader(context);
		mainActivity = _mActivity;
		this.list = list;
		this.liView = listView;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list is replaced by an empty one so later size() calls work, and init replaces
		// this list again with its own argument.
		if (this.list == null) {
			this.list = new ArrayList<News>();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Stops the outer ListView and the activity's mPager from claiming the gesture, so a
		// horizontal swipe moves the banner rather than the outer pager. The event then goes
		// straight to viewPager instead of through this layout's normal dispatch.
		liView.requestDisallowInterceptTouchEvent(true);
		mainActivity.mPager.requestDisallowInterceptTouchEvent(true);
		return viewPager.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Same routing for the intercept pass: viewPager makes the decision.
		liView.requestDisallowInterceptTouchEvent(true);
		mainActivity.mPager.requestDisallowInterceptTouchEvent(true);
		return viewPager.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		liView.requestDisallowInterceptTouchEvent(true);
		mainActivity.mPager.requestDisallowInterceptTouchEvent(true);
		return viewPager.onTouchEvent(event);
	}

	// 当Activity显示出来后，每十秒钟切换一次图片显示
	public void onStart() {
		Log.d(TAG, "onstart*******************************");
		// Each call creates a new executor. The first switch comes after 1 second, then one every
		// Config.IMG_SWITCH seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, Config.IMG_SWITCH,
				TimeUnit.SECONDS);
	}

	// 当Activity不可见的时候停止切换
	public void onStop() {
		Log.d(TAG, "onstop*******************************");
		// Needs a prior onStart, which creates the executor; after shutdown no further switches
		// are started.
		scheduledExecutorService.shutdown();
	}

	// 切换任务
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (viewPager) {
				// Wraps to the first page after the last, so with 3 images index 2 becomes 0.
				// Views may only be changed on the UI thread, so the page move is posted to the
				// Handler rather than done here. With no images the modulo throws
				// ArithmeticException, and scheduleAtFixedRate then runs no further tasks.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
			}
		}

	}

	private int positon = 0;

	// 当滑动状态改变，改变点
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0;

		/**
		 * Moving from page 0 to page 1 resets dot 0 to feature_point and marks dot 1 with
		 * feature_point_cur, and the null check skips the swap if either dot is missing. Setting
		 * currentItem here makes the scroll task continue from a page the user swiped to.
		 */
		public void onPageSelected(int position) {
			currentItem = position;
			focusTextView.setText(list.get(position).getTitle());
			View view = pointLinear.getChildAt(oldPosition);
			View curView = pointLinear.getChildAt(currentItem);
			if (view != null && curView != null) {
				view.setBackgroundResource(R.drawable.feature_point);
				curView.setBackgroundResource(R.drawable.feature_point_cur);
			}
			oldPosition = position;
		}

		public void onPageScrollStateChanged(int state) {

		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

	}

	public boolean timeFlag = true;
	private ScheduledExecutorService scheduledExecutorService;
	public ViewPager viewPager;
	// 异步加载图片
	public AsyncImageLoader asyncImageLoader;
	public HashMap<String, Bitmap> imagesCache = new HashMap<String, Bitmap>();

	// 切换到当前图片
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs on the Looper of the thread that created this layout and applies the index
			// chosen by ScrollTask; the message itself carries no data.
			BannerLayout.this.viewPager.setCurrentItem(currentItem);
		};
	};

	public Context context;
	private MainActivity mainActivity;
	public List<News> list;

	public void init(Context context, List<News> list) {
		this.list = list;
		View view = mInflater.inflate(R.layout.img_url_connection, null);
		focusTextView = (TextView) view.findViewById(R.id.gallery_title);
		viewPager = (ViewPager) view.findViewById(R.id.banner_viewpager);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		viewPager.setAdapter(new MyAdapter());

		imageViews = new ArrayList<ImageView>();
		// 设置图片
		for (int i = 0; i < this.list.size(); i++) {
			// 根据返回的list数据绑定图片
			String imgURL = this.list.get(i).getDTP();
			final ImageView tmpImageView = new ImageView(context);
			// The load callback sets this page's own ImageView, attached to viewPager or not.
			tmpImageView.setTag(imgURL);// 记住图片的URL
			// The callback falls back to sample_face when the load yields null. A drawable
			// returned immediately is shown at once and stretched with FIT_XY, a scale type the
			// callback path does not set.
			Drawable cacheimage = asyncImageLoader.loadDrawable(	ImageCacher.EnumImageType.Avatar, imgURL, new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable,String imageUrlISO) {
							Log.i("Drawable", imageUrlISO);
							if (imageDrawable != null) {
								tmpImageView.setImageDrawable(imageDrawable);
							} else {
								tmpImageView.setImageResource(R.drawable.sample_face);
							}
						}
					});
			if (cacheimage != null) {
				tmpImageView.setImageDrawable(cacheimage);
				tmpImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}

			imageViews.add(tmpImageView);
		}

		pointLinear = (LinearLayout) view.findViewById(R.id.gallery_point_linear);
		// 绑定点
		for (int i = 0; i < this.list.size(); i++) {
			// One dot per entry, with the first highlighted to match currentItem's initial value
			// of 0.
			ImageView pointView = new ImageView(context);
			if (i == 0) {
				pointView.setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				pointView.setBackgroundResource(R.drawable.feature_point);
			}
			pointLinear.addView(pointView);
		}

		addView(view);
	}

	// ViewPager的适配器
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The page count follows the list size, which equals the number of ImageViews built by
			// init as long as list is not replaced afterwards.
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).removeView(container);
			// No page view is created here; the ImageView that init prebuilt for this position is
			// attached instead.
			ImageView tmp = imageViews.get(position);
			((ViewPager) container).addView(tmp);
			tmp.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The click opens the detail for currentItem, the page last selected or
					// scrolled to, not for this view's own position.
					mainActivity.ShowDetail(list.get(currentItem).getId());
				}
			});
			return tmp;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// Returning null means no pager state is saved, and restoreState ignores whatever it
			// receives.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}

}
