package app.activity;

import android.app.Activity;

/**
 * An activity that hosts app content; its options menu is rebuilt through invalidateOptionsMenu().
 */
public class HostActivity extends Activity {
}
