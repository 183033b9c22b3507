package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for the real-time multiplayer API's types; its calls are in Games.RealTimeMultiplayer.
 */
public interface RealTimeMultiplayer {

	interface ReliableMessageSentCallback {
	}

}
