package com.syvitra.werewolf.view.prepare;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.AppData;
import com.syvitra.werewolf.model.role.RoleType;
import com.syvitra.werewolf.view.AdActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleListActivity extends AdActivity implements AdapterView.OnItemClickListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * The map keys for the item's picture, name, text and checked state
	 */
	private static final String[] FROM = { "pic", "Role", "Text", "selected" };

    /**
     * The list of checkboxes and text components
     */
	private ListView listView;
    /**
     * The list of maps
     */
	private List<Map<String, String>> list;
    /**
     * The adapter to map the data (list) to the listview
     */
	private SimpleAdapter adapter;

    /**
     * The text displaying the number of werewolves
     */
    private TextView wolfText;
    /**
     * The seekbar to choose the number of werewolves
     */
    private SeekBar wolfNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    if (getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);
	    
		setContentView(R.layout.activity_role_list);

		listView = (ListView) findViewById(R.id.role_list);
		
		// initialize list
		list = new ArrayList<Map<String, String>>();
		adapter = new SimpleAdapter(this, list,
				R.layout.role_list_item, FROM,
				new int[] {R.id.role_pic, R.id.name, R.id.text, R.id.active });

		listView.setOnItemClickListener(this);

		// create items for list
		RoleType[] elems = RoleType.values();
        listView.setAdapter(adapter);
        // add all except the first three role types
		for (int i = RoleType.NUM_REQUIRED; i < elems.length; i++)
			addRole(elems[i]);

		findViewById(R.id.role_list_next).setOnClickListener(this);

        wolfText = (TextView) findViewById(R.id.werewolf_number);
        wolfNumber = (SeekBar) findViewById(R.id.werewolf_seek_number);
        AppData data = AppData.get(this);
        // Progress runs from 0 to players - 3, and one is added to it, so 8 players allow 1 to 6
        // werewolves.
        wolfNumber.setMax(data.getPlayerNumber() - 3);
        // This is the reverse of the +1 in onChangeWolfNumber.
        wolfNumber.setProgress(data.getWerewolves() - 1);
        wolfNumber.setOnSeekBarChangeListener(this);
        // The listener is attached after setProgress, so the text has to be filled here once.
        onChangeWolfNumber();
        
        setAd(R.id.role_list_layout_ad);
	}

    /**
     * Add a role to the list.
     * @param role the role to be added
     */
	public void addRole(RoleType role) {
        // Roles are shown from the fourth RoleType on, so the list index is the ordinal minus 3
        // (ordinal 5 gives position 2). AppData stores role flags under this same index.
        int position = role.ordinal() - RoleType.NUM_REQUIRED;
		boolean checked = AppData.get(this).hasRole(position);
		
		Map<String, String> map = new HashMap<String, String>();
		map.put(FROM[0], String.valueOf(role.getImageId()));
		map.put(FROM[1], role.getString(this));
		// The role text holds a %1$s placeholder for a name; this screen shows "..." in its place.
		map.put(FROM[2], getString(role.getTextId()).replace("%1$s", "..."));
		// The drawable id is stored as a string, because SimpleAdapter reads a numeric string as
		// an image resource.
		map.put(FROM[3], String.valueOf(checked ? R.drawable.checked : R.drawable.zzz));
		
		// Roles arrive in increasing ordinal order, so the position always equals the current list
		// size and the insert appends.
		list.add(position, map);

		listView.setItemChecked(position, checked);
	}

    /**
     * Update the number of werewolves
     */
    public void onChangeWolfNumber() {
        AppData data = AppData.get(this);
        data.setWerewolves(wolfNumber.getProgress() + 1);
        wolfText.setText(getString(R.string.num_wolfs, data.getWerewolves()));
    }
	

	@Override
	public boolean onMenuItemSelected(int featureid, MenuItem item) {
		// Any menu item, including the home/up arrow, closes the screen.
		this.finish();
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View item, int pos, long id) {
		// The ListView has already toggled the item when this runs, so its checked state is the
		// new value.
		boolean checked = listView.getCheckedItemPositions().get(pos);
		list.get(pos).put(FROM[3], String.valueOf(checked ? R.drawable.checked : R.drawable.zzz));
		AppData.get(this).setHasRole(this, pos, checked);
		// Without this the row keeps its old check icon.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, GameTypeActivity.class));
	}

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        onChangeWolfNumber();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // nothing
    }
}
