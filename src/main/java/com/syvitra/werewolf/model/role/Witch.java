/*
 * Witch role: a Villager that only reports WITCH as its type and adds no state.
 */
package com.syvitra.werewolf.model.role;

import com.syvitra.werewolf.model.Person;

public class Witch extends Villager {
	
	public Witch(final Person player) {
		super(player);
	}
	
	@Override
	public RoleType getType() {
		return RoleType.WITCH;
	}
	
}
