/*
 * Shows a splash image stretched to fill the screen. After 3000 ms it starts the start page,
 * begins loading a splash interstitial whose listener gets the AdHelper and this activity, and
 * then finishes itself.
 */
package com.ixdazo.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.ixdazo.R;

import unnamed.AdHelper;
import unnamed.AdRequest;
import unnamed.InterstitialAd;
import unnamed.SplashInterstitialListener;

public class Activity_Splash_Screen extends Activity
{
    AdHelper adManager = new AdHelper();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ImageView splash = new ImageView(this);
        splash.setImageResource(R.drawable.splash);
        // FIT_XY stretches the image to the screen without keeping its aspect ratio.
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(splash);

        // The Handler is created on the main thread, so the Runnable runs there after 3000 ms.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The start page opens before the ad request, so the ad loads while that page is
                // shown.
                startActivity(new Intent(getApplicationContext(),Activity_Start_Page.class));
                // Load an interstitial ad
                adManager.splashInterstitial = new InterstitialAd(Activity_Splash_Screen.this);
                adManager.splashInterstitial.setAdUnitId(adManager.splashAdUnitId);
                AdRequest adRequest = new AdRequest.Builder().build();
                adManager.splashInterstitial.loadAd(adRequest);
                adManager.splashInterstitial.setAdListener(new SplashInterstitialListener(adManager, Activity_Splash_Screen.this));
                // Finishing removes the splash from the back stack, so pressing back never returns
                // to it.
                finish();
            }
        },3000);
    }
}
