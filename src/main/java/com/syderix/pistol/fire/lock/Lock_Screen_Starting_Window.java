/*
 * Shows the lock screen as a full-screen overlay window added through WindowManager on top of
 * other apps. The overlay holds a banner ad and a two-page ViewPager of PasscodeLockView and
 * UnlockView. onCreate picks the window type by API level, inflates the layout into rootLayout and
 * attaches it, exiting the process if attaching fails. onPause and onResume push the task back to
 * the front and set MyApplication.lockSuspended. onDestroy detaches the overlay after 500 ms and
 * sets lockSuspended from the "index" setting.
 */
package com.syderix.pistol.fire.lock;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class Lock_Screen_Starting_Window  extends AppCompatActivity {
	
	/**
	 * View attached directly to WindowManager instead of through setContentView; every view lookup
	 * goes through it.
	 */
	RelativeLayout rootLayout;
    SharedPreferences settingPrefs;
   
    /**
     * Set to this activity in onCreate so other classes can reach the running lock screen.
     */
    static Activity currentActivity = null;
    
    RelativeLayout slideLayout;
	ImageView background;
	
	private AdView adView;
	
	public AnimationDrawable backgroundAnimation;
    public ImageView backgroundImage;
	static Lock_Screen_Starting_Window instance;
	static SharedPreferences.Editor prefsEditor;
	
	WindowManager windowManager;

	/**
	 * Takes the real display size, including system bars, and orders it so x is the shorter side;
	 * for example, 2400x1080 in landscape becomes (1080, 2400).
	 */
	public static Point getScreenSize(Context context) {
        int width;
        int height;
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(size);
        // Report the size in portrait orientation
        width = Math.min(size.x, size.y);
        height = Math.max(size.x, size.y);
        size.x = width;
        size.y = height;
        return size;
    }


	/**
	 * Both page views are built once in the constructor and reused. instantiateItem attaches the
	 * stored view and destroyItem detaches it, and isViewFromObject compares identity because the
	 * key object is the view itself. The cast in destroyItem requires every page to be a
	 * RelativeLayout.
	 */
	class StartPagerAdapter extends PagerAdapter {
        ArrayList<View> pages;

        public StartPagerAdapter() {
            this.pages = new ArrayList<View>();
            // Page 0 is the passcode view and page 1 the unlock view; onCreate opens on page 1.
            this.pages.add(new PasscodeLockView(Lock_Screen_Starting_Window.this));
            this.pages.add(new UnlockView(Lock_Screen_Starting_Window.this));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
             container.removeView((RelativeLayout)object);
        }

        @Override
        public int getCount() {
            return this.pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = this.pages.get(position);
           container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
	
	/**
	 * moveTaskToFront needs the REORDER_TASKS permission; any Throwable is only printed, so the
	 * lifecycle callbacks that call this keep running.
	 */
	public final void bringTaskToFront() {
	     try {
	    	 ActivityManager activityManager = (ActivityManager)this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE );
	        activityManager.moveTaskToFront(this.getTaskId(), 0);
	     }
	     catch(Throwable e) {
	         e.printStackTrace();
	     }
	 }
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);	
		
	        // Only on API 26 is orientation left unspecified, because Android 8.0 rejects a fixed
	        // orientation for translucent activities.
	        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
	            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	        }
	        else {
	            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        }

	        WindowManager.LayoutParams localLayoutParams = null;
	        // API 23–25 uses TYPE_TOAST, API 26 and above TYPE_APPLICATION_OVERLAY (the only
	        // overlay type apps may add there), and older levels TYPE_SYSTEM_ERROR. All three
	        // branches use the same flags: in-screen, fullscreen, shown over the keyguard and
	        // dismissing it.
	        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	            localLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST,
	                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
	                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
	                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
	                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
	                    PixelFormat.TRANSLUCENT);
	        }
	        else {
	            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
	                localLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
	                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
	                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
	                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
	                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
	                        PixelFormat.TRANSLUCENT);
	            }
	            else {
	                localLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
	                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
	                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
	                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
	                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
	                        PixelFormat.TRANSLUCENT);
	            }
	        }

	        this.windowManager = (WindowManager)this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	        this.rootLayout = new RelativeLayout(this.getBaseContext());
	       this.getWindow().setAttributes(localLayoutParams);
	        Point screenSize = Lock_Screen_Starting_Window.getScreenSize(this);
	       // Portrait size from getScreenSize, for example 1080 by 2400, set after setAttributes
	       // and before addView.
	       localLayoutParams.width = screenSize.x;
	        localLayoutParams.height = screenSize.y;
	        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
	           localLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
	        }

	        View.inflate(this, R.layout.screen_lock_puppy_start_window, this.rootLayout);
	        try {
	            // If the overlay cannot be added, for example without overlay permission,
	            // System.exit ends the whole process.
	            this.windowManager.addView(this.rootLayout, localLayoutParams);
	        }
	        catch(Exception e) {
              System.exit(0);
	        }
	        instance = this;
	        
	          
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				  @Override
				  public void onInitializationComplete(InitializationStatus initializationStatus) {
				  }
				});		
	        
	        
			adView = (AdView) rootLayout.findViewById(R.id.adView);	  	
			  // Request new ad
			  AdRequest adRequest = new AdRequest.Builder().build();
			  adView.loadAd(adRequest);
				
			 Lock_Screen_Starting_Window.currentActivity = this;	
			 this.background = (ImageView) this.rootLayout.findViewById(R.id.imgBackground);		 
			
			        	// The next lines cast this drawable to AnimationDrawable, so it must be an
			        	// animation-list; it is started in onDestroy.
			        	background.setBackground(ContextCompat.getDrawable(this, R.drawable.pistol_fire_move));
				this.backgroundImage = this.background;
				this.backgroundAnimation = (AnimationDrawable)this.backgroundImage.getBackground();
			
			settingPrefs = getSharedPreferences("SettingPreference", 0);
			slideLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_slide);
			
			ViewPager pager = (ViewPager) rootLayout.findViewById(R.id.myViewPager);
	        	pager.setAdapter(new StartPagerAdapter());       		           
	            // Opens on the unlock page, with the passcode page one swipe to the left.
	            pager.setCurrentItem(1);

	           // Immersive sticky keeps the navigation bar hidden; onPause applies it again.
	           Lock_Screen_Starting_Window.this.rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

	            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	                Window window =  this.getWindow();
	                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	                 window.setStatusBarColor(Color.BLACK);
	                 window.setNavigationBarColor(Color.BLACK);
	            }
	           
			}
	@Override
    protected void onDestroy() {
		super.onDestroy();
		
		if (adView != null) {
		    adView.destroy();
		  }
		 // Animation starts here, while the overlay stays visible for the 500 ms delay below.
		 backgroundAnimation.start();	
		
		// After 500 ms the overlay is detached from WindowManager and emptied. On API 23 and above
		// the task is also removed from recents.
		new Handler().postDelayed(new Runnable() {
		         @Override
		         public void run() {
		        	 Lock_Screen_Starting_Window.this.windowManager.removeView(Lock_Screen_Starting_Window.this.rootLayout);
		        	 Lock_Screen_Starting_Window.this.rootLayout.removeAllViews();
		        	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		                 Lock_Screen_Starting_Window.this.finishAndRemoveTask();
		             }
		        	 Lock_Screen_Starting_Window.this.finish();
	             }
	            }, 500);

		// A zero "index" clears lockSuspended. Any other value is reset to 0 and sets
		// lockSuspended; for example, index 2 writes 0 and sets it to true.
		int index=settingPrefs.getInt("index", 0);
		
		if (index==0)
		{
			MyApplication.lockSuspended= false;
		} else
		{
			prefsEditor.putInt("index", 0);
			prefsEditor.commit();
			MyApplication.lockSuspended= true;
		}

		}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) 
	{
	// Returns false for every key without calling super, so the activity's default key handling,
	// such as back, is skipped.
	return false;
	}

		@Override
		protected void onPause(){
			// Every pause marks the lock as suspended and tries to bring this task back to the
			// front before the UI flags are reapplied.
			MyApplication.lockSuspended= true;
			Lock_Screen_Starting_Window.this.bringTaskToFront();
			super.onPause();

		            Lock_Screen_Starting_Window.this.rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		                Window window = this.getWindow();
		                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		                 window.setStatusBarColor(Color.BLACK);
		                 window.setNavigationBarColor(Color.BLACK);
		            	}
		             
		}
		
		@Override
		protected void onResume() {
			// Resume also brings the task to the front and keeps lockSuspended true.
			Lock_Screen_Starting_Window.this.bringTaskToFront();
			MyApplication.lockSuspended= true;
			
			super.onResume();		
		}
	
 }
