/*
 * Villager that stores one int, saved. save sets it and getSaved returns it; it starts at 0.
 */
package com.syvitra.werewolf.model.role;

import com.syvitra.werewolf.model.Person;

public class Savior extends Villager {
	
	private int saved;
	
	public Savior(final Person player) {
		super(player);
	}
	
	public int getSaved() {
		return this.saved;
	}
	
	public void save(final int saved) {
		this.saved = saved;
	}
	
	@Override
	public RoleType getType() {
		return RoleType.SAVIOR;
	}
	
}
