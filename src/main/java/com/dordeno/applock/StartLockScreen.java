/*
 * Sets up the screen where the user switches the app lock on or off and chooses pattern or PIN
 * mode, storing both as the booleans "l" and "p" in the default shared preferences. It also starts
 * the lock service and shows a banner and a slider ad. The toggle and set handlers reread those
 * preferences on each click rather than holding their own copy. The set button opens the pattern
 * or password setup screen according to "p". The rate and more buttons show an ad before opening a
 * store page. The banner is paused, resumed and destroyed along with the activity.
 */
package com.dordeno.applock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class StartLockScreen extends Activity {
	ImageView lockImage;
	Button rate;
	Button more;
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	private AdView adView;
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	StartAppAd startAppAd;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised before showSlider and the StartAppAd instance below are used.
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", false);
		setContentView(R.layout.custom_lock_screen);
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);

		// The banner is built in code and appended to this container, so it appears after the
		// container's existing children.
		LinearLayout layout = findViewById(R.id.linearLayout);

		layout.addView(adView) ;
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);
		StartAppAd.showSlider(this);
		startAppAd = new StartAppAd(this);

		sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// One editor is shared by all listeners, and each change calls commit, which writes
		// synchronously before the handler returns.
		editor = sp.edit();
		// This runs every time the activity is created; starting a service that is already running
		// delivers another start request instead of creating a second instance.
		startService(new Intent(this,lockServic.class));
		lockImage=findViewById(R.id.imageView1);
		rate=findViewById(R.id.button2);
		more=findViewById(R.id.button3);
		// This is the same view as "lockImage" (imageView1), so both names refer to one widget.
		final ImageView enable = findViewById(R.id.imageView1);
		// "l": whether the app lock is enabled
		if (sp.getBoolean("l", false)==true) {

		}
		else {enable.setImageResource(R.drawable.off);}
		enable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toggle decides from the stored flag, not from the shown image; a missing key
				// counts as disabled, so the first tap turns the lock on.
				if (sp.getBoolean("l", false)==true) {
					enable.setImageResource(R.drawable.off);
					editor.putBoolean("l", false);
					editor.commit();
				}
				else
				{
					enable.setImageResource(R.drawable.on);
					editor.putBoolean("l", true);
					editor.commit();
				}

			}
		});
		final Button set =findViewById(R.id.button1);
		RadioGroup rg = findViewById(R.id.rg);
		// "p": true for pattern lock, false for PIN lock
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
				case R.id.pattern:
					editor.putBoolean("p", true);
					editor.commit();
					set.setText(R.string.set_pattern);
					break;
				case R.id.pin:
					editor.putBoolean("p", false);
					editor.commit();
					set.setText(R.string.set_password);
					break;
				}
			}
		});
		RadioButton pattern =  findViewById(R.id.pattern);
		RadioButton pin =findViewById(R.id.pin);

		// The listener is registered before this check, so setChecked here can fire
		// onCheckedChanged, which rewrites "p" with the value it already has; an unset key
		// defaults to true, so a fresh install starts in pattern mode.
		if(sp.getBoolean("p", true) ==true)
		{ pattern.setChecked(true);set.setText(R.string.set_pattern);}
		else
		{
			pin.setChecked(true);
			set.setText(R.string.set_password);
		}
		set.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) {
				// Uses the same true default as the radio setup above, so an unset key opens the
				// pattern setup screen.
				if(sp.getBoolean("p", true)==true)
				{
					Intent i= new Intent(getApplicationContext(),InsertPatternActivity.class);
					startActivity(i);
				}
				else
				{
					startActivity(new Intent(getApplicationContext(), password.class));
				}

			}
		});
		rate.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) {
				// Shows the current ad and then requests the next one, before leaving for the
				// store page.
				startAppAd.showAd();
				startAppAd.loadAd();
				String url = "https://play.google.com/store/apps/details?id=com.example.applock";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}
		});
		more.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				startAppAd.loadAd();
				String url = "https://play.google.com/store/apps/developer?id=Example+Studio";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}
		});
	}

	@Override
	protected void onResume() {
		// The banner is resumed before super.onResume and paused before super.onPause, so it
		// follows this screen's visibility.
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}
	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			// Releases the banner when the activity is destroyed; the null check guards the field,
			// which is only assigned in onCreate.
			adView.destroy();
		}
		super.onDestroy();
	}
}
