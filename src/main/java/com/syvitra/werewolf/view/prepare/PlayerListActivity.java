package com.syvitra.werewolf.view.prepare;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.AppData;
import com.syvitra.werewolf.model.GameBuilder;
import com.syvitra.werewolf.model.Person;
import com.syvitra.werewolf.view.AdActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the saved persons, and a tap cycles a person's play status. Continue is enabled once at
 * least 4 players are counted.
 */
public class PlayerListActivity extends AdActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,View.OnClickListener
{
	/**
	 * FROM and TO pair up by index: picture goes to player_pic, name to player_name, plays to
	 * player_play.
	 */
	private static final String FROM[]={"picture","name","plays"}; // Tag pour la liste
	private static final int TO[]={R.id.player_pic,R.id.player_name,R.id.player_play}; // Correspondance liste<->table

	private ListView			listView;	// Liste des joueurs
	private SimpleAdapter	   adapter;	 // Adaptateur pour la liste
	private List<Map<String,String>> list;// Liste des joueurs
	private View				next;		// Bouton de continuation

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);

		setContentView(R.layout.activity_player_list);
		listView=(ListView)findViewById(R.id.player_list); // Selecteur
		list=new ArrayList<>();
		// Remplit la liste
		adapter=new SimpleAdapter(this,list,R.layout.player_list_item,FROM,TO);
		listView.setAdapter(adapter);
		findViewById(R.id.playerlist_buttonadd).setOnClickListener(this); // Ajoute un joueur
		next=findViewById(R.id.playerlist_button_continue); // Bouton de continuation
		next.setOnClickListener(this);

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		// Row i of list matches person i in AppData. Clicks, long clicks and removal all rely on
		// that alignment.
		List<Person> persons=AppData.get(getApplicationContext()).getPersons();
		for (int i=0; i<persons.size(); i++)// Récupère les personnes enregistrées
			addPerson(i, persons.get(i));
		// addPerson calls change() for each person. With nobody saved, it is called once so the
		// title and button reflect zero players.
		if (persons.isEmpty()) // Si aucune personne, appelle la méthode
			change();
		setAd(R.id.player_list_layout_ad);
	}

	/**
	 * Ajoute un joueur à la liste
	 * @param i		Position du joueur
	 * @param p		Joueur à ajouter
	 */
	public void addPerson(int i,Person p)
	{
		Map<String,String> map=new HashMap<>();
		map.put(FROM[0],p.getStringImage());
		map.put(FROM[1],p.getName());
		map.put(FROM[2],String.valueOf(p.getPlay().getIcon()));
		try
		{
			// Adding at an index greater than the list size throws, and the fallback then appends
			// at the end.
			list.add(i,map); // Ajoute à la position fournie
			listView.setItemChecked(i,p.isPlaying());
		} catch (Exception e)
		{
			list.add(map); // Ajoute un joueur si l'index est foireux
			listView.setItemChecked(list.size()-1,p.isPlaying());
		}
		change();
	}

	/**
	 * Méthode permettant de mettre à jour l'affichage en fonction de si le nombre de joueurs a changé. Activation/Désactivation du bouton continuer selon le nombre
	 */
	public void change()
	{
		// Counts players from AppData, not rows in the list. For n = 1 the title asks for 3 more
		// (4 - 1).
		int n=AppData.get(getApplicationContext()).getPlayerNumber();

		boolean ok=GameBuilder.MIN_PLAYER<=n;
		// Actualise le titre
		ActionBar bar=getActionBar();
		if (bar != null)
			bar.setTitle(ok?getResources().getString(R.string.player_num,n):getResources().getString(R.string.need_player,GameBuilder.MIN_PLAYER-n));
		next.setEnabled(ok);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		// Only adds when AppData holds more persons than the list, so a return with no new person
		// is ignored. Index -1 is ignored as well.
		if (resultCode==RESULT_OK&&list.size()<AppData.get(getApplicationContext()).getPersons().size())
		{
			int index=data.getIntExtra(AddPlayerActivity.PLAYER_INDEX,-1); // Ajoute le joueur
			if (index>-1)
				addPerson(index,AppData.get(getApplicationContext()).getPersons().get(index));
		}
		super.onActivityResult(requestCode,resultCode,data);
	}

	@Override
	public boolean onMenuItemSelected(int featureId,MenuItem item)
	{
		finish();
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,View view,int position,long id)
	{
		// The list position is used directly as the AppData index.
		Person p=AppData.get(getApplicationContext()).getPersons().get(position);
		p.setPlay(this,p.getPlay().next()); // Passe le joueur au statut suivant
		list.get(position).put(FROM[2],String.valueOf(p.getPlay().getIcon()));
		change();
	}

	@Override
	public void onClick(View v)
	{	// Concerne le bouton d'ajout d'un joueur et de continuation
		// Any other view is treated as the continue button.
		if (v.getId()==R.id.playerlist_buttonadd)
			startActivityForResult(new Intent(this,AddPlayerActivity.class),0);
		else
			startActivity(new Intent(this,RoleListActivity.class)); // Demarre une nouvelle activité
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent,View view,final int position,long id)
	{
		// Demande la suppression du joueur
		AlertDialog.Builder b=new AlertDialog.Builder(this);
		b.setTitle(getResources().getString(R.string.confirm_remove_player,AppData.get(getApplicationContext()).getPersons().get(position).getName()));
		DialogInterface.OnClickListener l=new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog,int which)
			{
				// The negative button shares this listener, and only the positive choice removes
				// anyone.
				if (which==DialogInterface.BUTTON_POSITIVE)
				{
					// The row is dropped only if AppData actually removed someone, keeping both
					// lists aligned.
					Person p=AppData.get(getApplicationContext()).removePerson(getApplicationContext(),position);
					if (p!=null)
					{
						list.remove(position);
						change();
					}
				}
			}

		};
		b.setPositiveButton(R.string.remove,l).setNegativeButton(R.string.cancel,l).show();
		// Consumes the long click so the short click handler does not also run.
		return true;
	}
}
