/*
 * Shows a paged news list under an image banner, loading each page in a background task from the
 * local database or the network and feeding it into a list adapter. onCreateView inflates the
 * layout, adds the banner as a list header, starts the banner task and the first page task, then
 * binds pull-to-refresh, scroll-to-end and item click. The page number given to PageTask picks the
 * mode: 0 is the first load, -1 a pull refresh, and higher values load more. onPostExecute then
 * replaces or extends the adapter data and writes network results for page 1 to the database. The
 * fields listNews, pageIndex and adapter are shared by all tasks and are touched only on the main
 * thread.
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

import com.gfan.sdk.statitistics.GFAgent;
import com.renvarel.jcinfo.adapter.NewsListAdapter;
import com.renvarel.jcinfo.banner.BannerLayout;
import com.renvarel.jcinfo.controls.PullToRefreshListView;
import com.renvarel.jcinfo.core.Config;
import com.renvarel.jcinfo.core.JCApplication;
import com.renvarel.jcinfo.core.NewsHelper;
import com.renvarel.jcinfo.dal.NewsDalHelper;
import com.renvarel.jcinfo.entity.ListProperty;
import com.renvarel.jcinfo.entity.News;
import com.renvarel.jcinfo.utility.NetHelper;

import java.util.ArrayList;
import java.util.List;

public class TopNewsListFragment extends BaseListFragment {
	/**
	 * Set in onScroll and read when scrolling stops: with firstVisibleItem 8 and 5 visible rows it
	 * is 11, so with 10 adapter rows the test 11 - 1 >= 10 starts a load-more.
	 */
	private int lastItem;
	Button btnButton;
	ProgressBar newsBody_progressBar;
	/**
	 * The list the adapter was built from after a first load or refresh; a page-0 task reuses it
	 * when it is non-empty instead of reading the database.
	 */
	List<News> listNews = new ArrayList<News>();
	/**
	 * Raised before each load-more task and set back to 1 after a first load or refresh, so the
	 * next load-more asks for page 2.
	 */
	int pageIndex = 1;
	private static final String TAG = "TopNewsListFragment";
	ListView listView;
	BannerLayout bannerLayout;
	LinearLayout viewFooter;
	ProgressBar list_footer_progress;
	TextView tvFooterMore;
	List<News> listBanner = new ArrayList<News>();

	static TopNewsListFragment newInstance(ListProperty listProperty) {
		TopNewsListFragment newFragment = new TopNewsListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("listName", listProperty.getListName());
		newFragment.setArguments(bundle);
		// The URL goes straight into the field, while the list name travels in the arguments
		// bundle.
		newFragment.newsURL = listProperty.getListURL();
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "TopNewsListFragment22222222222-----onCreate");
		Bundle args = getArguments();
		// Without arguments the list name falls back to the fixed default title.
		fraName = args != null ? args.getString("listName") : "新闻";
		GFAgent.onEvent(getActivity(), Config.LIST_PROPERTIES[0].getListName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "TopNewsListFragment22222222-----onCreateView");
		View view = inflater.inflate(R.layout.news_layout, container, false);
		res = this.getResources();
		InitialControls(view, inflater);
		InitialNewsList();
		BindEvent();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "TopNewsListFragment22222222-----onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(TAG, "TopNewsListFragment22222222-----onStop");
	}

	private void InitialControls(View view, LayoutInflater inflater) {
		listView = (ListView) view.findViewById(R.id.news_list);
		listView.removeAllViewsInLayout();

		bannerLayout = new BannerLayout(getActivity()
				.getApplicationContext(), listBanner, JCApplication
				.getInstance().get_mMainActivity(), listView);
		// The banner header is added before any adapter is set, because older platform versions
		// accept header views only before setAdapter.
		listView.addHeaderView(bannerLayout);
		new PageTaskBanner().execute();

		newsBody_progressBar = (ProgressBar) view
				.findViewById(R.id.newsList_progressBar);
		newsBody_progressBar.setVisibility(View.VISIBLE);
		// The footer is only inflated here; onPostExecute attaches it once the first full page
		// arrives.
		viewFooter = (LinearLayout) inflater.inflate(R.layout.listview_footer,
				null, false);
	}

	private void InitialNewsList() {
		// Page 0 means first load: in-memory data is used if there is any, otherwise database,
		// otherwise network.
		new PageTask(0, true).execute();
	}

	private void BindEvent() {
		((PullToRefreshListView) listView)
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					public void onRefresh() {
						// Page -1 means refresh: always page 1, taken from the network when it is
						// reachable.
						new PageTask(-1, true).execute();
					}
				});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (lastItem - 1 >= adapter.getCount()
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					pageIndex++;
					new PageTask(pageIndex, false).execute();
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem - 2 + visibleItemCount;
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
		 * Each task opens its own database helper and closes it in onPostExecute.
		 */
		NewsDalHelper dbHelper = new NewsDalHelper(getActivity()
				.getApplicationContext());

		public PageTask(int page, boolean isRefresh) {
			this.curPageIndex = page;
			this.isRefresh = isRefresh;
		}

		@Override
		protected void onPreExecute() {
			// The full-screen spinner shows only while the list has no rows.
			if (listView.getCount() == 0) {
				newsBody_progressBar.setVisibility(View.VISIBLE);
			}
			// Only a load-more shows the footer's loading text and spinner; these views are looked
			// up through the activity.
			if (!isRefresh) {
				tvFooterMore = (TextView) getActivity().findViewById(
						R.id.tvFooterMore);
				tvFooterMore
						.setText(R.string.pull_to_refresh_refreshing_label);
				tvFooterMore.setVisibility(View.VISIBLE);
				list_footer_progress = (ProgressBar) getActivity()
						.findViewById(R.id.list_footer_progress);
				list_footer_progress.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected List<News> doInBackground(String... params) {
			boolean isNetworkAvailable = NetHelper.networkIsAvailable(context);
			// Pages 0 and -1 both map to page 1 for the database and network queries.
			int _pageIndex = curPageIndex <= 0 ? 1 : curPageIndex;
			List<News> listNews = null;
			// On a first load with data already in memory, that data is returned as local, so it
			// is neither re-read nor written back.
			if(TopNewsListFragment.this.listNews != null
					&& TopNewsListFragment.this.listNews.size() > 0 && curPageIndex == 0)
			{
				this.isLocalData = true;
				listNews = TopNewsListFragment.this.listNews;
			}
			else
			{
				// The database page is always read first and kept as the fallback when the network
				// cannot be reached.
				List<News> listNewsNew = dbHelper.GetNewsListByPage(_pageIndex,
						Config.NEWS_PAGE_SIZE,fraName);
				if(!isNetworkAvailable)
				{
					this.isLocalData = true;
				}
				else if(curPageIndex != 0 && isNetworkAvailable)
				{
					this.isLocalData = false;
					listNewsNew = NewsHelper.GetNewsList(_pageIndex,newsURL);
				}
				else if(isNetworkAvailable && curPageIndex == 0){                     //首次加载的情况，本地有数据就用本地数据，返回页面的数据采用内存中的，本地没数据加载网络数据
					if(listNewsNew == null || listNewsNew.size() == 0)
					{
						this.isLocalData = false;
						listNewsNew = NewsHelper.GetNewsList(_pageIndex,
								newsURL);
					}
					else
					{
						this.isLocalData = true;
					}
					
				}
				// The page number shapes the result: -1 copies the page, 0 and 1 turn an empty
				// page into null, and higher pages drop items already shown.
				switch (this.curPageIndex) {
				case -1:

					listNews = new ArrayList<News>();
					// A refresh returns the fetched page 1 whether or not anything is shown yet; an
					// empty fetch gives an empty list, and onPostExecute treats that as no data.
					if(listNewsNew!=null && listNewsNew.size() > 0
							){
						int size = listNewsNew.size();
						for (int i = 0; i < size; i++) {
							listNews
									.add(listNewsNew.get(i));
						}
					}
					break;
				case 0:
				case 1:
					if (listNewsNew != null && listNewsNew.size() > 0) {
						listNews = listNewsNew;
					} else {
						listNews = null;
					}
					break;
				default:
					listNews = new ArrayList<News>();
					// Uses News.equals through contains: if B and C are fetched while A and B are
					// shown, only C is returned; an empty shown list gives an empty result.
					if(TopNewsListFragment.this.listNews != null
							&& TopNewsListFragment.this.listNews.size() > 0 && listNewsNew!=null && listNewsNew.size() > 0
							){
						int size = listNewsNew.size();
						for (int i = 0; i < size; i++) {
							if (!TopNewsListFragment.this.listNews
									.contains(listNewsNew.get(i))) {
								listNews
										.add(listNewsNew.get(i));
							}
						}
					}
					break;
				}
			}
			return listNews;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(List<News> result) {
			try {
				// A load-more is over: the footer that onPreExecute set loading leaves that state.
				if (!isRefresh) {
					tvFooterMore.setText(R.string.pull_to_refresh_more_label);
					list_footer_progress.setVisibility(View.GONE);
				}
				if (result == null || result.size() == 0) {
					((PullToRefreshListView) listView).onRefreshComplete();
					// 只有在本地和网络中都无法获取数据的情况下，才给出网络不通提醒
					if (!NetHelper.networkIsAvailable(getActivity()
							.getApplicationContext()) && curPageIndex > 1) {
						Toast.makeText(
								getActivity()
										.getApplicationContext(),
								R.string.sys_network_error, Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					int size = result.size();
					// The footer is attached once, and only when a page came back full, which
					// suggests more pages exist.
					if (size >= Config.NEWS_PAGE_SIZE
							&& listView.getFooterViewsCount() == 0) {
						listView.addFooterView(viewFooter);
					}
					// Only network data from a first load or refresh is stored, keyed by this
					// list's name.
					if (!isLocalData && this.curPageIndex < 1) {
						dbHelper.SynchronyData2DB(result,
								fraName);
					}
					// 首次加载(adapter为null,或者刷新)
					if (this.curPageIndex < 1) {
						listNews = result;
						// The list is page 1 again, so the next load-more asks for page 2.
						pageIndex = 1;
						newsBody_progressBar.setVisibility(View.GONE);
						adapter = new NewsListAdapter(getActivity()
								.getApplicationContext(), listNews, listView,
								true);
						listView.setAdapter(adapter);
						((PullToRefreshListView) listView)
								.SetDataRow(listNews.size());
						((PullToRefreshListView) listView)
								.SetPageSize(Config.NEWS_PAGE_SIZE);
					}
					// 第一页
					else if (this.curPageIndex == 1) {
						// For page 1 the adapter's own data is cleared and refilled in place
						// rather than rebuilt.
						if (adapter != null && adapter.GetData() != null) {
							adapter.GetData().clear();
							adapter.AddMoreData(result);
						} else {
							adapter = new NewsListAdapter(getActivity()
									.getApplicationContext(), listNews,
									listView, true);
							listView.setAdapter(adapter);
						}
						newsBody_progressBar.setVisibility(View.GONE);
					}
					// 显示更多数据
					else {
						// Load-more results, already filtered of duplicates, are appended to the
						// adapter.
						adapter.AddMoreData(result);
					}
					// Only refresh and first-load tasks end the pull-to-refresh state here; the
					// empty-result path ended it above.
					if (isRefresh) {
						((PullToRefreshListView) listView)
								.onRefreshComplete();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "TOPNEWSLISTFRAGMENT.JAVA 345行异步任务出错--"
						+ e.getMessage());
			} finally {
				// The helper is closed even when updating the views throws.
				dbHelper.Close();
				Log.d(TAG, "list---task-----dbHelper.Close()----end-------");
			}
		}
	}

	public class PageTaskBanner extends AsyncTask<Void, Integer, List<News>> {
		Context context = getActivity().getApplicationContext();
		NewsDalHelper dbHelper = new NewsDalHelper(getActivity()
				.getApplicationContext());

		@Override
		protected List<News> doInBackground(Void... params) {
			boolean isNetworkAvailable = NetHelper.networkIsAvailable(context);
			// When offline, the earlier banner list is kept, which starts out empty.
			if (isNetworkAvailable)
				listBanner = NewsHelper.GetImgPathList();
			return listBanner;
		}

		@Override
		protected void onPostExecute(List<News> result) {
			try {
				listBanner = result;
				// The banner is filled on the main thread once the image list is in and is then
				// started.
				bannerLayout.init(getActivity().getApplicationContext(),
						listBanner);
				bannerLayout.onStart();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "TOPNEWSLISTFRAGMENT.JAVA 345行异步任务出错--"
						+ e.getMessage());
			} finally {
				dbHelper.Close();
				Log.d(TAG, "list---task-----dbHelper.Close()----end-------");
			}
		}
	}

}
