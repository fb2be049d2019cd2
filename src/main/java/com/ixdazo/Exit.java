/*
 * Runs the exit confirmation screen. It picks an online or an offline button panel from the
 * current connectivity and, when online, adds a recycler ad. In both panels, "no" returns to the
 * start page and "yes" just finishes this activity. On top of that, a fullscreen rate dialog opens
 * whenever the stored "RATEME" flag is true. Only that dialog's yes button clears the flag, after
 * asking AdHelper to open the rating flow. The dialog is dismissed in onDestroy, and the back key
 * is ignored, so the user has to press one of the buttons.
 */
package com.ixdazo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.ixdazo.activities.Activity_Start_Page;

import unnamed.AdHelper;
import unnamed.NetworkChecker;
import unnamed.RecyclerAdLoader;

public class Exit extends Activity {




    /**
     * Container from the layout that receives the recycler ad view; it is only assigned on the
     * online path.
     */
    LinearLayout recyclerLayout;

    /**
     * Layout built by RecyclerAdLoader.createAdLayout and placed inside recyclerLayout.
     */
    LinearLayout adView;

    /**
     * Stays null unless the rate dialog was built, which is why onDestroy checks it before
     * dismissing.
     */
    Dialog rateDialog;

    /**
     * Default shared preferences that hold the "RATEME" flag; the dialog's listeners write through
     * this reference, so it must be assigned before the dialog is shown.
     */
    SharedPreferences preferences;

    // Rate dialog is shown until the user accepts it

    boolean rateMe = true;

    AdHelper exitAdManager = new AdHelper();
    AdHelper rateAdManager = new AdHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);


        // INVISIBLE keeps the hidden panel's space in the layout, while the offline branch uses
        // GONE on the recycler container so it takes no space at all.
        if (NetworkChecker.getInstance(this).isOnline()) {
            findViewById(R.id.with_internet).setVisibility(View.VISIBLE);
            findViewById(R.id.without_internet).setVisibility(View.INVISIBLE);


            RecyclerAdLoader recyclerAdLoader= new RecyclerAdLoader();
            // Loading starts with the fixed key "OCC", and the layout built by the same loader is
            // then appended to recyclerView_layout.
            recyclerAdLoader.load(this ,"OCC");
            recyclerLayout = (LinearLayout) findViewById(R.id.recyclerView_layout);
            adView=recyclerAdLoader.createAdLayout(this);
            recyclerLayout.addView(adView);


        } else {
            findViewById(R.id.recyclerView_layout).setVisibility(View.GONE);
            findViewById(R.id.with_internet).setVisibility(View.INVISIBLE);
            findViewById(R.id.without_internet).setVisibility(View.VISIBLE);

        }

        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP together with SINGLE_TOP brings an existing start page forward and
                // removes the activities above it, instead of stacking a new copy; finish() then
                // drops this exit screen.
                startActivity(new Intent(getApplicationContext(), Activity_Start_Page.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirming the exit only finishes this activity; nothing else is started.
                finish();

            }
        });

        //For Without Net

        findViewById(R.id.no1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline "no" button, which behaves the same as the online one.
                startActivity(new Intent(getApplicationContext(), Activity_Start_Page.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });


        findViewById(R.id.yes1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offline "yes" button, which behaves the same as the online one.
                finish();

            }
        });

        //===================Rate Dialogue======================


        preferences= PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true, so the dialog appears on the first run and every time after, until the
        // yes button stores false.
        rateMe=  preferences.getBoolean("RATEME",true);
        if (rateMe){

            rateDialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
            // requestFeature must come before setContentView on the dialog, otherwise Android
            // throws an AndroidRuntimeException.
            rateDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // The transparent window background lets layout_dailog_page draw its own frame over
            // the exit screen.
            rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            rateDialog.setContentView(R.layout.layout_dailog_page);

            rateDialog.findViewById(R.id.no_button_onnet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SharedPreferences.Editor editor= preferences.edit();
                    // "Not now" writes true explicitly, so the dialog returns the next time this
                    // screen opens; commit() writes synchronously.
                    editor.putBoolean("RATEME",true);
                    editor.commit();
                    rateDialog.dismiss();
                }
            });

            rateDialog.findViewById(R.id.yes_button_onnet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AdHelper.rateApp(Exit.this);
                    SharedPreferences.Editor editor= preferences.edit();
                    // Storing false is what stops the dialog from being built in later onCreate
                    // calls.
                    editor.putBoolean("RATEME",false);
                    editor.commit();

                    rateDialog.dismiss();
                }
            });

            // The dialog is not cancelable, so the back key and outside touches don't close it;
            // only its two buttons do.
            rateDialog.setCancelable(false);

            rateDialog.show();

        }
    }


    @Override
    public void onBackPressed() {
        //Do nothing
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed keeps its
        // window from leaking.
        if (rateDialog != null && rateDialog.isShowing())
            rateDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Builds the same dialog with the same preference handling as the block in onCreate, and
     * overwrites rateDialog, so onDestroy dismisses whichever instance was built last.
     */
    private void ShowDailog() {

        rateDialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        rateDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateDialog.setContentView(R.layout.layout_dailog_page);

        rateDialog.findViewById(R.id.no_button_onnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor= preferences.edit();
                editor.putBoolean("RATEME",true);
                editor.commit();
                rateDialog.dismiss();
            }
        });

        rateDialog.findViewById(R.id.yes_button_onnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdHelper.rateApp(Exit.this);
                SharedPreferences.Editor editor= preferences.edit();
                editor.putBoolean("RATEME",false);
                editor.commit();

                rateDialog.dismiss();
            }
        });

        rateDialog.setCancelable(false);

        rateDialog.show();

    }

}
