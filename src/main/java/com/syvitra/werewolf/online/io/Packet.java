/*
 * An IO message that begins with its Type's ordinal, optionally followed by another IO's contents
 * or an Out's saved data.
 */
package com.syvitra.werewolf.online.io;

public class Packet extends IO {

	private Type type;

	public Packet(Type type) {
		this.type = type;
		addBytePositif(type.ordinal());
	}

	public Packet(Type type, IO info) {
		this(type);
		add(info);
	}

	public Packet(Type type, Out out) {
		this(type, out.save(new IO()));
	}

	public Type getType() {
		return type;
	}

}
