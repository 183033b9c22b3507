package com.syvitra.werewolf.view.playerrolelist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.Speaker;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.view.game.IntroActivity;

/**
 * An activity representing a list of players and their role. This activity
 * has different presentations for handset and tablet-size devices. On
 * handsets, the activity presents a list of PlayerRole's, which when touched,
 * lead to a {@link PlayerRoleDetailActivity} representing
 * role detail. On tablets, the activity presents the list of PlayerRole's and
 * role detail if present.
 * <p>
 * The activity makes heavy use of fragments. The list of PlayersRole's is a
 * {@link PlayerRoleListFragment} and role detail is in a
 * {@link PlayerRoleDetailFragment}.
 */
public class PlayerRoleListActivity extends Activity implements PlayerRoleListFragment.Callbacks,View.OnClickListener,DialogInterface.OnClickListener
{
	
	/**
	 * True only when the layout includes the detail container, meaning the list and the detail
	 * share the screen.
	 */
	private boolean mTwoPane; 	// Mode tablette
	private View 	button;		// Bouton de demarrage d'une partie
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	   	super.onCreate(savedInstanceState);
	   	// Any failure during setup closes the activity by going through the exit-confirmation
	   	// handler.
	   	try
	   	{
	   		setContentView(R.layout.activity_player_role_list);
	   		if ( getActionBar() != null )
	   			getActionBar().setDisplayHomeAsUpEnabled(true);

	   		button=findViewById(R.id.player_role_list_start_button); // Bouton
	   		// Start stays disabled until every player has opened their own role.
	   		button.setEnabled(Game.get().getBuilder().areAllVisited());
	   		button.setOnClickListener(this);
			
	   		if (findViewById(R.id.playerrole_detail_container) != null)
	   		{
	   			mTwoPane=true; 	// Mode tablette
	   			// Active le mode selection
	   			((PlayerRoleListFragment)getFragmentManager().findFragmentById(R.id.player_role_list)).setActivateOnItemClick(true);
	   		}
	   		
		}
	   	catch (Exception e) // En cas d'erreur
	   	{	// On quitte l'activité
	   		// Calls the dialog handler directly, which runs super.onBackPressed() and leaves
	   		// without asking.
	   		onClick(null,0);
	   	}
	}

	@Override
	public void onItemSelected(int position)
	{
	   	if (mTwoPane)
	   	{	// Si mode tablette, ajoute/remplace le fragment
	   		Bundle arguments=new Bundle(); 		// Stocke la position du role dans la liste
	   		arguments.putInt(PlayerRoleDetailFragment.ARG_ITEM_ID, position);
	   		PlayerRoleDetailFragment fragment=new PlayerRoleDetailFragment();
	   		fragment.setArguments(arguments);
	   		// replace, not add, so only one detail fragment is in the container at a time.
	   		getFragmentManager().beginTransaction().replace(R.id.playerrole_detail_container,fragment).commit();
	   	}
	  	else
	  	{	// Mode téléphone : demarre une nouvelle activité
			Intent detailIntent=new Intent(this,PlayerRoleDetailActivity.class);
	  		detailIntent.putExtra(PlayerRoleDetailFragment.ARG_ITEM_ID, position);
	   		startActivity(detailIntent);
	  	}
	   	// Marque le joueur comme ayant consulté son role
	   	Game.get().getBuilder().setVisited(Game.get().getHumanIndex(this,position));
	   	// Rechecked after each view, so start becomes enabled once the last player has looked. The
	   	// list position is mapped to a player index through getHumanIndex, in both tablet and
	   	// phone modes.
	   	button.setEnabled(Game.get().getBuilder().areAllVisited()); // Active le bouton si tout le monde a consulté
	   	// Announces the role at the same position as the one just shown.
	   	Speaker.get(getApplicationContext()).say(getResources().getString(R.string.give_device,Game.get().getHumanRoles(this).get(position))); // Annonce vocale concernant le joueur
	}

	@Override
	public void onClick(View v)
	{
		Speaker.get(getApplicationContext()).say(R.string.start_txt);
		startActivity(new Intent(this,IntroActivity.class)); // Demarre la nouvelle partie
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId()==android.R.id.home)
		{	// Il revient en arrière
			// Sends Up through the same confirmation as the back key.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Leaving this screen always asks for confirmation first. Cancel has no listener, so it only
	 * closes the dialog.
	 */
	@Override
	public void onBackPressed()
	{
		// Demande s'il veut vraiment revenir
		new AlertDialog.Builder(this).setTitle(R.string.exit).setMessage(getResources().getString(R.string.confirm_exit_game)).setPositiveButton(getResources().getString(R.string.exit),this).setNegativeButton(R.string.cancel,null).show();
	}
	
	@Override
	public void onClick(DialogInterface dialog,int which)
	{	// Si oui, la classe mère se chargera du reste
		// Only the positive button uses this listener, so any call here means the player
		// confirmed.
		super.onBackPressed();
	}
}
