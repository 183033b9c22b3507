/*
 * Renders roles as small player rows: the name from the role's text, an avatar and two status
 * icons. Online people get their Play Games participant icon; others get a local drawable. img2
 * shows the captain medal. For a role no longer in the play's role list, img1 shows the dead mark
 * and img2 switches to the role's type image. The context-only constructor copies the current
 * roles, which is what lets eliminated players keep their row.
 */
package com.syvitra.werewolf.view.online;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.Person;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.online.OnlinePerson;
import com.google.android.gms.common.images.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class OnlineListAdapter extends ArrayAdapter<Role> {

	public OnlineListAdapter(Context context) {
		this(context, new ArrayList<Role>(Game.get().getPlay().getRoles()));
	}

	public OnlineListAdapter(Context context, List<Role> roles) {
		super(context, R.layout.small_player_list_item, R.id.small_player_name, roles);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		Role r = getItem(position);
		Person p = r.getPlayer();

		// Online people are cast to OnlinePerson; their icon loads with the moon drawable as a
		// placeholder, and a failure is only logged.
		if (p.isOnline()) {
			try {
				ImageManager.create(v.getContext()).loadImage((ImageView) v.findViewById(R.id.small_player_pic),
						((OnlinePerson) p).getParticipant().getIconImageUri(), R.drawable.moon);
			} catch (Exception e) {
				Log.e("OnlineListAdap:loadIcon", e.getMessage());
			}
		} else {
			((ImageView) v.findViewById(R.id.small_player_pic)).setImageResource(p.getDrawable());
		}
		ImageView img1 = (ImageView) v.findViewById(R.id.small_player_img1);
		ImageView img2 = (ImageView) v.findViewById(R.id.small_player_img2);

		if (r.isCaptain()) {
			img2.setImageResource(R.drawable.medal);
		} else {
			// Recycled views keep their old images, so each icon is reset explicitly; otherwise a
			// stale medal or dead mark would stay on a reused row.
			img2.setImageDrawable(null);
		}

		// A role missing from the live role list counts as dead: its type is revealed, overwriting
		// any medal.
		if (!Game.get().getPlay().getRoles().contains(r)) {
			img1.setImageResource(R.drawable.dead);
			img2.setImageResource(r.getType().getImageId());
		} else {
			img1.setImageDrawable(null);
		}

		return v;
	}
}
