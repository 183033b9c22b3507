/*
 * Checks GameBuilder's deal against the saved players and the role settings. deal() builds one
 * game and checks that lovers come as a mutual pair, and only when the lovers role is on. It
 * returns the role types sorted in RoleType declaration order, so the expected lists do not depend
 * on dealing order.
 */
package com.syvitra.werewolf.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.syvitra.werewolf.data.AppData;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameBuilderTest extends Rules {

	private static List<RoleType> deal() {
		List<RoleType> types = new ArrayList<>();
		Role inLove = null;
		int lovers = 0;
		for (Role r : new GameBuilder().buildGame(context())) {
			types.add(r.getType());
			if (r.isInLove()) {
				lovers++;
				inLove = r;
			}
		}
		if (inLove != null)
			assertSame(inLove, inLove.getLover().getLover());
		assertEquals(AppData.get(context()).hasRole(RoleType.LOVERS) ? 2 : 0, lovers);
		Collections.sort(types);
		return types;
	}

	private static void play(RoleType type, boolean has) {
		// The setting index is the type's ordinal minus 3; for example, the type at ordinal 5 is
		// setting 2.
		AppData.get(context()).setHasRole(context(), type.ordinal() - 3, has);
	}

	@Test
	public void dealFollowsThePlayersAndTheRoleSettings() {
		players(8, 0);
		// A player marked DONT is saved but gets no role: eight types are expected for nine saved
		// people.
		player("Out", Person.Play.DONT);
		AppData.get(context()).setWerewolves(3);
		assertEquals(List.of(RoleType.WEREWOLF, RoleType.WEREWOLF, RoleType.PSYCHIC, RoleType.HUNTER, RoleType.WHITE_WEREWOLF,
				RoleType.WITCH, RoleType.LITTLE_GIRL, RoleType.RAVEN), deal());

		play(RoleType.WHITE_WEREWOLF, false);
		play(RoleType.LOVERS, false);
		assertEquals(List.of(RoleType.WEREWOLF, RoleType.WEREWOLF, RoleType.WEREWOLF, RoleType.PSYCHIC, RoleType.HUNTER,
				RoleType.WITCH, RoleType.LITTLE_GIRL, RoleType.RAVEN), deal());

		for (RoleType t : RoleType.values())
			if (t.isOptionalVillager())
				play(t, false);
		play(RoleType.WHITE_WEREWOLF, true);
		AppData.get(context()).setWerewolves(2);
		// With every optional villager off, plain villagers fill the places left: 2 wolves and the
		// psychic leave 5 of the 8.
		assertEquals(List.of(RoleType.VILLAGER, RoleType.VILLAGER, RoleType.VILLAGER, RoleType.VILLAGER, RoleType.VILLAGER,
				RoleType.WEREWOLF, RoleType.WEREWOLF, RoleType.PSYCHIC), deal());
	}

}
