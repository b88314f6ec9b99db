/*
 * Drives lockServic from end to end. The start screen records the service start, Robolectric
 * creates the service from that intent so that it registers its screen-off receiver, and a
 * broadcast sent on the application reaches that receiver once the main looper runs. The screen it
 * opens is built from the captured intent, so the unlock extra arrives, and the tests check that a
 * wrong secret leaves it open while the saved one finishes it. Preferences are written directly to
 * set up each case.
 */
package com.dordeno.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class lockServicTest {
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);

	/** Starts the app with the lock on, turns the screen off, and returns what the service opened. */
	Intent screenOff(boolean lockOn) {
		StartLockScreen screen = Robolectric.buildActivity(StartLockScreen.class).setup().get();
		if (lockOn) {
			// Clicking the image flips "l" to true.
			screen.findViewById(R.id.imageView1).performClick();
		}
		// create runs onCreate, which registers the receiver; without it the broadcast would find
		// no listener.
		Robolectric.buildService(lockServic.class, shadowOf(screen).getNextStartedService()).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// The broadcast is delivered on the main looper, so the looper must run before the started
		// activity can be read.
		shadowOf(Looper.getMainLooper()).idle();
		// Gives null when the receiver returned early without starting anything.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void onlyTheSavedPatternUnlocks() {
		// A saved pattern, with "p" left at its default of true, makes the receiver choose the
		// pattern screen.
		sp.edit().putString("pattern", "0125").commit();
		Intent unlock = screenOff(true);
		assertEquals(InsertPatternActivity.class.getName(), unlock.getComponent().getClassName());
		InsertPatternActivity activity = Robolectric.buildActivity(InsertPatternActivity.class, unlock).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.insert_pattern_cancel).getVisibility());
		// "0124" differs from the saved "0125" in its last cell, so it is refused and the screen
		// stays open.
		InsertPatternActivityTest.draw(activity, 0, 1, 2, 4);
		assertEquals(activity.getString(R.string.try_again_error), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		InsertPatternActivityTest.draw(activity, 0, 1, 2, 5);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void onlyTheSavedPinUnlocks() {
		// With "p" false, the receiver checks "password" and opens the PIN screen.
		sp.edit().putBoolean("p", false).putString("password", "1234").commit();
		Intent unlock = screenOff(true);
		assertEquals(password.class.getName(), unlock.getComponent().getClassName());
		password activity = Robolectric.buildActivity(password.class, unlock).setup().get();
		EditText pin = (EditText) activity.findViewById(R.id.editText1);
		pin.setText("4321");
		activity.findViewById(R.id.button1).performClick();
		assertEquals(activity.getString(R.string.try_again_error), ShadowToast.getTextOfLatestToast());
		assertEquals("", pin.getText().toString());
		assertFalse(activity.isFinishing());
		pin.setText("1234");
		activity.findViewById(R.id.button1).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void nothingLocksWhenTheLockIsOffOrNoSecretIsSaved() {
		sp.edit().putString("pattern", "0125").commit();
		// With the lock off, the receiver returns before it looks at any secret.
		assertNull(screenOff(false));
		sp.edit().remove("pattern").commit();
		// The lock is on here, but with no pattern saved and "p" at true, nothing opens.
		assertNull(screenOff(true));
	}
}
