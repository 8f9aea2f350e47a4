/*
 * Base class for the secondary screens. Each instance registers a receiver when created and
 * unregisters it when destroyed, and the static counter goes up and down with those calls, so one
 * broadcast from elsewhere can close all open screens at once. A horizontal swipe of more than 100
 * pixels also finishes the screen, and pause and resume are reported to GFAgent.
 */
package com.renvarel.jcinfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.gfan.sdk.statitistics.GFAgent;

public class BaseActivity extends Activity implements GestureDetector.OnGestureListener
{

	GestureDetector gestureScanner;
	
	/**
	 * Number of instances whose receiver is currently registered; MainActivity.gotoListPage reads
	 * it to decide whether a close broadcast is needed.
	 */
	public static int receverCount = 0;
	
	private BroadcastReceiver mFinishReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{

			// Only the action "finish_except_main" with the extra value "close" finishes the
			// screen; any other extra value is ignored.
			if ("finish_except_main".equals(intent.getAction()))
			{
				String cmd = intent.getStringExtra("finish_except_main");
				if ("close".equals(cmd))
				{
					Log.d("###", "I am " + getLocalClassName() + ",now finishing myself...");
					finish(); // 结束自己
				}
			}
		}
	};

	@Override
	protected void onPause()
	{
		super.onPause();
		GFAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		GFAgent.onResume(this);
	}

	@Override
	protected void onDestroy()
	{
		BaseActivity.this.unregisterReceiver(mFinishReceiver); // 退出前解绑退出广播接收器
		receverCount--;
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		gestureScanner = new GestureDetector(this);

		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("finish_except_main");

		BaseActivity.this.registerReceiver(mFinishReceiver, intentFilter);
		receverCount++;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		return gestureScanner.onTouchEvent(e);
	}

	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// Vertical movement is tested first. A drag from (300,200) to (150,330) moves 130 pixels
		// down and returns false without finishing. The same horizontal drag with only 40 pixels
		// of vertical drift reaches the third branch and finishes.
		if (e1.getY() - e2.getY() > 100)
		{
			// 从下到上
			return false;
		} else if (e1.getY() - e2.getY() < -100)
		{
			// 从上到下
			return false;
		} else if (e1.getX() - e2.getX() > 100)
		{
			// 从右到左
			finish();
			return true;
		} else if (e1.getX() - e2.getX() < -100)
		{
			// 从左到右
			finish();
			return true;
		}
		return false;
	}

	public void onLongPress(MotionEvent e)
	{

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{

		return false;
	}

	public void onShowPress(MotionEvent e)
	{

	}

	public boolean onSingleTapUp(MotionEvent e)
	{

		return false;
	}

}
