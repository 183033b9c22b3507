/*
 * Plain villager and the base of the special villager roles; it never counts as a wolf.
 * transformToWerewolf replaces this role with a new Werewolf on the same Person, carrying over
 * lover and captaincy, then swaps it into the Game and, online, into the local player slot.
 */
package com.syvitra.werewolf.model.role;

import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.Person;
import com.syvitra.werewolf.online.GameRoom;

public class Villager extends Role {
	
	public Villager(final Person player) {
		super(player);
	}
	
	public void transformToWerewolf() {
		final Role role = new Werewolf(this.getPlayer());
		
		if (this.isInLove()) {
			// setInloveWith also points the lover back at the new role, so the pair stays linked
			// after the swap.
			role.setInloveWith(this.getLover());
		}
		
		if (this.isCaptain()) {
			role.setCaptain();
		}
		
		Game.get().replace(this, role);
		
		// If the local online player was this role, the room must follow the replacement or it
		// keeps the discarded object.
		if (Game.get().isOnline() && GameRoom.get().getPlayer() == this) {
			GameRoom.get().setPlayer(role);
		}
	}
	
	@Override
	public RoleType getType() {
		return RoleType.VILLAGER;
	}
	
	@Override
	public boolean isWolf() {
		return false;
	}
	
}
