/*
 * Shows a time picker dialog preset to the time given through setTime, or to the current hour and
 * minute for any field left at -1. The chosen time goes to the listener that was set beforehand.
 */
package fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment {

    private TimePickerDialog.OnTimeSetListener onTimeSetListener;
    /**
     * -1 means unset. hour uses 0 to 23, like Calendar.HOUR_OF_DAY.
     */
    private int hour=-1, minute=-1;

    public void setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();

        // The dialog shows a 12 or 24 hour clock to match the device setting.
        TimePickerDialog dialog = new TimePickerDialog(getActivity(), onTimeSetListener,
                hour==-1?c.get(Calendar.HOUR_OF_DAY):hour,
                minute==-1?c.get(Calendar.MINUTE):minute,
                android.text.format.DateFormat.is24HourFormat(getActivity()));

        // Create a new instance of TimePickerDialog and return it
        return dialog;
    }

    public void setOnTimeSetListener(TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        this.onTimeSetListener = onTimeSetListener;
    }
}
