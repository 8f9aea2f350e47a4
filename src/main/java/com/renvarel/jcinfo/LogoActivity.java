/*
 * Splash screen. At start two background tasks run. One fetches the first ad image URL when the
 * network is up and saves it in this activity's private preferences. The other waits half a
 * second, reads the saved URL and, if there is one, swaps the logo for the ad view and loads the
 * image through the caching loader. Separately, a delayed runnable opens the main screen after a
 * fixed time and finishes the splash.
 */
package com.renvarel.jcinfo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renvarel.jcinfo.cache.AsyncImageLoader;
import com.renvarel.jcinfo.cache.ImageCacher;
import com.renvarel.jcinfo.core.Config;
import com.renvarel.jcinfo.core.NewsHelper;
import com.renvarel.jcinfo.utility.NetHelper;

public class LogoActivity extends Activity
{
	ImageView adiImageView;
	ImageView adiImageView2;
	String TAG="LOGOACTIVITY";
	
	public AsyncImageLoader asyncImageLoader ;
	private Handler redirectHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// 启动时取到第一个广告保存， 再有下载随第二次开启生效
		PageTaskSaveURL pt = new PageTaskSaveURL();
		pt.execute();

		//首先要嗲用此方法来设置WindowManager，否则在setContentView之后调用的话会无效。
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to come before setContentView, otherwise the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.logo);
		
		adiImageView = (ImageView) findViewById(R.id.imageLOGO);
		adiImageView2 = (ImageView) findViewById(R.id.imageLOGO2);
		// The logo view is shown by default; the ad view only becomes visible once a saved URL is
		// found.
		adiImageView2.setVisibility(View.GONE);
		adiImageView.setVisibility(View.VISIBLE);
		
		asyncImageLoader= new AsyncImageLoader(getApplicationContext());
		
		// The Config.FRIST_AD_TIME delay is fixed and does not wait for the ad image to load;
		// leaving the splash (onDestroy) cancels it.
		redirectHandler.postDelayed(new Runnable()
		{
			public void run()
			{
				RedirectMainActivity();
			}
		}, Config.FRIST_AD_TIME);

		PageTaskLOGO task = new PageTaskLOGO();
		// 提交一个任务，当执行该命令时将调用PageTaskLOGO里的doInBackground方法
		task.execute();
	}

	@Override
	protected void onDestroy()
	{
		// A null token removes every pending runnable and message on this handler, not just the
		// redirect.
		redirectHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 转向主界面
	 */
	private void RedirectMainActivity()
	{
		Intent i = new Intent();
		i.setClass(LogoActivity.this, MainActivity.class);
		startActivity(i);
		// Finishing takes the splash off the back stack, so pressing back on the main screen does
		// not return here.
		finish();
	}
	
	public class PageTaskSaveURL extends AsyncTask<Void, Integer, String>
	{
		@Override
		protected String doInBackground(Void... params)
		{
			String imgurl ="";
			boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());

			if (isNetworkAvailable)
			{
				// Without a network the empty string is returned, so onPostExecute stores nothing
				// and any URL saved earlier is kept.
				imgurl = NewsHelper.GetFristADURL();
			}
			return imgurl;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				if (result != null && !"".equals(result))
				{
					// getPreferences is per activity, so only this activity's PageTaskLOGO reads
					// the value back.
					SharedPreferences settings = getPreferences(MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("adimgurl", result);
					editor.commit();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.e(TAG, "LogoActivity.JAVA 存图片地址--" + e.getMessage());
			}
		}	
	}

	public class PageTaskLOGO extends AsyncTask<Void, Integer, String>
	{
		@Override
		protected String doInBackground(Void... params)
		{
			String imgurl ="";
			try
			{
				// The sleep gives the save task a head start, but nothing orders the two tasks, so
				// the URL read here may be the one saved on an earlier launch.
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			
			SharedPreferences sp = getPreferences(MODE_PRIVATE);
			imgurl = sp.getString("adimgurl", "");
			
			return imgurl;
		}

		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				if (result != null && !"".equals(result))
				{
					adiImageView2.setVisibility(View.VISIBLE);
					adiImageView.setVisibility(View.GONE);
					
					// A non-null return is set at once below. The callback handles an image that
					// arrives later and uses the bundled bizhi drawable when it receives null.
					Drawable cacheImage = asyncImageLoader.loadDrawable(ImageCacher.EnumImageType.AD, result, new AsyncImageLoader.ImageCallback() {
			    	    public void imageLoaded(Drawable imageDrawable, String tag) {
			    	    	Log.i("Drawable", tag);
			    	        if (adiImageView2 != null) {
			    	            if (imageDrawable != null) {
			    	                adiImageView2.setImageDrawable(imageDrawable);
			    	            }else
			    	            {
			    	            	try {
			    	            		adiImageView2.setImageResource(R.drawable.bizhi);
									} catch (Exception e) {
										
									}
			    	            }
			    	        }
			    	    }
			    	});
					    	if (cacheImage != null) {
					    		adiImageView2.setImageDrawable(cacheImage);
					    	}					
					
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.e(TAG, "LogoActivity.JAVA 把图片放在首屏上出错--" + e.getMessage());
			}
		}
	}
}
