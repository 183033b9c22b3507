/*
 * Drives the local game screen. One test steps a one-human, five-bot game to its end. The other
 * checks the sound and talk toggles, the role list overlay, tap-to-skip and the confirm-on-back
 * dialog. start() builds the whole setup chain through the intro before the game opens, and the
 * game screen is kept in a field for the test.
 */
package com.syvitra.werewolf.view.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitra.werewolf.AppTest;
import com.syvitra.werewolf.MainActivity;
import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.DB;
import com.syvitra.werewolf.online.Client;
import com.google.android.gms.games.Games;

import org.junit.Test;

public class GameActivityTest extends AppTest {

	private GameActivity game;

	/**
	 * Players are set before home() and the intro chain, which build their screens from that
	 * roster. The intro's skip button is what starts GameActivity.
	 */
	private void start(int humans, int bots) {
		players(humans, bots);
		home();
		speechReady();
		IntroActivity intro = IntroActivityTest.intro();
		intro.findViewById(R.id.intro_skip_button).performClick();
		game = open(intro, GameActivity.class);
	}

	/**
	 * Uses Robolectric's shadow to get the drawable resource id the button's image was made from,
	 * so each toggle state can be compared with R.drawable values.
	 */
	private static int image(ImageButton button) {
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aGameRunsToItsWinnerAndOkReturnsHome() {
		start(1, 5);
		TextView text = game.findViewById(R.id.game_text);
		// The 3000-step cap makes a stuck game fail the later isFinishing assertion instead of
		// looping forever.
		for (int s = 0; s < 3000 && !game.isFinishing(); s++) {
			step(game);
			// At either end message, the button has to read "OK" before the game screen closes.
			if (text.getText().toString().startsWith("The game is over")
					|| text.getText().toString().startsWith("Nobody is left"))
				assertEquals("OK", ((Button) game.findViewById(R.id.game_button)).getText().toString());
		}
		assertTrue(spoken().contains(game.getString(R.string.village_sleep)));
		assertTrue(spoken().contains(game.getString(R.string.village_wakeup)));
		assertTrue(game.isFinishing());
		// The first finished game counts as played once, and the leaderboard receives that same
		// count, 1, as its score.
		assertEquals(1, DB.get(game).getOption(DB.PLAYED));
		assertEquals(1, Games.Leaderboards.getLeaderboardIntent(Client.get(), game.getString(R.string.id_leaderboard)).getLongExtra("score", 0));
		open(game, MainActivity.class);
	}

	@Test
	public void buttonsToggleTapSkipsAndBackAsks() {
		start(4, 0);
		ImageButton sound = game.findViewById(R.id.game_sound), talk = game.findViewById(R.id.game_talk);
		sound.performClick();
		assertEquals(R.drawable.muted, image(sound));
		sound.performClick();
		assertEquals(R.drawable.sound, image(sound));
		talk.performClick();
		assertEquals(R.drawable.notalk, image(talk));
		talk.performClick();
		assertEquals(R.drawable.talk, image(talk));

		ListView list = game.findViewById(R.id.game_list);
		game.findViewById(R.id.game_roles).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(4, list.getAdapter().getCount());
		// With the role list open, the first tap on the layout only hides the list. Only the next
		// tap skips ahead to the village falling asleep.
		game.findViewById(R.id.game_layout).performClick();
		assertEquals(View.INVISIBLE, list.getVisibility());

		game.findViewById(R.id.game_layout).performClick();
		assertEquals(game.getString(R.string.village_sleep), ((TextView) game.findViewById(R.id.game_text)).getText().toString());

		game.onBackPressed();
		// Answering no keeps the game open. Answering yes then finishes it, and MainActivity must
		// be the next screen started.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		game.onBackPressed();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		open(game, MainActivity.class);
	}

}
