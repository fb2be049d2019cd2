// Stand-in for the support library's compat activity, served only as an AAR, which Maven puts on
// no class path: a plain Activity.
package unnamed;

import android.app.Activity;

public class CompatActivity extends Activity {
}
