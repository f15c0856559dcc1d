/*
 * Lets the user add a new peak flow reading or edit an existing one and stores it through
 * RecordContentProvider. newInstance packs an entry into arguments, onCreate unpacks them, and
 * onCreateView fills the form either from that entry, when entryId is positive, or from the
 * current time and the default medication preference. The date and time pickers write into the
 * shared calendar through onDateSet and onTimeSet, and saveEntry reads that calendar together with
 * the text fields. Saving or cancelling clears the entry state, hides the keyboard and puts a new
 * history screen into the container.
 */
package uk.me.amugofjava.peakflow.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import fragments.DatePickerFragment;
import fragments.HistoryFragment;
import fragments.TimePickerFragment;

import uk.me.amugofjava.peakflow.R;
import uk.me.amugofjava.peakflow.data.provider.RecordContentProvider;

public class EntryFragment extends Fragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, OnClickListener {

    private EntryListener listener;

    /**
     * A positive id means edit mode and 0 means a new reading, both in onCreateView and in
     * saveEntry.
     */
    private int entryId;
    private long entryDateTime;
    private String entryNote;
    private int entryValue;
    /**
     * In edit mode 1 checks the post-medication button; any other value checks the pre-medication
     * one.
     */
    private int entryMed;

    private EditText dateField;
    private EditText timeField;
    private EditText valueField;
    private EditText noteField;
    private RadioGroup medGroup;

    // Holds the selected date and time.
    private final Calendar calendar = new GregorianCalendar();

    /**
     * Zeroing entryId is what switches saveEntry and onCreateView back to new-reading mode.
     */
    private void resetFields() {
        entryId = 0;
        entryDateTime = 0;
        entryNote = null;
        entryValue = 0;
    }

    /**
     * Reads the form, caps the value and records it as a personal best if higher, then writes a
     * row only when both date and time text are non-empty; the stored timestamp comes from the
     * calendar, not from that text.
     */
    private void saveEntry() {
        String time = timeField.getText().toString();
        String date = dateField.getText().toString();
        String note = noteField.getText().toString();
        String value = valueField.getText().toString();
        int checkedId = medGroup.getCheckedRadioButtonId();
        View button = medGroup.findViewById(checkedId);
        // The medication choice is stored as the checked button's position in the group, so
        // changing the order of the radio buttons in the layout changes what stored values mean.
        final int index = medGroup.indexOfChild(button);
        int val = 0;

        if (!"".equals(value)) {
            // An empty field skips this block, leaving val at 0 and the personal best unchanged.
            val = Integer.valueOf(value);

            // Cap readings at 800.
            if (val > 800) {
                // Example: an entry of 950 is stored and compared against the personal best as
                // 800.
                val = 800;
            }

            // This runs before the date and time check, so the personal best can change even when
            // no row is written.
            updateMaxValue(val);
        }

        if (!"".equals(date) && !"".equals(time)) {

            // Ensure values are set to 0.
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Together with the zeroing above, this gives a whole-minute timestamp such as
            // 08:15:00.000 on the chosen day.
            long timeInMillis = calendar.getTimeInMillis();

            ContentResolver contentResolver = getActivity().getContentResolver();
            ContentValues values = new ContentValues();
            values.put("value", val);
            values.put("datetime", timeInMillis);
            values.put("note", note);
            // postmed holds the radio position computed above.
            values.put("postmed", index);

            if (entryId > 0) {
                // Edit mode updates the row whose id is appended to the content URI; id 12, for
                // example, adds the path segment 12.
                contentResolver.update(Uri.withAppendedPath(RecordContentProvider.CONTENT_URI, "/" + entryId), values, null, null);
            } else {
                contentResolver.insert(RecordContentProvider.CONTENT_URI, values);
            }

            // Cleared before leaving so the retained instance holds no old edit id.
            resetFields();
            hideKeyboard();

            // Display the history screen again.
            getFragmentManager().popBackStack();
            // After the back stack is popped, a new HistoryFragment replaces whatever the
            // container holds, so the list is built again with the saved row.
            getFragmentManager().beginTransaction().replace(R.id.container, HistoryFragment.newInstance()).commit();
        }
    }

    /**
     * Only raises the personal best; an equal or lower reading never changes it. The cast requires
     * getActivity() to be a MainActivity.
     */
    private void updateMaxValue(int val) {
        MainActivity activity = (MainActivity) getActivity();
        final long max = activity.getPersonalBest();

        if (val > max) {
            activity.setPersonalBest(val);
        }
    }

    /**
     * Seeds the dialog with the calendar's date, so it opens on the loaded or last chosen date;
     * the choice comes back through onDateSet.
     */
    private void showDatePicker() {
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        DatePickerFragment frag = new DatePickerFragment();
        frag.setOnDateSetListener(this);
        frag.setDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
        frag.show(ft,"date_dialog");
    }

    /**
     * Seeds the dialog with the calendar's hour of day and minute; the choice comes back through
     * onTimeSet.
     */
    private void showTimePicker() {
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        TimePickerFragment frag = new TimePickerFragment();
        frag.setOnTimeSetListener(this);
        frag.setTime(calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE));
        frag.show(ft,"time_dialog");
    }

    /**
     * Leaves without writing anything, by the same exit path as a successful save.
     */
    private void cancelEdit() {
        resetFields();
        hideKeyboard();

        getFragmentManager().popBackStack();
        getFragmentManager().beginTransaction().replace(R.id.container, HistoryFragment.newInstance()).commit();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Only a focused view supplies the window token needed to hide the keyboard.
        if (getActivity().getCurrentFocus()!=null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public EntryFragment() {
        // Required empty public constructor
    }

    /**
     * @param id Entry id
     * @param date Entry date
     * @param note User entered note
     * @param value Peak flow value
     * @param med Index of the selected medication option.
     * @return A new instance of fragment EntryFragment.
     */
    public static EntryFragment newInstance(int id, long date, String note, int value, int med) {
        EntryFragment fragment = new EntryFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate.
        args.putInt("entryId", id);
        args.putLong("entryDateTime", date);
        args.putString("entryNote", note);
        args.putInt("entryValue", value);
        args.putInt("entryMed", med);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity has to implement EntryListener; any other host fails here when the
            // fragment attaches.
            listener = (EntryListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its calendar and entry fields, across configuration changes of
        // the activity.
        setRetainInstance(true);

        // Without arguments every entry field keeps its default, which means new-reading mode.
        if (getArguments() != null) {
            entryId = getArguments().getInt("entryId");
            entryDateTime = getArguments().getLong("entryDateTime");
            entryNote = getArguments().getString("entryNote");
            entryValue = getArguments().getInt("entryValue");
            entryMed = getArguments().getInt("entryMed");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_reading, container, false);


        dateField = view.findViewById(R.id.dateTaken);
        dateField.setOnClickListener(this);

        timeField = view.findViewById(R.id.timeTaken);
        timeField.setOnClickListener(this);

        valueField = view.findViewById(R.id.peakFlowText);

        Button okButton = view.findViewById(R.id.readingSaveButton);
        okButton.setOnClickListener(this);

        Button cancelButton = view.findViewById(R.id.readingCancelButton);
        cancelButton.setOnClickListener(this);

        noteField = view.findViewById(R.id.noteText);

        medGroup = view.findViewById(R.id.med_group);

        RadioButton button;

        // Requires an AppCompatActivity host that has a support action bar.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar ab = activity.getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(true);

        // Edit mode: the form is filled from the entry passed in through the arguments.
        if (entryId > 0) {
            String formatString = "h:mm aa";
            String format24Hour = "kk:mm";
            ab.setTitle(R.string.entry_fragment_title_edit_reading);
            String date = (String) DateFormat.format("E, MMMM dd, yyyy", entryDateTime);
            String displayTime;

            // Follows the device's 12- or 24-hour setting: kk:mm without a marker, or h:mm aa with
            // an AM/PM marker.
            if (DateFormat.is24HourFormat(getActivity())) {
                displayTime = (String) DateFormat.format(format24Hour, entryDateTime);
            } else {
                displayTime = (String) DateFormat.format(formatString, entryDateTime);
            }

            // The calendar has to match the loaded entry, because saveEntry takes the timestamp
            // from it, not from the text fields.
            calendar.setTimeInMillis(entryDateTime);

            dateField.setText(date);
            timeField.setText(displayTime);
            noteField.setText(entryNote);
            valueField.setText(String.valueOf(entryValue));

            if (entryMed == 1) {
                button = view.findViewById(R.id.radio_post);
            } else {
                button = view.findViewById(R.id.radio_pre);
            }
        } else {
            ab.setTitle(R.string.entry_fragment_title_add_reading);
            String displayTime;
            String formatString = "h:mm aa";
            String format24Hour = "kk:mm";
            // The preference is stored as a string and parsed here; any non-zero value checks the
            // post-medication button.
            final int med = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("default_med_type", "0"));
            // The shown date and time come from this Date, while saveEntry uses the calendar,
            // which holds the time the fragment was constructed unless a picker changes it.
            Date now = new Date();

            if (DateFormat.is24HourFormat(getActivity())) {
                displayTime = (String) DateFormat.format(format24Hour, now);
            } else {
                displayTime = (String) DateFormat.format(formatString, now);
            }

            timeField.setText(displayTime);
            String date = (String) DateFormat.format("E, MMMM dd, yyyy", now);
            dateField.setText(date);

            if (med != 0) {
                button = view.findViewById(R.id.radio_post);
            } else {
                button = view.findViewById(R.id.radio_pre);
            }
        }

        // Both branches assign button, so one medication option is checked when the form opens.
        button.setChecked(true);
        valueField.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the soft keyboard for the value field that just took focus.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference taken in onAttach so the detached fragment does not keep
        // it.
        listener = null;
    }

    @Override
    public void onClick(View v) {
        // Tapping the date or time field opens a picker instead of typing; the two buttons save or
        // cancel.
        switch (v.getId()) {
            case R.id.timeTaken:
                showTimePicker();
                break;
            case R.id.dateTaken:
                showDatePicker();
                break;
            case R.id.readingSaveButton:
                saveEntry();
                break;
            case R.id.readingCancelButton:
                cancelEdit();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The month is zero-based as the picker delivers it; hour and minute in the calendar stay
        // as they were.
        calendar.set(year, month, day);
        Date date = calendar.getTime();
        try {
            String readable = (String) DateFormat.format("E, MMMM dd, yyyy", date);
            // Finds the field through the activity's view tree; any exception is only printed, and
            // the calendar keeps the new date.
            EditText timeText = getActivity().findViewById(R.id.dateTaken);
            timeText.setText(readable);
        }catch(Exception e){e.printStackTrace();}
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // Only hour and minute change; the date part stays as loaded or picked.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        Date date = calendar.getTime();

        try {
            String format = "h:mm aa";
            String format24Hour = "kk:mm";
            String readableTime;

            if (DateFormat.is24HourFormat(getActivity())) {
                readableTime = (String) DateFormat.format(format24Hour, date);
            } else {
                readableTime = (String) DateFormat.format(format, date);
            }

            EditText timeText = getActivity().findViewById(R.id.timeTaken);
            timeText.setText(readableTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no methods; onAttach only checks that the host implements it.
     */
    public interface EntryListener {

    }
}
