package unnamed;

import android.app.Activity;

/** The base of MainActivity. */
public class ActivityBase extends Activity {
}
