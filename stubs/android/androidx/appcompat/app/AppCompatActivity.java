// Stand-in for androidx.appcompat (not served by the registries here): a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * There is no getSupportActionBar or getSupportFragmentManager here, unlike androidx.
 */
public class AppCompatActivity extends Activity {
}
