/*
 * Runs a full online game with four bot steps on the lobby slider and checks what the screen shows
 * at each stage. Before the rounds, it checks your role text, role icon and lover mark. During the
 * rounds, it checks that a discussion opened for each announced vote. At the end, it checks that
 * the screen closes, keep-screen-on is cleared, an achievement is unlocked and the leaderboard
 * score equals the stored played count.
 */
package com.syvitra.werewolf.view.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitra.werewolf.AppTest;
import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.DB;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.online.Client;
import com.syvitra.werewolf.online.GameRoom;
import com.google.android.gms.games.Games;

import org.junit.Test;

import java.util.Collections;

public class OnlineGameActivityTest extends AppTest {

	@Test
	public void yourRoleThenTheRoundsWithBotsToAWinnerAndOkLeaves() {
		home();
		speechReady();
		// home() and speechReady() come first, so speech is captured from the start of the game.
		OnlineGameActivity game = OnlineActivityTest.onlineGame(4);
		Role you = GameRoom.get().getPlayer();
		// Read before the rounds, as a wild child may turn into a wolf.
		String youAre = you.getType().getWhatYouAreString(game);
		assertEquals(youAre, ((TextView) game.findViewById(R.id.role)).getText().toString());
		// The icon has to be built from the same resource id as the role type's image.
		assertEquals(you.getType().getImageId(), shadowOf(((ImageView) game.findViewById(R.id.role_icon)).getDrawable()).getCreatedFromResId());
		// The lover mark is shown only for a player in love; otherwise it is gone and takes no
		// space.
		assertEquals(you.isInLove() ? View.VISIBLE : View.GONE, game.findViewById(R.id.lover).getVisibility());

		// step returns the screen it moved to, and each DiscussActivity opened adds one to the
		// count.
		int discussions = 0;
		for (int s = 0; s < 3000 && !game.isFinishing(); s++)
			if (step(game) instanceof DiscussActivity)
				discussions++;
		assertTrue(spoken().contains(youAre));
		// Each announced vote, the captain's and every council's, opened its discussion.
		assertEquals(Collections.frequency(spoken(), game.getString(R.string.vote))
				+ Collections.frequency(spoken(), game.getString(R.string.kill_vote)), discussions);
		assertTrue(game.isFinishing());
		// Once the game ends, the screen no longer keeps the display on.
		assertEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		assertTrue(Games.Achievements.getAchievementsIntent(Client.get()).getStringArrayListExtra("achievements")
				.contains(game.getString(R.string.id_hello_world)));
		// The leaderboard score is the played count read back from DB, not a fixed number.
		assertEquals(DB.get(game).getOption(DB.PLAYED), Games.Leaderboards.getLeaderboardIntent(Client.get(),
				game.getString(R.string.id_leaderboard)).getLongExtra("score", 0));
	}

}
