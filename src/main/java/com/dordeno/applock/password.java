/*
 * Runs the PIN screen in the same two modes as the pattern screen, picked by the unlock extra. In
 * set mode, any non-empty text that is typed is written at once under "password" in the default
 * shared preferences, with no second entry to confirm it. In unlock mode, the typed text must
 * equal that saved value before the screen finishes.
 */
package com.dordeno.applock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Sets the PIN, saved as "password". Opened by lockServic with the unlock extra, it asks for the
 * saved PIN instead.
 */
public class password extends Activity {
	TextView title;
	EditText pass;
	Button done;
	Button cancel;
	SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pass);
		sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		final boolean unlock = getIntent().getBooleanExtra(lockServic.UNLOCK, false);
		title = findViewById(R.id.textView2);
		pass = findViewById(R.id.editText1);
		done = findViewById(R.id.button1);
		cancel = findViewById(R.id.btncancel);
		if (unlock) {
			title.setText(R.string.enter_password);
			cancel.setVisibility(View.GONE);
		}
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String pin = pass.getText().toString();
				if (unlock) {
					// If no PIN is saved, the lookup gives null, which no typed string equals, so
					// every try is refused.
					if (pin.equals(sp.getString("password", null))) {
						finish();
					}
					else {
						show(R.string.try_again_error);
						// Empties the field after a wrong try, so the next attempt starts blank.
						pass.setText("");
					}
				}
				else if (pin.length() == 0) {
					show(R.string.try_again_error);
				}
				else {
					sp.edit().putString("password", pin).commit();
					show(R.string.set_success_msg);
					finish();
				}
			}
		});
	}

	void show(int message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
}
