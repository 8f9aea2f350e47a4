/*
 * Feeds a list widget with one row per ListProperty entry, each showing the entry's list name and
 * a numbered icon from group_1 to group_12. The row whose index equals the group_index given at
 * construction gets the alternate _1 icon, which marks the current column. getView builds each
 * row, reusing a passed-in row view or inflating group_item_view.
 */
package com.renvarel.jcinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.jcinfo.R;
import com.renvarel.jcinfo.entity.ListProperty;

public class GroupAdapter extends BaseAdapter {
	private int group_index;// 当前栏目
	private Context context;
	private ListProperty[] list;

	public GroupAdapter(Context context, ListProperty[] list, int group_index) {
		this.context = context;
		this.list = list;
		this.group_index = group_index;
	}

	@Override
	public int getCount() {
		// The last array element is never counted, so an array of 13 entries yields 12 rows,
		// indices 0 to 11, which matches the twelve icon cases in getView.
		return list.length - 1;
	}

	@Override
	public Object getItem(int idx) {
		return list[idx];
	}

	@Override
	public long getItemId(int idx) {
		return idx;
	}

	@Override
	public View getView(int idx, View convertView, ViewGroup parent) {

		// A recycled row is reused as it is, so inflation only happens when convertView is null.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.group_item_view, null);
		}

		// Rows at index 12 or above get no text or icon set here and are returned as they are.
		if (idx < 12) {
			TextView txt = (TextView) convertView
					.findViewById(R.id.group_txt_item);// 栏目
			txt.setText(list[idx].getListName());
			ImageView img = (ImageView) convertView
					.findViewById(R.id.group_img_item);// 栏目小图标

			// Each case picks the plain icon for its index, then swaps in the highlighted variant
			// when the index is the current column. For example, group_index 3 gives row 3
			// group_4_1 and every other row its plain icon.
			int num = 0;
			switch (idx) {
			case 0:
				num = R.drawable.group_1;
				if (idx == group_index)
					num = R.drawable.group_1_1;
				break;
			case 1:
				num = R.drawable.group_2;
				if (idx == group_index)
					num = R.drawable.group_2_1;
				break;
			case 2:
				num = R.drawable.group_3;
				if (idx == group_index)
					num = R.drawable.group_3_1;
				break;
			case 3:
				num = R.drawable.group_4;
				if (idx == group_index)
					num = R.drawable.group_4_1;
				break;
			case 4:
				num = R.drawable.group_5;
				if (idx == group_index)
					num = R.drawable.group_5_1;
				break;
			case 5:
				num = R.drawable.group_6;
				if (idx == group_index)
					num = R.drawable.group_6_1;
				break;
			case 6:
				num = R.drawable.group_7;
				if (idx == group_index)
					num = R.drawable.group_7_1;
				break;
			case 7:
				num = R.drawable.group_8;
				if (idx == group_index)
					num = R.drawable.group_8_1;
				break;
			case 8:
				num = R.drawable.group_9;
				if (idx == group_index)
					num = R.drawable.group_9_1;
				break;
			case 9:
				num = R.drawable.group_10;
				if (idx == group_index)
					num = R.drawable.group_10_1;
				break;
			case 10:
				num = R.drawable.group_11;
				if (idx == group_index)
					num = R.drawable.group_11_1;
				break;
			case 11:
				num = R.drawable.group_12;
				if (idx == group_index)
					num = R.drawable.group_12_1;
				break;
			}
			img.setBackgroundResource(num);
		}
		return convertView;

	}

	static class ViewHolder {
		TextView groupItem;

	}

}
