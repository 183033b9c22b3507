package com.syvitra.werewolf.view.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.syvitra.werewolf.AppTest;
import com.syvitra.werewolf.R;
import com.syvitra.werewolf.view.playerrolelist.PlayerRoleListActivity;
import com.syvitra.werewolf.view.playerrolelist.PlayerRoleListActivityTest;

import org.junit.Test;

public class IntroActivityTest extends AppTest {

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
		String text = intro.getString(R.string.intro1) + " " + intro.getString(R.string.lovers_txt_others);
		assertEquals(text, ((TextView) intro.findViewById(R.id.intro_text)).getText().toString());
		assertTrue(spoken().contains(text));

		intro.findViewById(R.id.intro_skip_button).performClick();
		assertTrue(intro.isFinishing());
		open(intro, GameActivity.class);
	}

}
