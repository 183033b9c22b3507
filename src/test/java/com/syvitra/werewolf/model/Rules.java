/*
 * Gives the rule tests a game of chosen roles and plays the screen's part. play() installs a Game
 * whose builder returns the given roles in order, takes its Play and makes this test the listener,
 * so whatever the game says, asks or shows lands in the fields below for assertions. start() jumps
 * Play to a given round by searching its private rounds list, and wait() moves the main looper on
 * so delayed steps run. play() must come before start() and wait().
 */
package com.syvitra.werewolf.model;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.syvitra.werewolf.AppTest;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;
import com.syvitra.werewolf.model.round.Round;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the rule tests: a game of the given roles, run by Play, with this test as the screen
 * that the human players answer through.
 */
public abstract class Rules extends AppTest implements PlayListener {

	/**
	 * Every spoken text in order; wakeUp adds the role's wake-up text.
	 */
	protected final List<String> said = new ArrayList<>();
	/**
	 * Title of the last choosePlayer call and text of the last showButton call; each call
	 * overwrites the last.
	 */
	protected String choice, button;
	/**
	 * Listeners of the last alert, which tests call to answer it.
	 */
	protected DialogInterface.OnClickListener ok;
	protected DialogInterface.OnCancelListener cancel;
	protected boolean ended;
	protected Play play;

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * A human player's role.
	 */
	protected static Role role(RoleType type, String name) {
		return Role.get(type, new Person(name));
	}

	protected Play play(Role... roles) {
		// The roles are copied into a new list that buildGame returns as is, so the deal keeps
		// their order and a role's index in the tests is its argument position.
		final List<Role> dealt = new ArrayList<>(Arrays.asList(roles));
		Game.set(new Game(new GameBuilder() {
			@Override
			public List<Role> buildGame(Context context) {
				return dealt;
			}
		}));
		// newGame runs after Game.set, so the Play comes from this game's deal.
		Game.get().newGame(context());
		play = Game.get().getPlay();
		play.setListener(this);
		return play;
	}

	/**
	 * Starts the round of that class, as Play does when its turn comes.
	 */
	protected <R extends Round> R start(Class<R> type) throws Exception {
		// rounds is private to Play and read by reflection. The first round of the given class is
		// used, and a class that is not in the list throws.
		Field f = Play.class.getDeclaredField("rounds");
		f.setAccessible(true);
		List<?> rounds = (List<?>) f.get(play);
		for (int i = 0; i < rounds.size(); i++)
			if (type.isInstance(rounds.get(i)))
				return type.cast(play.setRound(i));
		throw new IllegalArgumentException(type + " not dealt");
	}

	protected static void wait(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Override
	public void end() {
		ended = true;
	}

	@Override
	public void discuss(int time) {
	}

	@Override
	public void say(int resId) {
		said.add(context().getString(resId));
	}

	@Override
	public void say(String text) {
		said.add(text);
	}

	@Override
	public void wakeUp(RoleType role) {
		said.add(role.getWakeup(context()));
	}

	@Override
	public void fallAsleep(RoleType role) {
	}

	@Override
	public void changeState(boolean isNight) {
	}

	@Override
	public void choosePlayer(String title, int confirmResId) {
		choice = title;
	}

	@Override
	public void alert(String title, String text, int imageId, boolean cancelable, DialogInterface.OnClickListener okListener, DialogInterface.OnCancelListener cancelListener) {
		ok = okListener;
		cancel = cancelListener;
	}

	@Override
	public void showButton(String text) {
		button = text;
	}

}
