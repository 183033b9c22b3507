package com.syvitra.werewolf.view.playerrolelist;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.role.Role;

/**
 * A list fragment of the human players. The activity holding it implements Callbacks and hears
 * the position tapped, a position in Game.get().getHumanRoles().
 */
public class PlayerRoleListFragment extends ListFragment {

	public interface Callbacks {
		void onItemSelected(int position);
	}

	private Callbacks callbacks;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callbacks = (Callbacks) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<Role>(getActivity(), android.R.layout.simple_list_item_activated_1,
				android.R.id.text1, Game.get().getHumanRoles(getActivity())));
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		callbacks.onItemSelected(position);
	}

	/**
	 * In two-pane mode the tapped player stays marked as the one whose detail is shown.
	 */
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
	}

}
