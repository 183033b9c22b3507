/*
 * Villager that becomes a wolf when turnToWerewolf runs, which Role.killed triggers on its chosen
 * model. From then on isWolf is true and getType reports WEREWOLF.
 */
package com.syvitra.werewolf.model.role;

import com.syvitra.werewolf.model.Person;

public class WildChild extends Villager {
	
	private boolean turned;
	
	public WildChild(final Person player) {
		super(player);
	}
	
	public void turnToWerewolf() {
		this.turned = true;
	}
	
	@Override
	public RoleType getType() {
		return this.isWolf() ? RoleType.WEREWOLF : RoleType.WILD_CHILD;
	}
	
	@Override
	public boolean isWolf() {
		return this.turned;
	}
	
}
