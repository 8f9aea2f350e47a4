/*
 * Shared base for the news list fragments. The static factory picks a fragment type from a list's
 * index. The click helper turns a tapped banner or list row into a news id and hands that id to
 * the main activity stored in the application, which opens the detail screen.
 */
package com.renvarel.jcinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.renvarel.jcinfo.adapter.NewsListAdapter;
import com.renvarel.jcinfo.banner.BannerLayout;
import com.renvarel.jcinfo.core.JCApplication;
import com.renvarel.jcinfo.entity.ListProperty;

public abstract class BaseListFragment extends Fragment
{
	public static Fragment getListFragmentInstance(ListProperty listproperty)
	{
		Fragment subfragment;
		// Index 0 gets the top-news fragment, index 12 the push-news fragment, and every other
		// index the generic list fragment.
		if (listproperty.getIndex() == 0)
		{
			subfragment = TopNewsListFragment.newInstance(listproperty);
		} 
		else if(listproperty.getIndex() == 12)
		{
			subfragment = PushNewsListFragment.newInstance(listproperty);
		}
		else
		{
			subfragment = NewsListFragment.newInstance(listproperty);
		}
		return subfragment;
	}
	
	NewsListAdapter adapter;
	Resources res;
	
	public String fraName = "";
	
	public class UpdateListViewReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{

		}
	}
		
	String newsURL = "http://gzipapi.saas.example/NewsInfomationService.svc/N-NewsTop/{pageIndex}/{pageSize}";

	void RedirectDetailActivity(View view)
	{
		JCApplication aplication = (JCApplication) this.getActivity().getApplication();
		String newsId = "";

		// This is an exact class comparison, so a subclass of BannerLayout falls through to the
		// row branch; the banner branch takes the item currently shown.
		if (view.getClass() == BannerLayout.class)
		{
			BannerLayout bannerLayout = (BannerLayout) view;
			newsId = bannerLayout.list.get(bannerLayout.currentItem).getId();
		} 
		else
		{
			TextView newsIdText = (TextView) view.findViewById(R.id.news_text_id);
			// Views without the id text field are ignored, and nothing is opened for them.
			if (newsIdText == null)
				return;
			TextView newsTitle = (TextView) view.findViewById(R.id.news_text_title);
			newsId = newsIdText.getText().toString();
			// The tapped row's title is turned gray before the detail screen opens.
			newsTitle.setTextColor(getResources().getColor(R.color.gray));
		}
		
		// A null or empty id opens nothing.
		if (newsId != null && !"".equals(newsId))
		{
			aplication.get_mMainActivity().ShowDetail(newsId);
		}
	}
}
