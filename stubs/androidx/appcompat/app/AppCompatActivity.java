// Stand-in for AndroidX AppCompatActivity: a platform Activity whose toolbar becomes its action bar.
package androidx.appcompat.app;

import android.annotation.NonNull;
import android.app.Activity;
import android.view.View;
import android.widget.Toolbar;

public class AppCompatActivity extends Activity {
    @Override
    @NonNull
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        // Platform Toolbar; AndroidX takes its own.
        setActionBar(toolbar);
    }
}
