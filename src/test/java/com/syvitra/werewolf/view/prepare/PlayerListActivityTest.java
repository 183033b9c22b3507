/*
 * Checks the roster screen with players saved beforehand. A tap cycles a player from playing to
 * bot to sitting out. The title and the continue button follow how many are playing, with four
 * needed. A long press asks before removing a player. Each change is checked again after a reload
 * from storage.
 */
package com.syvitra.werewolf.view.prepare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import com.syvitra.werewolf.AppTest;
import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.AppData;
import com.syvitra.werewolf.model.Person;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

public class PlayerListActivityTest extends AppTest {

	/**
	 * Reads the "plays" value of a row, which holds a drawable resource id written as a string.
	 */
	private static String icon(ListView list, int position) {
		return ((Map<?, ?>) list.getAdapter().getItem(position)).get("plays").toString();
	}

	@Test
	public void savedPlayersCycleAndCountTowardsFour() throws Exception {
		for (String name : new String[] { "Ann", "Bob", "Cid", "Dan" })
			player(name, Person.Play.DO);
		// The reset makes the roster load the four saved players.
		resetSingletons();

		PlayerListActivity roster = roster();
		ListView list = roster.findViewById(R.id.player_list);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("4 players", roster.getActionBar().getTitle());
		assertTrue(roster.findViewById(R.id.playerlist_button_continue).isEnabled());

		list.performItemClick(null, 0, 0);
		assertEquals(String.valueOf(R.drawable.bot), icon(list, 0));
		// Two taps take Ann from playing to bot to sitting out. That leaves 3 playing, so the
		// title asks for 4 − 3 = 1 more and continue turns off.
		list.performItemClick(null, 0, 0);
		assertEquals(String.valueOf(R.drawable.zzz), icon(list, 0));
		assertEquals("1 more players needed", roster.getActionBar().getTitle());
		assertFalse(roster.findViewById(R.id.playerlist_button_continue).isEnabled());

		resetSingletons();
		// Sitting out is saved as DONT.
		assertEquals(Person.Play.DONT, AppData.get(RuntimeEnvironment.getApplication()).getPersons().get(0).getPlay());
	}

	@Test
	public void longPressAsksThenRemoves() throws Exception {
		player("Ann", Person.Play.DO);
		player("Bob", Person.Play.DO);
		PlayerListActivity roster = roster();
		ListView list = roster.findViewById(R.id.player_list);

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// Saying no keeps both players. The same long press answered yes removes the first row,
		// Ann.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, list.getAdapter().getCount());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, list.getAdapter().getCount());
		// One player left gives 4 − 1 = 3 more needed.
		assertEquals("3 more players needed", roster.getActionBar().getTitle());
		resetSingletons();
		List<Person> saved = AppData.get(RuntimeEnvironment.getApplication()).getPersons();
		assertEquals(1, saved.size());
		// After the reload only Bob is left, which confirms the removal was stored.
		assertEquals("Bob", saved.get(0).getName());
	}

}
