/*
 * Villager that holds one accused Role. setTarget stores it and getTarget returns it; the value is
 * null before any set and after resetTarget.
 */
package com.syvitra.werewolf.model.role;

import com.syvitra.werewolf.model.Person;

public class Raven extends Villager {
	
	/**
	 * The accused player, or null.
	 */
	private Role target;
	
	public Raven(final Person player) {
		super(player);
	}
	
	@Override
	public RoleType getType() {
		return RoleType.RAVEN;
	}
	
	public void resetTarget() {
		this.target = null;
	}
	
	public void setTarget(final Role player) {
		this.target = player;
	}
	
	public Role getTarget() {
		return this.target;
	}
	
}
