/*
 * Serializes an object into a given IO; Packet uses it for payloads.
 */
package com.syvitra.werewolf.online.io;

public interface Out {

	IO save(IO io);

}
