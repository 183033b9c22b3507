package com.syvitra.werewolf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvitra.werewolf.data.AppData;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.online.Client;
import com.syvitra.werewolf.view.AdActivity;
import com.syvitra.werewolf.view.SettingsActivity;
import com.syvitra.werewolf.view.online.OnlineActivity;
import com.syvitra.werewolf.view.prepare.PlayerListActivity;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Home screen. It signs in to Play Games and opens offline play, online play and the settings.
 */
public class MainActivity extends AdActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks {

	/**
	 * Key of the invitation in the sign-in's connection hint, and of that hint in OnlineActivity's
	 * intent.
	 */
	public static final String INVITATION = "invitation";

	private GoogleApiClient client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppData.init(getApplicationContext());
		setContentView(R.layout.activity_main);

		findViewById(R.id.main_offline).setOnClickListener(this);
		findViewById(R.id.main_online).setOnClickListener(this);
		findViewById(R.id.main_settings).setOnClickListener(this);

		client = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).build();
		client.connect();

		setAd(R.id.main_layout_ad);
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		Client.getInstance().setClient(client);
		if (connectionHint != null && connectionHint.getParcelable(INVITATION) != null)
			startActivity(new Intent(this, OnlineActivity.class).putExtra(INVITATION, connectionHint));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_offline:
			// A room left behind by online play is dropped, so Game.get() makes an offline game.
			if (Game.get().isOnline())
				Game.set(null);
			startActivity(new Intent(this, PlayerListActivity.class));
			break;
		case R.id.main_online:
			startActivity(new Intent(this, OnlineActivity.class));
			break;
		case R.id.main_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		}
	}

}
