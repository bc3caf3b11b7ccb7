/*
 * Reuses ReruitListViewAdapter's row logic with item_comm_list and its own two ids. CommunityTest
 * reads the textView_reruit_time_comm view of a freshly built row to check the etime text.
 */
package com.example.adapter;

import android.content.Context;

import com.example.maoyandemo1.R;
import com.examplq.entity.Results;

import java.util.ArrayList;

/**
 * 学校新闻和公告列表的适配器
 */
public class CommListViewAdapter extends ReruitListViewAdapter {

	public CommListViewAdapter(Context context, ArrayList<Results> list) {
		super(context, list, R.layout.item_comm_list, R.id.textView_reruit_comm, R.id.textView_reruit_time_comm);
	}
}
