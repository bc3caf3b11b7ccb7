/*
 * Adds no behaviour of its own and hands its page views straight to ViewPagerAdapter.
 */
package com.example.adapter;

import android.view.View;

import java.util.ArrayList;

public class MyViewPagerAdapter extends ViewPagerAdapter {

	public MyViewPagerAdapter(ArrayList<View> views) {
		super(views);
	}
}
