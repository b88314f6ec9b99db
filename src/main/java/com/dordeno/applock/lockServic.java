package com.dordeno.applock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

/**
 * Locks the phone: when the screen goes off while "l" is on and a secret of the kind "p" picks is
 * saved, it brings up the pattern or PIN screen in unlock mode.
 */
public class lockServic extends Service {
	static final String UNLOCK = "unlock";

	BroadcastReceiver screenOff = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// "p" unset means the pattern kind.
			boolean pattern = sp.getBoolean("p", true);
			// A secret of the other kind does not count: with "p" true, a saved PIN alone locks
			// nothing.
			if (sp.getBoolean("l", false) == false || sp.getString(pattern ? "pattern" : "password", null) == null) {
				return;
			}
			Intent i = new Intent(getApplicationContext(), pattern ? InsertPatternActivity.class : password.class);
			i.putExtra(UNLOCK, true);
			// Needed to start an activity from a service.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// ACTION_SCREEN_OFF reaches only receivers registered in code, so this one lives as long
		// as the service.
		registerReceiver(screenOff, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOff);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
