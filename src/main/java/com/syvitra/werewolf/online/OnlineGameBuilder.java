/*
 * Builds an online game's roles from the room's joined participants plus bots and carries them
 * between devices. build() fills the shuffled person list and runs the base game building, then
 * returns itself as an Out whose save() writes a count followed by each role with its in-love
 * flag. build(IO) refills persons and reads that same sequence back, so both must keep the same
 * field order. setBots must come before either build for bots to be included.
 */
package com.syvitra.werewolf.online;

import android.content.Context;

import com.syvitra.werewolf.data.AppData;
import com.syvitra.werewolf.model.GameBuilder;
import com.syvitra.werewolf.model.Person;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;
import com.syvitra.werewolf.online.io.IO;
import com.syvitra.werewolf.online.io.Out;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class OnlineGameBuilder extends GameBuilder implements Out {

	/**
	 * Number of bots appended by setPersons; zero until setBots is called.
	 */
	private int bots;
	private List<Person> persons = new ArrayList<Person>();

	public Out build() {
		setPersons(GameRoom.get().getRoom());
		// The Context-taking overrides in this class ignore their argument, so they work with this
		// null.
		super.buildGame(null);
		return this;
	}

	public void build(IO io) {
		setPersons(GameRoom.get().getRoom());
		prepareBuildGame();
		int players = io.nextPositif();
		int lover1 = -1;
		int lover2 = -1;
		for (int i = 0; i < players; i++) {
			Role role = Role.get(io);
			// The first flagged index becomes lover1 and each later one overwrites lover2: flags
			// at 1 and 4 link role 1 to role 4, and a lone flag links nobody.
			if (io.nextBoolean()) {
				if (lover1 == -1)
					lover1 = i;
				else
					lover2 = i;
			}
			getPlayers().add(role);
		}
		if (lover1 != -1 && lover2 != -1)
			getPlayers().get(lover1).setInloveWith(getPlayers().get(lover2));
	}

	@Override
	public List<Role> buildGame(Context context) {
		return getPlayers();
	}

	@Override
	public IO save(IO data) {
		List<Role> roles = getPlayers();
		data.addBytePositif(roles.size());
		for (Role r : roles) {
			data.add(r);
			data.add(r.isInLove());
		}
		return data;
	}

	@Override
	public List<Person> getPersons(Context context) {
		return persons;
	}

	@Override
	public boolean hasRole(RoleType role, Context context) {
		return role.isAvailableOnline();
	}

	@Override
	public LinkedList<RoleType> getVillagerRoles(Context context) {
		LinkedList<RoleType> list = new LinkedList<RoleType>();
		for (RoleType r : RoleType.values())
			if (r.isOptionalVillager() && hasRole(r, context))
				list.add(r);
		return list;
	}

	@Override
	public int getPlayers(Context context) {
		return getActivePlayers().size();
	}
	
	@Override
	public int getWolfs(Context context) {
		// The wolf count follows connected players only, not every person in the list.
		return AppData.getDefaultWerewolfNumber(getPlayers(context));
	}

	public List<Person> getActivePlayers() {
		List<Person> players = new ArrayList<>();
		for (Person p : persons)
			if (p.isPlaying())
				players.add(p);
		return players;
	}

	public void setPersons(Room room) {
		persons.clear();
		for (Participant p : room.getParticipants())
			if (p.getStatus() == Participant.STATUS_JOINED)
				persons.add(new OnlinePerson(p));
		// Bots are appended after the humans and the whole list is then shuffled, so bots land at
		// random positions.
		for (int i = 0; i < bots; i++)
			persons.add(Person.bot(persons));
		Collections.shuffle(persons);
	}
	
	public void setBots(int bots) {
		this.bots = bots;
	}

	public List<Person> getPersons() {
		return persons;
	}

}
