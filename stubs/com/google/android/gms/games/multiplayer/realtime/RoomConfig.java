package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the settings of a room to create or join. Auto-matching finds nobody here, so its
 * criteria are not kept.
 */
public final class RoomConfig {

	private final Builder builder;

	private RoomConfig(Builder builder) {
		this.builder = builder;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(listener);
	}

	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt("min_automatch_players", minAutoMatchPlayers);
		criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
		criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
		return criteria;
	}

	public RoomUpdateListener getRoomUpdateListener() {
		return builder.roomUpdateListener;
	}

	public RoomStatusUpdateListener getRoomStatusUpdateListener() {
		return builder.roomStatusUpdateListener;
	}

	public String getInvitationId() {
		return builder.invitationId;
	}

	public ArrayList<String> getInvitedPlayerIds() {
		return builder.invited;
	}

	public static final class Builder {

		private final RoomUpdateListener roomUpdateListener;
		private RoomStatusUpdateListener roomStatusUpdateListener;
		private String invitationId;
		private final ArrayList<String> invited = new ArrayList<>();

		private Builder(RoomUpdateListener listener) {
			this.roomUpdateListener = listener;
		}

		/**
		 * The listener is dropped, so no message ever reaches it, unlike the library, which
		 * delivers messages from peers.
		 */
		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			this.roomStatusUpdateListener = listener;
			return this;
		}

		/**
		 * The criteria are ignored here; the library uses them to auto-match players.
		 */
		public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			invited.addAll(playerIds);
			return this;
		}

		public Builder setInvitationIdToAccept(String invitationId) {
			this.invitationId = invitationId;
			return this;
		}

		public RoomConfig build() {
			return new RoomConfig(this);
		}

	}

}
