/*
 * Lets the user choose a background colour with an AmbilWarnaDialog, previewing it on the root
 * layout. The choice is stored as an int under "datetime" in SettingPreference and read back on
 * creation. A banner ad is loaded into adView when the screen opens.
 */
package com.syderix.pistol.fire.lock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Lock_Screen_Color_Picker extends AppCompatActivity {
    TextView colorText;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    int selectedColor, savedColor;
    ConstraintLayout rootLayout;
    private AdView adView;

    /**
     * The dialog opens on selectedColor, so it starts from the saved colour or the white default.
     */
    public void openColorDialog() {
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this, selectedColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                selectedColor = color;
                rootLayout.setBackgroundColor(selectedColor);
                // The chosen colour is saved as soon as it is confirmed; onCancel leaves
                // everything unchanged.
                editor.putInt("datetime", selectedColor);
                // commit writes synchronously; apply then schedules the same already-written edit
                // in the background.
                editor.commit();
                editor.apply();
            }

            @Override
            public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
            }
        });
        colorPickerDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_lock_puppy_activity_color_picker);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        rootLayout = findViewById(R.id.layout);

        prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        // The editor belongs to the SettingPreference file, which every later write here goes to.
        editor = prefs.edit();
        prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        // 1 is the "nothing saved" marker, so a saved colour whose int value is exactly 1 would be
        // read as unset and replaced by white.
        if (prefs.getInt("datetime", 1) == 1) {
            selectedColor = ContextCompat.getColor(Lock_Screen_Color_Picker.this, R.color.white_color);
            rootLayout.setBackgroundColor(selectedColor);
        } else {
            savedColor = prefs.getInt("datetime", 1);
            rootLayout.setBackgroundColor(savedColor);
            // selectedColor must track the shown colour so the picker reopens on it.
            selectedColor = savedColor;
        }

        colorText = (TextView) findViewById(R.id.text1);
        // Tapping text1 is the only way to open the picker.
        colorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openColorDialog();
            }
        });
    }

}
