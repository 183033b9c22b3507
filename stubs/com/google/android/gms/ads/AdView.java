package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ads library's banner: a plain grey band of the banner's height. Loading an ad
 * shows nothing more.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize size) {
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(size.height * getResources().getDisplayMetrics().density)));
	}

	public void loadAd(AdRequest request) {
	}

}
