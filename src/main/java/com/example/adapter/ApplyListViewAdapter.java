/*
 * Reuses ReruitListViewAdapter's row logic for the apply list, putting each Results title and
 * etime into item_apply_list's two text views.
 */
package com.example.adapter;

import android.content.Context;

import com.example.maoyandemo1.R;
import com.examplq.entity.Results;

import java.util.ArrayList;

/**
 * 报考指南列表的适配器
 */
public class ApplyListViewAdapter extends ReruitListViewAdapter {

	public ApplyListViewAdapter(Context context, ArrayList<Results> list) {
		super(context, list, R.layout.item_apply_list, R.id.textView_apply, R.id.textView_apply_time);
	}
}
