package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Holds the ads of one screen: its banner, its interstitials and its StartApp ad, and opens this
 * app's store page.
 */
public class AdHelper {

    public String splashAdUnitId = "splash-interstitial";
    public String interstitialAdUnitId = "page-interstitial";

    public InterstitialAd splashInterstitial;
    public InterstitialAd interstitial;
    public StartAppAd startAppAd;

    private AdView bannerView;

    /**
     * Called before a screen shows its ads. The ad SDK stand-in in stubs/ needs no set-up.
     */
    public static void init(Context context) {
    }

    public View getBannerView(Context context) {
        bannerView = new AdView(context);
        return bannerView;
    }

    /**
     * Requests an ad for the banner made by getBannerView.
     */
    public void requestAds(Context context) {
        bannerView.loadAd(new AdRequest.Builder().build());
    }

    public static void rateApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
