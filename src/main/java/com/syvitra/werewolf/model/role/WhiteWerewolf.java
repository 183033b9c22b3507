/*
 * Werewolf built with isOrigin false, so its death never takes other wolves with it; it differs
 * only by reporting WHITE_WEREWOLF.
 */
package com.syvitra.werewolf.model.role;

import com.syvitra.werewolf.model.Person;

public class WhiteWerewolf extends Werewolf {
	
	public WhiteWerewolf(final Person player) {
		super(player);
	}
	
	@Override
	public RoleType getType() {
		return RoleType.WHITE_WEREWOLF;
	}
	
}
