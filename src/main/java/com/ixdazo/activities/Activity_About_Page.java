/*
 * Runs the about page. It shows an animated background and, when online, a banner ad. Its Next
 * button starts an interstitial ad load and moves on to the set-wallpaper page. Its Privacy button
 * reveals a WebView with the policy page, and that button is clickable only when the device is
 * online at creation. Back first hides the WebView if it is showing; otherwise it opens the exit
 * screen. The background animation runs between onResume and onPause.
 */
package com.ixdazo.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixdazo.Exit;
import com.ixdazo.R;

import unnamed.AdHelper;
import unnamed.AdRequest;
import unnamed.InterstitialAd;
import unnamed.NetworkChecker;
import unnamed.PageInterstitialListener;

public class Activity_About_Page extends Activity {

     RelativeLayout mainLayout;

    /**
     * Both buttons are found in viewsInit and get their listeners in clickEvents.
     */
    Button nextButton,privacyButton;

    WebView policyWebView;

    LinearLayout adLayout;

    AdHelper adManager = new AdHelper();

    boolean enabled = true;

    AnimationDrawable backgroundAnimation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AdHelper is initialised with this activity before the banner below is built and
        // requested.
        AdHelper.init(this);
        setContentView(R.layout.activity_about_page);



        // Offline, ad1 is left empty because no banner is added or requested.
        if (NetworkChecker.getInstance(this).isOnline()) {
            ((LinearLayout) findViewById(R.id.ad1)).addView(adManager.getBannerView(this));

            adManager.requestAds(this);
        }

        // viewsInit assigns privacyButton, so it must run before the clickable check below or that
        // check dereferences null. clickEvents runs before the check too, because setting a click
        // listener makes the button clickable again.
        viewsInit();
        clickEvents();

// Onnet_offnet
        if (NetworkChecker.getInstance(this).isOnline()) {
            privacyButton.setClickable(true);

        } else {
            privacyButton.setClickable(false);

        }
    }

    private void viewsInit() {
        //View Finding and background
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        nextButton = (Button) findViewById(R.id.next_button);
        privacyButton = (Button) findViewById(R.id.privacy_button);
        policyWebView = (WebView) findViewById(R.id.policy_webView);
        adLayout = (LinearLayout) findViewById(R.id.ad1);


        // The cast requires main_layout's background to be an AnimationDrawable, otherwise it
        // throws ClassCastException; the fades, 5000 ms in and 2000 ms out, cross-fade between its
        // frames.
        backgroundAnimation = (AnimationDrawable) mainLayout.getBackground();
        backgroundAnimation.setEnterFadeDuration(5000);
        backgroundAnimation.setExitFadeDuration(2000);
    }

    private void clickEvents() {
        //Next Button
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Load an interstitial ad
                adManager.interstitial = new InterstitialAd(Activity_About_Page.this);
                adManager.interstitial.setAdUnitId(adManager.interstitialAdUnitId);
                AdRequest adRequest = new AdRequest.Builder().build();
                adManager.interstitial.loadAd(adRequest);
                adManager.interstitial.setAdListener(new PageInterstitialListener(adManager, Activity_About_Page.this));

                // CLEAR_TOP plus SINGLE_TOP reuses an existing set-wallpaper page and clears
                // anything above it.
                startActivity(new Intent(getApplicationContext(), Activity_Set_Wall_Page.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        // Privacy Button
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The WebView is shown and reloaded on every click; onBackPressed hides it again.
                policyWebView.setVisibility(View.VISIBLE);
                policyWebView.loadUrl("https://policy.example/privacy");
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isRunning check keeps a resume from restarting an animation that is already running;
        // the null check covers the case where viewsInit has not run.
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
    public void onBackPressed() {
        // While the policy view is visible, back only hides it, so a second press is needed to
        // leave.
        if (policyWebView.getVisibility() == View.VISIBLE) {
            policyWebView.setVisibility(View.INVISIBLE);
        } else {
            // The superclass call finishes this activity, and then the exit screen is started with
            // the clearing flags.
            super.onBackPressed();
            startActivity(new Intent(getApplicationContext(), Exit.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }
    }

}
