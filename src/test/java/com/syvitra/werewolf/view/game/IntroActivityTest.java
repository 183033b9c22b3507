/*
 * Checks the intro screen's text for two setups: four bots with the default roles, and the
 * contamination type with the lovers role switched off. intro() is reused by other tests. It
 * continues the setup chain from the secret-role list, so the roster and roles must already be set
 * when it is called.
 */
package com.syvitra.werewolf.view.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.syvitra.werewolf.AppTest;
import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.AppData;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.GameType;
import com.syvitra.werewolf.model.role.RoleType;
import com.syvitra.werewolf.view.playerrolelist.PlayerRoleListActivity;
import com.syvitra.werewolf.view.playerrolelist.PlayerRoleListActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class IntroActivityTest extends AppTest {

	/**
	 * Pressing start on the secret-role list is what opens the intro.
	 */
	public static IntroActivity intro() {
		PlayerRoleListActivity secret = PlayerRoleListActivityTest.secretRoles();
		secret.findViewById(R.id.player_role_list_start_button).performClick();
		return open(secret, IntroActivity.class);
	}

	@Test
	public void introIsShownAndSpokenThenSkipOpensTheGame() {
		players(0, 4);
		home();
		speechReady();
		IntroActivity intro = intro();
		// With the default roles, the intro is intro1 followed by the lovers text for the others,
		// joined by one space. The same string has to be both shown and spoken.
		String text = intro.getString(R.string.intro1) + " " + intro.getString(R.string.lovers_txt_others);
		assertEquals(text, ((TextView) intro.findViewById(R.id.intro_text)).getText().toString());
		assertTrue(spoken().contains(text));

		intro.findViewById(R.id.intro_skip_button).performClick();
		assertTrue(intro.isFinishing());
		open(intro, GameActivity.class);
	}

	@Test
	public void contaminationIntroWithoutLoversIsTheSecondText() {
		players(0, 4);
		// setHasRole is called with the index exactly as written, so the lovers role is left out
		// of this game before the intro is built.
		AppData.get(RuntimeEnvironment.getApplication()).setHasRole(RuntimeEnvironment.getApplication(), RoleType.LOVERS.ordinal() - 3, false);
		Game.get().setType(GameType.CONTAMINATION);
		IntroActivity intro = intro();
		assertEquals(intro.getString(R.string.intro2), ((TextView) intro.findViewById(R.id.intro_text)).getText().toString());
	}

}
