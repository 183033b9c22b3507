/*
 * Checks the add-player screen opened from the roster. A name with a chosen icon is saved and
 * listed. An empty name adds nobody. The picture cell offers three sources and keeps a camera
 * photo. addAs() carries the add screen's result back into the roster by hand, because the roster
 * only updates when it receives that result.
 */
package com.syvitra.werewolf.view.prepare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.syvitra.werewolf.AppTest;
import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.AppData;
import com.syvitra.werewolf.model.Person;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

public class AddPlayerActivityTest extends AppTest {

	/**
	 * The roster that opened the add screen, kept so addAs can hand it the result.
	 */
	private PlayerListActivity roster;

	/**
	 * Each call builds a new roster and overwrites the field, so addAs must use an add screen from
	 * the latest call.
	 */
	private AddPlayerActivity add() {
		roster = roster();
		roster.findViewById(R.id.playerlist_buttonadd).performClick();
		return open(roster, AddPlayerActivity.class);
	}

	/** Types the name, presses Add and hands the result back to the roster. */
	private void addAs(AddPlayerActivity add, String name) {
		((EditText) add.findViewById(R.id.add_player_name)).setText(name);
		add.findViewById(R.id.add_player_button).performClick();
		ShadowActivity result = shadowOf(add);
		assertTrue(add.isFinishing());
		// The add screen's own result code and intent are passed on to the roster as an activity
		// result.
		shadowOf(roster).receiveResult(new Intent(roster, AddPlayerActivity.class), result.getResultCode(), result.getResultIntent());
	}

	private List<Person> persons() {
		return AppData.get(RuntimeEnvironment.getApplication()).getPersons();
	}

	@Test
	public void namedPlayerWithIconJoinsTheRoster() {
		AddPlayerActivity add = add();
		GridView grid = add.findViewById(R.id.icon);
		// The grid holds one cell for each entry in IconAdapter.ICONS.
		assertEquals(IconAdapter.ICONS.length, grid.getAdapter().getCount());
		// Cell 3 is expected to be the man_black icon.
		grid.performItemClick(null, 3, 3);
		addAs(add, "Eve");

		assertEquals("Eve", persons().get(0).getName());
		// A built-in icon is stored as its resource id written as a string, and the roster row's
		// "picture" holds the same string.
		assertEquals(String.valueOf(R.drawable.man_black), persons().get(0).getStringImage());
		Map<?, ?> row = (Map<?, ?>) ((ListView) roster.findViewById(R.id.player_list)).getAdapter().getItem(0);
		assertEquals("Eve", row.get("name"));
		assertEquals(String.valueOf(R.drawable.man_black), row.get("picture"));
	}

	@Test
	public void emptyNameAddsNobody() {
		addAs(add(), "");
		// A blank name must leave both the saved persons and the roster list empty.
		assertTrue(persons().isEmpty());
		assertEquals(0, ((ListView) roster.findViewById(R.id.player_list)).getAdapter().getCount());
	}

	@Test
	public void pictureCellOffersCameraGalleryContactsAndKeepsThePhoto() {
		AddPlayerActivity add = add();
		GridView grid = add.findViewById(R.id.icon);
		// Cell 0 is the picture cell, and it opens a three-item chooser. Item 0 must start an
		// image-capture request.
		grid.performItemClick(null, 0, 0);
		assertEquals(3, shadowOf(dialog()).getItems().length);
		shadowOf(dialog()).clickOnItem(0);
		ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

		Bitmap photo = Bitmap.createBitmap(64, 80, Bitmap.Config.ARGB_8888);
		// The camera's reply carries the bitmap under "data". The cell must then show that same
		// Bitmap object.
		shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		ImageView cell = grid.getAdapter().getView(0, null, grid).findViewById(android.R.id.icon);
		assertSame(photo, ((BitmapDrawable) cell.getDrawable()).getBitmap());
		addAs(add, "Fay");
		assertTrue(persons().get(0).hasPicturePerso());
		assertTrue(persons().get(0).getStringImage().startsWith("content://"));
	}

}
