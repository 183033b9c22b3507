/*
 * Intro screen whose text depends on the game type, with a lovers sentence appended when that role
 * is enabled; it is spoken aloud only on first creation, not after recreation. Skip stops the
 * speech, closes this screen and opens GameActivity.
 */
package com.syvitra.werewolf.view.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.AppData;
import com.syvitra.werewolf.data.Speaker;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.GameType;
import com.syvitra.werewolf.model.role.RoleType;
import com.syvitra.werewolf.view.AdActivity;

public class IntroActivity extends AdActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);
		String txt = getResources().getString(Game.get().getType() == GameType.CONTAMINATION ? R.string.intro2 : R.string.intro1);
		
		if (AppData.get(getApplicationContext()).hasRole(RoleType.LOVERS))
			txt += " " + getResources().getString(R.string.lovers_txt_others);
		((TextView)findViewById(R.id.intro_text)).setText(txt);
		findViewById(R.id.intro_skip_button).setOnClickListener(this);
		
		// savedInstanceState is null only on first creation, so a rotation does not repeat the
		// speech.
		if (savedInstanceState == null)
			Speaker.get(getApplicationContext()).say(txt);
		
		setAd(R.id.intro_layout_ad);
	}

	@Override
	public void onClick(View v) {
		finish();
		Speaker.get(getApplicationContext()).stop();
		startActivity(new Intent(this, GameActivity.class));
	}

}
