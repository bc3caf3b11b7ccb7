package com.example.maoyandemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.maoyandemo1.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import schoolapi.SchoolApi;

/**
 * Runs each test against the school API stand-in, which the JVM's HTTP proxy setting points the
 * app's fixed hosts at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTest {
	protected SchoolApi api;

	@Before
	public void startApi() throws Exception {
		api = SchoolApi.start();
		api.useAsProxy();
	}

	@After
	public void stopApi() {
		api.stop();
	}

	/** The home tab, as IndexActivity creates it. */
	protected static CinemaActivity home() {
		IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
		return (CinemaActivity) index.getLocalActivityManager().getCurrentActivity();
	}

	/** Runs the main looper until done holds, as the answers arrive from Volley's threads. */
	protected static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The activity that the app asked to start last, itself started with that intent. */
	protected static <T extends Activity> T startNext(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (!type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps a row of the list and checks the article page that it opens: its title and its body. */
	protected static void assertRowOpensArticle(ListView list, int row, String title, String body) {
		list.performItemClick(null, row, row);
		OnclickActivity detail = startNext(OnclickActivity.class);
		assertEquals(title, ((TextView) detail.findViewById(R.id.context_title)).getText().toString());
		assertTrue(html(detail.findViewById(R.id.allItem_web)).contains(body));
	}

	/** The HTML that the web view shows, once it has loaded some. */
	protected static String html(WebView web) {
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}
}
