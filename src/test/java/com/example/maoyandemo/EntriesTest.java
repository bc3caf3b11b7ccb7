/*
 * Checks the home tab's four entry buttons and the screens they open. It also checks where
 * MyCustomTextView draws its text, that JxData's body arrives after its request, and the failure
 * toasts shown when the server is stopped. Screens are reached by clicking on the home tab and
 * then building the recorded intent with startNext. waitFor then runs the main looper until the
 * requested data is in.
 */
package com.example.maoyandemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.maoyandemo1.R;
import com.example.view.MyCustomTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import xUtils.UrlConfig;

public class EntriesTest extends ApiTest {

	@Test
	public void eachEntryOpensItsScreen() {
		CinemaActivity home = home();
		int[] entries = { R.id.major_button, R.id.Elegance_button, R.id.school_take, R.id.Contact_button };
		Class<?>[] screens = { MajorActivity.class, EleganceActivity.class, SchoolTakeActivity.class, ContactActivity.class };
		// Each click records one started intent, and getNextStartedActivity returns them in order,
		// so entries[i] must match screens[i].
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
					.getComponent().getClassName());
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void entryTextIsCentredOnItsFirstDrawAndMayBeLeftOut() {
		Context app = RuntimeEnvironment.getApplication();
		float[] drawn = new float[2];
		// Records the y and text size of the last drawText call so the test can check where the
		// text was placed.
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				super.drawText(text, x, y, paint);
				drawn[0] = y;
				drawn[1] = paint.getTextSize();
			}
		};
		// The size is given in px, so the painted size must be exactly 40 whatever the screen
		// density.
		MyCustomTextView entry = new MyCustomTextView(app,
				Robolectric.buildAttributeSet().addAttribute(R.attr.text, "专业介绍").addAttribute(R.attr.textSize, "40px").build());
		entry.layout(0, 0, 200, 100);
		entry.draw(canvas);
		Paint paint = new Paint();
		paint.setTextSize(drawn[1]);
		Paint.FontMetrics fm = paint.getFontMetrics();
		assertEquals(40, drawn[1], 0);
		// The expected baseline follows the centring rule y = (height - (bottom - top)) / 2 - top.
		// For a height of 100 and, say, top -37 and bottom 10, that gives (100 - 47) / 2 + 37 =
		// 63.5.
		assertEquals((100 - fm.bottom + fm.top) / 2 - fm.top, drawn[0], 0.01);

		// With no text or size attributes, the view must still draw without throwing. Nothing else
		// is asserted.
		MyCustomTextView untitled = new MyCustomTextView(app, Robolectric.buildAttributeSet().build());
		untitled.layout(0, 0, 200, 100);
		untitled.draw(canvas);
	}

	@Test
	public void pageBodyArrivesAfterItsRequest() {
		JxData page = new JxData(RuntimeEnvironment.getApplication());
		// setBody is given a URL, and getBody stays null until the answer has been handled on the
		// looper.
		page.setBody(UrlConfig.SchoolMI_URL);
		waitFor(() -> page.getBody() != null);
		assertTrue(page.getBody().contains("学校创建于1985年"));
	}

	@Test
	public void majorsShowTheCarouselAndTheHotList() {
		home().findViewById(R.id.major_button).performClick();
		MajorActivity majors = startNext(MajorActivity.class);
		ViewPager pager = majors.findViewById(R.id.major_viewpager);
		ListView list = majors.findViewById(R.id.listView_major);
		waitFor(() -> pager.getAdapter() != null && list.getAdapter() != null);

		pager.getChildAt(0).performClick();
		// substring(50) skips the first 50 characters of the imgUrl extra and leaves its id=101
		// ending, which names the first slide.
		assertEquals("id=101", startNext(ViewpagerOnclickActivity.class).getIntent().getStringExtra("imgUrl").substring(50));
		assertRowOpensArticle(list, 1, "机电一体化", "机电设备安装与维修");

		majors.findViewById(R.id.title_back).performClick();
		assertTrue(majors.isFinishing());
	}

	@Test
	public void galleryOpensItsArticles() {
		home().findViewById(R.id.Elegance_button).performClick();
		EleganceActivity gallery = startNext(EleganceActivity.class);
		ListView list = gallery.findViewById(R.id.elegance_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());

		assertRowOpensArticle(list, 1, "运动会", "奋力拼搏");

		gallery.findViewById(R.id.title_back).performClick();
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void schoolOverviewLoadsThreePagesAndShowsOneAtATime() {
		home().findViewById(R.id.school_take).performClick();
		SchoolTakeActivity school = startNext(SchoolTakeActivity.class);
		int[] webs = { R.id.webview_school, R.id.webview_lingdao, R.id.webview_jcxy };
		String[] bodies = { "学校创建于1985年", "校长：王明", "2005届毕业生" };
		int[] tabs = { R.id.major_textView, R.id.recruit_textView, R.id.apply_textView };
		for (int i = 0; i < webs.length; i++) {
			assertTrue(html(school.findViewById(webs[i])).contains(bodies[i]));
		}
		// Tabs are clicked from the last to the first, so each click changes which web view is
		// visible.
		for (int tab = 2; tab >= 0; tab--) {
			school.findViewById(tabs[tab]).performClick();
			for (int i = 0; i < webs.length; i++) {
				assertEquals(i == tab ? View.VISIBLE : View.GONE, school.findViewById(webs[i]).getVisibility());
			}
		}
	}

	@Test
	public void failedRequestsShowTheFailureToast() {
		// With the server stopped, every request fails and each one should show the same failure
		// toast.
		api.stop();
		CinemaActivity home = home();
		home.findViewById(R.id.major_button).performClick();
		MajorActivity majors = startNext(MajorActivity.class);
		// Each of the home tab's four requests and of the majors' two shows it.
		waitFor(() -> ShadowToast.shownToastCount() == 6);
		assertEquals("接受失败", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ((ViewPager) majors.findViewById(R.id.major_viewpager)).getAdapter());

		// reset clears the toast count so that the school screen's three failures are counted on
		// their own.
		ShadowToast.reset();
		home.findViewById(R.id.school_take).performClick();
		SchoolTakeActivity school = startNext(SchoolTakeActivity.class);
		waitFor(() -> ShadowToast.shownToastCount() == 3);
		assertEquals("接受失败", ShadowToast.getTextOfLatestToast());
		// No data was ever loaded into the first web view, so its last loaded HTML is still null.
		assertEquals(null, shadowOf((WebView) school.findViewById(R.id.webview_school)).getLastLoadDataWithBaseURL());
	}
}
