/*
 * Shows one news category as a pull-to-refresh list. Every load runs PageTask with a page code: 0
 * for the first load, -1 for a pull refresh and 2 or more for scroll-triggered load-more.
 * doInBackground chooses between the in-memory list, a page from the local database and the
 * network. onPostExecute replaces or extends the adapter's data, adds a "more" footer after a full
 * page and writes first-page network data back to the database. listNews, pageIndex and adapter
 * are shared between the scroll listener and the tasks.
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

import com.renvarel.jcinfo.adapter.NewsListAdapter;
import com.renvarel.jcinfo.controls.PullToRefreshListView;
import com.renvarel.jcinfo.core.Config;
import com.renvarel.jcinfo.core.NewsHelper;
import com.renvarel.jcinfo.dal.NewsDalHelper;
import com.renvarel.jcinfo.entity.ListProperty;
import com.renvarel.jcinfo.entity.News;
import com.renvarel.jcinfo.utility.NetHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseListFragment {

	private static final String TAG = "NewsListFragment";
	
	/**
	 * The rows of the last first-page load; the initial load reuses it as a cache, and later pages
	 * are checked against it for duplicates.
	 */
	List<News> listNews = new ArrayList<News>();
	/**
	 * Set on every onScroll and compared with the adapter count when scrolling stops.
	 */
	private int lastItem;

	ListView listView;
	/**
	 * The last page requested by load-more; onPostExecute resets it to 1 after any first-page
	 * load.
	 */
	int pageIndex = 1;
	ProgressBar newsBody_progressBar, list_footer_progress;
	Button btnButton;
	LinearLayout viewFooter;
	TextView tvFooterMore;
	
	static NewsListFragment newInstance(ListProperty ms) {
		NewsListFragment newFragment = new NewsListFragment();
		Bundle bundle = new Bundle();
		// Only listName goes into the arguments; the list URL is set directly on the new instance.
		bundle.putString("listName", ms.getListName());
		newFragment.newsURL = ms.getListURL();
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "NewsListFragment22222222222-----onCreate");		
		Bundle args = getArguments();
		// fraName doubles as the category key for database reads and writes.
		fraName = args != null ? args.getString("listName") : "新闻";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "NewsListFragment22222222-----onCreateView");
		View view = inflater.inflate(R.layout.news_layout, container, false);
		
		res = getResources();
	
		// Controls come first because both the task started next and BindEvent use listView and
		// the progress bar.
		InitialControls(view, inflater);
		InitialNewsList();
		BindEvent();
		
		return view;
	}

	private void InitialControls(View view, LayoutInflater inflater) {

		listView = (ListView) view.findViewById(R.id.news_list);
		listView.removeAllViewsInLayout();
		
		newsBody_progressBar = (ProgressBar) view.findViewById(R.id.newsList_progressBar);
		newsBody_progressBar.setVisibility(View.VISIBLE);
		
		// Inflated here but attached only once a full page has been received.
		viewFooter = (LinearLayout) inflater.inflate(R.layout.listview_footer, null, false);
		
	}

	private void InitialNewsList() {
		// Page 0 loads from memory or the database first; isRefresh true keeps the task from
		// touching the footer.
		PageTask task = new PageTask(0, true);
		task.execute();
	}

	private void BindEvent() {

		// 上拉刷新
		((PullToRefreshListView) listView).setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				Log.d(TAG, "上拉刷新-------------");
				// -1 is fetched as page 1. Because it is not 0, it goes to the network whenever
				// one is available, skips deduplication, and onPostExecute then replaces the list.
				PageTask t = new PageTask(-1, true);
				t.execute();
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				Log.d(TAG, "下拉到最后一行-------------");
				// Example: first visible 10 with 12 visible rows gives lastItem 20, which matches
				// an adapter holding 20 rows, so the next page loads once scrolling stops.
				if (lastItem == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// Advanced before the task runs, so a load that returns nothing still moves on
					// to the next page number.
					pageIndex++;
					PageTask pt = new PageTask(pageIndex, false);
					pt.execute();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
				Log.d(TAG, "onScroll5555555555555555555555555------------");
				lastItem = (firstVisibleItem - 2) + visibleItemCount;
			}
		});

		// 点击每一条
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				RedirectDetailActivity(v);
			}
		});
	}

	// 异步加载新闻列表
	public class PageTask extends AsyncTask<String, Integer, List<News>> {
		
		/**
		 * True for pull refresh and the first load; false for load-more, which drives the footer
		 * label and spinner.
		 */
		boolean isRefresh = false;
		int curPageIndex = 0;
		/**
		 * True when rows came from memory or the database, so they are not written back.
		 */
		boolean isLocalData = false;
		// Taken while the fragment is attached; doInBackground may run after it is detached.
		Context context = getActivity().getApplicationContext();
		/**
		 * Each task opens its own helper, and the finally block in onPostExecute closes it.
		 */
		NewsDalHelper dbHelper = new NewsDalHelper(getActivity().getApplicationContext());
		/**
		 * The row count before deduplication; the footer decision uses it.
		 */
		int getListSize = 0;
		
		public PageTask(int page, boolean isRefresh) {
			this.curPageIndex = page;
			this.isRefresh = isRefresh;
		}
	
		/**
		 * 核心方法 加载最新数据（联网、读库、加载任务）
		 * 
		 * */
		@Override
		protected List<News> doInBackground(String... params) {
			boolean isNetworkAvailable = NetHelper.networkIsAvailable(context);

			List<News> listNewsNew = null;
			// Codes 0 and -1 both request page 1.
			int _pageIndex = curPageIndex;
			if (_pageIndex <= 0)
				_pageIndex = 1;
				
			// 首次加载且已有列表数据
			if (listNews != null && listNews.size() > 0 && curPageIndex == 0) {
				// 取本地缓存
				isLocalData = true;
				// An initial load while listNews already has rows returns the in-memory list with
				// no database or network access.
				listNewsNew = listNews;
			} else {
				// The database page is read first and is kept only when no network is available,
				// or on a first load that found rows.
				listNewsNew = dbHelper.GetNewsListByPage(_pageIndex, Config.NEWS_PAGE_SIZE, fraName);
				
				if (!isNetworkAvailable) {
					// 无网络，使用本地数据
					isLocalData = true;
				} else if (curPageIndex != 0 && isNetworkAvailable) {
					// 非首次加载
					isLocalData = false;
					// With a network, every non-zero code replaces the database rows with a
					// network fetch.
					listNewsNew = NewsHelper.GetNewsList(_pageIndex, newsURL);
				} else if (isNetworkAvailable && curPageIndex == 0) {
					// 联网、首次加载
					if (listNewsNew != null && listNewsNew.size() != 0) {
						isLocalData = true;
					} else {
						isLocalData = false;
						// On a first load with an empty database page, the network is fetched
						// instead.
						listNewsNew = NewsHelper.GetNewsList(_pageIndex, newsURL);
					}
				}
				
				if (listNewsNew == null) {
					listNewsNew = new ArrayList<News>();
				}
				// 数量加入尾巴作判断，当数据太少时，不添加尾巴
				getListSize = listNewsNew.size();
				// Only load-more pages are filtered. Example: 20 rows fetched with 3 already in
				// listNews appends 17, while getListSize stays 20.
				if (curPageIndex >= 1) {
					List<News> listTmp = new ArrayList<News>();
					if (listNewsNew != null && listNewsNew.size() > 0) {
						// 去掉重复记录
						int size = listNewsNew.size();						
						for (int i = 0; i < size; i++) {
							// Uses News.equals, so what counts as a duplicate depends on that
							// method.
							if (!listNews.contains(listNewsNew.get(i))) {
								listTmp.add(listNewsNew.get(i));
							}
						}
					}
					listNewsNew = listTmp;
				}
			}
			return listNewsNew;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	
		/**
		 * 异步加载任务之前执行
		 * 
		 * */
		@Override
		protected void onPreExecute() {
			// The full-screen spinner appears only while the list has no rows.
			if (listView.getCount() == 0) {
				newsBody_progressBar.setVisibility(View.VISIBLE);
			}
	
			if (!isRefresh) {
				// The footer views are looked up in the activity on each load-more and cached in
				// the fragment's fields for onPostExecute.
				tvFooterMore = (TextView) getActivity().findViewById(R.id.tvFooterMore);
				tvFooterMore.setText(R.string.pull_to_refresh_refreshing_label);
				tvFooterMore.setVisibility(View.VISIBLE);
	
				list_footer_progress = (ProgressBar) getActivity().findViewById(R.id.list_footer_progress);
				list_footer_progress.setVisibility(View.VISIBLE);
			}
		}
	
		/**
		 * 异步加载状态更新方法
		 * 
		 * */
		@Override
		protected void onProgressUpdate(Integer... values) {
		}
	
		/**
		 * 异步加载任务执行完成之后执行， 新闻列表的显示与增加适配器的调用，是核心所在
		 */
		@Override
		protected void onPostExecute(List<News> result) {
	
			try {
				// A load-more is over: the footer that onPreExecute set loading leaves that state.
				if (!isRefresh) {
					// Returns the footer from its loading state to the "more" label.
					tvFooterMore.setText(R.string.pull_to_refresh_more_label);
					list_footer_progress.setVisibility(View.GONE);
				}
	
				// On an empty result the refresh header is completed and a toast names either the
				// network or missing data; the early return still runs finally.
				if (result == null || result.size() == 0) {
					((PullToRefreshListView) listView).onRefreshComplete();
	
					// 没有数据时给出提示
					boolean isNetworkAvailable = NetHelper.networkIsAvailable(getActivity().getApplicationContext());
					if (!isNetworkAvailable) {
						((PullToRefreshListView) listView).onRefreshComplete();
						Toast.makeText(getActivity().getApplicationContext(), R.string.sys_network_error, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity().getApplicationContext(), R.string.sys_unavaible_data, Toast.LENGTH_SHORT).show();
					}
					newsBody_progressBar.setVisibility(View.GONE);
					return;
				}
	
				boolean isNetworkAvailable = NetHelper.networkIsAvailable(getActivity().getApplicationContext());
				if (!isNetworkAvailable) {
					Toast.makeText(getActivity().getApplicationContext(), R.string.sys_network_error, Toast.LENGTH_SHORT).show();
				}
				
				// 数据满一页时添加“更多”尾巴
				if (getListSize >= Config.NEWS_PAGE_SIZE && listView.getFooterViewsCount() == 0) {
					// The footer is added once, and only when the fetched page was full before
					// deduplication.
					listView.addFooterView(viewFooter);
				} 
	
				// 首页的网络数据同步到数据库
				if (!isLocalData && curPageIndex < 1) {
					// Only first-page data fetched from the network is synced, so cached rows are
					// never written back.
					dbHelper.SynchronyData2DB(result, fraName);
				}
	
				if (curPageIndex < 1) {
					// A first-page load replaces the shared list and builds a fresh adapter over
					// it.
					listNews = result;
					// The list is page 1 again, so the next load-more asks for page 2.
					pageIndex = 1;
					newsBody_progressBar.setVisibility(View.GONE);
					adapter = new NewsListAdapter(getActivity().getApplicationContext(), listNews, listView, false);
					listView.setAdapter(adapter);
					((PullToRefreshListView)listView).SetDataRow(listNews.size());
					((PullToRefreshListView)listView).SetPageSize(Config.NEWS_PAGE_SIZE);
				} else if (curPageIndex == 1) {
					if (adapter != null && adapter.GetData() != null) {
						adapter.GetData().clear();
						adapter.AddMoreData(result);
					} else {
						adapter = new NewsListAdapter(getActivity().getApplicationContext(), listNews, listView, false);
						listView.setAdapter(adapter);
					}
					newsBody_progressBar.setVisibility(View.GONE);
				} else {
					// Load-more appends the deduplicated rows to the existing adapter.
					adapter.AddMoreData(result);
				}
	
				if (isRefresh) {
					((PullToRefreshListView) listView).onRefreshComplete();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "task 任务完成出错----" + e.getMessage());
			} finally {
				Log.d(TAG, "list--非头条-task-----dbHelper.Close()----end-------");
				// Runs on every path, including the early return and an exception.
				dbHelper.Close();
			}
		}
	}

	
}
