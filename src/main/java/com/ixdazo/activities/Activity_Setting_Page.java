/*
 * Runs the settings screen. It has one checkbox that mirrors the "randomcolor" boolean in the
 * private "MyPref" preferences, which is read as true when unset. Every toggle writes the new
 * value synchronously. When online, a banner ad is added. The background animation runs between
 * onResume and onPause, and back returns to the set-wallpaper page.
 */
package com.ixdazo.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixdazo.R;

import unnamed.AdHelper;
import unnamed.NetworkChecker;

public class Activity_Setting_Page extends AppCompatActivity {

    LinearLayout adLayout;

    SharedPreferences preferences;
    /**
     * Reassigned with a fresh editor on every checkbox change.
     */
    SharedPreferences.Editor editor;

    AppCompatCheckBox randomColorCheckBox;

    AnimationDrawable backgroundAnimation;

    RelativeLayout mainLayout;

    AdHelper adManager= new AdHelper();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView, so the inflated views use AppTheme.
        setTheme(R.style.AppTheme);
        AdHelper.init(this);
        setContentView(R.layout.activity_setting_page);

        // viewsInit reads these preferences, so this line must come first.
        preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        viewsInit();


      // Offline, ad1 stays empty.
      if (NetworkChecker.getInstance(this).isOnline()) {
            ((LinearLayout) findViewById(R.id.ad1)).addView(adManager.getBannerView(this));

            adManager.requestAds(this);
        }
        clickEvents();
    }

    private void clickEvents()
    {
        // Registered after viewsInit has set the initial checked state, so loading the stored
        // value doesn't trigger a write.
        randomColorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton,boolean b)
            {
                // The two branches are mutually exclusive; each one stores the checkbox state and
                // commits it synchronously.
                if(!b)
                {
                    editor = preferences.edit();
                    editor.putBoolean("randomcolor", false);
                    // putBoolean returns the editor, so this logs the editor object's text rather
                    // than the value, and it puts the same value a second time.
                    Log.d("randomcolor",editor.putBoolean("randomcolor", false)+"");
                    editor.commit();
                }
                if(b)
                {
                    editor = preferences.edit();
                    editor.putBoolean("randomcolor", true);
                    Log.d("randomcolor",editor.putBoolean("randomcolor", true)+"");
                    editor.commit();
                }
            }
        });
    }

    private void viewsInit()
    {
        randomColorCheckBox = (AppCompatCheckBox) findViewById(R.id.randomcolor);
        // "MyPref" is a separate file from the default preferences used elsewhere; an unset key
        // shows as checked.
        randomColorCheckBox.setChecked(preferences.getBoolean("randomcolor",true));
        adLayout = (LinearLayout) findViewById(R.id.ad1);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        // The background must be an AnimationDrawable, otherwise this cast throws.
        backgroundAnimation = (AnimationDrawable) mainLayout.getBackground();
        backgroundAnimation.setEnterFadeDuration(5000);
        backgroundAnimation.setExitFadeDuration(2000);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (backgroundAnimation != null && !backgroundAnimation.isRunning()) {
            backgroundAnimation.start();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (backgroundAnimation != null && backgroundAnimation.isRunning()) {
            backgroundAnimation.stop();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Returns to the set-wallpaper page, reusing an existing instance if there is one.
        startActivity(new Intent(getApplicationContext(),Activity_Set_Wall_Page.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
