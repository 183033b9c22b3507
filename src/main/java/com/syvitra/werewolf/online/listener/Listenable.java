/*
 * Keeps one listener list per listener interface class. getListeners creates and stores an empty
 * list on first lookup, so adding or removing never meets null, and callers get the stored list
 * itself, so changes they make to it show up in later lookups.
 */
package com.syvitra.werewolf.online.listener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Listenable {

	private final Map<Class<?>, List<?>> listeners;

	public Listenable() {
		this.listeners = new HashMap<>();
	}

	public <K> void removeAll(Class<K> clazz) {
		listeners.remove(clazz);
	}

	@SuppressWarnings("unchecked")
	public <K> List<K> getListeners(Class<K> clazz) {
		List<K> list = (List<K>) listeners.get(clazz);
		if (list == null){
			list = new ArrayList<K>();
			listeners.put(clazz, list);
		}
		return list;
	}

	public <K> void addListener(Class<K> clazz, K listener) {
		getListeners(clazz).add(listener);
	}

	public <K> void removeListener(Class<K> clazz, K listener) {
		getListeners(clazz).remove(listener);
	}

}
