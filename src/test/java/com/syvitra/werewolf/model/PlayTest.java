/*
 * Checks Play without a screen: which side getWinner names for a given list of survivors, and that
 * a night round run with no listener still finishes its discussion.
 */
package com.syvitra.werewolf.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class PlayTest extends Rules {

	private static RoleType winner(Role... roles) {
		return new Play(context(), new ArrayList<>(Arrays.asList(roles))).getWinner();
	}

	@Test
	public void winnerFollowsTheSurvivors() {
		Role wolf = role(RoleType.WEREWOLF, "W"), villager = role(RoleType.VILLAGER, "V"), white = role(RoleType.WHITE_WEREWOLF, "X");
		assertEquals(RoleType.WITCH, winner());
		assertEquals(RoleType.WHITE_WEREWOLF, winner(white));
		assertEquals(RoleType.WEREWOLF, winner(wolf, role(RoleType.WEREWOLF, "W2")));
		assertEquals(RoleType.VILLAGER, winner(villager, role(RoleType.HUNTER, "H")));
		// Wolves alongside villagers, or alongside the white werewolf, means no winner yet. A wolf
		// in love with the last villager makes the pair win as LOVERS.
		assertNull(winner(wolf, villager));
		assertNull(winner(wolf, white));
		assertNull(winner(villager, white));
		wolf.setInloveWith(villager);
		assertEquals(RoleType.LOVERS, winner(wolf, villager));
	}

	@Test
	public void withoutAListenerPlayAnswersItself() {
		// No setListener call here, so discuss(1000) has no screen to wait on and must leave the
		// game still at night.
		Play play = new Play(context(), new ArrayList<>(Arrays.asList(role(RoleType.WEREWOLF, "W"))));
		play.setIsNight(true);
		play.startRound(context());
		play.discuss(1000);
		assertTrue(play.isNight());
	}

}
