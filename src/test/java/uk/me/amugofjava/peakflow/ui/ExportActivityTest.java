/*
 * Drives ExportActivity as opened from MainActivity's export item; it writes CSV either to the
 * public Documents folder or into a share intent. setUp mounts external storage and stores three
 * March 2026 readings. One has no note and one has a note with quotes, a CRLF and a tab, to show
 * how notes are cleaned. The first test checks the saved file for a chosen range and order, the
 * shared file for all data, and that the order choice survives a relaunch. The second test checks
 * each refusal message and that a failed write shows no location.
 */
package uk.me.amugofjava.peakflow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.me.amugofjava.peakflow.ui.Readings.waitFor;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

import uk.me.amugofjava.peakflow.R;

@RunWith(RobolectricTestRunner.class)
public class ExportActivityTest {
    private ExportActivity activity;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Readings.add(new GregorianCalendar(2026, Calendar.MARCH, 10, 9, 0).getTimeInMillis(), 400, 0, null);
        // In the export this note becomes "said hi then left": the quotes are dropped, and the
        // line break and the tab each become one space.
        Readings.add(new GregorianCalendar(2026, Calendar.MARCH, 11, 20, 5).getTimeInMillis(), 380, 1, "said \"hi\"\r\nthen\tleft");
        Readings.add(new GregorianCalendar(2026, Calendar.MARCH, 12, 8, 30).getTimeInMillis(), 390, 0, "third");
    }

    /** Opens the export screen from MainActivity's export item. */
    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_export);
        // The export screen is started with the intent that MainActivity itself fires, so any
        // extras it passes arrive just as they do in the app.
        Intent intent = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(ExportActivity.class, intent).setup().get();
    }

    private void pick(int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each date goes through the real DatePickerDialog and its positive button, as a user
        // would choose it.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File documentsFile() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "peakflow_export.csv");
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private String location() {
        return ((TextView) activity.findViewById(R.id.exportFileLocationText)).getText().toString();
    }

    @Test
    public void exportsTheChosenRangeAndSharesAll() throws Exception {
        Readings.clearFileProviderCache();
        open();
        pick(R.id.exportDateFrom, 2026, Calendar.MARCH, 11);
        pick(R.id.exportDateTo, 2026, Calendar.MARCH, 12);
        ((Spinner) activity.findViewById(R.id.orderExport)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(R.id.buttonExportCard);
        // The location text is set only after the background write ends, so its appearance shows
        // the file is complete.
        waitFor(() -> location().length() > 0);

        String header = activity.getString(R.string.export_header);
        String post = activity.getString(R.string.export_post_medication_value);
        String pre = activity.getString(R.string.export_pre_medication_value);
        // Only the 11th and 12th are exported. Each is written as date, time, medication label,
        // value and quoted note, with CRLF after the header and after every row.
        assertEquals(header + "\r\n2026-03-11,20:05," + post + ",380,\"said hi then left\"\r\n"
                + "2026-03-12,08:30," + pre + ",390,\"third\"\r\n", read(documentsFile()));
        assertTrue(location().endsWith(documentsFile().getAbsolutePath()));

        ((CheckBox) activity.findViewById(R.id.exportAllData)).setChecked(true);
        click(R.id.buttonExportShare);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/csv", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("example.developer.peakflow.data.provider", uri.getAuthority());
        String shared = new String(Readings.open(uri), StandardCharsets.UTF_8);
        // The all-data option ignores the chosen range, so the row from the 10th comes first, and
        // its missing note is written as an empty quoted field.
        assertTrue(shared.startsWith(header + "\r\n2026-03-10,09:00," + pre + ",400,\"\"\r\n"));
        // Splitting on CRLF drops the trailing empty string, which leaves the header and three
        // rows.
        assertEquals(4, shared.split("\r\n").length);

        open();
        // A new export screen shows order position 1 again, so the choice is kept across launches.
        assertEquals(1, ((Spinner) activity.findViewById(R.id.orderExport)).getSelectedItemPosition());
    }

    private void assertRefused(int message) {
        click(R.id.buttonExportCard);
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
        assertFalse(documentsFile().exists());
    }

    @Test
    public void refusesBadDatesAndMissingStorageAndShowsNoFailedWrite() {
        open();
        // With no dates chosen, the from-date check fails first.
        assertRefused(R.string.export_invalid_from_date);
        pick(R.id.exportDateFrom, Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
        assertRefused(R.string.export_invalid_future_date);
        pick(R.id.exportDateFrom, 2026, Calendar.MARCH, 12);
        pick(R.id.exportDateTo, 2026, Calendar.MARCH, 11);
        assertRefused(R.string.export_invalid_to_date);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // A valid To date clears the date errors, so only the removed storage stops this export.
        pick(R.id.exportDateTo, 2026, Calendar.MARCH, 12);
        assertRefused(R.string.export_no_sd_card);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A directory at the export file's path makes the write fail while every earlier check
        // passes.
        assertTrue(documentsFile().mkdirs());
        click(R.id.buttonExportCard);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog must close on the failure, and the location text stays empty because
        // no file was written.
        waitFor(() -> !progress.isShowing());
        assertEquals("", location());
    }
}
