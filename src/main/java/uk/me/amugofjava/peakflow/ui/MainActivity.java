/*
 * Sets up the toolbar and shows the history list on first creation. Menu items swap the
 * container's fragment for the reading form or the chart, each undoable with Back, or start the
 * export and settings screens. It also serves the personal best and minimum PEF, which come from
 * the enter_pb preference and from aggregate queries on the record provider.
 */
package uk.me.amugofjava.peakflow.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fragments.ChartViewFragment;
import fragments.HistoryFragment;

import uk.me.amugofjava.peakflow.R;
import uk.me.amugofjava.peakflow.data.provider.RecordContentProvider;

/**
 * The app's start: hosts the history list, the reading form and the chart in its container, under
 * a toolbar that holds the chart's view spinner.
 */
public class MainActivity extends AppCompatActivity implements EntryFragment.EntryListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Only on a fresh start, because after recreation the fragment manager restores the
        // container's fragment itself, and replacing it here would throw that restored fragment
        // away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, HistoryFragment.newInstance()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add) {
            // Added to the back stack, so Back brings back the fragment that was showing before.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new EntryFragment()).addToBackStack("new").commit();
            return true;
        }
        if (id == R.id.action_chart) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, ChartViewFragment.newInstance()).addToBackStack("chart").commit();
            return true;
        }
        if (id == R.id.action_export) {
            startActivity(new Intent(this, ExportActivity.class));
            return true;
        }
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The enter_pb preference, kept as a string as the settings screen keeps it. While it is 0 or
     * empty, the highest stored reading is taken, kept and returned.
     */
    public int getPersonalBest() {
        String stored = PreferenceManager.getDefaultSharedPreferences(this).getString("enter_pb", "");
        // An empty string counts as 0. Any other text must parse as an int, or parseInt throws
        // NumberFormatException.
        int personalBest = "".equals(stored) ? 0 : Integer.parseInt(stored);
        if (personalBest == 0) {
            // Writing the maximum back lets later calls skip the query. If that maximum is itself
            // 0, for example with no readings, every call queries again.
            personalBest = readValue("max(value)");
            setPersonalBest(personalBest);
        }
        return personalBest;
    }

    public void setPersonalBest(int personalBest) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("enter_pb", String.valueOf(personalBest)).apply();
    }

    /**
     * The lowest stored reading, or 0 when there is none.
     */
    public int getMinPef() {
        return readValue("min(value)");
    }

    private int readValue(String column) {
        // Both aggregates use the same max path. The projection column, such as min(value), picks
        // the aggregate, and try-with-resources closes the cursor.
        Uri uri = Uri.withAppendedPath(RecordContentProvider.CONTENT_URI, "max");
        try (Cursor cursor = getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            // Reads the first column of the first row. A cursor with no rows gives 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
