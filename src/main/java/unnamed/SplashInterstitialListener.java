package unnamed;

import android.app.Activity;

/**
 * Shows the splash interstitial, held on its AdHelper, once it has loaded.
 */
public class SplashInterstitialListener extends AdListener {

    private final AdHelper adHelper;

    public SplashInterstitialListener(AdHelper adHelper, Activity activity) {
        this.adHelper = adHelper;
    }

    @Override
    public void onAdLoaded() {
        adHelper.splashInterstitial.show();
    }
}
