/*
 * Wolf role whose only extra state is isOrigin, set by the two-argument constructor. When an
 * origin wolf is marked dead, every other living wolf in the current play is marked dead too.
 */
package com.syvitra.werewolf.model.role;

import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.Person;

public class Werewolf extends Role {
	
	private final boolean isOrigin;
	
	public Werewolf(final Person player) {
		this(player, false);
	}
	
	public Werewolf(final Person player, final boolean isOrigin) {
		super(player);
		this.isOrigin = isOrigin;
	}
	
	@Override
	public void setDead(final boolean isDead) {
		super.setDead(isDead);
		
		// Already-dead roles are skipped, so another origin wolf reached here does not loop back
		// to this one. This needs Game.get().getPlay() to exist.
		if (this.isOrigin && isDead) {
			for (final Role r : Game.get().getPlay().getRoles()) {
				if (!r.isDead() && r.isWolf()) {
					r.setDead(true);
				}
			}
		}
	}
	
	@Override
	public RoleType getType() {
		return RoleType.WEREWOLF;
	}
	
	@Override
	public boolean isWolf() {
		return true;
	}
	
}
