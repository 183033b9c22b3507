/*
 * Checks three role rules by starting single rounds through the Rules base. The old man needs two
 * bites, and once he is dead the savior stops playing. The wild child becomes a werewolf when the
 * player it picked dies. In a contamination game the wolves' target is replaced, in both Play and
 * Game, by a wolf that dies with the wolf who turned it. Deaths are applied by starting a DayRound
 * and idling the main looper for a few seconds.
 */
package com.syvitra.werewolf.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvitra.werewolf.model.role.Old;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;
import com.syvitra.werewolf.model.round.DayRound;
import com.syvitra.werewolf.model.round.SaviorRound;
import com.syvitra.werewolf.model.round.WerewolvesRound;
import com.syvitra.werewolf.model.round.WildChildRound;

import org.junit.Test;

public class RoleRulesTest extends Rules {

	@Test
	public void oldManSurvivesTheFirstBiteAndHisVillageDeathTakesThePowers() throws Exception {
		Old old = (Old) role(RoleType.OLD, "O");
		play(old, role(RoleType.SAVIOR, "S"), role(RoleType.VILLAGER, "V"), role(RoleType.WEREWOLF, "W"), role(RoleType.WEREWOLF, "X"));
		old.eat();
		assertFalse(old.isDead());
		old.eat();
		assertTrue(old.isDead());

		Old second = (Old) role(RoleType.OLD, "O2");
		play(second, role(RoleType.SAVIOR, "S"), role(RoleType.VILLAGER, "V"), role(RoleType.WEREWOLF, "W"), role(RoleType.WEREWOLF, "X"));
		SaviorRound savior = start(SaviorRound.class);
		assertTrue(savior.canPlay(play));
		// setDead only marks the death; the test relies on the DayRound started next, given three
		// seconds, to carry it out.
		second.setDead(true);
		start(DayRound.class);
		wait(3);
		assertFalse(savior.canPlay(play));
	}

	@Test
	public void wildChildTurnsWolfWhenItsModelDies() throws Exception {
		Role child = role(RoleType.WILD_CHILD, "C"), model = role(RoleType.VILLAGER, "M");
		play(child, model, role(RoleType.VILLAGER, "V"), role(RoleType.WEREWOLF, "W"));
		WildChildRound round = start(WildChildRound.class);
		assertFalse(round.displayRole(0, child));
		// Index 1 is the model, the second role dealt; after picking, the wild child round no
		// longer plays.
		round.selectPlayer(play, 1);
		assertFalse(round.canPlay(play));
		assertEquals(RoleType.WILD_CHILD, child.getType());

		model.setDead(true);
		start(DayRound.class);
		wait(3);
		assertEquals(RoleType.WEREWOLF, child.getType());
		assertTrue(child.isWolf());
	}

	@Test
	public void contaminationTurnsTheTargetAndTheOriginTakesThePackWithIt() throws Exception {
		// play() installs a new Game, so the type is set again on it afterwards.
		Game.get().setType(GameType.CONTAMINATION);
		Role origin = role(RoleType.WEREWOLF, "W"), target = role(RoleType.VILLAGER, "T");
		play(origin, target, role(RoleType.VILLAGER, "V"), role(RoleType.VILLAGER, "U"));
		Game.get().setType(GameType.CONTAMINATION);
		WerewolvesRound wolves = start(WerewolvesRound.class);
		wolves.selectPlayer(play, 1);
		// The role at index 1 is looked up again because the turned player gets a new role object,
		// with the same player, in both Play's and Game's lists.
		Role turned = play.getRoles().get(1);
		assertTrue(turned.isWolf());
		assertEquals(target.getPlayer(), turned.getPlayer());
		assertEquals(turned, Game.get().getRoles().get(1));

		// setDead(false) on the origin must leave the turned wolf alive; only the origin's death
		// takes it along, and index 2 checks that no one else falls with it.
		origin.setDead(false);
		assertFalse(turned.isDead());
		origin.setDead(true);
		assertTrue(turned.isDead());
		assertFalse(play.getRoles().get(2).isDead());
	}

}
