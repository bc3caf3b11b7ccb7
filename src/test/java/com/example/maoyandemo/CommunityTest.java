/*
 * Checks the community tab against the test server that ApiTest starts. It covers the carousel,
 * the news and notice lists with their detail pages, the switch between the two lists, and the
 * toast shown when the slide request fails. Each test reaches CommunityActivity by building
 * IndexActivity and switching to tab 1. It then runs waitFor, which drives the main looper until
 * the answers have been applied.
 */
package com.example.maoyandemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.maoyandemo1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CommunityTest extends ApiTest {

	/** The community tab, as IndexActivity creates it. */
	private static CommunityActivity community() {
		IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
		// Tab 1 is the second tab that IndexActivity adds. Switching to it starts
		// CommunityActivity, so getCurrentActivity returns that activity.
		index.getTabHost().setCurrentTab(1);
		return (CommunityActivity) index.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void carouselOpensTheSlideArticle() {
		CommunityActivity community = community();
		ViewPager pager = community.findViewById(R.id.community_viewpager);
		// Until the slide answer is applied the pager has no adapter, so the count check has to
		// wait.
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(3, pager.getAdapter().getCount());

		// Child 0 is the first page the pager has attached. Tapping it should start
		// ViewpagerOnclickActivity, whose web view then gets the slide body.
		pager.getChildAt(0).performClick();
		ViewpagerOnclickActivity detail = startNext(ViewpagerOnclickActivity.class);
		assertTrue(html(detail.findViewById(R.id.viewpager_onclick)).contains("开学典礼在体育馆隆重举行"));
	}

	@Test
	public void newsAndNoticeTabsShowOneListAtATime() {
		CommunityActivity community = community();
		View news = community.findViewById(R.id.news_list);
		View notices = community.findViewById(R.id.news_list_com);
		community.findViewById(R.id.xxgg).performClick();
		assertEquals(View.GONE, news.getVisibility());
		assertEquals(View.VISIBLE, notices.getVisibility());
		community.findViewById(R.id.xxxw).performClick();
		assertEquals(View.VISIBLE, news.getVisibility());
		assertEquals(View.GONE, notices.getVisibility());
	}

	@Test
	public void newsRowOpensItsArticle() {
		ListView news = community().findViewById(R.id.news_list);
		waitFor(() -> news.getAdapter() != null);
		assertEquals(3, news.getAdapter().getCount());

		assertRowOpensArticle(news, 2, "学生技能大赛获一等奖", "获得<strong style=\"font-size: 50px;\">一等奖");
	}

	@Test
	public void noticeOpensItsDetail() {
		ListView notices = community().findViewById(R.id.news_list_com);
		waitFor(() -> notices.getAdapter() != null);
		// getView is called directly with no recycled view, so the adapter inflates a fresh row
		// whose etime view can be read without any layout pass.
		TextView row = (TextView) notices.getAdapter().getView(1, null, notices).findViewById(R.id.textView_reruit_time_comm);
		assertEquals("2026-12-10", row.getText().toString());

		notices.performItemClick(null, 1, 1);
		OnclickCommActivity detail = startNext(OnclickCommActivity.class);
		assertEquals("期末考试安排", ((TextView) detail.findViewById(R.id.context_title)).getText().toString());
		assertTrue(html(detail.findViewById(R.id.commItem_web)).contains("期末考试于1月5日开始"));
		// The back button in the title bar should finish the detail page.
		detail.findViewById(R.id.title_back).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void failedSlideRequestShowsTheToast() {
		// Stopping the server before the tab is built makes its requests fail. The toast then
		// appears and the pager adapter stays null.
		api.stop();
		CommunityActivity community = community();
		waitFor(() -> "接受失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, ((ViewPager) community.findViewById(R.id.community_viewpager)).getAdapter());
	}
}
