/*
 * Starts MainActivity on its history list and drives the add and edit form, multi-select delete
 * and zone colouring through the real views and menus. Readings are stored through the provider
 * before start. The list loads in the background, so historyShowing runs the main looper until the
 * adapter holds the expected number of rows. Results are checked both on screen and in the stored
 * rows, which Readings.all returns as "datetime value postmed note", oldest first.
 */
package uk.me.amugofjava.peakflow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.me.amugofjava.peakflow.ui.Readings.all;
import static uk.me.amugofjava.peakflow.ui.Readings.waitFor;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.ActionMode;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import uk.me.amugofjava.peakflow.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    private MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    /**
     * Fails when the wait's time limit passes without an exact match, so extra rows are caught as
     * well as missing ones.
     */
    private ListView historyShowing(int rows) {
        waitFor(() -> {
            ListView list = activity.findViewById(android.R.id.list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
        });
        return activity.findViewById(android.R.id.list);
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(android.app.AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView valueView(ListView list, int position) {
        // Builds a fresh row view from the adapter instead of reading a laid-out child, so no
        // layout pass is needed.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.historyReadingText);
    }

    @Test
    public void startsOnTheEmptyHistory() {
        start();
        historyShowing(0);
        assertEquals("Peak Flow", activity.getSupportActionBar().getTitle());
        TextView empty = activity.findViewById(R.id.history_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.history_no_rows), empty.getText().toString());
    }

    @Test
    public void addsAReadingThroughTheForm() {
        start();
        historyShowing(0);
        // Taken before the form opens, so the expected default date is today's, in the format the
        // date field uses.
        Date before = new Date();
        menu(R.id.action_add);
        assertEquals(activity.getString(R.string.entry_fragment_title_add_reading), activity.getSupportActionBar().getTitle());
        assertEquals(DateFormat.format("E, MMMM dd, yyyy", before).toString(), field(R.id.dateTaken).getText().toString());
        assertTrue(field(R.id.timeTaken).getText().length() > 0);
        assertTrue(((RadioButton) activity.findViewById(R.id.radio_pre)).isChecked());

        field(R.id.peakFlowText).setText("450");
        field(R.id.noteText).setText("after run");
        ((RadioButton) activity.findViewById(R.id.radio_post)).setChecked(true);
        click(R.id.dateTaken);
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(2025, Calendar.MARCH, 14);
        confirm(datePicker);
        click(R.id.timeTaken);
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(7, 35);
        confirm(timePicker);
        click(R.id.readingSaveButton);

        // The pickers work in local time with zero seconds, so the stored datetime must equal this
        // calendar's millis exactly; the 1 in the row is the post-medication choice.
        long picked = new GregorianCalendar(2025, Calendar.MARCH, 14, 7, 35, 0).getTimeInMillis();
        assertEquals(1, all().size());
        assertEquals(picked + " 450 1 after run", all().get(0));
        historyShowing(1);
    }

    @Test
    public void formCapsValuesAndWritesNothingWithoutADateOrOnCancel() {
        start();
        historyShowing(0);
        menu(R.id.action_add);
        field(R.id.peakFlowText).setText("300");
        // With the date cleared, save writes nothing and the form stays open.
        field(R.id.dateTaken).setText("");
        click(R.id.readingSaveButton);
        assertEquals(0, all().size());
        assertNotNull(activity.findViewById(R.id.peakFlowText));

        // Cancel returns to the history and removes the form, again writing nothing.
        click(R.id.readingCancelButton);
        historyShowing(0);
        assertNull(activity.findViewById(R.id.peakFlowText));
        assertEquals(0, all().size());

        menu(R.id.action_add);
        field(R.id.peakFlowText).setText("950");
        click(R.id.readingSaveButton);
        historyShowing(1);
        // 950 is stored as 800, marked pre-medication (0) with an empty note; with no personal
        // best set, getPersonalBest then reports 800.
        assertTrue(all().get(0).endsWith(" 800 0 "));
        assertEquals(800, activity.getPersonalBest());
    }

    @Test
    public void editsTheTappedRow() {
        // A fixed time, a post-medication flag and a note let the check after saving show that
        // editing changes only the value.
        Readings.add(60000000, 420, 1, "morning");
        start();
        ListView list = historyShowing(1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.entry_fragment_title_edit_reading), activity.getSupportActionBar().getTitle());
        assertEquals("420", field(R.id.peakFlowText).getText().toString());
        assertEquals("morning", field(R.id.noteText).getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.radio_post)).isChecked());

        field(R.id.peakFlowText).setText("430");
        click(R.id.readingSaveButton);
        // A single row after saving means the save updated the tapped row instead of adding a new
        // one.
        assertEquals(1, all().size());
        assertEquals("60000000 430 1 morning", all().get(0));
    }

    @Test
    public void deletesTheSelectedRowsAndRetakesThePersonalBest() {
        Readings.add(1000, 500, 0, "a");
        Readings.add(2000, 300, 0, "b");
        Readings.add(3000, 400, 0, "c");
        start();
        ListView list = historyShowing(3);
        // The list shows the newest reading first, so positions 0 and 2 are the readings at 3000
        // and 1000, which leaves 300 at 2000.
        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        int highlight = Color.rgb(247, 206, 160);
        assertEquals(highlight, ((ColorDrawable) list.getAdapter().getView(0, null, list).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) list.getAdapter().getView(1, null, list).getBackground()).getColor());

        // The contextual action mode is read from the ListView's private field, and its delete
        // item is triggered directly.
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        mode.getMenu().performIdentifierAction(R.id.action_history_delete, 0);
        historyShowing(1);
        assertEquals("2000 300 0 b", all().get(0));
        // After the delete, the personal best is taken again from the remaining reading, 300.
        assertEquals(300, activity.getPersonalBest());
    }

    @Test
    public void colorsValuesByZoneOfThePersonalBest() {
        Readings.add(1000, 320, 0, "");
        Readings.add(2000, 319, 0, "");
        Readings.add(3000, 200, 0, "");
        Readings.add(4000, 199, 0, "");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("enter_pb", "400").commit();
        start();
        ListView list = historyShowing(4);
        // Newest first, the positions hold 199, 200, 319 and 320. With a best of 400, 320 (80%) is
        // green, 319 and 200 (50%) are amber, and 199 is red.
        int[] expected = {R.drawable.zone_red, R.drawable.zone_amber, R.drawable.zone_amber, R.drawable.zone_green};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], shadowOf(valueView(list, i).getBackground()).getCreatedFromResId());
        }

        // With zone colouring turned off, a restarted activity gives the value no background at
        // all.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("enable_zones_list", false).commit();
        start();
        list = historyShowing(4);
        assertNull(valueView(list, 0).getBackground());
    }
}
