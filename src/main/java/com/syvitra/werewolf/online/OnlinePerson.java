/*
 * Wraps a Play Games room participant as a game Person: its name is the display name, it counts as
 * playing while connected to the room, and persons sort by participant id.
 */
package com.syvitra.werewolf.online;

import com.syvitra.werewolf.model.Person;
import com.google.android.gms.games.multiplayer.Participant;

public class OnlinePerson extends Person implements Comparable<OnlinePerson> {

	private final Participant participant;

	public OnlinePerson(Participant participant) {
		super(participant.getDisplayName(), Play.ONLINE);
		this.participant = participant;
	}

	public Participant getParticipant() {
		return participant;
	}

	@Override
	public boolean isOfflinePlayer() {
		// True only for the very instance GameRoom holds as the local player.
		return GameRoom.get().getPlayer().getPlayer() == this;
	}

	@Override
	public String getStringImage() {
		return participant.getIconImageUri() == null ? super.getStringImage() : participant.getIconImageUri().toString();
	}

	@Override
	public boolean isPlaying() {
		return participant.isConnectedToRoom();
	}

	@Override
	public int compareTo(OnlinePerson another) {
		return participant.getParticipantId().compareTo(another.participant.getParticipantId());
	}

}
