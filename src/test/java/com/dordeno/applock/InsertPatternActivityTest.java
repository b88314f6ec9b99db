/*
 * Checks the set mode of the pattern screen under Robolectric. It opens the screen the way the
 * start screen does and sends synthetic touch drags to LockPatternView. lockServicTest reuses draw
 * in unlock mode. Each test sees which branch a continue press took by reading the same default
 * shared preferences the activity writes, and the latest toast.
 */
package com.dordeno.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InsertPatternActivityTest {
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/** Opens the pattern screen as the app does: pattern lock chosen, set button. */
	InsertPatternActivity open() {
		StartLockScreen screen = Robolectric.buildActivity(StartLockScreen.class).setup().get();
		screen.findViewById(R.id.button1).performClick();
		// Building the activity from the intent the start screen recorded gives it exactly the
		// extras the app supplied, so the mode under test is the one the app really chooses.
		return Robolectric.buildActivity(InsertPatternActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
	}

	/** Drags a finger through the centres of the given cells, then presses Continue. */
	static void draw(Activity activity, int... cells) {
		View view = activity.findViewById(R.id.lock_pattern_view);
		long t = SystemClock.uptimeMillis();
		int action = MotionEvent.ACTION_DOWN;
		for (int cell : cells) {
			// Gives the centre of a cell: for a view 300 wide, cell 5 is column 2, so x is 2.5 ×
			// 100 = 250, and LockPatternView maps that back with 250 * 3 / 300 = 2.
			float x = (cell % 3 + 0.5f) * view.getWidth() / 3, y = (cell / 3 + 0.5f) * view.getHeight() / 3;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
			// Only the first point is a down event, which clears the view's pattern; the later
			// points are moves, so they extend the same drawing.
			action = MotionEvent.ACTION_MOVE;
		}
		// The up event adds nothing, because LockPatternView acts only on down and move, so its
		// point at 0,0 does not land in cell 0.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		activity.findViewById(R.id.insert_pattern_continue).performClick();
	}

	@Test
	public void patternDrawnTwiceIsSaved() {
		InsertPatternActivity activity = open();
		// Cell 1 is passed twice but recorded once, so this drawing is "0125", which has four dots
		// and is kept as the first drawing.
		draw(activity, 0, 1, 2, 1, 5);
		assertEquals(activity.getString(R.string.redraw_pattern_to_confirm_message), ((TextView) activity.findViewById(R.id.lock_text_info)).getText().toString());
		draw(activity, 0, 1, 2, 5);
		assertEquals("0125", sp.getString("pattern", null));
		assertEquals(activity.getString(R.string.set_success_msg), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shortOrDifferentPatternIsRefused() {
		InsertPatternActivity activity = open();
		// Three dots is under the minimum of four, so nothing is kept and the next drawing is
		// still a first one.
		draw(activity, 0, 1, 2);
		assertEquals(activity.getString(R.string.connect_4dots_message), ShadowToast.getTextOfLatestToast());
		draw(activity, 0, 1, 2, 5);
		// Differs from "0125" only in its last cell, so the confirmation fails and the kept
		// drawing is dropped.
		draw(activity, 0, 1, 2, 4);
		assertEquals(activity.getString(R.string.try_again_error), ShadowToast.getTextOfLatestToast());
		// the next drawing starts over as a first one
		draw(activity, 6, 7, 8, 4);
		// "6784" was taken as a new first drawing, so nothing has been saved yet.
		assertNull(sp.getString("pattern", null));
		assertFalse(activity.isFinishing());
		// Cancel finishes the screen without writing, which leaves the preference unset.
		activity.findViewById(R.id.insert_pattern_cancel).performClick();
		assertTrue(activity.isFinishing());
		assertNull(sp.getString("pattern", null));
	}
}
