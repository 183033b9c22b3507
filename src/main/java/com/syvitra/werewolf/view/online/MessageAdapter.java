/*
 * Builds each chat row. ArrayAdapter fills message_content from the Message's text. getView then
 * colours the author name light green when the author's participant id matches the local
 * participant and light blue otherwise, and loads the author's icon with the logo as a fallback.
 */
package com.syvitra.werewolf.view.online;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.online.GameRoom;
import com.syvitra.werewolf.online.Message;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<Message> {

	public MessageAdapter(Activity activity, List<Message> messages) {
		super(activity, R.layout.fragment_message, R.id.message_content, messages);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Participant author = getItem(position).getAuthor();
		View v = super.getView(position, convertView, parent);

		TextView content = (TextView) v.findViewById(R.id.author_name);
		// Participants are compared by id string, not by object, so the same player matches even
		// across different Participant instances.
		content.setTextColor(v
				.getResources()
				.getColor(
						GameRoom.get().getParticipant().getParticipantId().equals(author.getParticipantId()) ? R.color.light_green
								: R.color.light_blue));
		content.setText(author.getDisplayName());
		try {
			// A failure while loading the icon is only logged, so the row is still returned with
			// its text and name.
			ImageManager.create(v.getContext()).loadImage((ImageView) v.findViewById(R.id.author_icon), author.getIconImageUri(), R.drawable.logo);
		} catch (Exception e) {
			Log.e("MessageAdapter:loadIcon", e.getMessage());
		}

		return v;
	}

}
