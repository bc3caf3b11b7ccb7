/*
 * Stand-in for xUtils 2's BitmapUtils, which no package registry serves. display() downloads the
 * image with Volley's ImageRequest and shows it: an ImageView gets the bitmap, any other view
 * gets it as its background. The configured loading image shows while it loads, the failed image
 * on an error.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

public class BitmapUtils {
	private int loadingImage;
	private int failedImage;
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	private RequestQueue queue;

	/**
	 * The context may be null: display() takes the view's own.
	 */
	public BitmapUtils(Context context) {
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		failedImage = resId;
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
		return this;
	}

	public void display(final View view, String url) {
		final Context context = view.getContext();
		if (loadingImage != 0) {
			show(view, context.getDrawable(loadingImage));
		}
		if (queue == null) {
			queue = Volley.newRequestQueue(context);
		}
		queue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				show(view, new BitmapDrawable(context.getResources(), bitmap));
			}
		}, 0, 0, bitmapConfig, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (failedImage != 0) {
					show(view, context.getDrawable(failedImage));
				}
			}
		}));
	}

	private static void show(View view, Drawable drawable) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackground(drawable);
		}
	}
}
