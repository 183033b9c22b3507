/*
 * Keeps all Play Games state in static fields of this process and calls the room listeners
 * synchronously inside create and join, unlike the library, which reaches its servers and reports
 * back later.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer.ReliableMessageSentCallback;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Play Games API, inside this process: the signed-in local player, rooms that
 * hold that player with the invited ones not yet joined, achievements and scores kept here, and
 * screens that are intents which no app activity answers. No other device is reached.
 */
public final class Games {

	private static final Player LOCAL = new Player("local_player", "Local player");
	private static final Set<String> UNLOCKED = new LinkedHashSet<>();
	private static final Map<String, Long> SCORES = new HashMap<>();
	private static int rooms;

	private Games() {
	}

	public static final class Players {

		public static Player getCurrentPlayer(GoogleApiClient client) {
			return LOCAL;
		}

	}

	public static final class Achievements {

		public static void unlock(GoogleApiClient client, String id) {
			UNLOCKED.add(id);
		}

		/**
		 * The achievements screen, with the unlocked ids under "achievements".
		 */
		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
					.putStringArrayListExtra("achievements", new ArrayList<>(UNLOCKED));
		}

	}

	public static final class Leaderboards {

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			SCORES.put(leaderboardId, score);
		}

		/**
		 * The leaderboard screen, with the submitted score, if any, under "score".
		 */
		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboard", leaderboardId);
			if (SCORES.containsKey(leaderboardId))
				intent.putExtra("score", SCORES.get(leaderboardId).longValue());
			return intent;
		}

	}

	public static final class Invitations {

		public static Intent getInvitationInboxIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
		}

	}

	public static final class RealTimeMultiplayer {

		public static Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
			return new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM").putExtra("room", room.getRoomId());
		}

		public static Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
			return new Intent("com.google.android.gms.games.SELECT_OPPONENTS");
		}

		/**
		 * Creation calls onRoomCreated, then onConnectedToRoom and onRoomConnected at once; the
		 * invited players never join.
		 */
		public static void create(GoogleApiClient client, RoomConfig config) {
			ArrayList<Participant> participants = local();
			for (String id : config.getInvitedPlayerIds())
				participants.add(new Participant("p_" + id, new Player(id, id), Participant.STATUS_INVITED, false));
			Room room = new Room("room_" + ++rooms, participants);
			config.getRoomUpdateListener().onRoomCreated(GamesStatusCodes.STATUS_OK, room);
			connected(config, room);
		}

		public static void join(GoogleApiClient client, RoomConfig config) {
			Room room = new Room(config.getInvitationId(), local());
			config.getRoomUpdateListener().onJoinedRoom(GamesStatusCodes.STATUS_OK, room);
			connected(config, room);
		}

		/**
		 * No other device is in the room, so the message goes nowhere.
		 */
		public static int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback,
				byte[] messageData, String roomId, String recipientParticipantId) {
			// Sends nothing and returns 0, where the library delivers the message and returns a
			// token for it.
			return 0;
		}

		public static void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
			listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
		}

		private static ArrayList<Participant> local() {
			ArrayList<Participant> participants = new ArrayList<>();
			participants.add(new Participant("p_" + LOCAL.getPlayerId(), LOCAL, Participant.STATUS_JOINED, true));
			return participants;
		}

		private static void connected(RoomConfig config, Room room) {
			RoomStatusUpdateListener status = config.getRoomStatusUpdateListener();
			if (status != null)
				status.onConnectedToRoom(room);
			config.getRoomUpdateListener().onRoomConnected(GamesStatusCodes.STATUS_OK, room);
		}

	}

}
