/*
 * Online lobby that creates or joins a real-time multiplayer room through Google Play Games. Once
 * the room starts, it switches to a configuration screen on the main player and a waiting screen
 * on everyone else, and it opens OnlineGameActivity when the START packet arrives. Each create or
 * join builds a fresh GameRoom that receives room callbacks and passes packets to the given
 * listener, normally this activity. start(String) runs once per activity, guarded by messageStart,
 * which is also saved in state so a rebuilt activity can restore the right screen. The main player
 * picks extra bots with a seek bar.
 */
package com.syvitra.werewolf.view.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.GameBuilder;
import com.syvitra.werewolf.online.Client;
import com.syvitra.werewolf.online.GameRoom;
import com.syvitra.werewolf.online.io.IO;
import com.syvitra.werewolf.online.io.Packet;
import com.syvitra.werewolf.online.io.PacketListener;
import com.syvitra.werewolf.online.io.Type;
import com.syvitra.werewolf.view.AdActivity;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig.Builder;

import java.util.ArrayList;

public class OnlineActivity extends AdActivity implements View.OnClickListener, PacketListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Request codes for startActivityForResult, dispatched in onActivityResult. start(String)
	 * closes the activity launched for WAITING_ROOM.
	 */
	private static final int INVITATIONS = 41;
	private static final int SUCCESS = 42;
	private static final int LEADERBOARD = 43;
	private static final int INVITE = 44;
	public static final int WAITING_ROOM = 45;

	/**
	 * Set once start(String) has switched screens and sent STARTING, so repeat triggers do
	 * nothing. It is saved under the key 's' for recreation.
	 */
	private boolean messageStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online);

		findViewById(R.id.invitations).setOnClickListener(this);
		findViewById(R.id.success).setOnClickListener(this);
		findViewById(R.id.leaderboard).setOnClickListener(this);
		findViewById(R.id.play).setOnClickListener(this);
		findViewById(R.id.invite).setOnClickListener(this);

		// A launch intent may carry an invitation bundle; if it does, the invitation is accepted
		// and the room joined right away.
		Bundle invitationBundle = getIntent().getParcelableExtra("invitation");
		if (invitationBundle != null) {
			Invitation inv = invitationBundle.getParcelable("invitation");
			if (inv != null) {
				start(inv, this);
				Toast.makeText(this, R.string.connection, Toast.LENGTH_SHORT).show();
			}
		}

		if (savedInstanceState != null) {
			// The start screen is rebuilt, and the room, if this process still holds it, reports here.
			if (savedInstanceState.getBoolean("s", false) && Game.get().isOnline()) {
				// Points the existing room's packets and activity at this new instance before the
				// screen is rebuilt.
				GameRoom.get().setPacketListener(this).setActivity(this);
				start(null);
			}
		}

		setAd(R.id.online_ad);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState == null) {
			outState = new Bundle();
		}

		super.onSaveInstanceState(outState);

		// Read back under the same key in onCreate.
		outState.putBoolean("s", messageStart);
	}

	@Override
	public void onReceive(Participant participant, Type type, IO io) {
		// START carries the full game setup. STARTING carries the sender's display name and makes
		// this device run start(String) too. Every other packet type goes to the room itself.
		if (type == Type.START) {
			messageStartGame(io);
		} else if (type == Type.STARTING) {
			start(io.nextShortString());
		} else {
			GameRoom.get().onReceive(participant, type, io);
		}
	}

	@Override
	public void onClick(View view) {
		Intent i;
		int code;
		switch (view.getId()) {
		// Only the configuration layout has this button, so only the main player reaches this
		// case. The bot count is written into the builder before build, so the START packet
		// carries it.
		case R.id.start_button:
			GameRoom gameRoom = GameRoom.get();
			gameRoom.getBuilder().setBots(getBotsNumber());
			gameRoom.send(new Packet(Type.START, gameRoom.getBuilder().build()));
			break;
		case R.id.invitations:
			i = Games.Invitations.getInvitationInboxIntent(Client.get());
			code = INVITATIONS;
			startActivityForResult(i, code);
			break;
		case R.id.success:
			i = Games.Achievements.getAchievementsIntent(Client.get());
			code = SUCCESS;
			startActivityForResult(i, code);
			break;
		case R.id.leaderboard:
			i = Games.Leaderboards.getLeaderboardIntent(Client.get(), getString(R.string.id_leaderboard));
			code = LEADERBOARD;
			startActivityForResult(i, code);
			break;
		case R.id.play:
			startQuickGame();
			break;
		case R.id.invite:
			try {
				// Asks for between MIN_PLAYER_MATCHMAKING and MAX_PLAYERS_ONLINE opponents. If the
				// intent cannot be built, the error is shown and the lobby closes.
				i = Games.RealTimeMultiplayer.getSelectOpponentsIntent(Client.get(), GameBuilder.MIN_PLAYER_MATCHMAKING, GameBuilder.MAX_PLAYERS_ONLINE);
				code = INVITE;
				startActivityForResult(i, code);
			} catch (Exception err) {
				Toast.makeText(this, err.getMessage(), Toast.LENGTH_SHORT).show();
				finish();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case INVITATIONS:
			// Accepting an invitation from the inbox joins that room.
			if (data != null) {
				Invitation inv = data.getExtras().getParcelable("invitation");
				if (inv != null) {
					start(inv, this);
				}
			}
			break;
		case INVITE:
			// We got the result from the select players UI -- ready to create
			// the room
			if (resultCode == Activity.RESULT_OK) {
				invite(data.getExtras());
			}
			break;
		case WAITING_ROOM:
			// The waiting room finishing with RESULT_OK means the room is ready, so the pre-game
			// screen is shown.
			if (resultCode == Activity.RESULT_OK) {
				start(null);
			}
			break;
		}

		// Any request that returns RESULT_OK shows the connection toast, including the
		// achievements and leaderboard screens.
		if (resultCode == Activity.RESULT_OK) {
			Toast.makeText(this, R.string.connection, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Moves this device to the pre-game screen and closes the waiting room. It then announces
	 * STARTING with the local display name. The main player gets the configuration layout;
	 * everyone else gets a message naming the main player.
	 */
	public void start(String from) {
		// Receiving other devices' STARTING calls this again; the flag keeps each device from
		// switching screens and sending STARTING more than once.
		if (!messageStart) {
			messageStart = true;
			finishActivity(WAITING_ROOM);
			GameRoom gameRoom = GameRoom.get();
			gameRoom.send(new Packet(Type.STARTING).addShort(Games.Players.getCurrentPlayer(Client.get()).getDisplayName()));
			if (gameRoom.isMainPlayer()) {
				setContentView(R.layout.activity_configure);

				int playersNumber = getPlayersNumber();
				((TextView) findViewById(R.id.players_number_text)).setText(getString(R.string.player_num, playersNumber));
				((TextView) findViewById(R.id.bots_number_text)).setText(getString(R.string.bots_number, getBotsNumber()));
				SeekBar botsBar = (SeekBar) findViewById(R.id.bots_number);
				// The bar spans the free slots up to MAX_PLAYERS_ONLINE; its progress is added on
				// top of the minimum bots in getBotsNumber.
				botsBar.setMax(GameBuilder.MAX_PLAYERS_ONLINE - playersNumber);
				botsBar.setOnSeekBarChangeListener(this);

				findViewById(R.id.start_button).setOnClickListener(this);
			} else {
				setContentView(R.layout.activity_starting);
				((TextView) findViewById(android.R.id.text1)).setText(getString(R.string.creating_game, GameRoom.get().getMainPlayer().getDisplayName()));
			}
		}
	}

	/**
	 * On START, the room's builder is filled from the packet and a new game is made. The lobby is
	 * then replaced by OnlineGameActivity.
	 */
	public void messageStartGame(IO io) {
		GameRoom.get().getBuilder().build(io);
		Game.get().newGame(this);
		finish();
		startActivity(new Intent(this, OnlineGameActivity.class));
	}

	private void invite(Bundle extras) {
		// get the invitee list
		ArrayList<String> invited = extras.getStringArrayList("players");

		// get the automatch criteria
		int min, max;
		min = extras.getInt("min_automatch_players", 0);
		max = extras.getInt("max_automatch_players", 0);
		// A min of zero means no automatch slots were asked for, so the room is built from the
		// invitees alone.
		start(min > 0 ? RoomConfig.createAutoMatchCriteria(min, max, 0) : null, invited, this);
	}

	private void startQuickGame() {
		// Quick game: automatch only, no invitees.
		start(RoomConfig.createAutoMatchCriteria(GameBuilder.MIN_PLAYER_MATCHMAKING, GameBuilder.MAX_PLAYERS_MATCHMAKING, 0), null, this);
	}

	/**
	 * Either argument may be null; when one is null, that part is left out of the room config
	 * before the room is created.
	 */
	public void start(Bundle autoMatch, ArrayList<String> invited, PacketListener listener) {
		Builder roomConfigBuilder = makeBasicRoomConfigBuilder(listener);

		if (autoMatch != null) {
			roomConfigBuilder.setAutoMatchCriteria(autoMatch);
		}

		if (invited != null) {
			roomConfigBuilder.addPlayersToInvite(invited);
		}

		Games.RealTimeMultiplayer.create(Client.get(), roomConfigBuilder.build());

		// prevent screen from sleeping during handshake
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void start(Invitation inv, PacketListener listener) {
		Builder roomConfigBuilder = makeBasicRoomConfigBuilder(listener);
		roomConfigBuilder.setInvitationIdToAccept(inv.getInvitationId());
		Games.RealTimeMultiplayer.join(Client.get(), roomConfigBuilder.build());

		// prevent screen from sleeping during handshake
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Every call makes a new GameRoom and registers it as the room's update, message and status
	 * listener, so all room callbacks go to it.
	 */
	private Builder makeBasicRoomConfigBuilder(PacketListener listener) {
		GameRoom room = new GameRoom(this).setPacketListener(listener);
		Builder builder = RoomConfig.builder(room);
		builder.setMessageReceivedListener(room);
		builder.setRoomStatusUpdateListener(room);
		return builder;
	}

	public int getPlayersNumber() {
		return GameRoom.get().getBuilder().getActivePlayers().size();
	}

	public int getBotsNumber(int seek) {
		// Bots first fill any gap up to GameBuilder.MIN_PLAYER, then the seek bar amount is added.
		// Example: for a minimum of 6 with 4 players and progress 2, this gives 2 + 2 = 4; with 7
		// players and progress 0, it gives 0.
		return Math.max(0, GameBuilder.MIN_PLAYER - getPlayersNumber()) + seek;
	}

	public int getBotsNumber() {
		// Needs the configuration layout to be showing, since that layout holds the bots_number
		// seek bar.
		return getBotsNumber(((SeekBar) findViewById(R.id.bots_number)).getProgress());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		((TextView) findViewById(R.id.bots_number_text)).setText(getString(R.string.bots_number, getBotsNumber(progress)));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
