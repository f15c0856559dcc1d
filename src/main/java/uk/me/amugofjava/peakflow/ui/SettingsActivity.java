/*
 * Hosts the preferences screen: it makes a toolbar the support action bar, shows the up arrow and
 * places a PreferencesFragment in the settings container.
 */
package uk.me.amugofjava.peakflow.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import fragments.PreferencesFragment;

import uk.me.amugofjava.peakflow.R;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar myToolbar = findViewById(R.id.settings_toolbar);
        setSupportActionBar(myToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        // Uses the framework fragment manager, so PreferencesFragment has to be a framework
        // fragment.
        getFragmentManager().beginTransaction().replace(R.id.setting_fragment_container, new PreferencesFragment()).commit();
    }
}
