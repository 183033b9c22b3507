/*
 * Covers the online lobby: a quick game, invitations sent and received, an invitation carried in
 * from the home screen, the achievement and leaderboard screens, and a non-host player starting
 * when the host sends START. lobby() and onlineGame() are shared with other tests. onlineGame()
 * has to click play, return OK from the waiting room, set the bot slider and press start, in that
 * order, before the online game screen opens. Replies from other screens are fed in through
 * Robolectric's receiveResult.
 */
package com.syvitra.werewolf.view.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvitra.werewolf.AppTest;
import com.syvitra.werewolf.MainActivity;
import com.syvitra.werewolf.R;
import com.syvitra.werewolf.online.GameRoom;
import com.syvitra.werewolf.online.io.Packet;
import com.syvitra.werewolf.online.io.Type;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

public class OnlineActivityTest extends AppTest {

	/**
	 * This is the intent action the lobby is expected to use when it opens the games service
	 * waiting room.
	 */
	public static final String WAITING_ROOM = "com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM";

	/**
	 * The lobby is opened from the home screen's online button.
	 */
	public static OnlineActivity lobby() {
		MainActivity home = home();
		home.findViewById(R.id.main_online).performClick();
		return open(home, OnlineActivity.class);
	}

	/**
	 * The waiting room, started for its result, returns OK.
	 */
	public static void waitingRoomDone(OnlineActivity lobby) {
		// The same waiting-room launch has to show up both as a started intent with the expected
		// action and as a request made for a result under OnlineActivity.WAITING_ROOM.
		Intent waiting = shadowOf(lobby).getNextStartedActivity();
		assertEquals(WAITING_ROOM, waiting.getAction());
		assertEquals(OnlineActivity.WAITING_ROOM, shadowOf(lobby).getNextStartedActivityForResult().requestCode);
		// Handing back RESULT_OK with no data lets the lobby go on past the waiting room.
		shadowOf(lobby).receiveResult(waiting, Activity.RESULT_OK, null);
	}

	public static OnlineGameActivity onlineGame(int extraBots) {
		OnlineActivity lobby = lobby();
		lobby.findViewById(R.id.play).performClick();
		waitingRoomDone(lobby);
		((SeekBar) lobby.findViewById(R.id.bots_number)).setProgress(extraBots);
		// The bot count is set only after the waiting room returns, so the slider is already live
		// when start is pressed.
		lobby.findViewById(R.id.start_button).performClick();
		return open(lobby, OnlineGameActivity.class);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The start screen is rebuilt when the lobby is recreated, as on a rotation.
	 */
	@Test
	public void quickGameWaitsThenTheMainPlayerSetsTheBotsAndStarts() {
		MainActivity home = home();
		home.findViewById(R.id.main_online).performClick();
		// An ActivityController is kept here, unlike in lobby(), so the same lobby can be
		// recreated later.
		ActivityController<OnlineActivity> screen = Robolectric.buildActivity(OnlineActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		OnlineActivity lobby = screen.get();
		lobby.findViewById(R.id.play).performClick();
		// Right after play, the room holds only the local participant.
		assertEquals(1, GameRoom.get().getRoom().getParticipants().size());
		waitingRoomDone(lobby);
		// Recreating after the waiting room has closed checks that the start controls are rebuilt
		// from the room's state.
		lobby = screen.recreate().get();
		assertEquals("1 players", text(lobby, R.id.players_number_text));
		// With the slider at 0, the label reads 3 bots for this single-player room.
		assertEquals("3 bots", text(lobby, R.id.bots_number_text));
		SeekBar bots = lobby.findViewById(R.id.bots_number);
		assertEquals(19, bots.getMax());
		bots.setProgress(2);
		// Progress 2 shows as 5 bots, which is progress plus 3 here.
		assertEquals("5 bots", text(lobby, R.id.bots_number_text));
		lobby.findViewById(R.id.start_button).performClick();
		assertTrue(lobby.isFinishing());
		open(lobby, OnlineGameActivity.class);
		// One player plus 5 bots gives 6 roles.
		assertEquals(6, GameRoom.get().getRoles().size());
	}

	@Test
	public void invitesAndInvitationsOpenTheirRooms() {
		OnlineActivity lobby = lobby();
		lobby.findViewById(R.id.invite).performClick();
		Intent select = shadowOf(lobby).getNextStartedActivity();
		Bundle chosen = new Bundle();
		chosen.putStringArrayList("players", new ArrayList<>(Arrays.asList("friend")));
		// The player picker replies with the chosen ids under "players". The invited id becomes a
		// second participant with invited status.
		shadowOf(lobby).receiveResult(select, Activity.RESULT_OK, new Intent().putExtras(chosen));
		Room room = GameRoom.get().getRoom();
		assertEquals(2, room.getParticipants().size());
		assertEquals(Participant.STATUS_INVITED, room.getParticipants().get(1).getStatus());
		assertEquals(WAITING_ROOM, shadowOf(lobby).getNextStartedActivity().getAction());

		lobby.findViewById(R.id.invitations).performClick();
		Intent inbox = shadowOf(lobby).getNextStartedActivity();
		// The invitation inbox replies with an Invitation under "invitation", and the lobby moves
		// into that room.
		shadowOf(lobby).receiveResult(inbox, Activity.RESULT_OK, new Intent().putExtra("invitation", new Invitation("room_9")));
		assertEquals("room_9", GameRoom.get().getRoom().getRoomId());
		assertEquals(WAITING_ROOM, shadowOf(lobby).getNextStartedActivity().getAction());

		Bundle hint = new Bundle();
		hint.putParcelable(MainActivity.INVITATION, new Invitation("room_10"));
		// The home screen's extra is itself a Bundle under MainActivity.INVITATION, holding the
		// Invitation under the same key. Setting up the lobby with it joins room_10.
		Robolectric.buildActivity(OnlineActivity.class, new Intent().putExtra(MainActivity.INVITATION, hint)).setup();
		assertEquals("room_10", GameRoom.get().getRoom().getRoomId());
	}

	@Test
	public void achievementsAndLeaderboardOpenTheirScreens() {
		OnlineActivity lobby = lobby();
		lobby.findViewById(R.id.success).performClick();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(lobby).getNextStartedActivity().getAction());
		lobby.findViewById(R.id.leaderboard).performClick();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", shadowOf(lobby).getNextStartedActivity().getAction());
	}

	@Test
	public void anotherPlayerWaitsForTheMainPlayersStart() {
		OnlineActivity lobby = lobby();
		lobby.findViewById(R.id.play).performClick();
		Room room = GameRoom.get().getRoom();
		Participant main = new Participant("p_a_friend", new Player("a_friend", "Friend"), Participant.STATUS_JOINED, true);
		room.getParticipants().add(main);
		GameRoom.get().onPeerJoined(room, Arrays.asList(main.getParticipantId()));
		waitingRoomDone(lobby);
		// With a joined peer in the room, the lobby waits and names that peer as the one setting
		// up the game.
		assertEquals("Friend is setting up the game…", text(lobby, android.R.id.text1));

		GameRoom.get().getBuilder().setBots(2);
		// The START packet carries the builder's settings. Here that is 2 bots added to the 2
		// participants, so 4 roles are checked below.
		byte[] start = new Packet(Type.START, GameRoom.get().getBuilder().build()).getBytes();
		GameRoom.get().onRealTimeMessageReceived(new RealTimeMessage(main.getParticipantId(), start));
		assertTrue(lobby.isFinishing());
		OnlineGameActivity game = open(lobby, OnlineGameActivity.class);
		assertEquals(GameRoom.get().getPlayer().getType().getWhatYouAreString(game), text(game, R.id.role));
		assertEquals(4, GameRoom.get().getRoles().size());
	}

}
