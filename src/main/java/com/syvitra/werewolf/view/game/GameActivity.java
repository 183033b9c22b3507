/*
 * Game screen that serves as the listener of the current Game's Play: Play drives it through say,
 * showButton, changeState, alert, choosePlayer and end, which become speech, text, sounds and
 * dialogs, while taps call back into done(), skip() or the round's selectPlayer. Sound and speech
 * are muted while the screen is paused, except when it is finishing or a player is being picked,
 * and are restored on resume. Text, button label, alert state and the ready flag survive
 * recreation through the saved bundle.
 */
package com.syvitra.werewolf.view.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitra.werewolf.MainActivity;
import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.Sound;
import com.syvitra.werewolf.data.Speaker;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.Play;
import com.syvitra.werewolf.model.PlayListener;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;
import com.syvitra.werewolf.model.round.AlertRound;
import com.syvitra.werewolf.model.round.Round;
import com.syvitra.werewolf.view.AdActivity;
import com.syvitra.werewolf.view.online.OnlineGameActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameActivity extends AdActivity implements PlayListener, View.OnClickListener, DialogInterface.OnClickListener {
	
	/**
	 * Keys of each player row's map, bound in order to the picture, name and two icon views listed
	 * in TO.
	 */
	protected static final String[] FROM = { "p", "n", "i", "ii" };
	protected static final int[] TO = { R.id.small_player_pic, R.id.small_player_name, R.id.small_player_img1, R.id.small_player_img2 };
	
	protected View layout;
	protected TextView textView;
	protected Button button;
	protected ImageButton sound, talk, roles;
	protected ListView listView;
	protected List<Map<String, String>> list;
	/**
	 * Set when an alert dialog was showing at save time, so onResume reopens the round's alert
	 * once.
	 */
	protected boolean alerting;
	/**
	 * Set by end so onPause leaves audio alone while the screen closes.
	 */
	protected boolean finished;
	/**
	 * True while RequestPlayerActivity is open, so pausing for it neither mutes nor later restores
	 * audio.
	 */
	protected boolean resultRequest;
	/**
	 * False until the first onResume, so a fresh screen skips restoring audio it never muted; it
	 * is saved so that a recreated screen does restore.
	 */
	protected boolean ready;
	protected AlertDialog dialog;
	protected BaseAdapter adapter;
	
	public int getLayout(){
		return R.layout.activity_game;
	}
	
	public void buttonClicked(){
		Game.get().getPlay().done();
	}

	public void skip(){
		Game.get().getPlay().skip();
	}
	
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
		.setTitle(R.string.exit)
		.setMessage(getResources().getString(R.string.confirm_exit_game))
		.setPositiveButton(getResources().getString(R.string.exit), this)
		.setNegativeButton(R.string.cancel, null)
		.show();
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		end();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());
		
		layout = findViewById(R.id.game_layout);
		textView = (TextView) findViewById(R.id.game_text);
		button = (Button) findViewById(R.id.game_button);
		sound = (ImageButton) findViewById(R.id.game_sound);
		talk = (ImageButton) findViewById(R.id.game_talk);
		roles = (ImageButton) findViewById(R.id.game_roles);
		listView = (ListView) findViewById(R.id.game_list);
		
		roles.setOnClickListener(this);
		layout.setOnClickListener(this);
		sound.setOnClickListener(this);
		talk.setOnClickListener(this);
		button.setOnClickListener(this);
		
		// Without a Play the screen closes with a disconnected notice and never registers as
		// listener.
		if (Game.get().getPlay() == null){
			finish();
			Toast.makeText(this, R.string.disconnected, Toast.LENGTH_SHORT).show();
		}else{
			// Registered before start() so that start's first callbacks reach this screen.
			Game.get().getPlay().setListener(this);
			
			if (savedInstanceState != null) {
				if (savedInstanceState.containsKey("t"))
					setText(savedInstanceState.getString("t"));
				if (savedInstanceState.containsKey("b"))
					showButton(savedInstanceState.getString("b"));
				alerting = savedInstanceState.getBoolean("a");
				ready = savedInstanceState.getBoolean("r");
			}
	
			initPlayerList();
			setBackground();
			setSoundState();
			setTalkState();
			// A recreated screen keeps the already running Play instead of starting it again.
			if (!Game.get().getPlay().isStarted())
				Game.get().getPlay().start();
			
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			setAd(R.id.game_ad);
		}

	}

	@Override
	public void onPause() {
		if (!finished && !resultRequest){
			Sound.get().disableTmp(this);
			Speaker.get(this).disableTmp();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (!resultRequest && ready){
			Sound.get().restore(this);
			Speaker.get(this).restore();
			setSoundState();
			setTalkState();
		}
		// Cleared after the check so the next ordinary pause mutes again.
		resultRequest = false;
		ready = true;
		super.onResume();
		Round round = Game.get().getPlay().getRound();
		// Only an AlertRound can reopen its dialog; with any other round the flag is just dropped.
		if (alerting && round instanceof AlertRound)
			((AlertRound)round).showAlert(this);
		alerting = false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState == null)
			outState = new Bundle();
		// Only visible text and button labels are kept, so hidden ones stay hidden after
		// recreation.
		if (textView.getVisibility() == View.VISIBLE)
			outState.putString("t", textView.getText().toString());
		if (button.getVisibility() == View.VISIBLE)
			outState.putString("b", button.getText().toString());
		outState.putBoolean("a", dialog != null && dialog.isShowing());
		outState.putBoolean("r", ready);
		super.onSaveInstanceState(outState);
	}

	public void setListVisible(boolean visible) {
		roles.setEnabled(false);
		try {
			if (visible) {
				processRoles();
				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
			} else
				hideList();
			roles.setEnabled(true);
		} catch (Exception e) {
			Log.e("GameActivity:listVisibl", e.getMessage());
		}
	}

	public void processRoles() {
		list.clear();
		// Rows cover every role of the game, and a role missing from the Play's remaining roles
		// counts as dead.
		List<Role> remain = Game.get().getPlay().getRoles();
		for (Role r : Game.get().getRoles()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put(FROM[0], r.getPlayer().getStringImage());
			map.put(FROM[1], r.toString());
			// Drawable ids go in as strings because SimpleAdapter binds string values to image
			// views.
			if (r.isCaptain())
				map.put(FROM[2], String.valueOf(R.drawable.medal));
			// For a dead role the dead icon replaces any captain medal in the same slot and the
			// second slot reveals its role type, so a dead captain shows no medal.
			if (!remain.contains(r)) {
				map.put(FROM[2], String.valueOf(R.drawable.dead));
				map.put(FROM[3], String.valueOf(r.getType().getImageId()));
			}
			list.add(map);
		}
	}

	/**
	 * Reports whether the list was open, letting a background tap close it instead of skipping.
	 */
	public boolean hideList() {
		boolean hid = false;
		if (listView.getVisibility() == View.VISIBLE) {
			listView.setVisibility(View.INVISIBLE);
			hid = true;
		}
		return hid;
	}

	public void toggleListVisible() {
		setListVisible(listView.getVisibility() != View.VISIBLE);
	}

	public void setBackground() {
		try {
			layout.setBackgroundResource(Game.get().getPlay().isNight() ? R.drawable.night : R.drawable.day);
		} catch (Exception e) {
			Log.e("err:setBackground", e.getMessage());
		}
	}

	public void setText(String text) {
		textView.setText(text);
		textView.setVisibility(View.VISIBLE);
		hideList();
	}

	public void setSoundState() {
		sound.setImageResource(Sound.get().isEnabled() ? R.drawable.sound : R.drawable.muted);
	}

	public void setTalkState() {
		talk.setImageResource(Speaker.get(this).isEnabled() ? R.drawable.talk : R.drawable.notalk);
	}

	public void initPlayerList() {
		list = new ArrayList<Map<String, String>>();
		adapter = new SimpleAdapter(this, list, R.layout.small_player_list_item, FROM, TO);
		listView.setAdapter(adapter);
	}

	@Override
	public void end() {
		// Stops the night loop and marks the screen finished before finish(), so the following
		// onPause leaves audio untouched.
		Sound.get().stop(R.raw.night);
		finished = true;
		finish();
		Game.get().end();
		NavUtils.navigateUpTo(this, new Intent(this, MainActivity.class));
		// Drops the keep-screen-on flag added in onCreate.
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void say(int messageId) {
		say(getResources().getString(messageId));
	}

	@Override
	public void say(String message) {
		// Every spoken message is also shown as text, which hides the role list.
		Speaker.get(this).say(message);
		setText(message);
	}

	@Override
	public void discuss(int time) {
	}

	@Override
	public void showButton(String text) {
		button.setVisibility(View.VISIBLE);
		button.setText(text);
		hideList();
	}

	@Override
	public void wakeUp(RoleType role) {
		say(role.getWakeup(this));
	}

	@Override
	public void fallAsleep(RoleType role) {
		say(role.getFallAsleep(this));
	}

	@Override
	public void changeState(boolean isNight) {
		setBackground();
		// Night starts the looping night sound, while day stops it and plays the wake-up sound
		// once; the speaker is then silenced with 500 before the village is told to sleep or wake.
		if (isNight) {
			Sound.get().stop(R.raw.wake_up);
			Sound.get().playLoop(this, R.raw.night);
		} else {
			Sound.get().stop(R.raw.night);
			Sound.get().play(this, R.raw.wake_up);
		}
		Speaker.get(this).silence(500);
		say(isNight ? R.string.village_sleep : R.string.village_wakeup);
	}

	@Override
	public void alert(String title, String message, int icon, boolean cancel, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this).setTitle(title).setIcon(icon).setMessage(message).setPositiveButton(R.string.okButton, listener).setOnCancelListener(cancelListener);
		// The cancel button reports to the same listener as OK.
		if (cancel)
			alert.setNegativeButton(R.string.cancel, listener);
		try {
			// Kept so onSaveInstanceState can tell whether an alert is still on screen.
			dialog = alert.show();
		} catch (Exception e) {
			Log.e("err:showAlert", e.getMessage());
		}
	}

	@Override
	public void choosePlayer(String text, int confirm) {
		// Marks the pause caused by the picker so audio stays on.
		resultRequest = true;
		// confirm is both the request code and the CONFIRM_RES extra, so it comes back as requestCode.
		startActivityForResult(new Intent(this, RequestPlayerActivity.class).putExtra(RequestPlayerActivity.TITLE, text).putExtra(RequestPlayerActivity.CONFIRM_RES, confirm), confirm);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The discussion's result is not handled here.
		if (requestCode != OnlineGameActivity.DISCUSS){
			super.onActivityResult(requestCode, resultCode, data);
			Play play = Game.get().getPlay();
			// A chosen index goes to the current round; an online game asks again with a
			// must-choose prompt and the same request code until someone is chosen, while offline
			// a cancel ends the round.
			if (resultCode == RESULT_OK)
				play.getRound().selectPlayer(play, data.getExtras().getInt(RequestPlayerActivity.CHOSEN_PLAYER));
			else if (Game.get().isOnline())
				choosePlayer(getString(R.string.must_choose_player), requestCode);
			else
				play.endRound(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.game_layout:
			// A background tap first closes an open role list and skips only when none was open.
			if (!hideList())
				skip();
			break;
		case R.id.game_roles:
			toggleListVisible();
			break;
		case R.id.game_sound:
			Sound.get().toggle(this);
			setSoundState();
			break;
		case R.id.game_talk:
			Speaker.get(this).toggle();
			setTalkState();
			break;
		case R.id.game_button:
			// Hidden before done() so it takes no second tap until Play shows a button again.
			button.setVisibility(View.INVISIBLE);
			buttonClicked();
			break;
		}
	}
	
}
