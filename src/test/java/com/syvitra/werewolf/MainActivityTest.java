/*
 * Checks the home screen under Robolectric. Creating it connects the shared Client and fills the
 * ad slot, and each of its three buttons starts the expected screen. Offline play after an online
 * room gets an offline Game, and an invitation in the sign-in's connection hint is forwarded to
 * the lobby. The singletons reset by AppTest make each test start as a fresh launch.
 */
package com.syvitra.werewolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.online.Client;
import com.syvitra.werewolf.online.GameRoom;
import com.syvitra.werewolf.view.SettingsActivity;
import com.syvitra.werewolf.view.online.OnlineActivity;
import com.syvitra.werewolf.view.prepare.PlayerListActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.multiplayer.Invitation;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

	@Test
	public void homeSignsInAndOpensEachScreen() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The connection must already be complete after setup(), which means onConnected has
		// passed the GoogleApiClient to the Client singleton.
		assertTrue(Client.get().isConnected());
		assertTrue(((LinearLayout) home.findViewById(R.id.main_layout_ad)).getChildAt(0) instanceof AdView);

		home.findViewById(R.id.main_offline).performClick();
		// getNextStartedActivity also removes the intent it returns, so each following click is
		// checked against its own intent only.
		assertEquals(PlayerListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.main_online).performClick();
		assertEquals(OnlineActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.main_settings).performClick();
		assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlinePlayAfterAnOnlineRoomUsesAnOfflineGame() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The GameRoom made here is the room left behind by online play, so the offline click must
		// reset Game for Game.get() to be offline again.
		new GameRoom(home);
		home.findViewById(R.id.main_offline).performClick();
		assertTrue(!Game.get().isOnline());
	}

	@Test
	public void anInvitationInTheConnectionHintOpensTheLobbyWithIt() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Bundle hint = new Bundle();
		hint.putParcelable(MainActivity.INVITATION, new Invitation("room_7"));
		// onConnected is called by hand with a hint, as a sign-in with a pending invitation would
		// deliver it.
		home.onConnected(hint);
		Intent lobby = shadowOf(home).getNextStartedActivity();
		assertEquals(OnlineActivity.class.getName(), lobby.getComponent().getClassName());
		// The whole hint Bundle travels under INVITATION, so the invitation sits one Bundle
		// deeper, again under INVITATION.
		Bundle passed = lobby.getParcelableExtra(MainActivity.INVITATION);
		assertEquals("room_7", ((Invitation) passed.getParcelable(MainActivity.INVITATION)).getInvitationId());
	}

}
