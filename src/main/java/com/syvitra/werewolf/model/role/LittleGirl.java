/*
 * Little girl role: a Villager that only reports LITTLE_GIRL as its type and adds no state.
 */
package com.syvitra.werewolf.model.role;

import com.syvitra.werewolf.model.Person;

public class LittleGirl extends Villager {
	
	public LittleGirl(final Person player) {
		super(player);
	}
	
	@Override
	public RoleType getType() {
		return RoleType.LITTLE_GIRL;
	}
	
}
