/*
 * Psychic role: a Villager that only reports PSYCHIC as its type and adds no state.
 */
package com.syvitra.werewolf.model.role;

import com.syvitra.werewolf.model.Person;

public class Psychic extends Villager {
	
	public Psychic(final Person player) {
		super(player);
	}
	
	@Override
	public RoleType getType() {
		return RoleType.PSYCHIC;
	}
	
}
