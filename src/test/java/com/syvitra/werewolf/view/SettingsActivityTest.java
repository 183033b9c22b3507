/*
 * Checks that the settings sliders open at their stored values, that the labels show those values
 * in seconds, and that releasing a slider applies and stores the new value. Releasing the pitch
 * slider speaks the example line. Releasing the village slider relabels it. A reload then confirms
 * that both values were stored.
 */
package com.syvitra.werewolf.view;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;
import android.widget.TextView;

import com.syvitra.werewolf.AppTest;
import com.syvitra.werewolf.MainActivity;
import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.DB;
import com.syvitra.werewolf.data.Delays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsActivityTest extends AppTest {

	private static String text(SettingsActivity settings, int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}

	@Test
	public void barsStartAtTheSavedValuesAndSaveOnRelease() throws Exception {
		MainActivity home = home();
		// The played count is stored before the screen opens, so the screen has to show it as
		// "Games played: 3".
		DB.get(home).setOption(DB.PLAYED, 3);
		home.findViewById(R.id.main_settings).performClick();
		SettingsActivity settings = open(home, SettingsActivity.class);
		SeekBar pitch = settings.findViewById(R.id.settings_pitch), village = settings.findViewById(R.id.settings_village);
		assertEquals(25, pitch.getProgress());
		assertEquals(33, ((SeekBar) settings.findViewById(R.id.settings_rate)).getProgress());
		assertEquals(20, village.getProgress());
		assertEquals(10, ((SeekBar) settings.findViewById(R.id.settings_role)).getProgress());
		assertEquals("Games played: 3", text(settings, R.id.settings_played));
		// The labels work out to half a second per step: village 20 gives 10 s, and role 10 gives
		// 5 s.
		assertEquals("Village sleep delay: 10 s", text(settings, R.id.settings_village_text));
		assertEquals("Role wake-up delay: 5 s", text(settings, R.id.settings_role_text));

		pitch.setProgress(40);
		// setProgress never calls the release handler, so the test calls onStopTrackingTouch
		// itself, as lifting a finger would.
		settings.onStopTrackingTouch(pitch);
		assertEquals(settings.getString(R.string.example), spokenLast());
		village.setProgress(7);
		settings.onStopTrackingTouch(village);
		// Seven steps give 7 × 500 = 3500 ms, which the label shows as whole seconds, 3 s.
		assertEquals("Village sleep delay: 3 s", text(settings, R.id.settings_village_text));

		// After resetSingletons the checks read through DB.get and Delays.get again, so they see
		// stored values rather than the objects the screen changed.
		resetSingletons();
		assertEquals(40, DB.get(RuntimeEnvironment.getApplication()).getOption(DB.PITCH));
		assertEquals(3500, Delays.get(RuntimeEnvironment.getApplication()).getVillage());
	}

	private static String spokenLast() {
		return spoken().get(spoken().size() - 1);
	}

}
