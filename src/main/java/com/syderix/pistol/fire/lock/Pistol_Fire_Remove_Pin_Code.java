/*
 * Asks for a four-digit PIN on a keypad. When the PIN matches the stored confirmpassword value, it
 * clears the stored Answer entry, opens Lock_Screen_Main_activity and shows an interstitial ad.
 * Digit taps fill four fields left to right through enterDigit, which also keeps a copy of each
 * digit in firstDigit to fourthDigit, while cancel empties the rightmost filled field. The
 * comparison runs whenever the fourth field holds a digit, and a mismatch clears all four fields
 * and shows a message. Back goes to the main screen rather than the previous one.
 */
package com.syderix.pistol.fire.lock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

public class Pistol_Fire_Remove_Pin_Code extends AppCompatActivity {
	private TextView oneButton, twoButton, threeButton,
			fourButton, fiveButton, sixButton, sevenButton, eightButton,
			nineButton, zeroButton, cancelButton, passcodeText, forgetButton;

	private EditText passwordField1, passwordField2, passwordField3, passwordField4;
	  boolean soundEnabled;
	  /**
	   * Read once in onCreate, so later changes to the stored value are not seen by this screen.
	   */
	  String confirmPassword;
	  SharedPreferences settingPrefs;
	  private SharedPreferences appPrefs;
	  private RelativeLayout mainBackground;
	  private Context context;
	  /**
	   * Store named mypreference, whose Answer entry is set to an empty string when the PIN is
	   * correct.
	   */
	  SharedPreferences answerPrefs;

	  /**
	   * Copies of the four field values. Fields always fill as a prefix and cancel removes the
	   * last filled one, so each copy is overwritten whenever its field is refilled. As a result
	   * the four copies match the fields whenever the fourth field is full.
	   */
	  String firstDigit = "";
	  String secondDigit = "";
	  String thirdDigit = "";
	  String fourthDigit = "";

	  private AdView adView;


	/**
	 * Opens the main screen in a new task and finishes this one instead of returning to whatever
	 * was below.
	 */
	@Override
	public void onBackPressed() {
		Intent intent =new Intent(this, Lock_Screen_Main_activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
	/**
	 * Empty callback for MobileAds.initialize; the banner load in onCreate does not wait on it.
	 */
	private static void onAdsInitialized(InitializationStatus initializationStatus){
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_lock_puppy_enter_code);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					getWindow().setNavigationBarColor(getResources().getColor(R.color.black ));
		}

		MobileAds.initialize(this, status -> onAdsInitialized(status));
		InterstitialAdHelper.loadInterstitialAd(this);

		adView = this.findViewById( R.id.adView );
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd( adRequest);

		settingPrefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
		// The sound flag and the PIN come from the PrefKeys store, not from SettingPreference.
		appPrefs = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
		answerPrefs = getSharedPreferences("mypreference", MODE_PRIVATE);

		soundEnabled = appPrefs.getBoolean("sound", true);
		confirmPassword = appPrefs.getString("confirmpassword", "");

		passwordField1 = (EditText) findViewById(R.id.password01);
		passwordField2 = (EditText) findViewById(R.id.password02);
		passwordField3 = (EditText) findViewById(R.id.password03);
		passwordField4 = (EditText) findViewById(R.id.password04);

		mainBackground = (RelativeLayout) findViewById(R.id.main_background);
		// Overrides the layout's background with black.
		mainBackground.setBackgroundColor(getResources().getColor(R.color.black));

		initViews();

	}

	/**
	 * Binds the keypad, styles it and wires each key; must run after setContentView because every
	 * view is looked up by id.
	 */
	private void initViews() {
		oneButton = (TextView) findViewById(R.id.one);
		twoButton = (TextView) findViewById(R.id.two);
		threeButton = (TextView) findViewById(R.id.three);
		fourButton = (TextView) findViewById(R.id.four);
		fiveButton = (TextView) findViewById(R.id.five);
		sixButton = (TextView) findViewById(R.id.six);
		sevenButton = (TextView) findViewById(R.id.seven);
		eightButton = (TextView) findViewById(R.id.eight);
		nineButton = (TextView) findViewById(R.id.nine);
		zeroButton = (TextView) findViewById(R.id.zero);
		cancelButton = (TextView) findViewById(R.id.cancel);
		passcodeText = (TextView) findViewById(R.id.tv_passcode);
		forgetButton = (TextView) findViewById(R.id.forget);

		// Hidden from the start, so its click listener below is not reached while it stays GONE.
		forgetButton.setVisibility(View.GONE);

		// Loaded from assets on each creation. Digits use size 35, cancel and forget use 20 and
		// the prompt uses 25, all in the scaled-pixel units of setTextSize.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/emona.otf");
		oneButton.setTextSize(35);
		oneButton.setTypeface(font);
		twoButton.setTypeface(font);
		twoButton.setTextSize(35);
		threeButton.setTypeface(font);
		threeButton.setTextSize(35);
		fourButton.setTypeface(font);
		fourButton.setTextSize(35);
		fiveButton.setTypeface(font);
		fiveButton.setTextSize(35);
		sixButton.setTypeface(font);
		sixButton.setTextSize(35);
		sevenButton.setTypeface(font);
		sevenButton.setTextSize(35);
		eightButton.setTypeface(font);
		eightButton.setTextSize(35);
		nineButton.setTypeface(font);
		nineButton.setTextSize(35);
		zeroButton.setTypeface(font);
		zeroButton.setTextSize(35);
		cancelButton.setTypeface(font);
		cancelButton.setTextSize(20);
		passcodeText.setTypeface(font);
		passcodeText.setTextSize(25);
		forgetButton.setTypeface(font);
		forgetButton.setTextSize(20);

		// Each digit key passes its own digit to enterDigit; the keys differ only in that string.
		oneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterDigit("1");
			}
		});

		twoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterDigit("2");
			}
		});

		threeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterDigit("3");
			}
		});

		fourButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterDigit("4");
			}
		});

		fiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterDigit("5");
			}
		});

		sixButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterDigit("6");
			}
		});

		sevenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterDigit("7");
			}
		});

		eightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterDigit("8");
			}
		});

		nineButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterDigit("9");
			}
		});

		zeroButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterDigit("0");
			}
		});

		// Acts as backspace: it restores the prompt and empties the rightmost filled field,
		// leaving that digit copy to be overwritten by the next tap. Example: with 7, 3 and 9
		// entered it clears the third field, and a following tap on 5 gives 7, 3, 5.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				passcodeText.setText(R.string.enter_passcode);

				if (!passwordField4.getText().toString().equalsIgnoreCase("")) {
					passwordField4.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
					passwordField4.setText("");

				} else if (!passwordField3.getText().toString().equalsIgnoreCase("")) {
					passwordField3.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
					passwordField3.setText("");

				} else if (!passwordField2.getText().toString().equalsIgnoreCase("")) {
					passwordField2.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
					passwordField2.setText("");

				} else if (!passwordField1.getText().toString().equalsIgnoreCase("")) {
					passwordField1.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
					passwordField1.setText("");
				}

			}
		});

		forgetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the forgotten-password screen without a transition animation, through the
				// context field.
				Intent i = new Intent(context, Lock_Screen_Forget_Password.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				context.startActivity(i);
			}
		});

	}

	/**
	 * Fills the first empty field with the digit, marks it with the filled drawable and clears the
	 * prompt. When all four are already full, no field changes, but the comparison below still
	 * runs.
	 */
	void enterDigit(String text) {
		if (passwordField1.getText().toString().equalsIgnoreCase("")) {
			firstDigit = text;
			passwordField1.setText(text);
			passwordField1.setBackgroundResource(R.drawable.screen_puppy_pin_set_pre);
			passcodeText.setText("");

		} else if (passwordField2.getText().toString().equalsIgnoreCase("")) {
			secondDigit = text;
			passwordField2.setText(text);
			passwordField2.setBackgroundResource(R.drawable.screen_puppy_pin_set_pre);
			passcodeText.setText("");

		} else if (passwordField3.getText().toString().equalsIgnoreCase("")) {
			thirdDigit = text;
			passwordField3.setText(text);
			passwordField3.setBackgroundResource(R.drawable.screen_puppy_pin_set_pre);
			passcodeText.setText("");

		} else if (passwordField4.getText().toString().equalsIgnoreCase("")) {
			fourthDigit = text;
			passwordField4.setText(text);
			passwordField4.setBackgroundResource(R.drawable.screen_puppy_pin_set_pre);
			passcodeText.setText("");
		}

		// Compares only once the fourth field is full. Example: taps 1, 2, 3, 4 build "1234",
		// which must equal confirmPassword exactly.
		if (!passwordField4.getText().toString().equalsIgnoreCase("")) {		
			if ((firstDigit + secondDigit + thirdDigit + fourthDigit).equals(confirmPassword)) {
				answerPrefs.edit().putString("Answer", "").apply();
				// NEW_TASK together with CLEAR_TASK clears the task the main screen is started
				// into before launching it; this activity does not call finish here.
				Intent i = new Intent(Pistol_Fire_Remove_Pin_Code.this, Lock_Screen_Main_activity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);

				// The interstitial is shown from this activity after the launch call.
				InterstitialAdHelper.showInterstitialAd(Pistol_Fire_Remove_Pin_Code.this);

			} else {
				// A wrong PIN resets all four fields and their drawables. The digit copies stay
				// until the next taps overwrite them, and the next digit clears this message.
				passcodeText.setText("Pincode not matched");
				passwordField4.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
				passwordField4.setText("");
				passwordField3.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
				passwordField3.setText("");
				passwordField2.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
				passwordField2.setText("");
				passwordField1.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
				passwordField1.setText("");
			}

		}
	}
}
