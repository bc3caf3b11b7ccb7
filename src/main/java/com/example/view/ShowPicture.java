/*
 * Loads an image from a URL into an ImageView through xUtils BitmapUtils, showing a stock system
 * icon while loading and when loading fails.
 */
package com.example.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

public class ShowPicture {
	
	private void showPicture(ImageView img, String url) {
		BitmapUtils bitmapUtils = new BitmapUtils(null);

		//init methods
		bitmapUtils.configDefaultLoadingImage(android.R.drawable.ic_menu_add);
		bitmapUtils.configDefaultLoadFailedImage(android.R.drawable.ic_menu_add);
		// RGB_565 decodes each pixel into 2 bytes, not the 4 of ARGB_8888, and keeps no alpha
		// channel.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		bitmapUtils.display(img, url);
	}

}
