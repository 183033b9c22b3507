/*
 * Checks the secret-role screens. The list holds only human players, and start stays disabled
 * until every human has opened their own entry. The detail hides the role until "show" is pressed,
 * and it shows who the player loves. On a large landscape screen, the detail opens beside the list
 * instead of as a new screen. secretRoles() continues the setup chain from the summary screen, and
 * other tests build on it.
 */
package com.syvitra.werewolf.view.playerrolelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitra.werewolf.AppTest;
import com.syvitra.werewolf.R;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.view.game.IntroActivity;
import com.syvitra.werewolf.view.prepare.StartGameActivity;
import com.syvitra.werewolf.view.prepare.StartGameActivityTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

public class PlayerRoleListActivityTest extends AppTest {

	/**
	 * Pressing start on the summary screen is what opens the secret-role list.
	 */
	public static PlayerRoleListActivity secretRoles() {
		StartGameActivity summary = StartGameActivityTest.summary();
		summary.findViewById(R.id.start_button).performClick();
		return open(summary, PlayerRoleListActivity.class);
	}

	private static ListView list(PlayerRoleListActivity activity) {
		// The list belongs to the PlayerRoleListFragment placed under player_role_list, so it is
		// reached through the fragment manager.
		return ((PlayerRoleListFragment) activity.getFragmentManager().findFragmentById(R.id.player_role_list)).getListView();
	}

	@Test
	public void eachHumanLooksAtTheirHiddenRoleBeforeStart() {
		players(3, 2);
		PlayerRoleListActivity secret = secretRoles();
		View start = secret.findViewById(R.id.player_role_list_start_button);
		ListView list = list(secret);
		List<Role> humans = Game.get().getHumanRoles(secret);
		// Three humans and two bots give three rows, because bots have no secret to look at.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(humans.get(0), list.getAdapter().getItem(0));
		assertFalse(start.isEnabled());
		// The love is set before the detail opens, so the detail can show the lovers text.
		humans.get(0).setInloveWith(humans.get(1));

		list.performItemClick(null, 0, 0);
		PlayerRoleDetailActivity detail = open(secret, PlayerRoleDetailActivity.class);
		assertEquals(humans.get(0).toString(), ((TextView) detail.findViewById(R.id.player_role_detail_name)).getText().toString());
		View panel = detail.findViewById(R.id.player_role_detail_role_panel);
		assertEquals(View.INVISIBLE, panel.getVisibility());
		// "show" reveals the panel holding the role name and lover. Pressing it again hides the
		// panel, so the next player cannot read it.
		detail.findViewById(R.id.player_role_detail_show).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("You are in love with " + humans.get(1) + ".", ((TextView) detail.findViewById(R.id.lovers_details)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.lovers_details_text).getVisibility());
		assertTrue(((TextView) detail.findViewById(R.id.player_role_detail_role)).getText().toString()
				.startsWith(humans.get(0).getType().getString(detail)));
		detail.findViewById(R.id.player_role_detail_show).performClick();
		assertEquals(View.INVISIBLE, panel.getVisibility());

		list.performItemClick(null, 1, 1);
		// Row 0 has already been viewed. Start stays off after row 1 and turns on only once row 2,
		// the last human, has been viewed.
		assertFalse(start.isEnabled());
		list.performItemClick(null, 2, 2);
		assertTrue(start.isEnabled());

		secret.onBackPressed();
		// Saying no to the leave question keeps the list, and start then opens the intro.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(secret.isFinishing());
		start.performClick();
		open(secret, IntroActivity.class);
	}

	@Test
	@Config(qualifiers = "large-land")
	public void onALargeLandscapeScreenTheDetailSharesTheScreen() {
		// The large-land qualifier selects the two-pane layout checked below.
		players(4, 0);
		PlayerRoleListActivity secret = secretRoles();
		list(secret).performItemClick(null, 1, 1);
		idle();
		// Choosing a row starts no activity. Instead the detail fills playerrole_detail_container
		// with the chosen human's name.
		assertEquals(null, shadowOf(secret).getNextStartedActivity());
		View detail = secret.findViewById(R.id.playerrole_detail_container);
		TextView name = detail.findViewById(R.id.player_role_detail_name);
		assertNotNull(name);
		assertEquals(Game.get().getHumanRoles(secret).get(1).toString(), name.getText().toString());
	}

}
