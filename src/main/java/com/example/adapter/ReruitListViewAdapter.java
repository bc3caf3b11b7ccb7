/*
 * Fills list rows from Results articles. Each row shows the title in one TextView and the text
 * returned by getText in another. The layout and both view ids are fields, so subclasses pass
 * their own through the protected constructor and may override getText, while getView stays
 * shared.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.maoyandemo1.R;
import com.examplq.entity.Results;

import java.util.ArrayList;

/**
 * 招生资讯列表的适配器：标题和发布时间。其他文章列表换用自己的条目布局和控件id
 */
public class ReruitListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Results> list;
	private int layout;
	private int titleId;
	private int textId;

	public ReruitListViewAdapter(Context context, ArrayList<Results> list) {
		// Fixes the recruit layout and ids. Any layout passed to the protected constructor must
		// hold TextViews under both ids, because getView casts both.
		this(context, list, R.layout.item_recruit_list, R.id.textView_reruit, R.id.textView_reruit_time);
	}

	protected ReruitListViewAdapter(Context context, ArrayList<Results> list, int layout, int titleId, int textId) {
		this.context = context;
		this.list = list;
		this.layout = layout;
		this.titleId = titleId;
		this.textId = textId;
	}

	/**
	 * 标题下面显示的文字，默认是发布时间
	 */
	protected String getText(Results r) {
		// Subclasses override this to choose what goes in the second view, as
		// EleganceListViewAdapter does with the summary.
		return r.getEtime();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A single view type means recycled rows come from the same layout, so both findViewById
		// lookups still find their TextViews.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		Results r = list.get(position);
		((TextView) convertView.findViewById(titleId)).setText(r.getTitle());
		((TextView) convertView.findViewById(textId)).setText(getText(r));
		return convertView;
	}
}
