/*
 * Builds a two-tab TabHost in which each tab runs a whole activity. addTab inflates a custom
 * indicator, sets its icon and title, and binds an Intent for the target activity as the tab's
 * content. The first tab added, CinemaActivity, is the one shown at start.
 */
package com.example.maoyandemo;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.maoyandemo1.R;

/**
 * 首页：底部两个标签，首页(CinemaActivity)和社区(CommunityActivity)
 */
public class IndexActivity extends TabActivity {
	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		tabHost = getTabHost();
		addTab(R.string.title_activity_cinema, R.drawable.item_tabhost_cinema, CinemaActivity.class);
		addTab(R.string.title_activity_community, R.drawable.item_tabhost_communi, CommunityActivity.class);
	}

	/**
	 * 标签的样子来自itme_tabhost，图标是选中时换图的selector
	 */
	private void addTab(int title, int icon, Class<?> activity) {
		// The indicator is inflated against the tab widget without attaching it, so it gets layout
		// params that fit the widget while tabHost.addTab does the attaching.
		View indicator = getLayoutInflater().inflate(R.layout.itme_tabhost, tabHost.getTabWidget(), false);
		((ImageView) indicator.findViewById(R.id.item_tabhost_img)).setImageResource(icon);
		((TextView) indicator.findViewById(R.id.item_tabhost_text)).setText(title);
		// The tab's tag is the title string, so the two tabs need distinct titles to be told apart
		// by tag.
		tabHost.addTab(tabHost.newTabSpec(getString(title)).setIndicator(indicator)
				.setContent(new Intent(this, activity)));
	}
}
