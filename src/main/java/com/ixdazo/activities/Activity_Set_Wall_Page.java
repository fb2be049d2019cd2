/*
 * Runs the main action screen. It has two button sets with the same actions: opening the system
 * live-wallpaper chooser for LiveWallPaperFunctionality, and opening the settings page. onResume
 * shows one set or the other based on connectivity at that moment. The banner and recycler ads are
 * decided only once, in onCreate. The online settings button also shows a StartApp ad. Back
 * returns to the about page.
 */
package com.ixdazo.activities;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixdazo.R;
import com.ixdazo.services.LiveWallPaperFunctionality;
import com.startapp.android.publish.adsCommon.StartAppAd;

import unnamed.AdHelper;
import unnamed.NetworkChecker;
import unnamed.RecyclerAdLoader;

public class Activity_Set_Wall_Page extends Activity {

    RelativeLayout mainLayout;

    /**
     * Online button pair, shown inside onnetButtonsLayout.
     */
    Button setWallButtonOnnet, settingButtonOnnet;
    /**
     * Offline pair with the same actions, except that the settings button shows no StartApp ad.
     */
    Button setWallButtonOffnet, settingButtonOffnet;
    LinearLayout onnetButtonsLayout, offnetButtonsLayout;

    LinearLayout adLayout;

    AdHelper adManager = new AdHelper();


    LinearLayout recyclerLayout;

    LinearLayout adView;

    /**
     * Created with the activity but only loaded when online in onCreate.
     */
    RecyclerAdLoader recyclerAdLoader = new RecyclerAdLoader();

    SharedPreferences preferences;

    AnimationDrawable backgroundAnimation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setaswall_page);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Must run before clickEvents and onResume, because both use the buttons and layouts it
        // assigns.
        viewsInit();


        // Offline, ad1 stays empty because no banner is added.
        if (NetworkChecker.getInstance(this).isOnline()) {
            ((LinearLayout) findViewById(R.id.ad1)).addView(adManager.getBannerView(this));

            adManager.requestAds(this);
        }


        if (NetworkChecker.getInstance(this).isOnline()) {

            // Same pattern as the exit screen: load with key "OCC", then append the built layout
            // to recyclerView_layout.
            recyclerAdLoader.load(this ,"OCC");
            recyclerLayout = (LinearLayout) findViewById(R.id.recyclerView_layout);
            adView=recyclerAdLoader.createAdLayout(this);
            recyclerLayout.addView(adView);




        }


        clickEvents();
    }

    private void viewsInit() {
        //View Finding and View background
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        onnetButtonsLayout = (LinearLayout) findViewById(R.id.onnet_buttons_layout);
        offnetButtonsLayout = (LinearLayout) findViewById(R.id.offnet_buttons_layout);

        setWallButtonOnnet = (Button) findViewById(R.id.setaswall_button_onnet);
        settingButtonOnnet = (Button) findViewById(R.id.setting_button_onnet);

        settingButtonOffnet = (Button) findViewById(R.id.setting_button_offnet);
        setWallButtonOffnet = (Button) findViewById(R.id.setaswall_button_offnet);
        adLayout = (LinearLayout) findViewById(R.id.ad1);

        backgroundAnimation = (AnimationDrawable) mainLayout.getBackground();
        backgroundAnimation.setEnterFadeDuration(5000);
        backgroundAnimation.setExitFadeDuration(2000);
    }

    private void clickEvents() {

        //Setting Button
        settingButtonOnnet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The settings page is started and this activity is finished with the clearing
                // flags.
                startActivity(new Intent(getApplicationContext(), Activity_Setting_Page.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();

                // finish() only schedules destruction, so this activity is still usable as the
                // ad's context here; showAd is called before loadAd.
                adManager.startAppAd = new StartAppAd(Activity_Set_Wall_Page.this);
                adManager.startAppAd.showAd();
                adManager.startAppAd.loadAd();


            }
        });

        //Set As Wall Button
        setWallButtonOnnet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The component extra points the system live-wallpaper preview at this app's
                // wallpaper service; this activity stays open behind it.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(getApplicationContext(), LiveWallPaperFunctionality.class));
                startActivity(intent);
            }
        });
        setWallButtonOffnet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Offline copy of the same wallpaper action.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(getApplicationContext(), LiveWallPaperFunctionality.class));
                startActivity(intent);
            }
        });
        settingButtonOffnet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline settings navigation, without the StartApp ad.
                startActivity(new Intent(getApplicationContext(), Activity_Setting_Page.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();



        // The animation restarts on each resume; onPause stops it.
        if (backgroundAnimation != null && !backgroundAnimation.isRunning()) {
            backgroundAnimation.start();
        }

// Onnet_offnet

        if (NetworkChecker.getInstance(this).isOnline()) {
            // Checked on every resume, so coming back from the wallpaper chooser or settings with
            // changed connectivity switches the visible button set; only one set is ever visible.
            offnetButtonsLayout.setVisibility(View.GONE);
            onnetButtonsLayout.setVisibility(View.VISIBLE);
        } else {
            offnetButtonsLayout.setVisibility(View.VISIBLE);
            onnetButtonsLayout.setVisibility(View.GONE);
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
    public void onBackPressed() {
        // The superclass call finishes this activity; the about page is then reopened, reusing an
        // existing instance if there is one.
        super.onBackPressed();

        startActivity(new Intent(getApplicationContext(), Activity_About_Page.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

}
