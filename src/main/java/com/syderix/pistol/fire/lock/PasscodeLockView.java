/*
 * Custom view for a four-digit passcode screen. A numeric keypad fills four boxes in order, and a
 * cancel key clears the last filled box. Once the fourth box holds a digit, the collected digits
 * are compared with the password saved under "confirmpassword". A match optionally plays an unlock
 * sound and finishes the hosting activity; a mismatch shows a message and empties all four boxes.
 * A forget key opens the recovery screen, and the context passed in must be an Activity because a
 * match casts it to finish it.
 */
package com.syderix.pistol.fire.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PasscodeLockView extends RelativeLayout {

    /**
     * Filled left to right; the box contents act as the entry cursor, since setPassword fills the
     * first empty one.
     */
    private EditText digitBox1, digitBox2, digitBox3, digitBox4;
    private TextView oneKey, twoKey, threeKey, fourKey, fiveKey, sixKey, sevenKey, eightKey, nineKey, zeroKey, cancelKey, passcodeLabel, forgetKey;
    /**
     * Digits of the current attempt, one per box; each is overwritten before use because boxes are
     * refilled in order.
     */
    String firstDigit = "";
    String secondDigit = "";
    String thirdDigit = "";
    String fourthDigit = "";
    int count = 0;

    private Context context;
    private SharedPreferences prefs;
    /**
     * Read only when the view is built, so a password saved later is not seen by this instance.
     */
    String storedPassword;
    private SharedPreferences settings;

    MediaPlayer player;
    boolean soundEnabled;

    /**
     * Requires context to be set first; reads the stored password, inflates the layout into this
     * view and binds the keys.
     */
    private void initViews() {
        prefs = context.getSharedPreferences(PasscodePreferences.prefsName, Context.MODE_PRIVATE);
        storedPassword = prefs.getString("confirmpassword", "");
        // Inflated with a null parent and then added, so the layout root's XML layout params are
        // not applied by inflate.
        RelativeLayout view = (RelativeLayout) inflate(getContext(), R.layout.screen_lock_puppy_enter_code, null);
        addView(view);
        digitBox1 = (EditText) findViewById(R.id.password01);
        digitBox2 = (EditText) findViewById(R.id.password02);
        digitBox3 = (EditText) findViewById(R.id.password03);
        digitBox4 = (EditText) findViewById(R.id.password04);
        bindKeys();
    }

    private void bindKeys() {
        oneKey = (TextView) findViewById(R.id.one);
        twoKey = (TextView) findViewById(R.id.two);
        threeKey = (TextView) findViewById(R.id.three);
        fourKey = (TextView) findViewById(R.id.four);
        fiveKey = (TextView) findViewById(R.id.five);
        sixKey = (TextView) findViewById(R.id.six);
        sevenKey = (TextView) findViewById(R.id.seven);
        eightKey = (TextView) findViewById(R.id.eight);
        nineKey = (TextView) findViewById(R.id.nine);
        zeroKey = (TextView) findViewById(R.id.zero);
        cancelKey = (TextView) findViewById(R.id.cancel);
        passcodeLabel = (TextView) findViewById(R.id.tv_passcode);
        forgetKey = (TextView) findViewById(R.id.forget);
        // The font asset is loaded once and shared by every keypad label.
        Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/emona.otf");
        // Digit keys use 35sp, cancel and forget use 20sp, and the label uses 25sp.
        oneKey.setTextSize(35);
        oneKey.setTypeface(myFont);
        twoKey.setTypeface(myFont);
        twoKey.setTextSize(35);
        threeKey.setTypeface(myFont);
        threeKey.setTextSize(35);
        fourKey.setTypeface(myFont);
        fourKey.setTextSize(35);
        fiveKey.setTypeface(myFont);
        fiveKey.setTextSize(35);
        sixKey.setTypeface(myFont);
        sixKey.setTextSize(35);
        sevenKey.setTypeface(myFont);
        sevenKey.setTextSize(35);
        eightKey.setTypeface(myFont);
        eightKey.setTextSize(35);
        nineKey.setTypeface(myFont);
        nineKey.setTextSize(35);
        zeroKey.setTypeface(myFont);
        zeroKey.setTextSize(35);
        cancelKey.setTypeface(myFont);
        cancelKey.setTextSize(20);
        passcodeLabel.setTypeface(myFont);
        passcodeLabel.setTextSize(25);
        forgetKey.setTypeface(myFont);
        forgetKey.setTextSize(20);

        // Each digit key passes its digit as a string to setPassword.
        oneKey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setPassword("1");
            }
        });
        twoKey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setPassword("2");
            }
        });
        threeKey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setPassword("3");
            }
        });
        fourKey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setPassword("4");
            }
        });
        fiveKey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setPassword("5");
            }
        });
        sixKey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setPassword("6");
            }
        });
        sevenKey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setPassword("7");
            }
        });
        eightKey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setPassword("8");
            }
        });
        nineKey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setPassword("9");
            }
        });
        zeroKey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setPassword("0");
            }
        });
        // Clears only the highest filled box, one digit per press; with all boxes empty it only
        // resets the label.
        cancelKey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every cancel press restores the prompt, which also replaces a mismatch message.
                passcodeLabel.setText(R.string.enter_passcode);

                if (!digitBox4.getText().toString().equalsIgnoreCase("")) {
                    digitBox4.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
                    digitBox4.setText("");
                } else if (!digitBox3.getText().toString().equalsIgnoreCase("")) {
                    digitBox3.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
                    digitBox3.setText("");
                } else if (!digitBox2.getText().toString().equalsIgnoreCase("")) {
                    digitBox2.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
                    digitBox2.setText("");
                } else {
                    if (!digitBox1.getText().toString().equalsIgnoreCase("")) {
                        digitBox1.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
                        digitBox1.setText("");
                    }
                }
            }
        });
        forgetKey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the recovery screen and finishes the starting window through its static
                // instance, which must be non-null here.
                Intent intent = new Intent(context, Lock_Screen_Forget_Password.class);
                context.startActivity(intent);
                Lock_Screen_Starting_Window.instance.finish();
            }
        });
    }

    /**
     * initViews runs before settings and player are set; both are needed only once a fourth digit
     * is entered, after construction.
     */
    public PasscodeLockView(Context context) {
        super(context);
        this.context = context;
        initViews();
        // Re-reads the stored password after initViews did; both reads use the same file and key.
        prefs = context.getSharedPreferences(PasscodePreferences.prefsName, Context.MODE_PRIVATE);
        settings = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
        // One player per view instance; after the first successful unlock it is released, either
        // by the completion listener or by the timer.
        player = MediaPlayer.create(context, R.raw.opnvoice);
        storedPassword = prefs.getString("confirmpassword", "");
    }

    /**
     * Places one digit into the first empty box, then checks the code once the fourth box is
     * filled. Example: with "1234" stored, keys 1, 2, 3, 4 fill boxes 1 to 4 and enteredPin
     * becomes "1234", which matches. Keys 1, 2, 3, 5 give "1235", so all four boxes are cleared.
     */
    void setPassword(String digit) {

        if (digitBox1.getText().toString().equalsIgnoreCase("")) {
            firstDigit = digit;
            digitBox1.setText(digit);
            digitBox1.setBackgroundResource(R.drawable.screen_puppy_pin_set_pre);
            passcodeLabel.setText("");
        } else if (digitBox2.getText().toString().equalsIgnoreCase("")) {
            secondDigit = digit;
            digitBox2.setText(digit);
            digitBox2.setBackgroundResource(R.drawable.screen_puppy_pin_set_pre);
            passcodeLabel.setText("");
        } else if (digitBox3.getText().toString().equalsIgnoreCase("")) {
            thirdDigit = digit;
            digitBox3.setText(digit);
            digitBox3.setBackgroundResource(R.drawable.screen_puppy_pin_set_pre);
            passcodeLabel.setText("");
        } else if (digitBox4.getText().toString().equalsIgnoreCase("")) {
            fourthDigit = digit;
            digitBox4.setText(digit);
            digitBox4.setBackgroundResource(R.drawable.screen_puppy_pin_set_pre);
            passcodeLabel.setText("");
        }
        // Runs after every digit, but passes only once the fourth box has text.
        if (!digitBox4.getText().toString().equalsIgnoreCase("")) {

            String enteredPin = firstDigit + secondDigit + thirdDigit + fourthDigit;
            if (enteredPin.equals(storedPassword)) {

                // The sound setting is read from SettingPreference at unlock time, so a change
                // applies without rebuilding the view.
                soundEnabled = settings.getBoolean("sound", false);
                if (soundEnabled) {

                    // The player releases itself once the sound has played.
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }

                // Without the sound the timer releases the player; the finish() below runs
                // immediately and does not wait for it.
                new CountDownTimer(500, 500) {

                    @Override
                    public void onFinish() {
                        if (!soundEnabled) player.release();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();

                ((Activity) context).finish();
            } else {
                // The mismatch message is a literal string, unlike the resource text that cancel
                // restores.
                passcodeLabel.setText("Pincode not matched");
                // Boxes are cleared from last to first; the digit fields keep their old values
                // until the next entry overwrites them.
                digitBox4.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
                digitBox4.setText("");
                digitBox3.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
                digitBox3.setText("");
                digitBox2.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
                digitBox2.setText("");
                digitBox1.setBackgroundResource(R.drawable.screen_puppy_pin_set_un);
                digitBox1.setText("");
            }
        }
    }
}
