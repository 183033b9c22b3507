/*
 * Checks the rounds' rules by starting each round directly and answering as the test screen. It
 * covers savior protection, the witch's two potions, the captain vote, council votes with the
 * village idiot and with ties, the hunter's last shot, the raven's accusation, lovers' deaths and
 * when the wolves wake. Choices are indexes into play's roles passed to selectPlayer, and wait()
 * moves time on so the rounds' delayed steps run. The spoken texts in said are compared in full,
 * so their wording is part of what is checked.
 */
package com.syvitra.werewolf.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;
import com.syvitra.werewolf.model.role.VillageIdiot;
import com.syvitra.werewolf.model.round.ChooseCaptainRound;
import com.syvitra.werewolf.model.round.DayRound;
import com.syvitra.werewolf.model.round.RavenRound;
import com.syvitra.werewolf.model.round.SaviorRound;
import com.syvitra.werewolf.model.round.VillageCouncilRound;
import com.syvitra.werewolf.model.round.WerewolvesRound;
import com.syvitra.werewolf.model.round.WitchRound;

import org.junit.Test;

public class RoundRulesTest extends Rules {

	@Test
	public void saviorKeepsTheWolvesTargetAlive() throws Exception {
		Role a = role(RoleType.VILLAGER, "A");
		play(role(RoleType.SAVIOR, "S"), a, role(RoleType.VILLAGER, "B"), role(RoleType.WEREWOLF, "W"));
		SaviorRound savior = start(SaviorRound.class);
		// Index 1 is A. Protecting A hides its role from the savior and keeps it alive through the
		// bite; on the next night the savior picks B, so the bite on A kills.
		savior.selectPlayer(play, 1);
		assertFalse(savior.displayRole(1, a));
		start(WerewolvesRound.class).selectPlayer(play, 1);
		assertFalse(a.isDead());

		start(SaviorRound.class).selectPlayer(play, 2);
		start(WerewolvesRound.class).selectPlayer(play, 1);
		assertTrue(a.isDead());
	}

	@Test
	public void witchHealsTheVictimOnceThenKillsOnce() throws Exception {
		Role victim = role(RoleType.VILLAGER, "A"), other = role(RoleType.VILLAGER, "B");
		play(role(RoleType.WITCH, "S"), victim, other, role(RoleType.WEREWOLF, "W"), role(RoleType.WEREWOLF, "X"));
		victim.eat();
		WitchRound witch = start(WitchRound.class);
		wait(5);
		assertNotNull(ok);
		// The first OK uses the healing potion on the victim; the second moves on to the kill
		// choice, where the healed victim is not shown as a target.
		ok.onClick(null, DialogInterface.BUTTON_POSITIVE);
		assertFalse(victim.isDead());
		ok.onClick(null, DialogInterface.BUTTON_POSITIVE);
		assertNotNull(choice);
		assertFalse(witch.displayRole(1, victim));
		witch.selectPlayer(play, 2);
		assertTrue(other.isDead());
		// With both potions used, the witch round no longer plays.
		assertFalse(witch.canPlay(play));
	}

	@Test
	public void witchWithNobodyLeftToKillEndsTheRound() throws Exception {
		Role witch = role(RoleType.WITCH, "S"), victim = role(RoleType.VILLAGER, "A");
		witch.setInloveWith(role(RoleType.WEREWOLF, "W"));
		// There are only three players: the witch, the victim and the wolf the witch loves. After
		// the alert is canceled and then OK is given, no kill choice is offered, and 30 seconds
		// later the round has moved on.
		play(witch, victim, witch.getLover());
		victim.eat();
		start(WitchRound.class);
		wait(5);
		cancel.onCancel(null);
		ok.onClick(null, DialogInterface.BUTTON_POSITIVE);
		assertNull(choice);
		wait(30);
		assertFalse(play.getRound() instanceof WitchRound);
	}

	/**
	 * Each voter in turn, as the screen answers for the human players, each next voter called at
	 * once by a tap.
	 */
	private void vote(Play play, int... choices) {
		play.done();
		for (int c : choices) {
			// Each value is a role index; the voters take their turns in role order.
			play.getRound().selectPlayer(play, c);
			play.skip();
		}
	}

	@Test
	public void captainIsTheMostVotedAndTiesGoToTheFirst() throws Exception {
		play(role(RoleType.VILLAGER, "A"), role(RoleType.VILLAGER, "B"), role(RoleType.VILLAGER, "C"), role(RoleType.WEREWOLF, "W"));
		start(ChooseCaptainRound.class);
		assertEquals(context().getString(com.syvitra.werewolf.R.string.start_vote), button);
		// The votes go to indexes 2, 1, 2 and 1, a 2-2 tie between C and B. B, at the lower index,
		// becomes captain, so "first" means role order, not the order of the votes.
		vote(play, 2, 1, 2, 1);
		assertTrue(play.getRoles().get(1).isCaptain());
		assertTrue(said.contains("B is the captain, with 2 votes."));
	}

	@Test
	public void councilKillsTheMostVotedSparesTheIdiotOnceAndTiesGoToTheCaptainsVote() throws Exception {
		VillageIdiot idiot = (VillageIdiot) role(RoleType.VILLAGE_IDIOT, "I");
		Role captain = role(RoleType.VILLAGER, "C"), b = role(RoleType.VILLAGER, "B");
		captain.setCaptain();
		play(idiot, role(RoleType.VILLAGER, "A"), captain, b, role(RoleType.WEREWOLF, "W"), role(RoleType.WEREWOLF, "X"));
		start(VillageCouncilRound.class);
		// Six voters; the idiot votes for A and the five others vote for the idiot. The idiot is
		// discovered instead of killed, loses the vote, and all 6 roles stay.
		vote(play, 1, 0, 0, 0, 0, 0);
		assertTrue(idiot.isDiscovered());
		assertFalse(idiot.canVote());
		assertEquals(6, play.getRoles().size());

		start(ChooseCaptainRound.class);
		start(VillageCouncilRound.class);
		// The idiot no longer votes, so the voters are A, C, B, W and X. Captain C votes for index
		// 3, B, and the 2-2 tie between C and B goes against B.
		vote(play, 2, 3, 2, 3, 1);
		assertTrue(b.isDead());
		assertFalse(captain.isDead());
		assertEquals(5, play.getRoles().size());
	}

	@Test
	public void councilTieOnADayTheCaptainDoesNotVoteGoesToTheFirstMostVoted() throws Exception {
		VillageIdiot idiot = (VillageIdiot) role(RoleType.VILLAGE_IDIOT, "I");
		Role a = role(RoleType.VILLAGER, "A"), c = role(RoleType.VILLAGER, "C");
		idiot.setCaptain();
		play(idiot, a, role(RoleType.VILLAGER, "B"), c, role(RoleType.WEREWOLF, "W"), role(RoleType.WEREWOLF, "X"));
		start(VillageCouncilRound.class);
		// The idiot, who is also captain, is discovered here and loses the captaincy, so the next
		// council has no captain's vote.
		vote(play, 3, 0, 0, 0, 0, 0);
		assertFalse(idiot.isCaptain());
		start(DayRound.class);
		start(VillageCouncilRound.class);
		// Voters A, B, C, W and X give A two votes, C two and B one. The tie falls on A, the lower
		// index.
		vote(play, 3, 1, 1, 3, 2);
		assertTrue(a.isDead());
		assertFalse(c.isDead());
	}

	@Test
	public void deadHunterShootsAndTheLoverDiesWithTheShot() throws Exception {
		Role hunter = role(RoleType.HUNTER, "H"), a = role(RoleType.VILLAGER, "A"), b = role(RoleType.VILLAGER, "B");
		a.setInloveWith(b);
		play(hunter, a, b, role(RoleType.VILLAGER, "C"), role(RoleType.WEREWOLF, "W"), role(RoleType.WEREWOLF, "X"));
		hunter.setDead(true);
		start(DayRound.class);
		// Three seconds in, the night's death is announced; nine more seconds bring the hunter's
		// kill choice.
		wait(3);
		assertTrue(said.contains("One player died. H was the hunter."));
		wait(9);
		assertEquals(context().getString(com.syvitra.werewolf.R.string.action_kill), choice);

		// The dead hunter has already left the list, so index 0 is A; B, A's lover, dies with A,
		// leaving C, W and X.
		play.getRound().selectPlayer(play, 0);
		assertTrue(said.contains("One player died. A was a villager. B, in love with A, dies of grief: B was a villager."));
		assertFalse(play.getRoles().contains(a));
		assertFalse(play.getRoles().contains(b));
		assertEquals(3, play.getRoles().size());
	}

	@Test
	public void hunterDyingWithTheLastPlayersEndsTheGameWithNoWinner() throws Exception {
		Role hunter = role(RoleType.HUNTER, "H"), wolf = role(RoleType.WEREWOLF, "W");
		play(hunter, wolf);
		hunter.setDead(true);
		wolf.setDead(true);
		start(DayRound.class);
		// Both last players are dead, so after 20 seconds the no-winner line is spoken and only
		// the OK button is left.
		wait(20);
		assertTrue(said.contains(context().getString(com.syvitra.werewolf.R.string.no_win)));
		assertEquals(context().getString(com.syvitra.werewolf.R.string.okButton), button);
	}

	@Test
	public void ravensAccusedKeepsTheTwoVotesAfterAnEarlierPlayerDies() throws Exception {
		Role a = role(RoleType.VILLAGER, "A"), accused = role(RoleType.VILLAGER, "B");
		play(role(RoleType.RAVEN, "R"), a, accused, role(RoleType.VILLAGER, "C"), role(RoleType.WEREWOLF, "W"), role(RoleType.WEREWOLF, "X"));
		start(RavenRound.class);
		wait(5);
		ok.onClick(null, DialogInterface.BUTTON_POSITIVE);
		// The raven accuses index 2, B. A's death then moves B to index 1, and the council checks
		// that the accusation stayed with B.
		play.getRound().selectPlayer(play, 2);
		a.setDead(true);
		start(DayRound.class);
		wait(3);
		start(VillageCouncilRound.class);
		// Voters R, B, C, W and X give W two votes, C two and B one, plus the raven's two extra
		// votes, so B has 3 and dies.
		vote(play, 3, 2, 3, 2, 1);
		assertTrue(accused.isDead());
		assertEquals(4, play.getRoles().size());
	}

	@Test
	public void loversDyingTheSameNightAreEachAnnouncedOnce() throws Exception {
		Role a = role(RoleType.VILLAGER, "A"), b = role(RoleType.VILLAGER, "B");
		a.setInloveWith(b);
		play(a, b, role(RoleType.VILLAGER, "C"), role(RoleType.WEREWOLF, "W"), role(RoleType.WEREWOLF, "X"));
		a.setDead(true);
		b.setDead(true);
		start(DayRound.class);
		wait(3);
		// Both lovers are announced once in a single line, with no grief line for either.
		assertTrue(said.contains("2 players died. A was a villager. B was a villager."));
		assertEquals(3, play.getRoles().size());
	}

	@Test
	public void wolvesWakeOnlyWhileSomeoneIsLeftToAttack() throws Exception {
		Role villager = role(RoleType.VILLAGER, "V");
		play(role(RoleType.WHITE_WEREWOLF, "X"), role(RoleType.WEREWOLF, "W"), villager);
		WerewolvesRound wolves = start(WerewolvesRound.class);
		assertTrue(wolves.canPlay(play));
		villager.setDead(true);
		start(DayRound.class);
		wait(3);
		// After the villager's death, only the two wolves are left: there is no winner yet, but
		// the wolves no longer wake.
		assertNull(play.getWinner());
		assertFalse(wolves.canPlay(play));
	}

}
