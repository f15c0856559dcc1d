/*
 * Exports peak-flow readings to a CSV file. The file is either shared through a chooser from
 * private app storage via a FileProvider URI, or written to the public Documents directory.
 * onCreate wires the views to onClick. The share button calls export directly, while the storage
 * button first passes through a permission check. export validates the date range held in
 * fromCalendar and toCalendar, which the date pickers fill. It then shows a progress dialog and
 * starts ExportTask with the share action and the spinner's sort position. The task queries the
 * provider, writes the CSV and either shares it or records its path. The spinner position is saved
 * in activity preferences between runs.
 */
package uk.me.amugofjava.peakflow.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import fragments.DatePickerFragment;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import uk.me.amugofjava.peakflow.R;
import uk.me.amugofjava.peakflow.data.provider.RecordContentProvider;

public class ExportActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Column order matters because writeCsv reads the cursor by index: 1 is datetime, 2 is note, 3
     * is value and 4 is postmed.
     */
    private static final String[] PROJECTION = {"_id", "datetime", "note", "value", "postmed"};
    private CheckBox allDataCheckBox;
    /**
     * Written on the background thread by exportFile and writeCsv, and read on the main thread in
     * onExportFinished.
     */
    private String exportedFilePath;
    private EditText fromDateEdit;
    private TextView fileLocationText;
    private ProgressDialog progressDialog;
    /**
     * Incremented on each progress update across all exports and never reset.
     */
    private int progressCount = 1;
    /**
     * Holds the export start. The from picker sets it to 00:00:00 of the chosen day. Until then it
     * holds the activity's creation time.
     */
    private final Calendar fromCalendar = new GregorianCalendar();
    /**
     * Holds the export end. It is set to 23:59:59 of a day, either by the to picker or by the
     * default in export.
     */
    private final Calendar toCalendar = new GregorianCalendar();
    private EditText toDateEdit;
    private Spinner orderSpinner;

    // params: share action (0 = share, otherwise save to storage), sort order (0 = newest first)
    private class ExportTask extends AsyncTask {
        final Calendar calendar;
        StringBuilder csvBuilder;
        FileOutputStream fileOutput;
        final char quote;
        final char separator;

        private ExportTask() {
            this.calendar = new GregorianCalendar();
            this.separator = ',';
            this.quote = '\"';
        }

        /**
         * A null file writes nothing and still returns true. Any exception while writing clears
         * the exported path and returns false.
         */
        private boolean writeCsv(File csvFile, int sortOrder) {
            // "LL" is the stand-alone month as two digits. Both formats use the device's default
            // locale and time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-LL-dd");
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            if (csvFile != null) {
                try {
                    this.fileOutput = new FileOutputStream(csvFile);
                    // The bounds are epoch milliseconds, matching how datetime is stored and read
                    // back with getLong.
                    String[] selectionArgs = {String.valueOf(ExportActivity.this.fromCalendar.getTimeInMillis()), String.valueOf(ExportActivity.this.toCalendar.getTimeInMillis())};
                    if (ExportActivity.this.allDataCheckBox.isChecked()) {
                        Log.d("PEAKFLOW", "Exporting all data.");
                    } else {
                        Log.d("PEAKFLOW", "Exporting data between " + ExportActivity.this.fromCalendar.getTime().toString() + " and " + ExportActivity.this.toCalendar.getTime().toString() + ".");
                    }
                    // The daterange path matches provider code 3, which adds no where clause.
                    // Filtering therefore comes only from this selection, and "all data" passes
                    // none. Spinner position 0 sorts newest first; any other position sorts oldest
                    // first.
                    Cursor cursor = ExportActivity.this.getContentResolver().query(RecordContentProvider.CONTENT_URI.buildUpon().appendPath("daterange").build(), ExportActivity.PROJECTION, ExportActivity.this.allDataCheckBox.isChecked() ? null : "datetime >= ? AND datetime <= ?", ExportActivity.this.allDataCheckBox.isChecked() ? null : selectionArgs, sortOrder == 0 ? "datetime desc" : "datetime asc");
                    // The header line ends with CRLF, like every row. getBytes() encodes with the
                    // platform default charset.
                    this.fileOutput.write((ExportActivity.this.getResources().getString(R.string.export_header) + "\r\n").getBytes());
                    // On an empty result, moveToFirst leaves the cursor after the last row, so the
                    // loop is skipped and only the header is written.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // One progress update per row, handled by onExportProgress on the main
                        // thread.
                        publishProgress(new Integer[]{0});
                        long datetime = cursor.getLong(1);
                        String note = cursor.getString(2);
                        long value = cursor.getLong(3);
                        long postMed = cursor.getLong(4);
                        // flatten line breaks and tabs, drop quotes so the note fits in one quoted CSV field
                        if (note != null && !note.isEmpty()) {
                            // A note "a\r\n\r\nb\tc" becomes "a b c". Double and single quotes are
                            // removed, so the quoted field below needs no escaping. Commas stay
                            // inside the quotes.
                            note = note.replaceAll("(\r\n)+|\r+|\n+|\t+", " ").replaceAll("\"|'", "");
                        }
                        Date date = new Date(datetime);
                        String dateString = simpleDateFormat.format(date);
                        String timeString = timeFormat.format(date);
                        this.calendar.setTimeInMillis(datetime);
                        this.csvBuilder = new StringBuilder();
                        this.csvBuilder.append(dateString);
                        this.csvBuilder.append(',');
                        this.csvBuilder.append(timeString);
                        this.csvBuilder.append(',');
                        // Only a postmed of exactly 1 gets the post-medication label. Every other
                        // value, including 0, gets the pre-medication label.
                        if (postMed == 1) {
                            this.csvBuilder.append(ExportActivity.this.getResources().getString(R.string.export_post_medication_value));
                        } else {
                            this.csvBuilder.append(ExportActivity.this.getResources().getString(R.string.export_pre_medication_value));
                        }
                        this.csvBuilder.append(',');
                        this.csvBuilder.append(value);
                        this.csvBuilder.append(',');
                        this.csvBuilder.append('\"');
                        this.csvBuilder.append(note != null ? note : "");
                        this.csvBuilder.append('\"');
                        this.csvBuilder.append('\r');
                        this.csvBuilder.append('\n');
                        this.fileOutput.write(this.csvBuilder.toString().getBytes());
                        cursor.moveToNext();
                    }
                    // The stream and cursor are closed here, after the last row has been written.
                    this.fileOutput.flush();
                    this.fileOutput.close();
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing the path stops onExportFinished from showing a location for a
                    // failed write.
                    ExportActivity.this.exportedFilePath = null;
                    return false;
                }
            }
            return true;
        }

        /**
         * Runs on the AsyncTask worker thread and always returns null. The outcome is signalled
         * through exportedFilePath and the share step, not through the return value.
         */
        protected Integer exportFile(Integer... params) {
            File csvFile;
            // Cleared first so that onExportFinished shows a location only after a storage export
            // in this run that wrote the file.
            ExportActivity.this.exportedFilePath = null;
            publishProgress(new Integer[]{0});
            int shareAction = params[0].intValue();
            int sortOrder = params[1].intValue();
            Uri shareUri = null;
            if (shareAction == 0) {
                // The share export goes to files/export in private storage. mkdir's result is
                // ignored because the directory may already exist. getUriForFile throws unless the
                // authority and this directory match a FileProvider declared in the manifest.
                File file = new File(ExportActivity.this.getFilesDir(), "export");
                file.mkdir();
                csvFile = new File(file, "peakflow_export.csv");
                shareUri = FileProvider.getUriForFile(ExportActivity.this, "example.developer.peakflow.data.provider", csvFile);
            } else if (ExportActivity.this.isExternalStorageMounted()) {
                File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                // mkdirs also returns false when the directory already exists, so the export goes
                // ahead either way.
                if (!externalStoragePublicDirectory.mkdirs()) {
                    Log.d("PEAKFLOW", "Could not create documents directory. Maybe it already exists.");
                }
                csvFile = new File(externalStoragePublicDirectory, "peakflow_export.csv");
                // The path is recorded before writing. writeCsv clears it again if writing throws.
                ExportActivity.this.exportedFilePath = csvFile.getAbsolutePath();
            } else {
                Log.e("PEAKFLOW", "Cannot access external storage.");
                // A null file makes writeCsv return true without writing anything. No path is set,
                // so the location text ends up empty.
                csvFile = null;
            }
            // The share happens only when writing succeeded and the share action was chosen.
            if (writeCsv(csvFile, sortOrder) && shareAction == 0) {
                ExportActivity.this.shareFile(shareUri);
            }
            return null;
        }

        /**
         * Runs on the main thread after exportFile returns.
         */
        protected void onExportFinished(Integer result) {
            super.onPostExecute(result);
            if (ExportActivity.this.progressDialog != null) {
                ExportActivity.this.progressDialog.dismiss();
            }
            if (ExportActivity.this.exportedFilePath != null) {
                // Asks the media scanner to index the new file, so it shows up in file browsers
                // and over USB.
                MediaScannerConnection.scanFile(ExportActivity.this, new String[]{ExportActivity.this.exportedFilePath}, null, null);
                ExportActivity.this.fileLocationText.setText(ExportActivity.this.getResources().getString(R.string.export_card_location_kitkat) + ExportActivity.this.exportedFilePath);
                return;
            }
            ExportActivity.this.fileLocationText.setText("");
        }

        protected void onExportProgress(Integer... values) {
            super.onProgressUpdate(values);
            if (ExportActivity.this.progressDialog != null) {
                ExportActivity.this.progressDialog.setProgress(ExportActivity.this.progressCount++);
            }
        }

        @Override
        protected Object doInBackground(Object[] objArr) {
            return exportFile((Integer[]) objArr);
        }

        @Override
        protected void onPostExecute(Object obj) {
            onExportFinished((Integer) obj);
        }

        @Override
        protected void onProgressUpdate(Object[] objArr) {
            onExportProgress((Integer[]) objArr);
        }
    }

    /**
     * On Android Q and later no storage permission is checked, and the export goes ahead directly.
     * On earlier versions, if a rationale is due, a failure message is shown instead of a prompt.
     * Otherwise the permission is requested with code 1, and onRequestPermissionsResult handles
     * the reply.
     */
    private void requestExportPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            export(1);
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            this.fileLocationText.setText(getResources().getString(R.string.export_failed_permission));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    private void export(int shareAction) {
        this.fileLocationText.setText("");
        // Mounted storage is required even for a share, which writes only to private storage.
        if (!isExternalStorageMounted()) {
            Toast.makeText(this, getResources().getString(R.string.export_no_sd_card), Toast.LENGTH_LONG).show();
            return;
        }
        // "Now": the upper limit for the start date and the base for the default end date.
        Calendar calendar = Calendar.getInstance();
        boolean valid = true;
        if (!this.allDataCheckBox.isChecked()) {
            // The from field is filled only by its picker, so empty text means no start date was
            // chosen.
            if (this.fromDateEdit.getText() == null || "".equals(this.fromDateEdit.getText().toString())) {
                Toast.makeText(this, getResources().getString(R.string.export_invalid_from_date), Toast.LENGTH_LONG).show();
                valid = false;
            } else {
                // no end date given: export up to the end of today
                if (this.toDateEdit.getText() == null || "".equals(this.toDateEdit.getText().toString())) {
                    // The default end is today at 23:59:59.
                    this.toDateEdit.setText((String) DateFormat.format("MMMM dd, yyyy", calendar));
                    // For an export at 14:30, toCalendar becomes today at 23:59:59. Its
                    // milliseconds keep the current value, because set() does not change that
                    // field.
                    this.toCalendar.setTimeInMillis(calendar.getTimeInMillis());
                    this.toCalendar.set(Calendar.HOUR_OF_DAY, 23);
                    this.toCalendar.set(Calendar.MINUTE, 59);
                    this.toCalendar.set(Calendar.SECOND, 59);
                }
                // Because the picker sets the start to midnight, choosing today passes this check,
                // and only a later day fails.
                if (this.fromCalendar.getTimeInMillis() > calendar.getTimeInMillis()) {
                    Toast.makeText(this, getResources().getString(R.string.export_invalid_future_date), Toast.LENGTH_LONG).show();
                    valid = false;
                } else if (this.fromCalendar.getTimeInMillis() > this.toCalendar.getTimeInMillis()) {
                    Toast.makeText(this, getResources().getString(R.string.export_invalid_to_date), Toast.LENGTH_LONG).show();
                    valid = false;
                }
            }
        }
        if (valid) {
            // A new non-cancelable dialog for each export. onExportFinished dismisses it.
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage(getResources().getString(R.string.exporting_progress));
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            this.progressDialog.setProgress(this.progressCount++);
            this.fileLocationText.setText("");
            // The spinner position becomes the sort order read by writeCsv, where 0 means newest
            // first.
            new ExportTask().execute(new Integer[]{Integer.valueOf(shareAction), Integer.valueOf(this.orderSpinner.getSelectedItemPosition())});
        }
    }

    private boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private void shareFile(Uri uriForFile) {
        String[] mimeTypes = {"text/csv", "text/comma-separated-values", "text/plain", "application/x-vnd.oasis.opendocument.spreadsheet", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.ms-excel"};
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "peak_flow_export.csv");
        // EXTRA_EMAIL holds one empty address, so a mail app's recipient field opens blank.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        intent.setType("text/csv");
        // Alternative types for receivers matched on types other than text/csv.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
        // Lets the chosen app read the FileProvider URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getResources().getText(R.string.entry_send_to_label)));
    }

    private void showFromDatePicker() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, like Calendar.set, so monthOfYear passes
                // through unchanged. This set does not clear milliseconds.
                ExportActivity.this.fromCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                try {
                    ((EditText) ExportActivity.this.findViewById(R.id.exportDateFrom)).setText((String) DateFormat.format("MMMM dd, yyyy", ExportActivity.this.fromCalendar.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        datePickerFragment.show(transaction, "date_dialog");
    }

    private void showToDatePicker() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The end is 23:59:59 of the chosen day, so readings from all of that day fall
                // within the range.
                ExportActivity.this.toCalendar.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
                try {
                    ((EditText) ExportActivity.this.findViewById(R.id.exportDateTo)).setText((String) DateFormat.format("MMMM dd, yyyy", ExportActivity.this.toCalendar.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Both pickers use the same fragment tag.
        datePickerFragment.show(transaction, "date_dialog");
    }

    private void toggleDateFields() {
        if (this.allDataCheckBox != null) {
            // When "all data" is checked, the date fields are disabled, and export skips the date
            // checks.
            this.fromDateEdit.setEnabled(!this.allDataCheckBox.isChecked());
            this.toDateEdit.setEnabled(!this.allDataCheckBox.isChecked());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exportDateFrom:
                showFromDatePicker();
                return;
            case R.id.exportDateTo:
                showToDatePicker();
                return;
            case R.id.exportAllData:
                toggleDateFields();
                return;
            default:
                return;
            // Sharing goes straight to export with action 0, without any storage permission check.
            case R.id.buttonExportShare:
                export(0);
                return;
            // Saving to storage uses action 1, through the permission check.
            case R.id.buttonExportCard:
                requestExportPermission();
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.fromDateEdit = (EditText) findViewById(R.id.exportDateFrom);
        this.fromDateEdit.setOnClickListener(this);
        this.toDateEdit = (EditText) findViewById(R.id.exportDateTo);
        this.toDateEdit.setOnClickListener(this);
        ((Button) findViewById(R.id.buttonExportShare)).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonExportCard)).setOnClickListener(this);
        this.allDataCheckBox = (CheckBox) findViewById(R.id.exportAllData);
        this.allDataCheckBox.setOnClickListener(this);
        this.fileLocationText = (TextView) findViewById(R.id.exportFileLocationText);
        this.orderSpinner = (Spinner) findViewById(R.id.orderExport);
        ArrayAdapter<CharSequence> arrayAdapterCreateFromResource = ArrayAdapter.createFromResource(this, R.array.export_order_array, android.R.layout.simple_spinner_item);
        arrayAdapterCreateFromResource.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.orderSpinner.setAdapter(arrayAdapterCreateFromResource);
        // Restores the last saved sort position, defaulting to 0, which is newest first.
        this.orderSpinner.setSelection(getPreferences(MODE_PRIVATE).getInt("export_order", 0));
        this.orderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences.Editor editorEdit = ExportActivity.this.getPreferences(MODE_PRIVATE).edit();
                editorEdit.putInt("export_order", position);
                // apply() writes the preference asynchronously and does not block the main thread.
                editorEdit.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // The settings item is consumed without any further action.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults means the request was interrupted.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Once permission is granted, the storage export is retried with action 1.
            export(1);
        }
    }
}
