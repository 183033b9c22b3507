/*
 * Villager that needs two eat calls to die. The first call only sets resist; the second sets eaten
 * and calls Role.eat, which marks the role dead.
 */
package com.syvitra.werewolf.model.role;

import com.syvitra.werewolf.model.Person;

public class Old extends Villager {
	
	private boolean resist, eaten;
	
	public Old(final Person player) {
		super(player);
	}
	
	/**
	 * Returns true until the second eat call has set eaten, and false from then on.
	 */
	public boolean removePowers() {
		return !eaten;
	}
	
	@Override
	public void eat() {
		if (this.resist) {
			this.eaten = true;
			super.eat();
		} else {
			this.resist = true;
		}
	}
	
	@Override
	public RoleType getType() {
		return RoleType.OLD;
	}
	
}
