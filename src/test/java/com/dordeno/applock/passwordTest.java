/*
 * Checks the set mode of the PIN screen, reached as the app reaches it: choose PIN on the start
 * screen, press its set button, then build the screen from the intent that click started. Results
 * are read back from the default shared preferences and from the latest toast.
 */
package com.dordeno.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class passwordTest {
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/** Opens the PIN screen as the app does: PIN lock chosen, set button. */
	password open() {
		StartLockScreen screen = Robolectric.buildActivity(StartLockScreen.class).setup().get();
		// Choosing PIN stores "p" as false, which makes the set button open this screen rather
		// than the pattern screen.
		screen.findViewById(R.id.pin).performClick();
		screen.findViewById(R.id.button1).performClick();
		return Robolectric.buildActivity(password.class, shadowOf(screen).getNextStartedActivity()).setup().get();
	}

	@Test
	public void pinTypedIsSaved() {
		password activity = open();
		((EditText) activity.findViewById(R.id.editText1)).setText("1234");
		activity.findViewById(R.id.button1).performClick();
		// Saved on the first press, with no confirmation step.
		assertEquals("1234", sp.getString("password", null));
		assertEquals(activity.getString(R.string.set_success_msg), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyPinIsRefused() {
		password activity = open();
		// Pressing with the field empty is refused, and the screen stays open.
		activity.findViewById(R.id.button1).performClick();
		assertEquals(activity.getString(R.string.try_again_error), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		((EditText) activity.findViewById(R.id.editText1)).setText("1234");
		activity.findViewById(R.id.btncancel).performClick();
		assertTrue(activity.isFinishing());
		// Cancel discards the typed "1234", so no PIN is ever saved.
		assertNull(sp.getString("password", null));
	}
}
