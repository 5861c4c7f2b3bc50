/*
 * Collects a four-digit PIN twice on an on-screen keypad and saves it to shared preferences once
 * both entries match, then opens Lock_Screen_Default_code. onCreate routes the ten digit keys plus
 * cancel and ok to onClick. Digit keys go through addDigit, which fills the leftmost empty display
 * box, while cancel empties the rightmost filled one. The confirming flag splits ok into two
 * phases: the first keeps the entry in firstPin and resets the boxes, the second compares the new
 * entry against it. A box's text, not its pinDigit field, is what marks a slot as filled.
 */
package com.syderix.pistol.fire.lock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Lock_Screen_Setpincode extends AppCompatActivity implements View.OnClickListener {
	private SharedPreferences settingPrefs;
    /**
     * Opened under PrefKeys.PREFS_NAME; the confirmed PIN is stored here under the key
     * "confirmpassword".
     */
    private SharedPreferences passwordPrefs;
    
    /**
     * False while the first entry is typed and true once ok has accepted it. This class never sets
     * it back, so after a mismatch the next ok again compares against the same firstPin.
     */
    private boolean confirming = false;

    String enteredPin;//entered pin
    String firstPin;//first pin
    /**
     * One digit per display box, joined in box order on ok; for example "1", "2", "3", "4" gives
     * "1234".
     */
    String pinDigit1 = "";
    String pinDigit2 = "";
    String pinDigit3 = "";
    String pinDigit4 = "";
    
    RelativeLayout backgroundLayout;
    
    private AdView adView;

    
    /**
     * The four display boxes. Empty text means the slot is free, and addDigit, cancel and ok all
     * test that.
     */
    private Button pinButton1;
    private Button pinButton2;
    private Button pinButton3;
    private Button pinButton4;

    TextView titleText;//Title text
    
    /**
     * Scans the boxes left to right and puts the digit into the first one with empty text, storing
     * it in the matching pinDigit field and switching that box to the filled drawable. For
     * example, with boxes "7", "3", "", "" and digit "5", the third box gets "5". Once all four
     * are filled, further digits are dropped, so an entry never exceeds four digits.
     */
    void addDigit(String digit) {
    	View view;
    	if (pinButton1.getText().toString().equalsIgnoreCase("")) {
    		pinDigit1 = digit;
    		pinButton1.setText(digit);
    		view = pinButton1;
    	} else 	if (pinButton2.getText().toString().equalsIgnoreCase("")) {
    		pinDigit2 = digit;
    		pinButton2.setText(digit);
    		view = pinButton2;
    	} else 	if (pinButton3.getText().toString().equalsIgnoreCase("")) {
    		pinDigit3 = digit;
    		pinButton3.setText(digit);
    		view = pinButton3;
    	} else 	if (pinButton4.getText().toString().equalsIgnoreCase("")) {
    		pinDigit4 = digit;
    		pinButton4.setText(digit);
    		view = pinButton4;
    	} else return;
    	view.setBackgroundResource(R.drawable.screen_puppy_pin_set_pre);
	}
    
	@Override
    public void onClick(View view) {
    	// Only the twelve ids registered in onCreate reach this switch.
    	switch (view.getId()) {
			case R.id.zero: addDigit("0"); break;
			case R.id.one: addDigit("1"); break;
			case R.id.two: addDigit("2"); break;
			case R.id.three: addDigit("3"); break;
			case R.id.four: addDigit("4"); break;
			case R.id.five: addDigit("5"); break;
			case R.id.six: addDigit("6"); break;
			case R.id.seven: addDigit("7"); break;
			case R.id.eight: addDigit("8"); break;
			case R.id.nine: addDigit("9"); break;
			// Scans right to left so the most recent digit is removed first. Only the box text and
			// background are reset; the matching pinDigit field keeps its value until addDigit
			// overwrites it when the slot is refilled. With every box empty there is nothing to
			// remove, and the method returns.
			case R.id.cancel:
				TextView textView;
				if (!pinButton4.getText().toString().equalsIgnoreCase("")) {
					pinButton4.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
					textView = pinButton4;
				} else if (!pinButton3.getText().toString().equalsIgnoreCase("")) {
					pinButton3.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
					textView = pinButton3;
				} else if (!pinButton2.getText().toString().equalsIgnoreCase("")) {
					pinButton2.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
					textView = pinButton2;
				} else if (!pinButton1.getText().toString().equalsIgnoreCase("")) {
					pinButton1.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
					textView = pinButton1;
				} else return;
				textView.setText(""); 
				break;
			case R.id.ok:
				// Because addDigit fills boxes in order, a filled fourth box means all four hold
				// digits.
				if (pinButton4.getText().toString().equalsIgnoreCase("")) return;
				
                // First phase: keep the entry, clear every box and field, and ask for the same PIN
                // again.
                if (!confirming) {
                	firstPin = pinDigit1 + pinDigit2 + pinDigit3 + pinDigit4;
                	pinButton1.setText("");
                    pinButton2.setText("");
                    pinButton3.setText("");
                    pinButton4.setText("");
                    pinDigit1 = "";
                    pinDigit2 = "";
                    pinDigit3 = "";
                    pinDigit4 = "";
                    pinButton1.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
                    pinButton2.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
                    pinButton3.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
                    pinButton4.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
                    titleText.setText("Enter Confirm Pincode");//Set password text
                    
                    confirming = true;
                    return;
                }
    			
                // Second phase: backgrounds are reset at once, while box texts stay until the
                // comparison decides the outcome.
                if (confirming) {
                	pinButton1.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
    				pinButton2.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
    				pinButton3.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
    				pinButton4.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
                    enteredPin = pinDigit1 + pinDigit2 + pinDigit3 + pinDigit4; //Get entered pin to check the authentication 

                    // Plain string equality; for example, firstPin "1234" with entry "1243" takes
                    // the mismatch branch.
                    if (enteredPin.equals(firstPin)) { //PIN confirmation 		                        	
                        // commit writes synchronously, so the PIN is stored before the next screen
                        // starts.
                        passwordPrefs.edit().putString("confirmpassword", enteredPin).commit();//Save pin

                        passwordPrefs.getInt("lastpinactivity", 1);//Get last pin activity
      	                  
                        startActivity(new Intent(Lock_Screen_Setpincode.this, Lock_Screen_Default_code .class));
                        finish();

                    } else {
                    	// On a mismatch the boxes are emptied but confirming stays true, so the
                    	// user retypes only the confirmation against the same first PIN.
                    	titleText.setText("Pincode not matched");//first text                     	
                       	Toast toast = Toast.makeText(getApplicationContext(), "Password not matched", Toast.LENGTH_SHORT);//toast message
                    	toast.show();//show toast message
                    	
                    	pinButton1.setText("");
                    	pinButton1.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
                        pinButton2.setText("");
                        pinButton2.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
                        pinButton3.setText("");
                        pinButton3.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
                        pinButton4.setText("");
                        pinButton4.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
                    }
                }
		}


    }
    
		@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);		
			
			// requestWindowFeature must come before setContentView, or Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// setNavigationBarColor exists only from API 21 (Lollipop).
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		         getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
		    }			
			setContentView(R.layout.screen_lock_puppy_create_code);
			// The empty callback means the banner request below does not wait for initialization
			// to finish.
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				 @Override
				 public void onInitializationComplete(InitializationStatus initializationStatus) {}
				});		
			adView = (AdView) findViewById(R.id.adView);	  	
			 AdRequest adRequest = new AdRequest.Builder().build();
			  adView.loadAd(adRequest);		
			 
			backgroundLayout = (RelativeLayout) findViewById(R.id.imgBackground);
				
			passwordPrefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);//Get shared preference to save pin code
			settingPrefs = getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
					
			pinButton1  = (Button) findViewById(R.id.password01);//Password box 1
		        pinButton2  = (Button) findViewById(R.id.password02);//Password box 2
		        pinButton3  = (Button) findViewById(R.id.password03);//Password box 3
		        pinButton4  = (Button) findViewById(R.id.password04);//Password box 4
		        
		        titleText = (TextView) findViewById(R.id.password_title);
				// The keypad keys are TextViews, all routed to this activity's onClick.
				TextView zero = (TextView) findViewById(R.id.zero);
				TextView one = (TextView) findViewById(R.id.one);
				TextView two = (TextView) findViewById(R.id.two);
				TextView three = (TextView) findViewById(R.id.three);
				TextView four = (TextView) findViewById(R.id.four);
				TextView five = (TextView) findViewById(R.id.five);
				TextView six = (TextView) findViewById(R.id.six);
				TextView seven = (TextView) findViewById(R.id.seven);
				TextView eight = (TextView) findViewById(R.id.eight);
				TextView nine = (TextView) findViewById(R.id.nine);
				TextView cancel = (TextView) findViewById(R.id.cancel);
				TextView ok = (TextView) findViewById(R.id.ok);
				
				one.setOnClickListener(this);
				two.setOnClickListener(this);
				three.setOnClickListener(this);
				four.setOnClickListener(this);
				five.setOnClickListener(this);
				six.setOnClickListener(this);
				seven.setOnClickListener(this);
				eight.setOnClickListener(this);
				nine.setOnClickListener(this);
				zero.setOnClickListener(this);
				cancel.setOnClickListener(this);
				ok.setOnClickListener(this);
				
				// The one-argument setTextSize uses sp units; ok gets the smaller size of 22.
				one.setTextSize(35);
				two.setTextSize(35);
				three.setTextSize(35);
				four.setTextSize(35);
				five.setTextSize(35);
				six.setTextSize(35);
				seven.setTextSize(35);
				eight.setTextSize(35);
				nine.setTextSize(35);
				zero.setTextSize(35);
				cancel.setTextSize(35);
				ok.setTextSize(22);
				
		        // Prompt for the first phase; onClick replaces it with the confirm prompt.
		        titleText.setText("Create New Pincode");//Set password text
		}
		
	  }
