/*
 * Shows the players the current round lets the user pick, asks the user to confirm the pick, and
 * returns the chosen player's index in the play's role list to the caller. onCreate walks the
 * play's roles and keeps those that round.displayRole accepts. It records each kept index in ids
 * so that a list row can be mapped back to the full role list. Online games show the kept roles
 * through OnlineListAdapter; otherwise each role becomes a map keyed by FROM and bound to the TO
 * views. A tap opens a confirmation dialog, and OK finishes with RESULT_OK and CHOSEN_PLAYER.
 */
package com.syvitra.werewolf.view.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.Play;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.round.Round;
import com.syvitra.werewolf.view.online.OnlineListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestPlayerActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Intent extra keys: CHOSEN_PLAYER carries the result index, TITLE the heading text, and
	 * CONFIRM_RES a string resource id that is formatted with the chosen role.
	 */
	public static final String CHOSEN_PLAYER = "c";
	public static final String TITLE = "t";
	public static final String CONFIRM_RES = "r";

	/**
	 * Row map keys for SimpleAdapter, matched by position with TO: picture, name and medal; only
	 * the captain's row gets the medal key.
	 */
	public static final String[] FROM = { "p", "n", "c" };
	private static final int[] TO = { R.id.player_choose_pic, R.id.player_choose_name, R.id.player_choose_medal };

	/**
	 * Role index for each displayed row, in list order. Example: if only roles 0 and 2 pass
	 * displayRole, ids is [0, 2], and tapping row 1 yields role 2.
	 */
	private List<Integer> ids;

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_player);
		((TextView) findViewById(R.id.request_player_title)).setText(getIntent().getStringExtra(TITLE));

		listView = (ListView) findViewById(R.id.request_player_list);

		Play play = Game.get().getPlay();
		Round round = play.getRound();
		List<Role> roles = play.getRoles();

		ids = new ArrayList<Integer>();

		ListAdapter adapter;

		if (Game.get().isOnline()) {
			List<Role> displayed = new ArrayList<Role>();

			for (int i = 0; i < roles.size(); i++) {
				Role role = roles.get(i);
				if (round.displayRole(i, role)) {
					ids.add(i);
					displayed.add(role);
				}
			}

			adapter = new OnlineListAdapter(this, displayed);
		} else {
			ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (int i = 0; i < roles.size(); i++) {
				Role role = roles.get(i);
				if (round.displayRole(i, role)) {
					ids.add(i);
					Map<String, String> item = new HashMap<String, String>();
					item.put(FROM[0], role.getPlayer().getStringImage());
					item.put(FROM[1], role.toString());
					if (role.isCaptain()) {
						// The drawable id is stored as text; SimpleAdapter parses a numeric string
						// as an image resource for the medal ImageView.
						item.put(FROM[2], String.valueOf(R.drawable.medal));
					}
					list.add(item);
				}
			}

			adapter = new SimpleAdapter(this, list, R.layout.player_list_item_choose, FROM, TO);
		}

		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	/**
	 * position here is an index into play.getRoles(), not a list row; the caller reads it back
	 * from the CHOSEN_PLAYER extra.
	 */
	public void sendResult(int position) {
		Intent result = new Intent();
		result.putExtra(CHOSEN_PLAYER, position);
		setResult(RESULT_OK, result);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Maps the tapped row back to the role index recorded in onCreate.
		final int pos = ids.get(position);
		Play play = Game.get().getPlay();
		List<Role> roles = play.getRoles();

		if (pos < roles.size()) {
			// The caller's CONFIRM_RES format string takes the role as its argument; without that
			// extra R.string.nil is used.
			new AlertDialog.Builder(this).setTitle(getString(getIntent().getIntExtra(CONFIRM_RES, R.string.nil), roles.get(pos)))
					.setPositiveButton(R.string.okButton, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == AlertDialog.BUTTON_POSITIVE) {
								sendResult(pos);
							}
						}
					}).setNegativeButton(R.string.cancel, null).show();
		} else {
			// Shown when the mapped index is outside the current role list; the activity stays
			// open so another player can be picked.
			Toast.makeText(this, "Choose another player", Toast.LENGTH_SHORT).show();
		}
	}

}
