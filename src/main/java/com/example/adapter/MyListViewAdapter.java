/*
 * Feeds a ListView from a list of User objects. It inflates item_major_list only when no recycled
 * row is given, then sets all three views of the row on every call. BitmapUtils loads each row's
 * imgurl into img_major.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fragment.User;
import com.example.maoyandemo1.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 热门专业列表的适配器
 */
public class MyListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<User> list;
	private BitmapUtils bitmapUtils;

	public MyListViewAdapter(Context context, ArrayList<User> list) {
		this.context = context;
		this.list = list;
		// One BitmapUtils per adapter, built from the same context that is used for inflating
		// rows.
		bitmapUtils = new BitmapUtils(context);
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
		// Ids are positions, so an id belongs to whichever User is at that position at the time.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row still holds the previous item's texts and image until the lines below
		// overwrite them, so every view must be set for each position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_major_list, parent, false);
		}
		User u = list.get(position);
		bitmapUtils.display(convertView.findViewById(R.id.img_major), u.getImgurl());
		((TextView) convertView.findViewById(R.id.textView_major_title)).setText(u.getSum());
		((TextView) convertView.findViewById(R.id.textView_major)).setText(u.getName());
		return convertView;
	}
}
