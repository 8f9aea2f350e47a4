/*
 * Screen opened from the main screen's more button and menu. It opens the about page, adds to the
 * notice button the count from Cms.getRouteNewCount, jumps the main pager to list 12 and clears
 * the image cache through a dialog. As a BaseActivity it also closes on a horizontal swipe or a
 * close broadcast.
 */
package com.renvarel.jcinfo;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gfan.sdk.statitistics.GFAgent;
import com.renvarel.jcinfo.core.JCApplication;
import com.renvarel.jcinfo.data.Cms;
import com.renvarel.jcinfo.utility.AppUtil;

public class MoreActivity extends BaseActivity
{

	Button btn_about;
	Button btn_send;
	Button btn_cache;

	static Resources res;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.more_activity);

		res = getResources();
		
		final String cachePath = res.getString(R.string.app_images_location_path);
		findViewById(R.id.btn_back_more).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});

		// 关于
		btn_about = (Button) findViewById(R.id.about);
		btn_about.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				startActivity(new Intent(MoreActivity.this, About.class));
			}
		});

		// 送车公告
		btn_send = (Button) findViewById(R.id.send);
		
		Cms cms = new Cms();
		
		int i = cms.getRouteNewCount(getApplicationContext(), "2");
		// A count of 3 turns the label into its text followed by "(3)"; zero or a negative count
		// leaves it unchanged.
		if (i > 0)
		{
			CharSequence cs = btn_send.getText();
			btn_send.setText(cs + "(" + i + ")");
		}
		
		btn_send.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Index 12 is the push-news list; the close broadcast sent by gotoListPage also
				// finishes this screen, because its receiver is registered.
				JCApplication.getInstance().get_mMainActivity().gotoListPage(12);
			}
		});
		
		// 清除缓存
		btn_cache = (Button) findViewById(R.id.cache);
		btn_cache.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The cache path comes from a string resource read when the screen was created;
				// the event is named by the button's current label.
				AppUtil.ClearCacheDialog(MoreActivity.this,cachePath);
				
				// 本地统计
				GFAgent.onEvent(MoreActivity.this, btn_cache.getText().toString());
			}
		});
		
		init();

	}

	private void init()
	{

	}
	
}
