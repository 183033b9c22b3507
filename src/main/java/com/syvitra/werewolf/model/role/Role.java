/*
 * Base of every role. It ties a Person to per-game state (dead, captain, lover, and which
 * WildChild copies it) and writes itself to IO. save writes a bot flag, then either the type and
 * the name, or, for an online human, the participant id and then the type. The static get(IO)
 * reads in that same order and rebuilds the role through get(RoleType, Person). Subclasses supply
 * isWolf and getType, and some override eat, setDead or canVote.
 */
package com.syvitra.werewolf.model.role;

import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.GameType;
import com.syvitra.werewolf.model.Person;
import com.syvitra.werewolf.online.GameRoom;
import com.syvitra.werewolf.online.OnlinePerson;
import com.syvitra.werewolf.online.io.IO;
import com.syvitra.werewolf.online.io.Out;

public abstract class Role implements Out {
	
	private final Person player;
	
	private boolean isDead;
	
	private boolean isCaptain;
	private Role lover;
	
	private WildChild modelOf;
	
	public Role(final Person player) {
		this.player = player;
	}
	
	public boolean canVote() {
		return true;
	}
	
	public void setCaptain() {
		this.isCaptain = true;
	}
	
	public void removeCaptain() {
		this.isCaptain = false;
	}
	
	public boolean isCaptain() {
		return this.isCaptain;
	}
	
	/**
	 * Links both roles in one call by also writing the other's lover field, so lover must be
	 * non-null. Relinking either side overwrites that side only; the former partner's field is
	 * left as it was.
	 */
	public void setInloveWith(final Role lover) {
		this.lover = lover;
		lover.lover = this;
	}
	
	public void setModelOf(final WildChild wildChild) {
		this.modelOf = wildChild;
	}
	
	/**
	 * Only tells the WildChild that chose this role to turn into a wolf. It leaves isDead alone,
	 * which eat or setDead handle.
	 */
	public void killed() {
		if (this.modelOf != null) {
			this.modelOf.turnToWerewolf();
		}
	}
	
	/**
	 * Old overrides this so that the first call does not kill.
	 */
	public void eat() {
		this.setDead(true);
	}
	
	public void setDead(final boolean isDead) {
		this.isDead = isDead;
	}
	
	public boolean isDead() {
		return this.isDead;
	}
	
	public Person getPlayer() {
		return this.player;
	}
	
	public abstract boolean isWolf();
	
	public abstract RoleType getType();
	
	/**
	 * Offline human means the Person is not a bot and reports offline play.
	 */
	public boolean isOfflineHuman() {
		return !this.player.isBot() && this.player.isOfflinePlayer();
	}
	
	public boolean isAliveOfflineHuman() {
		return !this.isDead && this.isOfflineHuman();
	}
	
	public boolean isHuman() {
		return !this.player.isBot();
	}
	
	public boolean isAliveHuman() {
		return !this.isDead && this.isHuman();
	}
	
	public boolean isInLove() {
		return this.lover != null;
	}
	
	public Role getLover() {
		return this.lover;
	}
	
	@Override
	public String toString() {
		return this.player.toString();
	}
	
	/**
	 * Example: a bot Hunter writes true, ordinal 3, then its toString name. An online human Witch
	 * writes false, its participant id, then ordinal 5. Ordinals tie saved data to RoleType's
	 * declaration order.
	 */
	@Override
	public IO save(final IO io) {
		final boolean bot = this.player.isBot();
		io.add(bot);
		
		if (bot) {
			return io.addBytePositif(this.getType().ordinal()).addShort(this.toString());
		} else {
			if (this.player.isOnline()) {
				io.addShort(((OnlinePerson) this.player).getParticipant().getParticipantId());
			}
			return io.addBytePositif(this.getType().ordinal());
		}
	}
	
	/**
	 * Maps each type to its class. LOVERS has no case, so it yields null. The WEREWOLF case reads
	 * the current Game's type, so Game.get() must already be set up.
	 */
	public static Role get(final RoleType type, final Person person) {
		Role r = null;
		
		switch (type) {
			case HUNTER:
				r = new Hunter(person);
				break;
			case LITTLE_GIRL:
				r = new LittleGirl(person);
				break;
			case OLD:
				r = new Old(person);
				break;
			case PSYCHIC:
				r = new Psychic(person);
				break;
			case RAVEN:
				r = new Raven(person);
				break;
			case SAVIOR:
				r = new Savior(person);
				break;
			case VILLAGE_IDIOT:
				r = new VillageIdiot(person);
				break;
			case VILLAGER:
				r = new Villager(person);
				break;
			case WEREWOLF:
				// In contamination games, plain werewolves are built as origin wolves, so the
				// death of any one of them takes the other wolves with it.
				r = new Werewolf(person, Game.get().getType() == GameType.CONTAMINATION);
				break;
			case WHITE_WEREWOLF:
				r = new WhiteWerewolf(person);
				break;
			case WILD_CHILD:
				r = new WildChild(person);
				break;
			case WITCH:
				r = new Witch(person);
				break;
		}
		
		return r;
	}
	
	/**
	 * Reads fields in the order save writes them. For a human, the key is matched against the
	 * participant ids of online persons in the GameRoom builder; when none matches,
	 * IllegalArgumentException is thrown.
	 */
	public static Role get(final IO io) {
		final boolean bot = io.nextBoolean();
		if (bot) {
			return Role.get(RoleType.values()[io.nextPositif()], Person.bot(io.nextShortString()));
		} else {
			final String key = io.nextShortString();
			final RoleType type = RoleType.values()[io.nextPositif()];
			
			for (final Person p : GameRoom.get().getBuilder().getPersons()) {
				if (p.isOnline() && ((OnlinePerson) p).getParticipant().getParticipantId().equals(key)) {
					return Role.get(type, p);
				}
			}
			
			throw new IllegalArgumentException("Role not found");
		}
	}
	
}
