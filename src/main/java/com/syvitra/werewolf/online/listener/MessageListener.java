/*
 * Callback receiving a text message and the participant who sent it.
 */
package com.syvitra.werewolf.online.listener;

import com.google.android.gms.games.multiplayer.Participant;

public interface MessageListener {

	public void onMessage(Participant participant, String message);
	
}
