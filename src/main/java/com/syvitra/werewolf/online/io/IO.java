package com.syvitra.werewolf.online.io;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Byte buffer of the packets and saved rosters. Writes append, except addBytePositif(value, at),
 * which inserts; reads go on from the read index.
 */
public class IO {

	private byte[] bytes;
	private int size;
	private int index;

	public IO() {
		this(new byte[0]);
	}

	public IO(byte[] bytes) {
		this.bytes = bytes;
		this.size = bytes.length;
	}

	/**
	 * Inserts one unsigned byte (0 to 255) at the given byte, moving the following bytes on.
	 */
	public IO addBytePositif(int value, int at) {
		if (size == bytes.length)
			bytes = Arrays.copyOf(bytes, size * 2 + 16);
		System.arraycopy(bytes, at, bytes, at + 1, size - at);
		bytes[at] = (byte) value;
		size++;
		return this;
	}

	public IO addBytePositif(int value) {
		return addBytePositif(value, size);
	}

	public IO add(boolean value) {
		return addBytePositif(value ? 1 : 0);
	}

	public IO add(IO io) {
		return append(io.getBytes());
	}

	public IO add(Out out) {
		return out.save(this);
	}

	/**
	 * UTF-8 bytes behind a two-byte length.
	 */
	public IO add(String text) {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		return addBytePositif(b.length >> 8).addBytePositif(b.length).append(b);
	}

	/**
	 * UTF-8 bytes behind a one-byte length, so at most 255 bytes.
	 */
	public IO addShort(String text) {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		return addBytePositif(b.length).append(b);
	}

	private IO append(byte[] b) {
		for (byte c : b)
			addBytePositif(c);
		return this;
	}

	public int nextPositif() {
		return bytes[index++] & 0xFF;
	}

	public boolean nextBoolean() {
		return nextPositif() != 0;
	}

	public String nextString() {
		return next((nextPositif() << 8) | nextPositif());
	}

	public String nextShortString() {
		return next(nextPositif());
	}

	private String next(int length) {
		String s = new String(bytes, index, length, StandardCharsets.UTF_8);
		index += length;
		return s;
	}

	public IO setIndex(int index) {
		this.index = index;
		return this;
	}

	public byte[] getBytes() {
		return Arrays.copyOf(bytes, size);
	}

}
