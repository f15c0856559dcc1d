/*
 * Builds the settings screen from four XML preference resources, adding a titled category before
 * each of the last three. It then binds summaries so that each listed preference shows its current
 * value. One shared static listener rewrites a summary whenever a value changes: list preferences
 * show the label of the chosen entry, and text preferences show a labelled current value or
 * nothing. bindSummary attaches that listener and runs it once with the stored value, so summaries
 * are correct when the screen first appears.
 */
package fragments;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

import uk.me.amugofjava.peakflow.R;

public final class PreferencesFragment extends PreferenceFragment {
    /**
     * A preference value change listener that updates the preference's summary to reflect its new value.
     */
    private static final Preference.OnPreferenceChangeListener summaryUpdater = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            String stringValue = o.toString();
            CharSequence summary = stringValue;
            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                // findIndexOfValue returns -1 for a value that is not among the entry values, such
                // as an empty stored value, and the summary then becomes null.
                int index = listPreference.findIndexOfValue(stringValue);
                summary = index >= 0 ? listPreference.getEntries()[index] : null;
            }
            else {
                if (preference instanceof EditTextPreference) {
                    EditTextPreference textPreference = (EditTextPreference) preference;
                    String currentLabel = preference.getContext().getString(R.string.pref_zones_calc_currentlabel);
                    // summary still equals stringValue here, so this is an emptiness test. For
                    // example, a value of 450 shows as the current label, a colon, then 450.
                    if (summary != null && !"".equals(summary)) {
                        textPreference.setSummary(currentLabel+": "+stringValue);
                        return true;
                    }
                    else
                    {
                        textPreference.setSummary("");
                        return true;
                    }
                }
            }
            // Preferences that are neither list nor text show the raw value.
            preference.setSummary(summary);
            return true;
        }
    };

    /**
     * The stored value must be a string, because SharedPreferences.getString throws
     * ClassCastException for other types. An unset key reads as an empty string.
     */
    private static void bindSummary(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(summaryUpdater);
        // Trigger the listener immediately with the preference's current value.
        summaryUpdater.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);

        // Add the graph category
        PreferenceCategory graphCategory = new PreferenceCategory(getActivity());
        graphCategory.setTitle(R.string.pref_graph_header);
        getPreferenceScreen().addPreference(graphCategory);

        // Each resource is appended to the same root screen, so the category added just before it
        // appears as the header above its items.
        addPreferencesFromResource(R.xml.prefs_graph);

        // Add the zones category
        PreferenceCategory historyCategory = new PreferenceCategory(getActivity());
        historyCategory.setTitle(R.string.pref_zones_header);
        getPreferenceScreen().addPreference(historyCategory);

        addPreferencesFromResource(R.xml.prefs_zone);

        // Add the reset category
        PreferenceCategory resetCategory = new PreferenceCategory(getActivity());
        resetCategory.setTitle(R.string.pref_header_data);
        getPreferenceScreen().addPreference(resetCategory);

        addPreferencesFromResource(R.xml.prefs_reset);

        // findPreference returns null for a key that none of the loaded resources defines, so each
        // of these keys must be present.
        bindSummary(findPreference("graph_size_list"));
        bindSummary(findPreference("graph_day_list"));
        bindSummary(findPreference("graph_med_list"));
        bindSummary(findPreference("default_med_type"));
        bindSummary(findPreference("enter_pb"));
        bindSummary(findPreference("graph_default_view"));

        final String currentLabel = getResources().getString(R.string.pref_zones_calc_currentlabel);
        EditTextPreference textPreference = (EditTextPreference) findPreference("enter_pb");
        // Sets the same summary bindSummary just set. Only when a value exists does it add a click
        // listener that moves the cursor to the end of the existing text in the edit dialog.
        if (textPreference.getText()!= null && !"".equals(textPreference.getText())) {
            textPreference.setSummary(currentLabel + ": "+textPreference.getText());

            textPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    EditText editText = ((EditTextPreference)preference).getEditText();
                    Editable txt = editText.getText();
                    Selection.setSelection(txt , txt.length());
                    return true;
                }
            });

        } else
            textPreference.setSummary("");
    }
}
