/*
 * Checks the guide screen, MainActivity. Its row of three dots follows the pager's current page,
 * and tapping the third page starts IndexActivity and finishes the guide. StartApp reuses
 * tapLastPage to walk the same path from the launcher.
 */
package com.example.maoyandemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.maoyandemo1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void pagingMovesTheSelectedDot() {
		MainActivity guide = Robolectric.setupActivity(MainActivity.class);
		LinearLayout dots = guide.findViewById(R.id.viewpager_linerlayout);
		assertEquals(3, dots.getChildCount());
		assertSelectedDot(dots, 0);

		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(1);
		assertSelectedDot(dots, 1);
	}

	@Test
	public void tappingTheThirdPageOpensTheHome() {
		MainActivity guide = Robolectric.setupActivity(MainActivity.class);
		tapLastPage(guide);
		assertEquals(IndexActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	/** Moves the guide to its third page and taps it, as a person enters the app. */
	static void tapLastPage(Activity guide) {
		ViewPager pager = guide.findViewById(R.id.viewpager);
		pager.setCurrentItem(2);
		// The pager may keep neighbouring pages attached as well, so only a page with a click
		// listener is tapped.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.hasOnClickListeners()) {
				page.performClick();
			}
		}
	}

	private static void assertSelectedDot(LinearLayout dots, int selected) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			ImageView dot = (ImageView) dots.getChildAt(i);
			// getCreatedFromResId tells which drawable resource a dot was built from: select for
			// the current page and noselect for the others.
			assertEquals(i == selected ? R.drawable.select : R.drawable.noselect,
					shadowOf(dot.getDrawable()).getCreatedFromResId());
		}
	}
}
