/*
 * Checks the discussion screen's countdown and its message list. A five-second discussion shows
 * whole seconds left and then a dash. A typed message is listed under the local player's name in
 * light green. A message arriving from another participant is listed under that participant's name
 * in light blue. Robolectric's main looper is advanced by hand to move the countdown forward.
 */
package com.syvitra.werewolf.view.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitra.werewolf.AppTest;
import com.syvitra.werewolf.R;
import com.syvitra.werewolf.online.GameRoom;
import com.syvitra.werewolf.online.io.Packet;
import com.syvitra.werewolf.online.io.Type;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

import org.junit.Test;

import java.time.Duration;

public class DiscussActivityTest extends AppTest {

	@Test
	public void countdownRunsAndTypedMessagesComeBackListed() {
		OnlineGameActivity game = OnlineActivityTest.onlineGame(2);
		// 5000 ms opens a discussion; the screen is then expected to start.
		game.discuss(5000);
		DiscussActivity discuss = open(game, DiscussActivity.class);
		TextView chrono = discuss.findViewById(R.id.chronometer);
		// Right away the chronometer reads 4. Two seconds later it reads 2. Three more seconds
		// take it past zero, and it shows "-".
		assertEquals("4", chrono.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("2", chrono.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("-", chrono.getText().toString());

		EditText text = discuss.findViewById(R.id.message_text);
		ListView list = discuss.findViewById(R.id.message_list);
		text.setText("I saw the wolf");
		discuss.findViewById(R.id.message_send).performClick();
		// Sending clears the field. The second press sends the now-empty field, and the list still
		// holds one message.
		assertEquals("", text.getText().toString());
		discuss.findViewById(R.id.message_send).performClick();
		assertEquals(1, list.getAdapter().getCount());
		TextView author = list.getAdapter().getView(0, null, list).findViewById(R.id.author_name);
		assertEquals(GameRoom.get().getParticipant().getDisplayName(), author.getText().toString());
		// The local player's own messages are credited to GameRoom's participant and shown in
		// light green.
		assertEquals(discuss.getColor(R.color.light_green), author.getCurrentTextColor());
		assertEquals("I saw the wolf", list.getAdapter().getItem(0).toString());

		Participant peer = new Participant("p_friend", new Player("friend", "Friend"), Participant.STATUS_JOINED, true);
		// The peer joins the room before its MESSAGE packet arrives, and the list then shows that
		// peer's display name.
		GameRoom.get().getRoom().getParticipants().add(peer);
		GameRoom.get().onRealTimeMessageReceived(new RealTimeMessage(peer.getParticipantId(), new Packet(Type.MESSAGE).add("Not me").getBytes()));
		assertEquals("Not me", list.getAdapter().getItem(1).toString());
		author = list.getAdapter().getView(1, null, list).findViewById(R.id.author_name);
		assertEquals("Friend", author.getText().toString());
		// Messages from others use light blue, so they stand apart from the local player's green.
		assertEquals(discuss.getColor(R.color.light_blue), author.getCurrentTextColor());
	}

}
