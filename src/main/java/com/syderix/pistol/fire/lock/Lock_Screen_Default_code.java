/*
 * Setup screen for the security question used by the lock. The user picks one of four fixed
 * questions from a spinner and types an answer. Opening the screen blanks "secondlock" and "Pin"
 * in mypreference, and each spinner selection saves the question text. Submitting a non-empty
 * answer stores it with Pin set to "pinable". If Lock_Screen_serv is not already running,
 * submitting also turns on ScreenLock_Preference and starts that service. It then opens the main
 * activity, shows an interstitial and finishes.
 */
package com.syderix.pistol.fire.lock;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.syderix.pistol.fire.lock.pinlock_rec.Lock_Screen_serv;

public class Lock_Screen_Default_code extends AppCompatActivity {
    Button submitButton;
    EditText answerInput;
    /**
     * Spinner positions index straight into this array, so its order must match the adapter built
     * from it.
     */
    String[] questions = {

            "What is your pet name?",
            "What is your date of birth?",
            "What is your favourite city?",
            "What is your hobby?"

    };
    Spinner questionSpinner;
    SharedPreferences myPrefs, settingPrefs;
    private AdView adView;

    /**
     * Matches by fully qualified class name against the running-service list; from API 26 that
     * list only covers this app's own services, which is all this check needs.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service :
                manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals
                    (service.service.getClassName())) {
                return true;
            }
        }
        return  false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setNavigationBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }
        setContentView(R.layout.screen_lock_puppy_activity_default_code);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Loaded here so it can be shown in the submit handler.
        InterstitialAdHelper.loadInterstitialAd(Lock_Screen_Default_code.this);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        questionSpinner = (Spinner) findViewById(R.id.spinner1);
        answerInput = (EditText) findViewById(R.id.edit_text);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setText("Submit");

        ArrayAdapter<String> questionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, questions);
        myPrefs = getSharedPreferences("mypreference", Context.MODE_PRIVATE);
        settingPrefs = getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
        questionSpinner.setAdapter(questionAdapter);

        SharedPreferences.Editor mySharedPrefsEditor = myPrefs.edit();
        // Opening this screen clears any earlier PIN state, so until a later submit sets Pin again
        // both are blank.
        mySharedPrefsEditor.putString("secondlock", "");
        mySharedPrefsEditor.putString("Pin", "");
        mySharedPrefsEditor.commit();

        RelativeLayout bgLayout = (RelativeLayout) findViewById(R.id.bd);

        SharedPreferences themePrefs = getSharedPreferences("SettingPreference",
                Context.MODE_PRIVATE);

        questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Reads the spinner's position rather than the callback argument; both give the
                // same index here.
                int i = questionSpinner.getSelectedItemPosition();
                SharedPreferences.Editor editor = myPrefs.edit();
                // The question text, not its index, is saved, and it is what the recovery screen
                // displays. A spinner also reports its first item once it is laid out, so a
                // question is stored even if the user never touches it.
                editor.putString("Question", questions[i]);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                Toast.makeText(getApplicationContext(), "No selected",
                        Toast.LENGTH_SHORT).show();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only a truly empty field is rejected; an answer of spaces is accepted and saved.
                if (answerInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(),
                            "write answer", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "fire successfully created", Toast.LENGTH_SHORT)
                            .show();
                    SharedPreferences.Editor editor = myPrefs.edit();
                    editor.putString("Answer", answerInput.getText().toString());
                    editor.putString("Pin", "pinable");
                    editor.commit();

                    // When the service is already running, ScreenLock_Preference is left as it is.
                    if(!isServiceRunning(Lock_Screen_serv.class))
                    {
                        settingPrefs.edit().putBoolean("ScreenLock_Preference", true).commit();

                        // On API 26 and later the service is started as a foreground service, and
                        // it must call startForeground within the platform limit; before that it is
                        // started plainly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            startForegroundService(new Intent(Lock_Screen_Default_code.this, Lock_Screen_serv.class));
                        else
                            startService(new Intent(Lock_Screen_Default_code.this, Lock_Screen_serv.class));


                    }

                    Intent intent = new Intent(Lock_Screen_Default_code.this, Lock_Screen_Main_activity.class);
                    startActivity(intent);
                    // The interstitial is shown after the main activity is started and before this
                    // screen finishes.
                    InterstitialAdHelper.showInterstitialAd(Lock_Screen_Default_code.this);
                    finish();
                }
            }
        });

    }

}
