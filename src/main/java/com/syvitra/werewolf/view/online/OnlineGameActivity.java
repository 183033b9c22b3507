/*
 * Adapts GameActivity to online play. The room is handed this activity, there is no local role
 * processing or skip, and the player list shows every role along with the local player's own role
 * and lover. A discussion opens DiscussActivity. On the main player, run is also scheduled after
 * the discussion time, and it sends DONE, closes the chat and ends the round. Leaving through the
 * dialog, or through the end button, also leaves or ends the GameRoom.
 */
package com.syvitra.werewolf.view.online;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.Sound;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.Play;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;
import com.syvitra.werewolf.model.round.AbstractRound;
import com.syvitra.werewolf.online.GameRoom;
import com.syvitra.werewolf.online.io.Packet;
import com.syvitra.werewolf.online.io.Type;
import com.syvitra.werewolf.view.game.GameActivity;

public class OnlineGameActivity extends GameActivity implements Runnable {

	/**
	 * Request code of the chat screen, so run can close it with finishActivity.
	 */
	public static final int DISCUSS = 75;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameRoom.get().setActivity(this);
	}

	@Override
	public void processRoles() {
	}

	@Override
	public void skip() {
	}

	@Override
	public int getLayout() {
		return R.layout.activity_online_game;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Leaves the online room before GameActivity's own dialog handling runs.
		GameRoom.get().leave();
		super.onClick(dialog, which);
	}

	@Override
	public void initPlayerList() {
		// The adapter holds a snapshot copy of the roles, so a player later removed from the play
		// keeps a row and is drawn as dead.
		adapter = new OnlineListAdapter(this);
		listView.setAdapter(adapter);

		// The local player's own role, shown with its type text and icon, and their lover when in
		// love.
		Role role = GameRoom.get().getPlayer();
		RoleType type = role.getType();
		((TextView) findViewById(R.id.role)).setText(type.getWhatYouAreString(this));
		((ImageView) findViewById(R.id.role_icon)).setImageResource(type.getImageId());
		if (role.isInLove()) {
			TextView loverText = (TextView) findViewById(R.id.lover);
			loverText.setText(getString(R.string.love_with, role.getLover().toString()));
			loverText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void discuss(int time) {
		// The same time value sets the chat countdown, passed as the 't' extra.
		startActivityForResult(new Intent(this, DiscussActivity.class).putExtra("t", time), DISCUSS);

		// Only the main player schedules run, so only that device sends DONE and advances the
		// round.
		if (GameRoom.get().isMainPlayer()) {
			Game.get().getPlay().callLater(this, time);
		}
	}

	@Override
	public void run() {
		// Tells the other devices the discussion is over, closes the chat opened with DISCUSS, and
		// ends the current round.
		AbstractRound.send(new Packet(Type.DONE));
		finishActivity(DISCUSS);
		Play play = Game.get().getPlay();
		play.getRound().done(play);
	}

	@Override
	public void buttonClicked() {
		Sound.get().stop(R.raw.night);
		finished = true;
		finish();
		Game.get().end();
		GameRoom.get().end();

		// Releases the keep-screen-on flag that OnlineActivity set during the room handshake.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
