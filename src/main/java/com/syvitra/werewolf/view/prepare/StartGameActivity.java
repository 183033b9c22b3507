/*
 * Shows the roles of a new or restored game before play starts, split into a werewolf column and a
 * villager column. onCreate gets the shared Game's builder and starts a new game only on a fresh
 * launch or when the builder or its players are missing; if that throws, it tries once more.
 * Player and wolf counts come from AppData, and the villager count is their difference. Role names
 * are sorted by role type order before being added to the columns, and the start button opens the
 * player role list.
 */
package com.syvitra.werewolf.view.prepare;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.AppData;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.GameBuilder;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;
import com.syvitra.werewolf.view.AdActivity;
import com.syvitra.werewolf.view.playerrolelist.PlayerRoleListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StartGameActivity extends AdActivity implements View.OnClickListener, Comparator<Role> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    if (getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);
		
		setContentView(R.layout.activity_start_game);

        GameBuilder gb = Game.get().getBuilder();
        try
        {
            // reuse existing game if the activity got recreated (if gb exists)
            if (savedInstanceState == null || gb == null || gb.getPlayers() == null) {
                Game.get().newGame(this);
                gb = Game.get().getBuilder();
            }
        }
        catch (Exception e)
        {
            try {
                Game.get().newGame(this);
                gb = Game.get().getBuilder();
            } catch (Exception e2) {
                // When the retry also throws, the user sees an error and the activity closes; the
                // return skips the rest of the setup.
                Toast.makeText(this, R.string.signin_other_error, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
		
		// fill numbers
		int playerNumber = AppData.get(getApplicationContext()).getPlayerNumber();
		int wolfNumber = AppData.get(this).getWerewolves();
		// Example: 8 players with 2 wolves gives 6 villagers.
		int villagerNumber = playerNumber - wolfNumber;
		
		findViewById(R.id.start_button).setOnClickListener(this);
		// INVISIBLE keeps the lovers note's space in the layout; the note is shown only when the
		// lovers role is chosen.
		findViewById(R.id.lovers_start_game).setVisibility(AppData.get(getApplicationContext()).hasRole(RoleType.LOVERS) ? View.VISIBLE : View.INVISIBLE);
		((TextView) findViewById(R.id.villager_start_game)).setText(getResources().getString(R.string.num_villagers, villagerNumber));
		((TextView) findViewById(R.id.wolf_start_game)).setText(wolfNumber == 1 ? 
				getResources().getString(R.string.one_wolf) :
                getResources().getString(R.string.num_wolfs, wolfNumber));

		LinearLayout lv = (LinearLayout) findViewById(R.id.start_game_villagers);
		LinearLayout ll = (LinearLayout) findViewById(R.id.start_game_wolfs);

        // Both creation attempts failing returns above; a null gb is fetched again here.
        List<Role> players = gb == null ? Game.get().getBuilder().getPlayers() : gb.getPlayers();
        // sort a copy so the builder's list keeps its order
        List<Role> lr = new ArrayList<Role>(players == null ? Game.get().getBuilder().buildGame(this) : players);

        // The activity is its own comparator, so roles follow RoleType declaration order.
        Collections.sort(lr, this);
		
		for (Role r : lr) {
			TextView txt = new TextView(this);
			txt.setTextAppearance(this, R.style.subtitle);
			txt.setText(r.getType().getString(getApplicationContext()));

            // Views are appended, so each column keeps the sorted order.
            if (r.isWolf())
                ll.addView(txt);
            else
                lv.addView(txt);
		}
		
        setAd(R.id.start_game_layout_ad);
	}
	

	@Override
	public boolean onMenuItemSelected(int featureid, MenuItem item) {
		// Any menu item, including the up arrow, acts like the back button.
		onBackPressed();
		return true;
	}


	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, PlayerRoleListActivity.class));
	}


	@Override
	public int compare(Role lhs, Role rhs) {
		// Roles of the same type compare equal and keep their relative order, because
		// Collections.sort is stable.
		return Integer.valueOf(lhs.getType().ordinal()).compareTo(rhs.getType().ordinal());
	}
}
