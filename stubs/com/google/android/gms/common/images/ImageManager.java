package com.google.android.gms.common.images;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for Play services' image loader: it fetches nothing and shows the default image.
 */
public final class ImageManager {

	public static ImageManager create(Context context) {
		return new ImageManager();
	}

	public void loadImage(ImageView imageView, Uri uri, int defaultResId) {
		imageView.setImageResource(defaultResId);
	}

}
