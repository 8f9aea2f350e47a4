/*
 * Binds a list of News entries to ListView rows, reusing each row's views through a ViewHolder
 * kept in the row's tag. getView fills the texts, greys titles that NewsHelper reports as read,
 * and asks AsyncImageLoader for the image. A cached drawable is set at once; otherwise a
 * placeholder is shown, and the callback later finds the row by its URL tag in the ListView.
 * InsertData and AddMoreData grow the shared list at the front or the end and ask the view to
 * redraw.
 */
package com.renvarel.jcinfo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvarel.jcinfo.R;
import com.renvarel.jcinfo.cache.AsyncImageLoader;
import com.renvarel.jcinfo.cache.ImageCacher;
import com.renvarel.jcinfo.core.NewsHelper;
import com.renvarel.jcinfo.entity.News;

import java.util.List;

/**
 * News rows (news_list_item): title gray once read, summary, channel name when shown, and the
 * image loaded into the row whose tag is its URL.
 */
public class NewsListAdapter extends BaseAdapter {
	/**
	 * This list is the adapter's live data, and GetData hands out the same list, so changes made
	 * through that reference are not announced to the ListView.
	 */
	protected List<News> list;
	protected LayoutInflater mInflater;
	/**
	 * Used only by the image callback, to find the row whose image view is still tagged with the
	 * loaded URL.
	 */
	protected ListView listView;
	protected boolean showChannelName;
	protected AsyncImageLoader asyncImageLoader;

	public NewsListAdapter(Context context, List<News> list, ListView listView, boolean showChannelName) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		this.listView = listView;
		this.showChannelName = showChannelName;
		this.asyncImageLoader = new AsyncImageLoader(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		News entity = list.get(position);
		// A recycled view is reused only when its tag is a ViewHolder; otherwise a new row is
		// inflated and its holder is stored as the tag.
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.news_list_item, null);
			holder.news_text_id = (TextView) convertView.findViewById(R.id.news_text_id);
			holder.news_text_title = (TextView) convertView.findViewById(R.id.news_text_title);
			holder.news_text_summary = (TextView) convertView.findViewById(R.id.news_text_summary);
			holder.imageIcon = (ImageView) convertView.findViewById(R.id.recommend_image_icon);
			holder.ChannelName_view = (TextView) convertView.findViewById(R.id.textView3);
			convertView.setTag(holder);
		}
		holder.news_text_id.setText(entity.getId());
		holder.news_text_title.setText(entity.getTitle());
		// The read state is looked up on every bind, so a recycled row never keeps the previous
		// item's title colour.
		holder.news_text_title.setTextColor(convertView.getResources().getColor(
				NewsHelper.GetNewsIsRead(entity.getId()) ? R.color.gray : R.color.black));
		holder.news_text_summary.setText(entity.getSummary());
		holder.ChannelName_view.setText(entity.getChannelName());
		holder.ChannelName_view.setVisibility(showChannelName ? View.VISIBLE : View.GONE);

		String imageUrl = entity.getImgUrl();
		// The tag is set before loading starts, so a recycled row that now shows another URL no
		// longer matches findViewWithTag for the old one, and a late image lands only on a row
		// still asking for it.
		holder.imageIcon.setTag(imageUrl);
		// Only an empty URL hides the image view; any other value is shown and loaded.
		if ("".equals(imageUrl)) {
			holder.imageIcon.setVisibility(View.GONE);
		} else {
			holder.imageIcon.setVisibility(View.VISIBLE);
			// The placeholder replaces whatever image the recycled row showed last, until the load
			// finishes.
			holder.imageIcon.setImageResource(R.drawable.sample_face);
			Drawable cacheImage = asyncImageLoader.loadDrawable(ImageCacher.EnumImageType.Avatar, imageUrl,
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable, String imageUrl) {
							ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
							if (imageViewByTag != null && imageDrawable != null)
								imageViewByTag.setImageDrawable(imageDrawable);
						}
					});
			// loadDrawable returns non-null only on a memory or file cache hit; on a miss the
			// callback sets the image later.
			if (cacheImage != null)
				holder.imageIcon.setImageDrawable(cacheImage);
		}
		return convertView;
	}

	public List<News> GetData() {
		return list;
	}

	public void InsertData(List<News> listnews) {
		// New items go to the front, e.g. two fresh items on a list of 10 become positions 0 and
		// 1, and the old first item moves to 2.
		list.addAll(0, listnews);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<News> listnews) {
		list.addAll(listnews);
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, so they shift whenever InsertData adds items at the front.
		return position;
	}

	static class ViewHolder {
		TextView news_text_id;
		TextView news_text_title;
		TextView news_text_summary;
		TextView ChannelName_view;
		ImageView imageIcon;
	}
}
