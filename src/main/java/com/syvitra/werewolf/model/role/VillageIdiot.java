/*
 * Villager that, once discover runs, gives up the captaincy and loses the vote. canVote returns
 * false from then on, and nothing here clears isDiscovered.
 */
package com.syvitra.werewolf.model.role;

import com.syvitra.werewolf.model.Person;

public class VillageIdiot extends Villager {
	
	private boolean isDiscovered;
	
	public VillageIdiot(final Person player) {
		super(player);
	}
	
	public boolean isDiscovered() {
		return this.isDiscovered;
	}
	
	public void discover() {
		this.isDiscovered = true;
		this.removeCaptain();
	}
	
	@Override
	public boolean canVote() {
		return !this.isDiscovered;
	}
	
	@Override
	public RoleType getType() {
		return RoleType.VILLAGE_IDIOT;
	}
	
}
