/*
 * Runs one screen in two modes, chosen by the boolean unlock extra that lockServic sets. Without
 * the extra, a pattern drawn on LockPatternView is held in first and must be drawn again the same
 * way before it is written under "pattern" in the default shared preferences. With the extra, each
 * drawing is only compared with that saved value, and the screen closes on a match. Each press of
 * the continue button reads the view's digit string and then clears the view, so each press judges
 * one fresh drawing.
 */
package com.dordeno.applock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Sets the pattern: it is drawn, then drawn again to confirm, and saved as "pattern". Opened by
 * lockServic with the unlock extra, it asks for the saved pattern instead.
 */
public class InsertPatternActivity extends Activity {
	TextView info;
	LockPatternView lockPattern;
	Button cancel;
	Button next;
	SharedPreferences sp;
	// the first drawing, until it is confirmed
	String first;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insert_pattern);
		sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Defaults to false, so any launch that lacks the extra, such as one from the start
		// screen, opens in set mode.
		final boolean unlock = getIntent().getBooleanExtra(lockServic.UNLOCK, false);
		info = findViewById(R.id.lock_text_info);
		lockPattern = findViewById(R.id.lock_pattern_view);
		cancel = findViewById(R.id.insert_pattern_cancel);
		next = findViewById(R.id.insert_pattern_continue);
		if (unlock) {
			// In unlock mode the screen offers no cancel, so a match on the continue button is the
			// one path in this code that finishes it.
			cancel.setVisibility(View.GONE);
		}
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String drawn = lockPattern.getPattern();
				lockPattern.clearPattern();
				if (unlock) {
					// A missing saved pattern gives null, which no drawn string equals, so the
					// screen stays open and shows the try-again message.
					if (drawn.equals(sp.getString("pattern", null))) {
						finish();
					}
					else {
						show(R.string.try_again_error);
					}
				}
				else if (first == null) {
					// Each cell adds one digit, so the length counts the dots: "012" has 3 and is
					// refused, while "0125" is accepted.
					if (drawn.length() < 4) {
						show(R.string.connect_4dots_message);
					}
					else {
						first = drawn;
						info.setText(R.string.redraw_pattern_to_confirm_message);
						next.setText(R.string.confirm);
					}
				}
				else if (drawn.equals(first)) {
					sp.edit().putString("pattern", drawn).commit();
					show(R.string.set_success_msg);
					finish();
				}
				else {
					show(R.string.try_again_error);
					// Drops the unconfirmed drawing, so the next press is judged as a new first
					// drawing, not as another confirmation.
					first = null;
					info.setText(R.string.draw_pattern_and_press_continue);
					next.setText(R.string.continue_to_next);
				}
			}
		});
	}

	void show(int message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
}
