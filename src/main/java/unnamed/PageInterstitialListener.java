package unnamed;

import android.app.Activity;

/**
 * Shows a page's interstitial, held on its AdHelper, once it has loaded.
 */
public class PageInterstitialListener extends AdListener {

    private final AdHelper adHelper;

    public PageInterstitialListener(AdHelper adHelper, Activity activity) {
        this.adHelper = adHelper;
    }

    @Override
    public void onAdLoaded() {
        adHelper.interstitial.show();
    }
}
