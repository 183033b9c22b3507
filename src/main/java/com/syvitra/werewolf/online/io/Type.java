/*
 * Packet kinds; each is sent as its ordinal, so reordering changes the encoding.
 */
package com.syvitra.werewolf.online.io;

public enum Type {

	// start
	STARTING, START,

	// game
	SELECT_PLAYER, END_ROUND, SAVE_PLAYER, TO_KILL_ROLE, MESSAGE, DONE,

}
