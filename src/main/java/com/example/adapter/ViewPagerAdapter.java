/*
 * Serves a fixed list of ready-made Views as pager pages. instantiateItem attaches the view for a
 * position to the container and returns that same view as the page key, isViewFromObject matches
 * by identity, and destroyItem detaches it again.
 */
package com.example.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页和轮播图的适配器，每一页就是列表中的一个View
 */
public class ViewPagerAdapter extends PagerAdapter {
	private List<View> views;

	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Android refuses to add a view that already has a parent, so a page can only be shown
		// again after destroyItem has removed it.
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
