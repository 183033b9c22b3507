package com.google.android.gms.games.multiplayer;

import android.net.Uri;

import com.google.android.gms.games.Player;

/**
 * Stand-in for a participant of a Play Games room. It has no icon.
 */
public class Participant {

	public static final int STATUS_INVITED = 1;
	public static final int STATUS_JOINED = 2;

	private final String participantId;
	private final Player player;
	private final int status;
	private final boolean connectedToRoom;

	public Participant(String participantId, Player player, int status, boolean connectedToRoom) {
		this.participantId = participantId;
		this.player = player;
		this.status = status;
		this.connectedToRoom = connectedToRoom;
	}

	public String getParticipantId() {
		return participantId;
	}

	public Player getPlayer() {
		return player;
	}

	public int getStatus() {
		return status;
	}

	public boolean isConnectedToRoom() {
		return connectedToRoom;
	}

	public String getDisplayName() {
		return player.getDisplayName();
	}

	/**
	 * Always null here, while the library gives the player's icon when one exists.
	 */
	public Uri getIconImageUri() {
		return null;
	}

}
