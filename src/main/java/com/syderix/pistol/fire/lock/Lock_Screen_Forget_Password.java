/*
 * Security-question recovery screen shown over the lock. Its layout is inflated into a separate
 * full-screen overlay window added through the application's WindowManager, with a window type
 * chosen by API level. All views and handlers work on that overlay copy. A matching answer,
 * compared case-insensitively with "Answer", finishes the starting window's instance and this
 * screen; cancel reopens the starting window. Back, pause and resume all move the task to the
 * front. The static instance is what the notification listener finishes, and onDestroy removes the
 * overlay and sets MyApplication.settingsChanged from the "index" setting.
 */
package com.syderix.pistol.fire.lock;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Lock_Screen_Forget_Password extends AppCompatActivity {
    Button checkButton,
            cancelButton;
    /**
     * Set in onCreate and read by LockNotificationListening to close this screen. It keeps
     * pointing at the last created instance after that one is destroyed.
     */
    static Lock_Screen_Forget_Password instance;
    EditText answerInput;
    TextView questionText, toastText;
    String[] questions = {

            "What is your pet name?",
            "What is your date of birth?",
            "What is your favourite city?",
            "What is your hobby?"

    };
    String savedQuestion, enteredAnswer;
    static Activity foregroundActivity;
    SharedPreferences myPrefs, settingPrefs;
    RelativeLayout overlayLayout;
    WindowManager windowManager;
    private AdView adView;

    /**
     * Static and created in onCreate; onDestroy uses it to reset "index".
     */
    static SharedPreferences.Editor settingsEditor;

    /**
     * getRealSize includes the system bars. Sorting makes x the short side and y the long side
     * whatever the rotation, e.g. a landscape 2340 by 1080 display gives (1080, 2340).
     */
    public static Point getRealSizeSorted(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        int width = Math.min(point.x, point.y);
        int height = Math.max(point.x, point.y);
        point.x = width;
        point.y = height;
        return point;
    }

    /**
     * toggleSoftInput shows a hidden keyboard as well as hiding a shown one, so this relies on
     * isAcceptingText meaning the keyboard is currently up.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    public final void bringToFront() {

        // Any failure to reorder the task is printed and ignored, leaving the screen where it is.
        try {
            ((ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(getTaskId(), 0);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {

        // Back never leaves this screen; it only brings the task forward again.
        bringToFront();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_lock_puppy_forget_security);

        instance = this;

        WindowManager.LayoutParams params = null;

        // API 23 to 25 use TYPE_TOAST, API 26 and later must use TYPE_APPLICATION_OVERLAY for app
        // overlays, and anything below API 23 uses TYPE_SYSTEM_ERROR.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_FULLSCREEN |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT);

        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_FULLSCREEN |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT);

        }
        else {

            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_FULLSCREEN |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT);

        }

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        overlayLayout = new RelativeLayout(getBaseContext());

        Window root = getWindow();
        root.setAttributes(params);

        // Get the desired pixel size and fix it to the 'params' object
        Point size = Lock_Screen_Forget_Password.getRealSizeSorted(this);
        // The size is set before addView so the overlay covers the whole real display, bars
        // included.
        params.width = size.x;
        params.height = size.y;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // The same layout was set as content above; only this overlay copy is wired up below, so
        // every findViewById goes through overlayLayout.
        View.inflate(this, R.layout.screen_lock_puppy_forget_security, overlayLayout);
        try {
            windowManager.addView(overlayLayout, params);
        } catch (Exception e) {
            // If the overlay cannot be added, for example without draw-over-apps permission, the
            // whole process exits.
            System.exit(0);
        }

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adView = (AdView) overlayLayout.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);


        foregroundActivity = Lock_Screen_Forget_Password.this;

        settingPrefs = getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
        settingsEditor = settingPrefs.edit();

        myPrefs = getSharedPreferences("mypreference", Context.MODE_PRIVATE);
        // With no saved question this is null, and the question view then shows empty text.
        savedQuestion = myPrefs.getString("Question", null);
        questionText = (TextView) overlayLayout.findViewById(R.id.question_tv);
        cancelButton = (Button) overlayLayout.findViewById(R.id.cancel);
        toastText = overlayLayout.findViewById(R.id.toastv);
        toastText.setVisibility(View.INVISIBLE);
        toastText.setText("Answer not match");
        questionText.setText(savedQuestion);
        answerInput = (EditText) overlayLayout.findViewById(R.id.edit_text);
        checkButton = (Button) overlayLayout.findViewById(R.id.check);

        overlayLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            window.setNavigationBarColor(Color.BLACK);
        }

        checkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(
                    View arg0) {

                if (!answerInput.getText().toString().isEmpty()) {
                    enteredAnswer = answerInput.getText().toString();
                    String fireAnswer = myPrefs.getString("Answer", null);
                    // A stored answer must exist; the match ignores case, so "Rex" and "rex" are
                    // equal.
                    if (fireAnswer != null && fireAnswer.equalsIgnoreCase(enteredAnswer)) {

                        hideKeyboard();
                        // Assumes the starting window is alive; a null instance here would throw.
                        Lock_Screen_Starting_Window.instance.finish();
                        finish();

                    } else {
                        toastText.setVisibility(View.VISIBLE);
                        toastText.setText("Answer not match");
                    }
                } else {

                    toastText.setVisibility(View.VISIBLE);
                    toastText.setText("Please enter your Answer");
                }
            }
        });

        answerInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Any touch hides the message; returning false lets the EditText still handle the
                // touch and take focus.
                toastText.setVisibility(View.INVISIBLE);
                return false;
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                hideKeyboard();
                toastText.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(Lock_Screen_Forget_Password.this,
                        Lock_Screen_Starting_Window.class);
                // CLEAR_TOP with NEW_TASK reuses an existing starting window if one is on the
                // stack, and NO_ANIMATION skips the transition.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent keyEvent) {
        // Returns false without calling super, so no key event is handled by the activity's
        // default onKeyDown.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // An index of 0 clears the flag; any other value is reset to 0 and sets the flag, which
        // the notification listener reads.
        if (settingPrefs.getInt("index", 0) == 0) {
            MyApplication.settingsChanged = false;
        } else {
            settingsEditor.putInt("index", 0);
            settingsEditor.commit();
            MyApplication.settingsChanged = true;
        }

        // Without this the overlay added in onCreate would stay on screen after the activity is
        // gone.
        windowManager.removeView(overlayLayout);
        overlayLayout.removeAllViews();
    }

    @Override
    protected void onPause() {
        // Set on pause and on resume, so while this screen is in use the listener takes its
        // settingsChanged branch.
        MyApplication.settingsChanged = true;
        bringToFront();
        super.onPause();

        // The immersive flags and black bars are reapplied on every pause.
        overlayLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            window.setNavigationBarColor(Color.BLACK);

        }
    }

    @Override
    protected void onResume() {
        // The task is moved forward before super.onResume runs.
        bringToFront();
        MyApplication.settingsChanged = true;

        super.onResume();
    }
}
