/*
 * Shows a blinking splash screen for five seconds and then routes by permission state. onCreate
 * starts both blink animations and preloads an interstitial through InterstitialAdHelper. It also
 * checks whether this package appears in the enabled notification listeners. The delayed runnable
 * then opens the overlay-permission screen, the notification-permission screen or the main
 * activity, and onDestroy drops the runnable if the activity goes away first.
 */
package com.syderix.pistol.fire.lock;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Lock_Screen_Splash_Screen extends AppCompatActivity  {

	private TextView loadingText;
	private ImageView pistolIcon;
	/**
	 * Target chosen by the delayed runnable.
	 */
	Intent nextIntent;
	Handler splashHandler = new Handler();
	boolean notificationListenerEnabled = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		       
		// Hides the status bar for the splash.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.screen_lock_puppy_activity_splash);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	         getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
	    }	
		// From API 28 (P) on, content is drawn into the display cutout area as well.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
		      getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		      getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		            
		}
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			  @Override
			  public void onInitializationComplete(InitializationStatus initializationStatus) {
			  }
			});		
		InterstitialAdHelper.loadInterstitialAd(this);
		
		loadingText  = (TextView) findViewById(R.id.loding_text);	
		pistolIcon = (ImageView) findViewById(R.id.pistol_icon);
		startIconBlink();
		// Same blink as startIconBlink: alpha fades from 0 to 1 over 50 ms after a 90 ms offset
		// and reverses endlessly, giving a fast flicker.
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(50); 
		anim.setStartOffset(90); 
		anim.setRepeatMode(Animation.REVERSE); 
		anim.setRepeatCount(Animation.INFINITE);
		loadingText.startAnimation(anim);	
		 // check that the user has granted permission
		String notificationListeners = Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners");
				        // check whether this app is in the enabled activities
				String ourPackageName = this.getPackageName();
				// The setting is null when absent; a non-null value is tested as a substring for
				// this package name.
				if (notificationListeners != null && notificationListeners.contains(ourPackageName)) {
				notificationListenerEnabled = true;
				}
		// The 5000 ms delay is the splash duration. notificationListenerEnabled is read once
		// before it, so a change made during the wait is not seen. onDestroy cancels it.
		splashHandler.postDelayed(new Runnable() {

			@Override
			public void run() {	
				
				// The overlay check wins: on API 23 and above without overlay permission, the user
				// goes to Override_Permission_Activity whatever the notification access. Below 23,
				// short-circuiting skips canDrawOverlays, which does not exist there.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
				                Lock_Screen_Splash_Screen.this.nextIntent = new Intent(Lock_Screen_Splash_Screen.this, Override_Permission_Activity.class);
				}  else {
						if (Lock_Screen_Splash_Screen.this.notificationListenerEnabled) 
							{
	                           	// Only this branch shows the preloaded interstitial, after finish.
	                           	// It returns early so the shared start below does not run a second
	                           	// time.
	                           	Lock_Screen_Splash_Screen.this.nextIntent = new Intent(Lock_Screen_Splash_Screen.this, Lock_Screen_Main_activity.class);
	                           	startActivity(nextIntent);
							   	finish();
							   	InterstitialAdHelper.showInterstitialAd(Lock_Screen_Splash_Screen.this);
							   	return;
							}else
								{
							 	Lock_Screen_Splash_Screen.this.nextIntent = new Intent(Lock_Screen_Splash_Screen.this, Notification_Permission_Activity.class);
							 	
	                           	}				        
				}	
				// Shared start for the two permission-screen branches.
				startActivity(nextIntent);
		       	finish();	  
			
			}
			}, 5000);
	}
	/**
	 * Same flicker as the loading text, applied to the icon.
	 */
	private void startIconBlink()
	{
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(50); 
		anim.setStartOffset(90); 
		anim.setRepeatMode(Animation.REVERSE); 
		anim.setRepeatCount(Animation.INFINITE);
		pistolIcon.startAnimation(anim);	
	}
	@Override
  	public void onBackPressed(){
  		super.onBackPressed();
  	}
	@Override
	public void onDestroy() {
		// A null token removes every pending callback, including the route runnable if the user
		// leaves within the five seconds.
		splashHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	}
