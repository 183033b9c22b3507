package com.syvitra.werewolf.view.playerrolelist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.syvitra.werewolf.R;

/**
 * An activity representing a single PlayerRole detail screen. This activity is only used on
 * small screen devices. On larger devices (in landscape) the detail is shown in the master activity
 * pane.
 */
public class PlayerRoleDetailActivity extends Activity {

    /**
     * Handset-only host for PlayerRoleDetailFragment. The role's position arrives in the intent
     * extra under ARG_ITEM_ID and is passed on unchanged as a fragment argument.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_role_detail);
        if ( getActionBar() != null )
        	getActionBar().setDisplayHomeAsUpEnabled(true);

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null)
        {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments=new Bundle();
            // When the extra is missing, position 0 is used, so the first human role is shown.
            arguments.putInt(PlayerRoleDetailFragment.ARG_ITEM_ID,getIntent().getIntExtra(PlayerRoleDetailFragment.ARG_ITEM_ID,0));
            PlayerRoleDetailFragment fragment=new PlayerRoleDetailFragment();
            fragment.setArguments(arguments);
            getFragmentManager().beginTransaction().add(R.id.playerrole_detail_container,fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Up always opens the list activity explicitly instead of just finishing, so the list is
        // shown even if it is not on the back stack.
        if (item.getItemId() == android.R.id.home)
        {
        	// Revient en arrière
            NavUtils.navigateUpTo(this,new Intent(this,PlayerRoleListActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
