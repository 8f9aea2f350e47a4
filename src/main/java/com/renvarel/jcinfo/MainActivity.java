/*
 * Main screen: a ViewPager with one list fragment per entry in Config.LIST_PROPERTIES. On creation
 * it sets up the local database tables, registers itself with the application object so fragments
 * and other screens can reach it, sizes news pages by screen height and starts a background
 * thread. The title button opens a grid popup for jumping to a list; a jump also broadcasts a
 * close request to any open BaseActivity screens. currIndex is the page position that the title,
 * the popup and the back key handling all read.
 */
package com.renvarel.jcinfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.gfan.sdk.statitistics.GFAgent;
import com.renvarel.jcinfo.adapter.GroupAdapter;
import com.renvarel.jcinfo.adapter.MyFragmentPagerAdapter;
import com.renvarel.jcinfo.core.Config;
import com.renvarel.jcinfo.core.JCApplication;
import com.renvarel.jcinfo.dal.NewsDalHelper;
import com.renvarel.jcinfo.entity.ListProperty;
import com.renvarel.jcinfo.task.MainActivityThread;
import com.renvarel.jcinfo.utility.AppUtil;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity
{

	private static final String TAG = "MainActivity";
	/**
	 * Index into Config.LIST_PROPERTIES of the page shown; setTitle indexes the array with it, so
	 * it has to stay within the array's bounds.
	 */
	public int currIndex = 0;

	private static final int banben = Build.VERSION.SDK_INT;// 获取android sdk版本
	public ViewPager mPager; //页卡内容
	private ArrayList<Fragment> fragmentsList; //Fragment列表

	private long firstTime = 0;

	/**
	 * Runs on the main thread. A message with what 997 passes the text of its obj to the update
	 * prompt; other codes are ignored.
	 */
	public Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// 提示更新应用版本
				case 997:
					AppUtil.ShowUpdateAppVersion(JCApplication.getInstance().get_mMainActivity(), msg.obj.toString());
					break;

			}
		}
	};
	Button btnMore;
	Button btnTitle;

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
	public void onCreate(Bundle savedInstanceState)
	{

		// The "CurrentIndex" extra picks the starting page; without it the default 0 is kept.
		currIndex = getIntent().getIntExtra("CurrentIndex", currIndex);

		// Installed before super.onCreate, so the policies already apply to the database work done
		// during creation.
		initNetwork();
		
		super.onCreate(savedInstanceState);
		
		// Table setup failures are only printed; the helper is closed in every case.
		NewsDalHelper dalHelper = new NewsDalHelper(getApplicationContext());
		try
		{
			dalHelper.initDETAILtable();
			dalHelper.CmsNewsNumInitTable();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} 
		finally
		{
			dalHelper.Close();
		}
		
		JCApplication aplication = (JCApplication) getApplication();
		// get_mMainActivity returns whatever is registered here, and BaseListFragment and
		// MoreActivity call it, so this has to happen before they run.
		aplication.set_mMainActivity(MainActivity.this);

		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		// A screen 800 pixels high gets 10 items per page and one 1280 pixels high gets 20; the
		// value is a static field shared with the rest of the app.
		if(screenHeight<1000)
			Config.NEWS_PAGE_SIZE=10;
		else
			Config.NEWS_PAGE_SIZE=20;
		
		//首先要嗲用此方法来设置WindowManager，否则在setContentView之后调用的话会无效。
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.main);

		// This lookup has to come before InitViewPager, because the setTitle call that
		// InitViewPager makes first writes to this button.
		btnTitle = (Button) findViewById(R.id.txtAppTitle);
		
		MainActivityThread starter = new MainActivityThread(this);
		starter.start();

		
		InitViewPager();
		findViewById(R.id.more_button).setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				startActivity(new Intent(MainActivity.this, MoreActivity.class));
			}
		});
		btnTitle.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				showWindow(v);
			}
		});
		
	}
	
	//还是在Activity没有被销毁的情况下的处理
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// 在这里只是把界面重画，而UI控件里面的值不会丢失，看起来所有的处理都是在程序内部
		Log.d(TAG, "---------------mainactivity--------------------onConfigurationChanged");
		// Rebuilds the pager with a fresh set of fragments at the current index, since the
		// activity itself is kept across the change.
		InitViewPager();
		super.onConfigurationChanged(newConfig);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void initNetwork()
	{
		// Above FROYO means GINGERBREAD (API 9) or later, where StrictMode exists.
		if (banben > Build.VERSION_CODES.FROYO)
		{
			// 如果是2.3以上的版本系统，才作调整
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
					.detectDiskWrites().detectNetwork() // or .detectAll() for all detectable problems
					.penaltyLog().build());
			// penaltyDeath ends the process when a leaked SQLite object is detected, while the
			// thread policy only logs.
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
					.penaltyLog().penaltyDeath().build());
		}
	}

	private void InitViewPager()
	{
		setTitle();
		mPager = (ViewPager) findViewById(R.id.vPager); //初始化ViewPager实例

		// A new list is built on every call, so the pager gets fresh fragment instances each time.
		fragmentsList = new ArrayList<Fragment>(); //创建Fragment容器

		for (ListProperty listproperty : Config.LIST_PROPERTIES)
		{
			fragmentsList.add(BaseListFragment.getListFragmentInstance(listproperty));
		}

		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList)); //为ViewPager
																									// 设置Adapter，Adapter为FragmentPagerAdapter的实例
		mPager.setCurrentItem(currIndex);

		mPager.setOnPageChangeListener(new MyOnPageChangeListener()); //监听界面滑动
	}

	/**
	 * Opens the detail screen with the id in the "newsId" extra and request code 0. The annotation
	 * lets JavaScript call it when this object is added to a WebView. A failure to start is only
	 * printed.
	 */
	@JavascriptInterface
	public void ShowDetail(String newsID)
	{
		// 新建Intent
		Intent intent = new Intent();
		try
		{
			// 从当前Activity跳转到另一个Activity
			intent.setClass(MainActivity.this, NewsDetailActivity.class);

			// 新建Bundle对象保存转入的数据
			Bundle bundle = new Bundle();

			// 将转入的数据包入Bundle对象
			bundle.putString("newsId", newsID);

			// 把Bundle数据包入转入的Intent
			intent.putExtras(bundle);

			// 用startActivityForResult方法打开转出的Activity
			startActivityForResult(intent, 0);

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageSelected(int position)
		{
			// The new position is stored first, because setTitle reads it; the selection is then
			// logged as an event named after the list.
			currIndex = position;
			setTitle();
			Log.d("gfan", "onPageSelected" + position);

			// 统计
			GFAgent.onEvent(MainActivity.this, Config.LIST_PROPERTIES[position].getListName());
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
		}

	}

	private void setTitle()
	{
		String butTextString = Config.LIST_PROPERTIES[currIndex].getListName();
		btnTitle.setText(butTextString);
	}

	public void gotoListPage(int mIndex)
	{
		Log.d("###", "gotoListPage");
		// The broadcast is sent only while some BaseActivity screen is alive. Each such screen
		// finishes itself, including MoreActivity when its button called here, which leaves this
		// activity in front.
		if (BaseActivity.receverCount > 0){
			Log.d("###", "gotoListPage--------------------BaseActivity.receverCount>0");
			Intent intent_finish = new Intent("finish_except_main");
			intent_finish.putExtra("finish_except_main", "close");
			sendBroadcast(intent_finish);
		}
		currIndex = mIndex;
		setTitle();
		mPager.setCurrentItem(currIndex);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// A placeholder item gives the menu key a menu to open. onMenuOpened then starts
		// MoreActivity and returns false, so the menu itself is not shown.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu)
	{
		startActivity(new Intent(this, MoreActivity.class));
		// 不执行父类点击事件 *
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{ // 重写onKeyUp方法来侦听是否按返回键
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// On any page but the first, back moves to page 0, and onPageSelected then updates
			// currIndex.
			if (currIndex > 0)
			{
				mPager.setCurrentItem(0);
				return result;//如果当前不是第一页，退出时返回到第一页
			}else
			{
				long secondTime = System.currentTimeMillis(); // 小于2秒，退出程序
				// Double-press exit: a press at 10,000 ms after one at 0 shows the hint and
				// records 10,000. A next press at 11,500 ms is only 1,500 ms later and ends the
				// process.
				if (secondTime - firstTime > 2000)
				{
					Toast.makeText(MainActivity.this, "再按一次退出程序...", Toast.LENGTH_SHORT).show();
					firstTime = secondTime;
					return result;
				}else
					System.exit(0);
			}
			
			

		} else
			result = super.onKeyUp(keyCode, event);
		return result;
	}

	/**
	 * =========================版面选择下拉窗体============================
	 */
	private ListProperty groups[];
	private PopupWindow popupWindow;
	private GridView gv_group;
	private View view;

	// 弹出窗口显示的方法
	public void showWindow(View parent)
	{
		// The popup and its grid are built once and reused; only the adapter is recreated on each
		// show, so it is built with the current index.
		if (popupWindow == null)
		{
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.group_list, null);

			// 实例化
			gv_group = (GridView) view.findViewById(R.id.gvGroup);
			groups = Config.LIST_PROPERTIES;

			// 设置布局的高宽
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		}
		GroupAdapter groupadapter = new GroupAdapter(this, groups, JCApplication.getInstance().get_mMainActivity().currIndex);
		gv_group.setAdapter(groupadapter);
		// 使其聚集 --- >要想监听菜单里控件的事件，就必须要调用此方法获取焦点
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		
		// 这个是为了点击“返回Back”也能使其消失
		// 并且并不会影响到popupWindow背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		
		// Horizontal offset passed to showAsDropDown: half the display width minus half the
		// popup's width.
		int xPos = (wm.getDefaultDisplay().getWidth() / 2) - popupWindow.getWidth() / 2;
		Log.i("coder", "xPos:" + xPos);

		popupWindow.showAsDropDown(parent, xPos, 0);
		gv_group.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
			{

				// Grid positions map one to one onto Config.LIST_PROPERTIES, because the adapter
				// was built from that array.
				gotoListPage(position);

				if (popupWindow != null)
				{
					popupWindow.dismiss();
				}
			}
		});

	}
	
	
	
}
