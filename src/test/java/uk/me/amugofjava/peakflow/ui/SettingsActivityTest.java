/*
 * Robolectric tests of the settings screen, reached by clicking the settings menu item of a fully
 * set up MainActivity and then starting SettingsActivity with the intent that click produced.
 * openSettings fills the main, settings and fragment fields, and summary and dialogOf read
 * preferences from that fragment, so every test must call openSettings before using either helper.
 * Readings are stored through Readings.add before the screen opens, so the summaries and the reset
 * dialog act on data that already exists. One test checks the section titles, the summaries and
 * that a saved choice changes the add screen; the other checks that reset deletes readings only on
 * confirmation.
 */
package uk.me.amugofjava.peakflow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.me.amugofjava.peakflow.ui.Readings.all;
import static uk.me.amugofjava.peakflow.ui.Readings.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import uk.me.amugofjava.peakflow.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private MainActivity main;
    private SettingsActivity settings;
    private PreferenceFragment fragment;

    private void openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Runs the tasks still queued on the main looper after setup, so the fragment in the
        // container can be found by the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.setting_fragment_container);
    }

    private String summary(String key) {
        // String.valueOf turns a null summary into the text "null", so a missing summary fails the
        // equality check instead of throwing.
        return String.valueOf(fragment.findPreference(key).getSummary());
    }

    /** Opens the preference's dialog as a tap would. */
    private AlertDialog dialogOf(String key) {
        DialogPreference preference = (DialogPreference) fragment.findPreference(key);
        // Preference.onClick is not public, so it is called through reflection; for a
        // DialogPreference it shows the dialog that getDialog then returns.
        ReflectionHelpers.callInstanceMethod(Preference.class, preference, "onClick");
        return (AlertDialog) preference.getDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Lets the listeners run that the click queued on the main looper before the caller
        // asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsAndSavesTheSettings() {
        // Seeds one reading before the screen opens; the enter_pb summary checked below expects
        // 450 as the current value.
        Readings.add(1000, 450, 0, "");
        openSettings();
        assertTrue(settings.findViewById(R.id.settings_toolbar).isShown());
        PreferenceScreen screen = fragment.getPreferenceScreen();
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            // Only categories are counted, so preferences placed directly on the screen are left
            // out and the list keeps the screen order of the sections.
            if (screen.getPreference(i) instanceof android.preference.PreferenceCategory) {
                sections.add(String.valueOf(screen.getPreference(i).getTitle()));
            }
        }
        assertEquals("[General, Chart, Zones, Data]", sections.toString());
        assertEquals("Before medication", summary("default_med_type"));
        assertEquals("Month", summary("graph_default_view"));
        assertEquals("800×600", summary("graph_size_list"));
        assertEquals("Current: 450", summary("enter_pb"));

        AlertDialog dialog = dialogOf("default_med_type");
        // Position 1 is the second entry, which the assertions below expect to be saved as "1" and
        // shown as "After medication".
        dialog.getListView().performItemClick(null, 1, 1);
        // The list posts its dismissal to a window that is not laid out here: dismiss as it would.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("After medication", summary("default_med_type"));
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(settings).getString("default_med_type", ""));

        // The add screen opened from main must start with the post radio button checked, which
        // shows that the saved default is read there.
        shadowOf(main).clickMenuItem(R.id.action_add);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.radio_post)).isChecked());
    }

    @Test
    public void resetDeletesEveryReadingOnlyWhenConfirmed() {
        Readings.add(1000, 450, 0, "");
        Readings.add(2000, 300, 1, "");
        openSettings();
        // Cancelling must leave both seeded readings in place.
        press(dialogOf("reset_data"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, all().size());

        press(dialogOf("reset_data"), DialogInterface.BUTTON_POSITIVE);
        // Deletion and the return to the main screen do not finish within the click, so this
        // polls; peekNextStartedActivity does not consume the intent, and getNextStartedActivity
        // below still returns it.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(0, all().size());
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // A main activity built from that intent must show the empty history view once no readings
        // remain.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> main.findViewById(R.id.history_empty).isShown());
    }
}
