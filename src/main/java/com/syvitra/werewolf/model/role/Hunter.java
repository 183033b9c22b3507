/*
 * Hunter role: a Villager that only reports HUNTER as its type and adds no state.
 */
package com.syvitra.werewolf.model.role;

import com.syvitra.werewolf.model.Person;

public class Hunter extends Villager {
	
	public Hunter(final Person player) {
		super(player);
	}
	
	@Override
	public RoleType getType() {
		return RoleType.HUNTER;
	}
	
}
