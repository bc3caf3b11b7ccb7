/*
 * Runs the app from its launch intent. It builds the launcher activity, taps through the guide,
 * and waits until the home tab's first list shows images. At each stop it prints the visible texts
 * and saves a PNG of the window. Native graphics and a fixed 360x640dp xhdpi screen make the saved
 * pictures real renders at a set size.
 */
package com.example.maoyandemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.maoyandemo1.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app here, from its launcher activity, against the school API stand-in: through the
 * guide to the home tab. It prints the texts on each screen and saves a picture of each in
 * target/screens. Run it with the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ApiTest {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher activity is looked up from the package's launch intent rather than named,
		// so the run starts wherever the app declares.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity guide = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		show("guide", guide);

		MainActivityTest.tapLastPage(guide);
		IndexActivity index = startNext(IndexActivity.class);
		Activity home = index.getLocalActivityManager().getCurrentActivity();
		ListView majors = home.findViewById(R.id.recruit_list);
		// Waits until the last attached row has an image in img_major, so the picture is taken
		// with the rows' images in place.
		waitFor(() -> majors.getChildCount() > 0
				&& ((ImageView) majors.getChildAt(majors.getChildCount() - 1).findViewById(R.id.img_major)).getDrawable() != null);
		show("home", index);
	}

	private static void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
		print(root);
		// The bitmap takes the decor view's size from its last layout, which setup has already
		// done.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// mkdirs leaves an existing folder alone, so later runs overwrite the same PNG files.
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		// A view that is not VISIBLE is skipped along with all its children, so only what is on
		// screen is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextViews with empty text are left out so that blank labels do not add empty lines.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
