package fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {
    private DatePickerDialog.OnDateSetListener onDateSetListener;
    /**
     * -1 means unset, and onCreateDialog then uses today's value for that field. month is
     * zero-based, like Calendar.MONTH.
     */
    private int year=-1, month=-1, day=-1;

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();

        // Each field falls back on its own when it is -1, so a partly set date mixes stored and
        // current values.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), onDateSetListener,
                year==-1?c.get(Calendar.YEAR):year,
                month==-1?c.get(Calendar.MONTH):month,
                day==-1?c.get(Calendar.DAY_OF_MONTH):day);
        return dialog;
    }

    /**
     * Set the dialog listener.
     */
    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }
}
