package com.syvitra.werewolf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.syvitra.werewolf.data.AppData;
import com.syvitra.werewolf.data.DB;
import com.syvitra.werewolf.data.Delays;
import com.syvitra.werewolf.data.Sound;
import com.syvitra.werewolf.data.Speaker;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.Person;
import com.syvitra.werewolf.online.Client;
import com.syvitra.werewolf.view.game.GameActivity;
import com.syvitra.werewolf.view.game.RequestPlayerActivity;
import com.syvitra.werewolf.view.online.DiscussActivity;
import com.syvitra.werewolf.view.prepare.PlayerListActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * Base of the app's tests: each test starts with the app's singletons unset, as a fresh process
 * would, and steps from screen to screen as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void resetSingletons() throws Exception {
		for (Class<?> c : new Class<?>[] { AppData.class, DB.class, Delays.class, Sound.class, Speaker.class, Game.class, Client.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/**
	 * The screen that from started last, created with the intent it was given.
	 */
	public static <T extends Activity> T open(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The roster, opened from the home screen's offline play button.
	 */
	public static PlayerListActivity roster() {
		MainActivity home = home();
		home.findViewById(R.id.main_offline).performClick();
		return open(home, PlayerListActivity.class);
	}

	/**
	 * Saves players named P1, P2... that play, the first humans, then bots.
	 */
	public static void players(int humans, int bots) {
		for (int i = 1; i <= humans + bots; i++)
			player("P" + i, i <= humans ? Person.Play.DO : Person.Play.BOT);
	}

	public static Person player(String name, Person.Play play) {
		Person p = new Person(name, play);
		AppData.get(RuntimeEnvironment.getApplication()).addPerson(RuntimeEnvironment.getApplication(), p);
		return p;
	}

	/**
	 * One second of a running game, answered as its humans would: the first player offered, OK to
	 * each alert, each button pressed, each discussion opened. Returns the screen it opened, if any.
	 */
	public static Activity step(GameActivity game) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Button button = game.findViewById(R.id.game_button);
		Intent next = shadowOf(game).peekNextStartedActivity();
		if (next != null && next.getComponent().getClassName().equals(RequestPlayerActivity.class.getName())) {
			RequestPlayerActivity pick = open(game, RequestPlayerActivity.class);
			((ListView) pick.findViewById(R.id.request_player_list)).performItemClick(null, 0, 0);
			answer(DialogInterface.BUTTON_POSITIVE);
			shadowOf(game).receiveResult(next, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
			return pick;
		}
		if (next != null)
			return open(game, DiscussActivity.class);
		if (dialog() != null && dialog().isShowing())
			answer(DialogInterface.BUTTON_POSITIVE);
		else if (button.getVisibility() == View.VISIBLE)
			button.performClick();
		return null;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks a button of the dialog shown last.
	 */
	public static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	/**
	 * The speech engine reports that it is ready, as a device's does.
	 */
	public static void speechReady() {
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
	}

	public static List<String> spoken() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
	}

	public static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

}
