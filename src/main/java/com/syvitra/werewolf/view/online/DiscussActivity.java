/*
 * Runs the timed chat screen of an online game. Typed text is sent to the room as a MESSAGE
 * packet, and incoming messages from GameRoom are appended to the list and scrolled into view. The
 * activity registers itself as the room's message listener in onCreate and clears that in
 * onDestroy, so messages reach this screen only while it exists. A countdown built from the 't'
 * extra, in milliseconds, shows the whole seconds left and then a dash.
 */
package com.syvitra.werewolf.view.online;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.online.GameRoom;
import com.syvitra.werewolf.online.Message;
import com.syvitra.werewolf.online.io.IO;
import com.syvitra.werewolf.online.io.Out;
import com.syvitra.werewolf.online.io.Packet;
import com.syvitra.werewolf.online.io.Type;
import com.syvitra.werewolf.online.listener.MessageListener;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.List;

public class DiscussActivity extends Activity implements View.OnKeyListener, View.OnClickListener, Out, MessageListener, Runnable {

	private EditText text;
	private List<Message> messages;
	private MessageAdapter adapter;
	private ListView list;
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discuss);

		findViewById(R.id.message_send).setOnClickListener(this);
		text = (EditText) findViewById(R.id.message_text);
		text.setOnKeyListener(this);

		messages = new ArrayList<Message>();
		adapter = new MessageAdapter(this, messages);
		list = (ListView) findViewById(R.id.message_list);
		list.setAdapter(adapter);

		GameRoom.get().setMessageListener(this);

		final TextView chrono = (TextView) findViewById(R.id.chronometer);
		// Defaults to 1000 ms when no 't' extra is given and ticks every second. Example: 30000
		// counts down from about 30 by one each second, because integer division drops the
		// leftover milliseconds.
		timer = new CountDownTimer(getIntent().getIntExtra("t", 1000), 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				chrono.setText(String.valueOf(millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				chrono.setText("-");
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		// The room stops reporting to this screen and the countdown stops with it.
		GameRoom.get().setMessageListener(null);
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down is handled, so Enter sends once per press instead of again on key-up.
		// Other keys return false so the EditText still types them.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {

			switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER:
				onClick(v);
				return true;
			default:
				break;
			}
		}

		return false;
	}

	@Override
	public void onClick(View view) {
		// Empty input sends nothing. The packet is built with this activity as its Out, so save
		// supplies the text; the field is cleared only after the send call.
		if (text.getText().length() > 0) {
			GameRoom.get().send(new Packet(Type.MESSAGE, this));
			text.setText("");
		}
	}

	@Override
	public IO save(IO io) {
		return io.add(text.getText().toString());
	}

	@Override
	public void onMessage(Participant author, String message) {
		// Adds the message to the adapter's backing list, then notifies the adapter so the
		// ListView redraws.
		messages.add(new Message(author, message));
		adapter.notifyDataSetChanged();
		// Posting defers run until the list has handled the new row, so setSelection can reach the
		// last item.
		list.post(this);
	}

	@Override
	public void run() {
		list.setSelection(adapter.getCount() - 1);
	}

}
