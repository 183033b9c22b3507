/*
 * Tests the pre-game summary reached from the game type screen's button. It checks the villager
 * and werewolf counts and compares the two columns of role names against the roles Game actually
 * dealt, split by isWolf. It also checks that the lovers line is visible only while lovers stay
 * switched on.
 */
package com.syvitra.werewolf.view.prepare;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitra.werewolf.AppTest;
import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.AppData;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StartGameActivityTest extends AppTest {

	/**
	 * Builds the chain of screens up to the game type screen, then its button leads on to the
	 * summary.
	 */
	public static StartGameActivity summary() {
		GameTypeActivity type = GameTypeActivityTest.gameType();
		type.findViewById(R.id.game_type_button).performClick();
		return open(type, StartGameActivity.class);
	}

	/**
	 * Reads the column's children from index 1 on, skipping the first child, and sorts them so the
	 * comparison ignores the order the screen lists them in.
	 */
	private static List<String> column(StartGameActivity summary, int id) {
		List<String> texts = new ArrayList<>();
		LinearLayout column = summary.findViewById(id);
		for (int i = 1; i < column.getChildCount(); i++)
			texts.add(((TextView) column.getChildAt(i)).getText().toString());
		Collections.sort(texts);
		return texts;
	}

	@Test
	public void countsAndColumnsFollowTheDeal() {
		// Nine players with default settings give 7 villagers and 2 werewolves.
		players(9, 0);
		StartGameActivity summary = summary();
		assertEquals("7 villagers", ((TextView) summary.findViewById(R.id.villager_start_game)).getText().toString());
		assertEquals("2 werewolves", ((TextView) summary.findViewById(R.id.wolf_start_game)).getText().toString());
		List<String> villagers = new ArrayList<>(), wolves = new ArrayList<>();
		// The expected columns come from the dealt roles themselves, each shown by its type's
		// display string, so the test holds whatever the deal gives.
		for (Role r : Game.get().getRoles())
			(r.isWolf() ? wolves : villagers).add(r.getType().getString(summary));
		Collections.sort(villagers);
		Collections.sort(wolves);
		assertEquals(villagers, column(summary, R.id.start_game_villagers));
		assertEquals(wolves, column(summary, R.id.start_game_wolfs));
		// Lovers were not switched off here, so their line is shown.
		assertEquals(View.VISIBLE, summary.findViewById(R.id.lovers_start_game).getVisibility());
	}

	@Test
	public void loversLineOnlyWhenLoversPlay() {
		players(4, 0);
		// Switches lovers off through the same ordinal-minus-3 index the role list uses; with 4
		// players the game has 1 werewolf.
		AppData.get(RuntimeEnvironment.getApplication()).setHasRole(RuntimeEnvironment.getApplication(), RoleType.LOVERS.ordinal() - 3, false);
		StartGameActivity summary = summary();
		assertEquals("1 werewolf", ((TextView) summary.findViewById(R.id.wolf_start_game)).getText().toString());
		// The line is made INVISIBLE, not GONE, so it still keeps its space.
		assertEquals(View.INVISIBLE, summary.findViewById(R.id.lovers_start_game).getVisibility());
	}

}
