// Stand-in for the ad SDK's banner view; the real SDK is an ad service and is not rebuilt here.
// It fetches and shows nothing.
package unnamed;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
