/*
 * Shows one news item in a WebView. It reads the numeric id from the intent, then fetches the item
 * on a background task and fills an HTML template from the app's assets with its fields. A double
 * tap on the header bar or the WebView toggles full screen, which hides the header bar. The
 * full-screen flag and the WebView zoom scale are kept in shared preferences, so the next detail
 * page opens the same way. Once a non-empty body has been rendered, the content can be written to
 * the local database when a config flag allows it.
 */
package com.renvarel.jcinfo;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gfan.sdk.statitistics.GFAgent;
import com.renvarel.jcinfo.core.Config;
import com.renvarel.jcinfo.core.JCApplication;
import com.renvarel.jcinfo.core.NewsHelper;
import com.renvarel.jcinfo.dal.NewsDalHelper;
import com.renvarel.jcinfo.entity.CmsNewsRelative;
import com.renvarel.jcinfo.entity.News;
import com.renvarel.jcinfo.utility.AppUtil;
import com.renvarel.jcinfo.utility.NetHelper;

import java.io.InputStream;
import java.util.List;

public class NewsDetailActivity extends BaseActivity {
	
	ProgressBar newsBody_progressBar;
	WebView webView;
	
	final String mimeType = "text/html";
	final String encoding = Config.ENCODE_TYPE;

	/**
	 * Parsed from the intent; used to build the request URL, to fetch the item and to mark it
	 * read.
	 */
	private int newsId;
	/**
	 * Written on the background thread in doInBackground and later read by OperateDatabase on the
	 * UI thread.
	 */
	private News news;

	/**
	 * Holds the saved zoom scale and the full-screen flag under keys taken from string resources.
	 */
	SharedPreferences sharePreferencesSettings;
	Resources res;
	
	RelativeLayout rl_news_detail;
	private ImageView new_button_back;
	// true 表示全屏，false 表示非全屏
	boolean isFullScreen = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The keep-screen-on flag is set on the window before the layout is inflated.
		super.onCreate(savedInstanceState);	
		//设置屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.news_detail);
		
		res = getResources();
		sharePreferencesSettings = getSharedPreferences(res.getString(R.string.preferences_key), MODE_PRIVATE);
		
		// Must run after res and sharePreferencesSettings are set, because it reads the zoom scale
		// and the full-screen flag through them.
		InitialData();
		findViewById(R.id.returnmain).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Asks the main activity, held by the application singleton, to show list page 0;
				// this activity is not finished here.
				JCApplication.getInstance().get_mMainActivity().gotoListPage(0);
			}
		});
	}

	private void OperateDatabase() {
		// Called only from onPostExecute when the formatted body is non-empty; each call opens its
		// own helper and closes it.
		if (Config.IS_SYNCH2DB_AFTER_READ) {
			NewsDalHelper dalHelper = new NewsDalHelper(getApplicationContext());
			dalHelper.SynchronyContent2DB(newsId, news.getContent());
			dalHelper.Close();
		}
	}
	
	private void InitialData() {
		// The extra must be a String of digits; a missing or non-numeric value throws here before
		// any view is set up.
		newsId = Integer.parseInt(getIntent().getStringExtra("newsId"));

		rl_news_detail = (RelativeLayout) findViewById(R.id.rl_news_detail);
		rl_news_detail.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// gestureScanner is assigned further down in this method, and touches are only
				// delivered after onCreate returns.
				return gestureScanner.onTouchEvent(event);
			}
		});
		
		new_button_back = (ImageView) findViewById(R.id.new_button_back);
		new_button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		try {
			webView = (WebView) findViewById(R.id.news_body_webview_content);
			// The same encoding is passed to loadDataWithBaseURL, so the template and the article
			// text are decoded alike.
			webView.getSettings().setDefaultTextEncodingName(encoding);	
			//提供给页面 JS 调用的接口
			// With targetSdkVersion 17 a page reaches only the @JavascriptInterface methods (ShowDetail).
			webView.addJavascriptInterface(JCApplication.getInstance().get_mMainActivity(), "android");
			//滚动条样式
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			//WebView加载页面优化
			WebSettings webSetting = webView.getSettings();
			// JavaScript is required because the related-news links in the template call
			// android.ShowDetail through the interface registered above.
			webSetting.setJavaScriptEnabled(true);
			webSetting.setPluginsEnabled(true);
			webSetting.setNeedInitialFocus(false);
			
			//支持缩放
			webSetting.setSupportZoom(true); 
			webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
			
			// Routing WebView touches through the same detector lets a double tap on the article
			// toggle full screen too.
			webView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return gestureScanner.onTouchEvent(event);
				}
			});
			
			//读取缩放比例
			float webviewScale = sharePreferencesSettings.getFloat(res.getString(R.string.preferences_webview_zoom_scale), 1.10f);
			// The scale is stored as a factor and converted to a percent, e.g. the default 1.10
			// gives 110; the cast truncates, so 1.256 becomes 125.
			int scalePercent = (int)(webviewScale*100);
			webView.setInitialScale(scalePercent);
			
			newsBody_progressBar = (ProgressBar) findViewById(R.id.newsBody_progressBar);
			String URL = "http://api.news-service.example/NewsInfomationService.svc/N-info/{0}";
			URL = URL.replace("{0}", String.valueOf(newsId));
			// Started after the progress bar is found, because onPreExecute makes it visible.
			PageTask task = new PageTask();
			task.execute(URL);
		} catch (Exception e) {
			Log.e("NewsDetail", "+++++++++++++++++加载数据时出错++++++++++++++");
			Toast.makeText(getApplicationContext(), R.string.sys_error, Toast.LENGTH_SHORT).show();
		}
		//OnDoubleTapListener
		gestureScanner = new GestureDetector(this);
		// Only the double tap is handled; the single-tap callbacks return false.
		gestureScanner.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Records a statistics event before every toggle.
				GFAgent.onEvent(NewsDetailActivity.this, "内容页全屏");
				
				if (!isFullScreen) {
					setFullScreen();
				} else {
					quitFullScreen();
				}
				//取反值 
				isFullScreen = !isFullScreen;
				// Persisting the new state lets the next detail page restore it a few lines below.
				sharePreferencesSettings.edit()
						.putBoolean(res.getString(R.string.preferences_is_fullscreen), isFullScreen).commit();
				return false;
			}
		});
		
		// Restores the saved state, so the field matches the window before any double tap flips
		// it.
		isFullScreen = sharePreferencesSettings.getBoolean(res.getString(R.string.preferences_is_fullscreen), false);
		if (isFullScreen) {
			setFullScreen();
		}
	}

	@Override
	public void onDestroy() {
		// getScale returns a factor such as 1.1, the same unit that InitialData multiplies by 100.
		float webviewScale = webView.getScale();
		sharePreferencesSettings.edit()
				.putFloat(res.getString(R.string.preferences_webview_zoom_scale), webviewScale).commit();
		super.onDestroy();
	}
	

	public class PageTask extends AsyncTask<String, Integer, News> {

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * 异步加载任务
		 * 
		 * */
		@Override
		protected News doInBackground(String... params) {
			// Stays null if an exception occurs before the assignment below.
			News newsItem = null;
			try {
				boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
				if (isNetworkAvailable) {							
					// Without network the field keeps its earlier value, null on a fresh page, and
					// onPostExecute shows the toast.
					news = NewsHelper.GetNewsContentById(newsId, getApplicationContext());					
					
				}
				
				//更新新闻为已读取
				NewsHelper.UpateNewsIsRead(String.valueOf(newsId));								
				// The item is marked read on every path that gets here, whether or not the network
				// was available.
				newsItem = news;
			}
			catch (Exception e) {
				Log.e("详细页", "读取内容出错--------------------");
				e.printStackTrace();
			}
			catch (Throwable e) {
				// Catching Throwable also covers errors such as OutOfMemoryError; both handlers
				// log and return newsItem as it stood.
				Log.e("详细页", "读取内容出错--------------------");
				e.printStackTrace();
			}
			return newsItem;
		}

		/**
		 * 异步加载任务之前执行
		 * 
		 * */
		@Override
		protected void onPreExecute() {
			newsBody_progressBar.setVisibility(View.VISIBLE);
		}

		/**
		 * 异步加载状态更新方法
		 * 
		 * */
		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		/**
		 * 异步加载任务执行完成之后执行
		 */
		@Override
		protected void onPostExecute(News ml) {
			// A null item or an empty id shows the retry toast and hides the spinner without
			// loading anything.
			if (ml == null || "".equals(ml.getId())) {
				Toast.makeText(NewsDetailActivity.this, "没有取到新闻~请稍后再试.", Toast.LENGTH_SHORT).show();
				newsBody_progressBar.setVisibility(View.GONE);
			} else {
				String htmlContent = "";
				try {
					// If the asset cannot be read, htmlContent stays empty, none of the replace
					// calls below find anything, and the WebView receives an empty page.
					InputStream in = getAssets().open("NewsDetail.html");
					byte[] temp = NetHelper.readInputStream(in);
					htmlContent = new String(temp);
				} catch (Exception e) {
					Log.e("error", e.toString());
				}
					
				String _newsContent = ml.getContent();					
				List<CmsNewsRelative> _xgxw = ml.getNewsrelative();
				StringBuilder xgxw = new StringBuilder();
				if (_xgxw != null && _xgxw.size() > 0) {
					for (CmsNewsRelative cmsNewsRelative : _xgxw) {
						// Entries that are null or have a missing or empty title are skipped.
						if (cmsNewsRelative != null && cmsNewsRelative.getTitle() != null && !"".equals(cmsNewsRelative.getTitle())) {
							// href='###' keeps the page in place, while onClick passes the related
							// item's id to ShowDetail on the main activity.
							xgxw.append("<li><a href='###' onClick='javascript:android.ShowDetail(\"" + cmsNewsRelative.getId() + "\")' >" +cmsNewsRelative.getTitle() + "</a></li> ");
						}
					}
				}
				
				_newsContent = AppUtil.FormatContent(getApplicationContext(), _newsContent);

				String newsInfo = ml.getPublishDate();
				String imgString = "";
				// The image tag is added only for a non-empty URL; otherwise #jcimage# becomes
				// empty.
				if (ml.getImgUrl() != null && !"".equals(ml.getImgUrl())) {
					imgString = "<img  src='" + ml.getImgUrl() + "' />";
				}
				// The replacements run in order, and the content is inserted last, so placeholder
				// text inside the article body is left as is. Text such as #content# inside the
				// title would be replaced by a later step. String.replace throws on a null
				// replacement, so the title, date and source must be non-null.
				webView.loadDataWithBaseURL(Config.LOCAL_PATH, htmlContent
						.replace("#title#", ml.getTitle())
						.replace("#time#", newsInfo)
						.replace("#ly#", ml.getLy())
						.replace("#jcimage#", imgString)
						.replace("#xgxw#", xgxw.toString())
						.replace("#content#", _newsContent)
						, mimeType, encoding, null);
				
				newsBody_progressBar.setVisibility(View.GONE);
				
				// Compares the formatted body, so content that FormatContent reduces to empty is
				// not synced.
				if (!_newsContent.equals("")) {
					OperateDatabase();
				}
			}
		}
	}
	
	/**
	 * Toggles in the same way as the double-tap callback, but does not save the state or record
	 * the event.
	 */
	public void OnDoubleTapListener(){
		
		if (!isFullScreen) {
			setFullScreen();
		} else {
			quitFullScreen();
		}
		//取反值 
		isFullScreen = !isFullScreen;
	}
	
	private void setFullScreen() {
		// Hides the status bar through the window flag and hides the header bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		rl_news_detail.setVisibility(View.GONE);
	}

	private void quitFullScreen() {
		// Clears the full-screen bit by editing the window attributes and also clears
		// FLAG_LAYOUT_NO_LIMITS before showing the header again.
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		rl_news_detail.setVisibility(View.VISIBLE);
	}

}
