package com.syvitra.werewolf.view;

import android.app.Activity;

import com.syvitra.werewolf.data.AppData;

/**
 * Base of the screens that show an ad banner.
 */
public class AdActivity extends Activity {

	/**
	 * Puts the banner into the LinearLayout with this id.
	 */
	public void setAd(int id) {
		AppData.createAd(this, id);
	}

}
