/*
 * Reuses ReruitListViewAdapter with item_elegance_listview, and overrides getText so that the
 * second view, elegance_text, gets the summary instead of etime.
 */
package com.example.adapter;

import android.content.Context;

import com.example.maoyandemo1.R;
import com.examplq.entity.Results;

import java.util.ArrayList;

/**
 * 校园风采列表的适配器，标题下面显示摘要
 */
public class EleganceListViewAdapter extends ReruitListViewAdapter {

	public EleganceListViewAdapter(Context context, ArrayList<Results> list) {
		super(context, list, R.layout.item_elegance_listview, R.id.title_ele, R.id.elegance_text);
	}

	@Override
	protected String getText(Results r) {
		return r.getSummary();
	}
}
