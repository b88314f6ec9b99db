/*
 * Checks what the start screen does once set up: it puts the banner view first in its layout,
 * starts lockServic, flips the "l" preference along with its image, and picks the set screen from
 * the "p" preference. Each test gets a fresh screen from the field initialiser. click returns the
 * next activity that the screen started after the click.
 */
package com.dordeno.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartLockScreenTest {
	StartLockScreen screen = Robolectric.buildActivity(StartLockScreen.class).setup().get();
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	Intent click(int id) {
		screen.findViewById(id).performClick();
		// Gives null if the click started nothing; recorded starts are taken in order, so each
		// click reads its own.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void startAddsTheBannerAndStartsTheService() {
		LinearLayout layout = (LinearLayout) screen.findViewById(R.id.linearLayout);
		assertTrue(layout.getChildAt(0) instanceof AdView);
		assertEquals(lockServic.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void lockImageFlipsTheLock() {
		ImageView image = (ImageView) screen.findViewById(R.id.imageView1);
		// getCreatedFromResId names the drawable resource the image came from, so the state is
		// read without comparing pixels.
		assertEquals(R.drawable.off, shadowOf(image.getDrawable()).getCreatedFromResId());
		image.performClick();
		// The default here is false, so this passes only if the click really stored true.
		assertTrue(sp.getBoolean("l", false));
		assertEquals(R.drawable.on, shadowOf(image.getDrawable()).getCreatedFromResId());
		image.performClick();
		// The default here is true, so this passes only if the second click really stored false.
		assertFalse(sp.getBoolean("l", true));
		assertEquals(R.drawable.off, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void lockTypeChoosesTheSetScreen() {
		Button set = (Button) screen.findViewById(R.id.button1);
		// With no lock type chosen yet, the set button opens the pattern screen.
		assertEquals(InsertPatternActivity.class.getName(), click(R.id.button1).getComponent().getClassName());
		screen.findViewById(R.id.pin).performClick();
		// Choosing PIN stores "p" as false, and the button's text and its target then follow that
		// value.
		assertFalse(sp.getBoolean("p", true));
		assertEquals(screen.getString(R.string.set_password), set.getText().toString());
		assertEquals(password.class.getName(), click(R.id.button1).getComponent().getClassName());
		screen.findViewById(R.id.pattern).performClick();
		assertTrue(sp.getBoolean("p", false));
		assertEquals(screen.getString(R.string.set_pattern), set.getText().toString());
	}

	@Test
	public void rateAndMoreOpenTheStorePages() {
		Intent rate = click(R.id.button2);
		// Both buttons start a plain view intent on a web address.
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.applock", rate.getDataString());
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", click(R.id.button3).getDataString());
	}
}
