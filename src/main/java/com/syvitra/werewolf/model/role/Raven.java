package com.syvitra.werewolf.model.role;

import com.syvitra.werewolf.model.Person;

public class Raven extends Villager {
	
	/**
	 * Starts at 0, not -1, until resetTarget is first called.
	 */
	private int target;
	
	public Raven(final Person player) {
		super(player);
	}
	
	@Override
	public RoleType getType() {
		return RoleType.RAVEN;
	}
	
	public void resetTarget() {
		this.target = -1;
	}
	
	public void setTarget(final int player) {
		this.target = player;
	}
	
	public int getTarget() {
		return this.target;
	}
	
}
