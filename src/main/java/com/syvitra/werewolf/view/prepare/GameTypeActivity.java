/*
 * Lets the user choose the game type from radio buttons, one for each GameType value, and shows
 * the description of the selected type. Each check writes the type straight into the Game
 * singleton, so when the button is clicked, newGame uses that type before StartGameActivity
 * starts.
 */
package com.syvitra.werewolf.view.prepare;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.GameType;
import com.syvitra.werewolf.view.AdActivity;

public class GameTypeActivity extends AdActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener
{
	private TextView text; // Texte descriptif
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	   super.onCreate(savedInstanceState);
	   if ( getActionBar() != null )
	      getActionBar().setDisplayHomeAsUpEnabled(true);
	
	   setContentView(R.layout.activity_game_type);
	   findViewById(R.id.game_type_button).setOnClickListener(this); // Bouton
	   // This must be set before the loop, because rb.setChecked(true) fires onCheckedChanged,
	   // which writes to text.
	   text=(TextView)findViewById(R.id.game_type_description); // Texte descriptif
	
	   RadioButton rb;
	   RadioGroup options=(RadioGroup)findViewById(R.id.game_type);
	   for ( GameType type : GameType.values() )
	   {
	   	rb=new RadioButton(this);
	   	// The tag carries the enum value so onCheckedChanged can read it back without a lookup.
	   	rb.setTag(type);
	   	rb.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
	   	rb.setOnCheckedChangeListener(this);
	   	rb.setText(type.getRes());
	   	options.addView(rb);
	   	if ( Game.get().getType()==type )
	   	   rb.setChecked(true);
	   }
	
	   text.setText(Game.get().getType().getText());
		setAd(R.id.game_type_layout_ad);
	}

	/**
	 * Any menu item, including Up, closes the screen.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId,MenuItem item)
	{
	   finish();
	   return true;
	}

	@Override
	public void onClick( View v)
	{
	   Game.get().newGame(this);
	   startActivity( new Intent(this,StartGameActivity.class) ); // Continuer
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
	{
	   // RadioGroup also reports the previously checked button with isChecked false; those calls
	   // are ignored.
	   if ( isChecked )
	   {
	   	Game.get().setType((GameType)buttonView.getTag()); // Recupere la case cochée
	   	text.setText(Game.get().getType().getText()); // Modifie la description dans le bon format
	   }
	}
}
