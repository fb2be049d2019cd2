// Stand-in for the ad SDK's listener type; the real SDK is an ad service and is not rebuilt here.
package unnamed;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
