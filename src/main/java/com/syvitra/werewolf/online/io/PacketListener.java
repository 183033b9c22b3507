/*
 * Callback for a received packet, given its sender, Type and data.
 */
package com.syvitra.werewolf.online.io;

import com.google.android.gms.games.multiplayer.Participant;

public interface PacketListener {
	
	void onReceive(Participant participant, Type type, IO io);
	
}
