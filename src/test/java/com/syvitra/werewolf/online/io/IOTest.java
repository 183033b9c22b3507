/*
 * Checks IO and packet reading through a GameRoom opened from the lobby's play button. A START
 * packet's roster, built with four bots, reads back as the same role types, names, bot flags and
 * lovers. A SELECT_PLAYER packet with a round index inserted after its type reaches the packet
 * listener with both bytes in order.
 */
package com.syvitra.werewolf.online.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.syvitra.werewolf.AppTest;
import com.syvitra.werewolf.R;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.online.GameRoom;
import com.syvitra.werewolf.online.OnlinePerson;
import com.syvitra.werewolf.view.online.OnlineActivity;
import com.syvitra.werewolf.view.online.OnlineActivityTest;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class IOTest extends AppTest {

	private static GameRoom room() {
		OnlineActivity lobby = OnlineActivityTest.lobby();
		lobby.findViewById(R.id.play).performClick();
		return GameRoom.get();
	}

	@Test
	public void startRosterReadsBackAsTheSameRolesBotsAndLovers() {
		GameRoom room = room();
		room.getBuilder().setBots(4);
		Out dealt = room.getBuilder().build();
		List<Role> sent = new ArrayList<>(room.getBuilder().getPlayers());
		IO io = new IO(new Packet(Type.START, dealt).getBytes());

		// The first byte is the packet type; reading it leaves the index at the roster, where
		// build(io) starts.
		assertEquals(Type.START.ordinal(), io.nextPositif());
		room.getBuilder().build(io);
		List<Role> read = room.getBuilder().getPlayers();
		// Five players: the room's one participant and the four bots.
		assertEquals(5, read.size());
		for (int i = 0; i < read.size(); i++) {
			Role r = read.get(i), s = sent.get(i);
			assertEquals(s.getType(), r.getType());
			assertEquals(s.toString(), r.toString());
			assertEquals(s.getPlayer().isBot(), r.getPlayer().isBot());
			// The read roles are new objects, so lovers are compared by position; when nobody is
			// in love, indexOf(null) gives -1 on both sides.
			assertEquals(sent.indexOf(s.getLover()), read.indexOf(r.getLover()));
			if (!r.getPlayer().isBot())
				assertSame(room.getParticipant(), ((OnlinePerson) r.getPlayer()).getParticipant());
		}
	}

	@Test
	public void selectPlayerPacketCarriesTheRoundIndexInsertedAfterItsType() {
		GameRoom room = room();
		Participant peer = new Participant("p_friend", new Player("friend", "Friend"), Participant.STATUS_JOINED, true);
		room.getRoom().getParticipants().add(peer);
		final List<Object> got = new ArrayList<>();
		room.setPacketListener((participant, type, io) -> {
			got.add(participant);
			got.add(type);
			got.add(io.nextPositif());
			got.add(io.nextPositif());
		});

		// After the type byte at 0, 4 is appended at position 1; then 7 is inserted at position 1,
		// which moves 4 to position 2, so the body reads 7 and then 4.
		IO packet = new Packet(Type.SELECT_PLAYER).addBytePositif(4).addBytePositif(7, 1);
		room.onRealTimeMessageReceived(new RealTimeMessage(peer.getParticipantId(), packet.getBytes()));
		// The listener gets the sender found from its id and the type already read, so io starts
		// at the body.
		assertEquals(List.of(peer, Type.SELECT_PLAYER, 7, 4), got);
	}

}
