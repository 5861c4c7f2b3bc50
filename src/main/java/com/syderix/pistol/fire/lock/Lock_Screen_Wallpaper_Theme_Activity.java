/*
 * Lets the user pick one of nine background themes. Tapping an image stores its number, 1 to 9,
 * under "bgtheme" in SettingPreference, shows a toast and the interstitial preloaded in onCreate,
 * and closes the screen. All nine images share one onClick.
 */
package com.syderix.pistol.fire.lock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Lock_Screen_Wallpaper_Theme_Activity  extends AppCompatActivity implements View.OnClickListener{
	
	
    SharedPreferences settingPrefs;
    SharedPreferences.Editor prefsEditor;
    
    ImageView theme1Image,theme2Image,theme3Image,theme4Image,theme5Image,theme6Image,theme7Image,theme8Image,theme9Image;

    
    private AdView adView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.screen_lock_puppy_background_theme);
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			  @Override
			  public void onInitializationComplete(InitializationStatus initializationStatus) {
			  }
			});		
		InterstitialAdHelper.loadInterstitialAd(this);
		
		adView = findViewById(R.id.adView);	
		
	  	
		  
		  AdRequest adRequest = new AdRequest.Builder().build();
		  adView.loadAd(adRequest);
		   
		
		// One editor is kept for the activity's lifetime and
		// reused by every click.
		settingPrefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
		prefsEditor = settingPrefs .edit();
		
		theme1Image =findViewById(R.id.theme1);
		theme2Image = findViewById(R.id.theme2);
		theme3Image =  findViewById(R.id.theme3);
		theme4Image =  findViewById(R.id.theme4);
		theme5Image =  findViewById(R.id.theme5);
		theme6Image =  findViewById(R.id.theme6);
		theme7Image =  findViewById(R.id.theme7);
		theme8Image = findViewById(R.id.theme8);
		theme9Image =  findViewById(R.id.theme9);
		
		// Hint shown once each time the screen opens.
		Toast.makeText(this, "Tap to select Theme" , Toast.LENGTH_SHORT ).show();
		
		theme1Image.setOnClickListener(this);
		theme2Image.setOnClickListener(this);
		theme3Image.setOnClickListener(this);
		theme4Image.setOnClickListener(this);
		theme5Image.setOnClickListener(this);
		theme6Image.setOnClickListener(this);
		theme7Image.setOnClickListener(this);
		theme8Image.setOnClickListener(this);
		theme9Image.setOnClickListener(this);	
		
	}

	
	@Override
	public void onClick(View view) {
		// theme1 maps to 1 through theme9 to 9, and ids not listed do nothing. commit is
		// synchronous, so the choice is stored before finish.
		switch (view.getId()) {
		case R.id.theme1:
			prefsEditor.putInt("bgtheme", 1);
			prefsEditor.commit();
			Toast.makeText(getApplicationContext(), "Theme Selected", Toast.LENGTH_SHORT).show();
			// The interstitial is shown before finish, launched from this activity as context.
			InterstitialAdHelper.showInterstitialAd(this);
			finish();
			break;
			
		case R.id.theme2:
			prefsEditor.putInt("bgtheme", 2);
			prefsEditor.commit();
			Toast.makeText(getApplicationContext(), "Theme Selected", Toast.LENGTH_SHORT).show();
			InterstitialAdHelper.showInterstitialAd(this);
			finish();
			break;	
			
		case R.id.theme3:
			prefsEditor.putInt("bgtheme", 3);
			prefsEditor.commit();
			Toast.makeText(getApplicationContext(), "Theme Selected", Toast.LENGTH_SHORT).show();
			InterstitialAdHelper.showInterstitialAd(this);
			finish();
			break;	
		
		case R.id.theme4:
			prefsEditor.putInt("bgtheme", 4);
			prefsEditor.commit();
			Toast.makeText(getApplicationContext(), "Theme Selected", Toast.LENGTH_SHORT).show();
			InterstitialAdHelper.showInterstitialAd(this);
			finish();
			break;	
		
		case R.id.theme5:
			prefsEditor.putInt("bgtheme", 5);
			prefsEditor.commit();
			Toast.makeText(getApplicationContext(), "Theme Selected", Toast.LENGTH_SHORT).show();
			InterstitialAdHelper.showInterstitialAd(this);
			finish();
			break;	
		
		case R.id.theme6:
			prefsEditor.putInt("bgtheme", 6);
			prefsEditor.commit();
			Toast.makeText(getApplicationContext(), "Theme Selected", Toast.LENGTH_SHORT).show();
			InterstitialAdHelper.showInterstitialAd(this);
			finish();
			break;	
		
		case R.id.theme7:
			prefsEditor.putInt("bgtheme", 7);
			prefsEditor.commit();
			Toast.makeText(getApplicationContext(), "Theme Selected", Toast.LENGTH_SHORT).show();
			InterstitialAdHelper.showInterstitialAd(this);
			finish();
			break;	
			
		case R.id.theme8:
			prefsEditor.putInt("bgtheme", 8);
			prefsEditor.commit();
			Toast.makeText(getApplicationContext(), "Theme Selected", Toast.LENGTH_SHORT).show();
			InterstitialAdHelper.showInterstitialAd(this);
			finish();
			break;	
			
		case R.id.theme9:
			prefsEditor.putInt("bgtheme", 9);
			prefsEditor.commit();
			Toast.makeText(getApplicationContext(), "Theme Selected", Toast.LENGTH_SHORT).show();
			InterstitialAdHelper.showInterstitialAd(this);
			finish();
			break;	
		
		}

	}
}
