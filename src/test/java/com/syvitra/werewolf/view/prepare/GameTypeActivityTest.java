/*
 * Checks the game-type screen. There are two choices, classic is picked first, and the description
 * follows the checked choice. Confirming contamination stores that type and deals the roles.
 * gameType() continues the setup chain from the role list, and later screen tests build on it.
 */
package com.syvitra.werewolf.view.prepare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvitra.werewolf.AppTest;
import com.syvitra.werewolf.R;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.GameType;
import com.syvitra.werewolf.model.role.Role;

import org.junit.Test;

public class GameTypeActivityTest extends AppTest {

	/**
	 * Pressing next on the role list is what opens this screen.
	 */
	public static GameTypeActivity gameType() {
		RoleListActivity roles = RoleListActivityTest.roleList();
		roles.findViewById(R.id.role_list_next).performClick();
		return open(roles, GameTypeActivity.class);
	}

	@Test
	public void chosenTypeIsDescribedAndDealt() {
		players(6, 0);
		GameTypeActivity type = gameType();
		RadioGroup group = type.findViewById(R.id.game_type);
		TextView description = type.findViewById(R.id.game_type_description);
		assertEquals(2, group.getChildCount());
		assertTrue(((RadioButton) group.getChildAt(0)).isChecked());
		// Classic, the first choice, starts out checked and described.
		assertEquals(type.getString(R.string.classic_txt), description.getText().toString());

		group.getChildAt(1).performClick();
		assertEquals(type.getString(R.string.contamination_txt), description.getText().toString());
		type.findViewById(R.id.game_type_button).performClick();
		assertEquals(GameType.CONTAMINATION, Game.get().getType());
		int wolves = 0;
		for (Role r : Game.get().getRoles())
			if (r.isWolf())
				wolves++;
		// With contamination and six humans, exactly one dealt role is a wolf.
		assertEquals(1, wolves);
		open(type, StartGameActivity.class);
	}

}
