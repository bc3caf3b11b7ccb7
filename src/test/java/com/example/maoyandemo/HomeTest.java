/*
 * Checks IndexActivity and the home tab inside it. It covers the tab switch and the icon's
 * selector, the carousel that advances by itself and opens its slide, the three article lists with
 * their detail pages, lists whose answers hold no rows, and the three text tabs that show one list
 * at a time.
 */
package com.example.maoyandemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.maoyandemo1.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import xUtils.UrlConfig;

public class HomeTest extends ApiTest {

	@Test
	public void bothTabsAreCreatedAndSwitch() {
		IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
		TabHost tabs = index.getTabHost();
		assertEquals(2, tabs.getTabWidget().getTabCount());
		assertTrue(index.getLocalActivityManager().getCurrentActivity() instanceof CinemaActivity);
		ImageView homeIcon = tabs.getTabWidget().getChildTabViewAt(0).findViewById(R.id.item_tabhost_img);
		// getCurrent gives the drawable the selector shows in the tab's present state, which
		// should change once the home tab is no longer selected.
		Object selectedLook = homeIcon.getDrawable().getCurrent();

		tabs.setCurrentTab(1);
		assertTrue(index.getLocalActivityManager().getCurrentActivity() instanceof CommunityActivity);
		assertTrue(tabs.getTabWidget().getChildTabViewAt(1).isSelected());
		assertNotEquals(selectedLook, homeIcon.getDrawable().getCurrent());
	}

	@Test
	public void carouselAdvancesAndOpensTheSlideArticle() {
		CinemaActivity home = home();
		ViewPager pager = home.findViewById(R.id.cinema_viewpager);
		// Waits for a bitmap background on the first page so the slides have loaded before the
		// carousel's timing is measured.
		waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0
				&& pager.getChildAt(0).getBackground() instanceof BitmapDrawable);
		assertEquals(3, pager.getAdapter().getCount());

		// Two seconds of looper time should move the pager from item 0 to item 1 without any
		// input.
		shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, pager.getCurrentItem());
		pager.getChildAt(0).performClick();
		ViewpagerOnclickActivity detail = startNext(ViewpagerOnclickActivity.class);
		// After the advance, the imgUrl extra should end in id=102 past its first 50 characters.
		assertEquals("id=102", detail.getIntent().getStringExtra("imgUrl").substring(50));
		assertTrue(html(detail.findViewById(R.id.viewpager_onclick)).contains("本周六举办校园开放日"));
		assertEquals("校园开放日欢迎你", ((TextView) detail.findViewById(R.id.context_title)).getText().toString());
	}

	@Test
	public void eachListOpensItsArticle() {
		CinemaActivity home = home();
		checkList(home, R.id.recruit_list, "计算机应用技术", "本专业培养软件开发");
		checkList(home, R.id.major_list, "2026年招生简章", "今年计划招收新生800名");
		checkList(home, R.id.apply_list, "报名流程", "填写信息、提交材料");
	}

	private void checkList(CinemaActivity home, int id, String title, String body) {
		ListView list = home.findViewById(id);
		waitFor(() -> list.getAdapter() != null);
		// Layout heights of match_parent and wrap_content are the negative constants -1 and -2, so
		// a positive value means the list was given a fixed height.
		assertTrue(list.getLayoutParams().height > 0);
		assertRowOpensArticle(list, 0, title, body);
	}

	@Test
	public void emptyRecruitAndGuideListsShowNoRows() {
		String recruit = UrlConfig.zszx, guide = UrlConfig.BAOKAOZHINAN_URL;
		// Both static URLs point at channel 999, whose answer has no rows. finally restores them
		// so other tests see the real addresses.
		UrlConfig.zszx = UrlConfig.BAOKAOZHINAN_URL = UrlConfig.BASE_URL + "app.php?c=ch&id=999";
		try {
			CinemaActivity home = home();
			ListView recruitList = home.findViewById(R.id.major_list);
			ListView guideList = home.findViewById(R.id.apply_list);
			waitFor(() -> recruitList.getAdapter() != null && guideList.getAdapter() != null);
			assertEquals(0, recruitList.getAdapter().getCount());
			assertEquals(0, guideList.getAdapter().getCount());
		} finally {
			UrlConfig.zszx = recruit;
			UrlConfig.BAOKAOZHINAN_URL = guide;
		}
	}

	@Test
	public void tabsShowOneListAtATime() {
		CinemaActivity home = home();
		int[] lists = { R.id.recruit_list, R.id.major_list, R.id.apply_list };
		int[] tabs = { R.id.major_textView, R.id.recruit_textView, R.id.apply_textView };
		// Clicking from the last tab down to the first means each click hides the list that the
		// previous click showed.
		for (int tab = 2; tab >= 0; tab--) {
			home.findViewById(tabs[tab]).performClick();
			for (int i = 0; i < lists.length; i++) {
				assertEquals(i == tab ? View.VISIBLE : View.GONE, home.findViewById(lists[i]).getVisibility());
			}
		}
	}
}
