/*
 * Checks that every screen carrying an ad banner puts an AdView first in its banner container and
 * gives it a banner's height. The single test walks the screens in the order a player meets them:
 * home, settings, roster, role list, game type, summary, intro, the local game, the online lobby
 * and the online game. The later screens come from the static builders in the other screen tests,
 * so any change to those chains also changes this walk.
 */
package com.syvitra.werewolf.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.syvitra.werewolf.AppTest;
import com.syvitra.werewolf.MainActivity;
import com.syvitra.werewolf.R;
import com.syvitra.werewolf.view.game.GameActivity;
import com.syvitra.werewolf.view.game.IntroActivity;
import com.syvitra.werewolf.view.game.IntroActivityTest;
import com.syvitra.werewolf.view.online.OnlineActivityTest;
import com.syvitra.werewolf.view.prepare.PlayerListActivity;
import com.syvitra.werewolf.view.prepare.GameTypeActivityTest;
import com.syvitra.werewolf.view.prepare.RoleListActivityTest;
import com.syvitra.werewolf.view.prepare.StartGameActivityTest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class AdActivityTest extends AppTest {

	/**
	 * The banner, laid out as high as a banner is, below the screen's content.
	 */
	private static void banner(Activity screen, int container) {
		// Heights are read only after idle(), so any pending layout work has run before
		// getHeight() is asked for a size.
		idle();
		LinearLayout layout = screen.findViewById(container);
		// The screen's simple class name is the assertion message, so a failure says which screen
		// lost its banner.
		assertTrue(screen.getClass().getSimpleName(), layout.getChildAt(0) instanceof AdView);
		// The expected height is 50 dp in pixels, rounded. For example, density 1.5 gives
		// Math.round(75.0) = 75 px, and density 2 gives 100 px.
		assertEquals(screen.getClass().getSimpleName(), Math.round(50 * screen.getResources().getDisplayMetrics().density), layout.getChildAt(0).getHeight());
	}

	@Test
	public void eachScreenWithABannerShowsItInItsContainer() {
		// Four humans and no bots make a roster big enough for the setup chain to reach the game
		// screens.
		players(4, 0);
		MainActivity home = home();
		banner(home, R.id.main_layout_ad);
		home.findViewById(R.id.main_settings).performClick();
		banner(open(home, SettingsActivity.class), R.id.settings_layout_ad);
		PlayerListActivity roster = roster();
		banner(roster, R.id.player_list_layout_ad);
		// The banner must not squeeze the player list down to zero height.
		assertTrue(roster.findViewById(R.id.player_list).getHeight() > 0);
		banner(RoleListActivityTest.roleList(), R.id.role_list_layout_ad);
		banner(GameTypeActivityTest.gameType(), R.id.game_type_layout_ad);
		banner(StartGameActivityTest.summary(), R.id.start_game_layout_ad);
		IntroActivity intro = IntroActivityTest.intro();
		banner(intro, R.id.intro_layout_ad);
		intro.findViewById(R.id.intro_skip_button).performClick();
		banner(open(intro, GameActivity.class), R.id.game_ad);
		banner(OnlineActivityTest.lobby(), R.id.online_ad);
		// The online game uses the same game_ad container id as the local game screen.
		banner(OnlineActivityTest.onlineGame(0), R.id.game_ad);
	}

}
