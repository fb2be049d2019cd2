/*
 * Shows an entry screen with a cross-fading animated background and two matching sets of start,
 * rate and share buttons, and onResume shows one set or the other based on the network check. When
 * that check reports online in onCreate, a loader-created layout and a banner view are added to
 * their containers before click listeners are bound. Start buttons open the about page and close
 * this screen. Share buttons write a bundled icon as a JPEG to external storage and offer it
 * through a send chooser. viewsInit must run before clickEvents and onResume, since both read the
 * fields it fills.
 */
package com.ixdazo.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixdazo.Exit;
import com.ixdazo.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AdHelper;
import unnamed.NetworkChecker;
import unnamed.RecyclerAdLoader;

public class Activity_Start_Page extends Activity
{
// Widgets for introductory screen for this app

	RelativeLayout mainLayout;
	LinearLayout   onNetButtonsLayout, offNetButtonsLayout, wallpaperView,recyclerViewLayout;
	Button startOnNetButton, rateOnNetButton, shareOnNetButton, startOffNetButton, rateOffNetButton, shareOffNetButton;

	// animation for wallpaper changing using animation list
	AnimationDrawable backgroundAnimation;

	boolean adShown = false;

	//Creating object instance for AdHelper Class to interact with Ads
	AdHelper adHelper = new AdHelper();
	/**
	 * Used as the share title, the subject and the first line of the share text.
	 */
	String appName = "Laxmi Maa Wallpaper";

	RecyclerAdLoader wallpaperLoader = new RecyclerAdLoader();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_page);
		// Must follow setContentView, because findViewById only finds views once the layout has
		// been inflated.
		viewsInit();

		// Creating Native Ad Loader Object to load Native Ads

		if (NetworkChecker.getInstance(Activity_Start_Page.this).isOnline())
		{
			// The loader is started with its tag before its layout is created and attached to
			// recyclerView_layout.
			wallpaperLoader.load(Activity_Start_Page.this, "LWP");
			recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerView_layout);
			wallpaperView = wallpaperLoader.createAdLayout(this);
			recyclerViewLayout.addView(wallpaperView);
		}

		// if online in this app
		if (NetworkChecker.getInstance(Activity_Start_Page.this).isOnline())
		{
			//adding Ad view to layout
			LinearLayout ad = (LinearLayout) findViewById(R.id.Ad);
			ad.addView(adHelper.getBannerView(Activity_Start_Page.this));
			adHelper.requestAds(Activity_Start_Page.this);
		}

		clickEvents();
	}

	private void viewsInit()
	{
		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		onNetButtonsLayout = (LinearLayout) findViewById(R.id.onnet_buttons_layout);
		offNetButtonsLayout = (LinearLayout) findViewById(R.id.offnet_buttons_layout);
		startOnNetButton = (Button) findViewById(R.id.start_button_onnet);
		rateOnNetButton = (Button) findViewById(R.id.rateme_button_onnet);
		shareOnNetButton = (Button) findViewById(R.id.share_button_onnet);
		startOffNetButton = (Button) findViewById(R.id.start_button_offnet);
		rateOffNetButton = (Button) findViewById(R.id.rateme_button_offnet);
		shareOffNetButton = (Button) findViewById(R.id.share_button_offnet);
		// The cast requires main_layout's background to be an AnimationDrawable, otherwise startup
		// fails with a ClassCastException.
		backgroundAnimation = (AnimationDrawable) mainLayout.getBackground();
		// A 5000 ms enter fade and a 2000 ms exit fade make each frame change blend gradually
		// instead of cutting.
		backgroundAnimation.setEnterFadeDuration(5000);
		backgroundAnimation.setExitFadeDuration(2000);
	}

	private void clickEvents()
	{
		startOnNetButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// CLEAR_TOP with SINGLE_TOP reuses an about page already on the back stack rather
				// than stacking a new one, and finish removes this screen so back does not return
				// here.
				startActivity(new Intent(getApplicationContext(), Activity_About_Page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
				finish();
			}
		});
		rateOnNetButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AdHelper.rateApp(Activity_Start_Page.this);
			}
		});


		shareOnNetButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				shareImage();

			}
		});

		startOffNetButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(getApplicationContext(), Activity_About_Page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
				finish();
			}
		});

		rateOffNetButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AdHelper.rateApp(Activity_Start_Page.this);
			}
		});


		shareOffNetButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				shareImage();

			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Paired with the stop in onPause, so the background animates only while the screen is in
		// front and restarts after each return.
		if (backgroundAnimation != null && !backgroundAnimation.isRunning())
			backgroundAnimation.start();
		// Checked again on every resume, so the visible button set follows connectivity changes
		// made while the screen was hidden.
		if (NetworkChecker.getInstance(Activity_Start_Page.this).isOnline())
		{
			offNetButtonsLayout.setVisibility(View.GONE);
			onNetButtonsLayout.setVisibility(View.VISIBLE);
		} else
		{
			offNetButtonsLayout.setVisibility(View.VISIBLE);
			onNetButtonsLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (backgroundAnimation != null && backgroundAnimation.isRunning())
			backgroundAnimation.stop();
	}

	public final void shareImage()
	{
		Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mobile_icon);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// Quality 100 keeps the icon at maximum JPEG quality, and the whole image is held in
		// memory before it is written.
		imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
		// The file name is fixed, so each share overwrites the file written by the previous one.
		File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
		try
		{
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			fo.write(byteArrayOutputStream.toByteArray());
			fo.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
		intent.putExtra(Intent.EXTRA_TITLE, appName);
		intent.putExtra(Intent.EXTRA_SUBJECT, appName);
		// The text is the app name, a newline, then a store link built from the package name, so
		// it matches whichever build is installed.
		intent.putExtra(Intent.EXTRA_TEXT, appName + "\n" + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
		startActivity(Intent.createChooser(intent, "Send your image"));
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// After the default back handling, the Exit screen is opened with the same reuse flags and
		// this screen is finished.
		startActivity(new Intent(getApplicationContext(), Exit.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		finish();
	}
}
