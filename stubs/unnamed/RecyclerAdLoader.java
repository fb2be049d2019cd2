// Stand-in for the native-ad loader; the real one is an ad service and is not rebuilt here.
// It fetches nothing, and its ad layout is an empty LinearLayout.
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

public class RecyclerAdLoader {

    public void load(Context context, String placement) {
    }

    public LinearLayout createAdLayout(Context context) {
        return new LinearLayout(context);
    }
}
