/*
 * Shows the other-apps layout and nothing else.
 */
package calbefen.com.bdtrainticketbuyer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import calbefen.com.bdtrainwebsiteviewer.R;

public class OtherAppsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_apps);
    }
}
