/*
 * Shows a list that mixes news rows with label rows, built on the inherited inflater, image loader
 * and list view. Entries whose id is null or empty are labels: getView renders them with the tag
 * layout showing the publish date, and isEnabled makes them unclickable. Every other entry gets a
 * news row with its title coloured by read state, its summary, id and optional channel name, and
 * an icon loaded asynchronously and matched back to its row by a URL tag. InsertData and
 * AddMoreData grow the list at the front or the end and refresh the view.
 */
package com.renvarel.jcinfo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvarel.jcinfo.R;
import com.renvarel.jcinfo.cache.AsyncImageLoader;
import com.renvarel.jcinfo.cache.ImageCacher;
import com.renvarel.jcinfo.core.NewsHelper;
import com.renvarel.jcinfo.entity.News;

import java.util.List;

public class PushListAdapter extends NewsListAdapter {
	public PushListAdapter(Context context, List<News> list, ListView listView) {
		super(context, list, listView, false);
	}

	/**
	 * Label rows return false so the list does not treat them as clickable, while news rows defer
	 * to the base class.
	 */
	public boolean isEnabled(int i) {
		if (isLable(i))
			return false;
		return super.isEnabled(i);
	}

	private boolean isLable(int i) {
		// For an entity with a null or "" id, getView uses only getPublishDate, as the label text.
		return (list.get(i).getId() == null || "".equals(list.get(i).getId()));
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final News entity = list.get(position);
		View localView;
		if (isLable(position)) {
			if (convertView != null && convertView.getId() == R.id.news_list) {
				;
			} else {
				localView = mInflater.inflate(R.layout.group_list_item_tag,null);
			}
			localView = mInflater.inflate(R.layout.group_list_item_tag, null);
			TextView tag = (TextView) localView
					.findViewById(R.id.group_list_item_text);
			tag.setText(entity.getPublishDate());
			return localView;
		} else {
			// A convertView is reused only when its id is R.id.news_list, and its tag is then
			// expected to be the ViewHolder stored further down. Any other view leads to inflating
			// a fresh news row.
			if (convertView != null && convertView.getId() == R.id.news_list) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.news_list_item, null);
				holder.news_text_id = (TextView) convertView.findViewById(R.id.news_text_id);
				holder.news_text_title = (TextView) convertView.findViewById(R.id.news_text_title);
				holder.news_text_summary = (TextView) convertView.findViewById(R.id.news_text_summary);
				holder.imageIcon = (ImageView) convertView.findViewById(R.id.recommend_image_icon);
				holder.ChannelName_view = (TextView) convertView.findViewById(R.id.textView3);
			}
			holder.news_text_title.setText(entity.getTitle());
			// Read state is looked up by id on every bind, turning read titles gray and unread
			// ones black, so a recycled row does not keep the previous item's colour.
			boolean isReaded = NewsHelper.GetNewsIsRead(entity.getId());
			if (isReaded)
				holder.news_text_title.setTextColor(convertView.getResources().getColor(R.color.gray));
			else
				holder.news_text_title.setTextColor(convertView.getResources().getColor(R.color.black));
			holder.news_text_summary.setText(entity.getSummary());
			holder.news_text_id.setText(String.valueOf(entity.getId()));
			if (showChannelName)
				holder.ChannelName_view.setText(entity.getChannelName());
			else
				holder.ChannelName_view.setVisibility(View.GONE);
			convertView.setTag(holder);

			if (entity.getImgUrl() != null && !"".equals(entity.getImgUrl())) {
				String imageUrl = entity.getImgUrl();
				// The query part is dropped before the URL is used for loading and as the tag, so
				// a.jpg?w=80 becomes a.jpg.
				if (imageUrl.contains("?"))
					imageUrl = imageUrl.substring(0, imageUrl.indexOf("?"));
				// The tag lets the callback find this ImageView through listView.findViewWithTag.
				// If the row has been rebound to another URL by then, no view matches the old URL
				// and the image is not applied to the wrong row.
				holder.imageIcon.setTag(imageUrl);
				holder.imageIcon.setVisibility(View.VISIBLE);
				Drawable cacheimage = asyncImageLoader.loadDrawable(ImageCacher.EnumImageType.Avatar,imageUrl, new AsyncImageLoader.ImageCallback() {
							public void imageLoaded(Drawable imageDrawable,String imageUrlISO) {
								Log.i("Drawable", imageUrlISO);
								ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrlISO);
								if (imageViewByTag != null
										&& imageDrawable != null) {
									imageViewByTag.setImageDrawable(imageDrawable);
								} else {
									try {
										imageViewByTag.setImageResource(R.drawable.sample_face);
									} catch (Exception ex) {
									}
								}
							}
						});

				// 使用默认的中性图标，等待网络数据加载
				holder.imageIcon.setImageResource(R.drawable.sample_face);
				// A non-null return from loadDrawable replaces the placeholder at once. With null,
				// the placeholder stays until the callback sets the image.
				if (cacheimage != null)
					holder.imageIcon.setImageDrawable(cacheimage);
			} else {
				holder.imageIcon.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	@Override
	public List<News> GetData() {
		return this.list;
	}

	@Override
	public void InsertData(List<News> listnews) {
		// New items go before the existing ones, so every current row's position shifts by
		// listnews.size().
		list.addAll(0, listnews);
		notifyDataSetChanged();
	}

	@Override
	public void AddMoreData(List<News> listnews) {
		// Appends after the existing items, so current positions stay the same.
		list.addAll(listnews);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
