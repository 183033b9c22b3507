package com.syvitra.werewolf;

import com.syvitra.werewolf.data.AppData;
import com.syvitra.werewolf.data.DB;
import com.syvitra.werewolf.data.Delays;
import com.syvitra.werewolf.data.Sound;
import com.syvitra.werewolf.data.Speaker;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.online.Client;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Base of the app's tests: each test starts with the app's singletons unset, as a fresh process
 * would.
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

}
