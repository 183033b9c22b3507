/*
 * Tests the role-selection screen reached from the roster's continue button. It checks the rows
 * the list shows, that tapping an optional role swaps its picture and clears its flag in AppData,
 * and that the werewolf bar sets both its label and the number of wolves a new game deals. It then
 * resets the singletons to show that the flags outlast them.
 */
package com.syvitra.werewolf.view.prepare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvitra.werewolf.AppTest;
import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.AppData;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class RoleListActivityTest extends AppTest {

	/**
	 * Reaches the screen the way a user would: the roster is built first and its continue button
	 * is clicked before open is asked for the role list.
	 */
	public static RoleListActivity roleList() {
		PlayerListActivity roster = roster();
		roster.findViewById(R.id.playerlist_button_continue).performClick();
		return open(roster, RoleListActivity.class);
	}

	@Test
	public void optionalRolesToggleTheirSavedFlagAndTheBarSetsTheWolves() throws Exception {
		players(8, 0);
		RoleListActivity roles = roleList();
		ListView list = roles.findViewById(R.id.role_list);
		assertEquals(10, list.getAdapter().getCount());
		Map<?, ?> hunter = (Map<?, ?>) list.getAdapter().getItem(0);
		assertEquals("hunter", hunter.get("Role"));
		assertEquals(String.valueOf(R.drawable.hunter), hunter.get("pic"));
		assertEquals(String.valueOf(R.drawable.checked), hunter.get("selected"));
		// List positions sit three below RoleType ordinals, so the lovers row is found at its
		// ordinal minus 3.
		String lovers = ((Map<?, ?>) list.getAdapter().getItem(RoleType.LOVERS.ordinal() - 3)).get("Text").toString();
		assertTrue(lovers.startsWith("You are in love with ..."));

		// Tapping position 0, the hunter, changes the same row map in place from the checked
		// picture to zzz and turns the hunter off in AppData.
		list.performItemClick(null, 0, 0);
		assertEquals(String.valueOf(R.drawable.zzz), hunter.get("selected"));
		assertFalse(AppData.get(roles).hasRole(RoleType.HUNTER));

		SeekBar wolves = roles.findViewById(R.id.werewolf_seek_number);
		assertEquals(5, wolves.getMax());
		assertEquals("2 werewolves", ((TextView) roles.findViewById(R.id.werewolf_number)).getText().toString());
		// With 8 players the bar tops out at 5 and first reads 2 werewolves; progress 2 reads 3,
		// one more than the progress.
		wolves.setProgress(2);
		assertEquals("3 werewolves", ((TextView) roles.findViewById(R.id.werewolf_number)).getText().toString());
		// A new game deals from the current settings, so the wolves among the dealt roles must
		// number what the bar shows.
		Game.get().newGame(roles);
		int dealt = 0;
		for (Role r : Game.get().getRoles())
			if (r.isWolf())
				dealt++;
		assertEquals(3, dealt);

		// AppData is fetched again after the reset, so the hunter still being off shows the flag
		// outlasted the singletons, while the untouched witch stays on.
		resetSingletons();
		assertFalse(AppData.get(RuntimeEnvironment.getApplication()).hasRole(RoleType.HUNTER));
		assertTrue(AppData.get(RuntimeEnvironment.getApplication()).hasRole(RoleType.WITCH));
	}

}
