/*
 * Settings screen with four seek bars: speech pitch and rate, and the delays before the village
 * and a role wake up. A value is stored only when the user releases a bar, not while dragging, and
 * pitch or rate changes then speak an example sentence. Delays are kept in milliseconds and shown
 * on the bars in steps of RATIO, with their labels in whole seconds.
 */
package com.syvitra.werewolf.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.DB;
import com.syvitra.werewolf.data.Delays;
import com.syvitra.werewolf.data.Speaker;

public class SettingsActivity extends AdActivity implements SeekBar.OnSeekBarChangeListener {

	private TextView villageText, roleText;
	/**
	 * Milliseconds per seek bar step: a bar at 15 stores 7500 ms, which the label shows as 7
	 * because of integer division.
	 */
	private static final int RATIO = 500;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Show the Up button in the action bar.
		if (getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);
		
		// After the layout is inflated, the played-games label is filled from the DB option store.
		setContentView(R.layout.activity_settings);
		((TextView)findViewById(R.id.settings_played)).setText(getResources().getString(R.string.played_games, DB.get(getApplicationContext()).getOption(DB.PLAYED)));
		
		SeekBar pitch = (SeekBar) findViewById(R.id.settings_pitch);
		SeekBar rate = (SeekBar) findViewById(R.id.settings_rate);
		SeekBar village = (SeekBar) findViewById(R.id.settings_village);
		SeekBar role = (SeekBar) findViewById(R.id.settings_role);
		villageText = (TextView) findViewById(R.id.settings_village_text);
		roleText = (TextView) findViewById(R.id.settings_role_text);
		
		// Dividing truncates, so a stored 1200 ms displays as step 2 but is only rewritten when
		// that bar is released.
		village.setProgress(Delays.get(getApplicationContext()).getVillage() / RATIO);
		role.setProgress(Delays.get(getApplicationContext()).getRole() / RATIO);
		pitch.setProgress(Speaker.get(getApplicationContext()).getPitch());
		rate.setProgress(Speaker.get(getApplicationContext()).getRate());
		
		pitch.setOnSeekBarChangeListener(this);
		rate.setOnSeekBarChangeListener(this);
		village.setOnSeekBarChangeListener(this);
		role.setOnSeekBarChangeListener(this);
		
		// The labels are set once here because afterwards they change only when a bar is released.
		updateVillage();
		updateRole();
		
		setAd(R.id.settings_layout_ad);
	}
	
	public void updateVillage(){
		villageText.setText(getResources().getString(R.string.setting_village_wakeup, Delays.get(getApplicationContext()).getVillage()/1000));
	}

	public void updateRole() {
		roleText.setText(getResources().getString(R.string.setting_role_wakeup, Delays.get(getApplicationContext()).getRole()/1000));
	}
	
	/**
	 * Every menu item, the Up button included, just closes the screen.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		finish();
		return true;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		switch (seekBar.getId()) {
		case R.id.settings_pitch:
			Speaker.get(getApplicationContext()).setPitch(getApplicationContext(), seekBar.getProgress());
			Speaker.get(getApplicationContext()).sayExclusive(R.string.example);
			break;
		case R.id.settings_rate:
			Speaker.get(getApplicationContext()).setRate(getApplicationContext(), seekBar.getProgress());
			Speaker.get(getApplicationContext()).sayExclusive(R.string.example);
			break;
		case R.id.settings_village:
			Delays.get(getApplicationContext()).setVillage(getApplicationContext(), seekBar.getProgress() * RATIO);
			updateVillage();
			break;
		case R.id.settings_role:
			Delays.get(getApplicationContext()).setRole(getApplicationContext(), seekBar.getProgress() * RATIO);
			updateRole();
			break;
		}
	}

}
