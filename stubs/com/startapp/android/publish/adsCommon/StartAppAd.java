// Stand-in for the StartApp SDK's ad; the real SDK is an ad service and is not rebuilt here.
// It fetches and shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void showAd() {
    }

    public void loadAd() {
    }
}
