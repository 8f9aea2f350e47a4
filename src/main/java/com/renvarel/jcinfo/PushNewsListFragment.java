/*
 * Shows a list of pushed news items fetched page by page from newsURL, with pull-to-refresh and
 * loading of further pages when the list is scrolled to its end. onCreateView finds the views,
 * starts a PageTask for the first load and then wires the refresh, scroll and click listeners.
 * Each PageTask chooses a list in doInBackground from its page code (0 first load, -1 refresh, 2
 * and up later pages), and onPostExecute applies it on the main thread by building the adapter,
 * inserting new items or appending a page. The fields listNews, adapter, pageIndex and the footer
 * views are shared by the listeners and the tasks, and doInBackground also reads listNews on the
 * worker thread.
 */
package com.renvarel.jcinfo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvarel.jcinfo.adapter.PushListAdapter;
import com.renvarel.jcinfo.controls.PullToRefreshListView;
import com.renvarel.jcinfo.core.Config;
import com.renvarel.jcinfo.core.NewsHelper;
import com.renvarel.jcinfo.data.Cms;
import com.renvarel.jcinfo.entity.ListProperty;
import com.renvarel.jcinfo.entity.News;
import com.renvarel.jcinfo.utility.AppUtil;
import com.renvarel.jcinfo.utility.NetHelper;

import java.util.ArrayList;
import java.util.List;

public class PushNewsListFragment extends BaseListFragment {
	private static final String TAG = "NewsListFragment";
	/**
	 * Items the adapter was built on; a later first-load task reuses them instead of fetching when
	 * the list is non-empty, and refreshes compare fetched items against it to skip ones already
	 * held.
	 */
	List<News> listNews = new ArrayList<News>();

	ListView listView;
	ProgressBar list_footer_progress;
	Button btnButton;
	ProgressBar newsBody_progressBar;
	TextView tvFooterMore;
	LinearLayout viewFooter;

	
	/**
	 * Last page number requested for paging; it starts at 1 because the first-load task fetches
	 * page 1, so the first scroll to the end asks for page 2.
	 */
	int pageIndex = 1;
	private int lastItem;

	/**
	 * The list name travels in the arguments bundle, while the URL is set straight on the newsURL
	 * field of the new instance.
	 */
	static PushNewsListFragment newInstance(ListProperty listProperty) {
		PushNewsListFragment newFragment = new PushNewsListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("listName", listProperty.getListName());
		newFragment.newsURL = listProperty.getListURL();
		newFragment.setArguments(bundle);
		return newFragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "NewsListFragment22222222222-----onCreate");
		Bundle args = getArguments();
		super.fraName = (args != null) ? args.getString("listName") : "新闻";

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "NewsListFragment22222222-----onCreateView");
		View view = inflater
				.inflate(R.layout.news_layout, container, false);
		res = getResources();

		// InitialControls must run first, because the task's onPreExecute runs inside execute() on
		// this thread and uses listView and the progress bar.
		InitialControls(view, inflater);
		InitialNewsList();
		BindEvent();

		return view;
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	private void InitialControls(View view, LayoutInflater inflater) {
		// 初始化加载列表数据的进度条
		listView = (ListView) view.findViewById(R.id.news_list);
		listView.removeAllViewsInLayout();
		
		newsBody_progressBar = (ProgressBar) view.findViewById(R.id.newsList_progressBar);
		newsBody_progressBar.setVisibility(View.VISIBLE);
		//初始化列表“加载更多”行
		viewFooter = (LinearLayout) inflater.inflate(R.layout.listview_footer,
				null, false);
	}

	/**
	 * 初始化新闻列表
	 */
	private void InitialNewsList() {
		// Page code 0 reuses listNews if it is already filled and otherwise fetches page 1;
		// isRefresh true leaves the footer row untouched.
		new PageTask(0, true).execute();
	}

	/**
	 * 绑定事件处理
	 */
	private void BindEvent() {

		// 事件：下拉刷新
		((PullToRefreshListView) listView)
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						Log.d(TAG, "上拉刷新-------------");
						// Page code -1 fetches page 1 again and keeps only items not already in
						// listNews.
						new PageTask(-1, true).execute();
					}
				});

		// 事件：下拉加载更多
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.d(TAG, "下拉到最后一行-------------");
				// Loads the next page only when scrolling has stopped with the last item in view.
				if (lastItem == adapter.getCount()
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					pageIndex++;
					new PageTask(pageIndex, false).execute();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				Log.d(TAG, "onScroll5555555555555555555555555------------");
				// Subtracting 2 lets the value equal adapter.getCount() at the bottom: with
				// firstVisibleItem 5 and 7 rows visible, lastItem is 10, matching an adapter of 10
				// items.
				lastItem = firstVisibleItem - 2 + visibleItemCount;
			}
		});

		// 事件：点击
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				RedirectDetailActivity(v);
			}
		});
	}

	public class PageTask extends AsyncTask<String, Integer, List<News>> {
		boolean isRefresh = false;
		int curPageIndex = 0;
		boolean isLocalData = false;
		// Taken while the fragment is attached; doInBackground may run after it is detached.
		Context context = getActivity().getApplicationContext();

		/**
		 * isRefresh decides which progress display the task drives: false updates the footer row,
		 * true ends the pull-to-refresh state after a non-empty result.
		 */
		public PageTask(int page, boolean isRefresh) {
			this.curPageIndex = page;
			this.isRefresh = isRefresh;
		}

		@Override
		protected List<News> doInBackground(String... param) {
			List<News> list = null;
			List<News> listNewsLocal = null;
			List<News> listNewsNew = null;
			List<News> listT = null;
			boolean isNetworkAvailable = NetHelper
					.networkIsAvailable(context);
			
			// Codes 0 and -1 both request page 1 from the server.
			int _pageIndex = curPageIndex <= 0 ? 1 : curPageIndex;

			// Calling run() rather than start() executes this body on the worker thread itself, so
			// the notification is cleared and the count request finishes before the list is
			// loaded.
			new Thread(new Runnable() { //清除通知栏
				public void run() {
					AppUtil.NotificationCancel(context, R.drawable.push);
					boolean isNetworkAvailable = NetHelper.networkIsAvailable(context);
					if(isNetworkAvailable){
						Cms cms = new Cms();
						cms.getRouteNewCount(context, "3");
					}
				}
			}).run();
			
			// A first-load task on a fragment that already holds items returns listNews itself
			// with no request, as when onCreateView runs again on the same instance.
			if (listNews != null && listNews.size() > 0 && curPageIndex == 0) {
				isLocalData = true;
				list = listNews;
			} else {
				if (isNetworkAvailable) {// 有网络的情况
					listNewsNew = NewsHelper.GetNewsList(_pageIndex,
							newsURL);
					switch (curPageIndex) {
					// A refresh keeps only fetched items that listNews does not already contain,
					// so it relies on the equality of News. If nothing is held yet, it keeps them
					// all.
					case -1: // 上拉刷新
						list = new ArrayList<News>();
						if (listNewsNew != null && listNewsNew.size() > 0) {
							int curCount = listNewsNew.size();
							for (int i = 0; i < curCount; i++) {
								if (!listNews.contains(listNewsNew.get(i)))
									list.add(listNewsNew.get(i));
							}
						}
						break;
					// Codes 0 and 1 share this branch; an empty or missing fetch leaves list null,
					// which onPostExecute reports as no data.
					case 0: // 初始化

					case 1: // 加载第一本页
						if (listNewsNew != null && listNewsNew.size() > 0)
							list = listNewsNew;
						break;
					// A later page copies the fetched items into a new list only when listNews
					// already holds items; otherwise it returns an empty list.
					default: // 加载更多
						listT = new ArrayList<News>();
						if (listNews != null && listNews.size() > 0
								&& listNewsNew != null && listNewsNew.size() > 0) {
							int curCount = listNewsNew.size();
							for (int i = 0; i < curCount; i++) {
								listT.add(listNewsNew.get(i));
							}
						}
						list = listT;
						break;
					}

				} else { // 没网络的情况
					isLocalData = true;
					if (curPageIndex != -1) {
						list = listNewsLocal;
					}
				}
			}

			return list;
		}

		@Override
		protected void onPreExecute() { // 提交任务到工作线程之前运行，在主线程中运行，可以显示进度条等信息

			// The main spinner shows only while the list has no rows.
			if (listView.getCount() == 0)
				newsBody_progressBar.setVisibility(View.VISIBLE);
			// Load-more tasks switch the footer row to its loading label and show its spinner; the
			// views are found through the activity and kept in fields for onPostExecute.
			if (!isRefresh) {
				tvFooterMore = (TextView) getActivity().findViewById(
						R.id.tvFooterMore);
				tvFooterMore.setText(R.string.pull_to_refresh_refreshing_label);
				tvFooterMore.setVisibility(View.VISIBLE);
				list_footer_progress = (ProgressBar) getActivity().findViewById(
						R.id.list_footer_progress);
				list_footer_progress.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(final List<News> result) { // 当任务执行完后运行，在主线程中运行，可以使用得到的结果更新UI
			try {
				// A load-more is over: the footer that onPreExecute set loading leaves that state.
				if (!isRefresh) {
					tvFooterMore.setText(R.string.pull_to_refresh_more_label);
					list_footer_progress.setVisibility(View.GONE);
				}
				// A null or empty result ends the pull refresh, shows a network or no-data message
				// and hides the progress bar. Returning here leaves the adapter unchanged and adds
				// no footer row.
				if (result == null || result.size() == 0) {

					((PullToRefreshListView) listView).onRefreshComplete();
					if (!NetHelper.networkIsAvailable(getActivity()
							.getApplicationContext())) {

						((PullToRefreshListView) listView).onRefreshComplete();
						Toast.makeText(
								getActivity().getApplicationContext(),
								R.string.sys_network_error, Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(
								getActivity().getApplicationContext(),
								R.string.sys_unavaible_data, Toast.LENGTH_SHORT)
								.show();
					}
					newsBody_progressBar.setVisibility(View.GONE);
					return;

				}
				// A non-empty result can arrive offline when the cached listNews was returned, so
				// the network warning still shows while the list is applied.
				if (!NetHelper.networkIsAvailable(getActivity()
						.getApplicationContext())) {
					Toast.makeText(getActivity().getApplicationContext(),
							R.string.sys_network_error, Toast.LENGTH_SHORT)
							.show();
				}

				int curRecordCount = result.size();

				// The footer row is added once a task returns at least NEWS_PAGE_SIZE items, and
				// only once, since later tasks find it already counted.
				if (curRecordCount >= Config.NEWS_PAGE_SIZE) {
					if (listView.getFooterViewsCount() == 0) {
						listView.addFooterView(viewFooter);
					}
				}

				// A refresh with no list built yet (the first load found nothing) builds it as the
				// first load does.
				if (curPageIndex == -1 && adapter != null) { // 刷新

					// A refresh passes only the unseen items to the adapter.
					adapter.InsertData(result);

				} else if (curPageIndex <= 0) { // 初

					// A first load makes result the new listNews, builds the adapter on it and
					// tells the list its row count and page size.
					listNews = result;
					newsBody_progressBar.setVisibility(View.GONE);
					adapter = new PushListAdapter(getActivity()
							.getApplicationContext(), listNews, listView);
					listView.setAdapter(adapter);
					((PullToRefreshListView) listView).SetDataRow(listNews
							.size());
					((PullToRefreshListView) listView)
							.SetPageSize(Config.NEWS_PAGE_SIZE);

				} else if (curPageIndex == 1) {
					if(adapter!=null && adapter.GetData()!=null){
						adapter.GetData().clear();
						adapter.AddMoreData(result);
					}else{
						adapter = new PushListAdapter(
								getActivity().getApplicationContext(), listNews,
								listView);
						listView.setAdapter(adapter);
					}
					newsBody_progressBar.setVisibility(View.GONE);
				} else {
					// Codes 2 and up append the fetched page to the adapter.
					adapter.AddMoreData(result);
				}

				// Refresh and first-load tasks end the pull-to-refresh state here; the
				// empty-result path already did so before returning.
				if (isRefresh) {
					((PullToRefreshListView) listView).onRefreshComplete();
				}
			} catch (Exception e) {
				// Any exception while applying the result is logged and not rethrown, so the list
				// keeps whatever state it reached before the failing step.
				e.printStackTrace();
				Log.e(TAG, "task 任务完成出错- 推送列表---" + e.getMessage());
			} finally {
				Log.d(TAG, "list--非头条-task-----dbHelper.Close()----end-------");
			}
			return;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
	}

}
