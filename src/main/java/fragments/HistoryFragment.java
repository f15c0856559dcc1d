/*
 * Shows the stored peak flow records newest first, in a list fed by a cursor loader over the
 * record content provider. Rows can be checked and deleted together. onCreateView builds the
 * checkable adapter and its view binder, then starts loader 0. onLoadFinished passes the cursor to
 * bindCursor, which swaps it into the adapter and shows the empty text when no rows come back. A
 * modal action mode tracks checked rows in the adapter, and its delete item gathers the row ids
 * and removes them on a background task. Checked positions survive recreation through
 * onSaveInstanceState and onActivityCreated, and tapping a row while resumed opens an
 * EntryFragment for it.
 */
package fragments;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.selection.CheckableCursorAdapter;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import uk.me.amugofjava.peakflow.R;
import uk.me.amugofjava.peakflow.data.provider.RecordContentProvider;
import uk.me.amugofjava.peakflow.ui.EntryFragment;
import uk.me.amugofjava.peakflow.ui.MainActivity;

/**
 * The fragment is both the loader callback and the list's item click listener; bindCursor
 * registers it for clicks on every load.
 */
public class HistoryFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {
    /*
        Column names to retrieve from the history table.
     */
    private static final String[] HISTORY_COLUMNS = {
            "_id",
            "datetime",
            "note",
            "value",
            "postmed"
    };

    /**
     * Paired by index with viewIds, so datetime, note and value fill the three text views in that
     * order. onItemClick, deleteSelected and the view binder read columns by their position in
     * HISTORY_COLUMNS (0 _id, 1 datetime, 3 value), so reordering that array changes what they
     * read.
     */
    private final String[] cursorColumns = {"datetime",
            "note",
            "value"};

    private final int[] viewIds = {R.id.historyItemText, R.id.historyNoteText, R.id.historyReadingText};

    private TextView emptyView;

    /**
     * Created in onCreateView and null before it. It holds the checked positions that the action
     * mode callbacks, the state save and the restore all read and write.
     */
    private CheckableCursorAdapter adapter = null;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        Log.d("PEAKFLOW", "onSaveInstanceState called on History fragment");
        // Saves checked row positions under "selected", which onActivityCreated reads back. Nothing
        // is stored when no row is checked.
        int[] indices = null;

        // adapter is still null when the view was never created, so there is no selection to save.
        if (adapter != null) {
            Set<Integer> selected = adapter.getCheckedPositions();
            if (selected != null && selected.size() > 0 ) {
                // Unboxes the set into an int[] because the Bundle stores a primitive int array.
                // Set order is not kept, which is harmless because the restore rebuilds a set.
                Integer[] selectedInt = selected.toArray(new Integer[selected.size()]);
                indices = new int[selected.size()];
                for(int i = 0; i < selectedInt.length; i++)
                    indices[i] = selectedInt[i];
                savedInstanceState.putIntArray("selected", indices);
            }
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Cleared in onPause and set again in onResume. Item clicks open nothing while it is false.
     */
    private boolean resumed = true;

    /**
     * Chosen in onCreateView from the device's 12 or 24 hour setting and used only by the view
     * binder for the datetime column.
     */
    private DateFormat dateFormat;

    public HistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Deletes the given record ids off the main thread, with one provider delete call per id, each
     * passing the id as its only selection argument.
     */
    private class DeleteRecordsTask extends AsyncTask<Long, Integer, Integer> {
        @Override
        protected Integer doInBackground(Long... params) {
            return deleteRecords(params);
        }

        protected Integer deleteRecords(Long... ids) {
            ContentResolver cr = getActivity().getContentResolver();
            for (Long id : ids) {
                String where = "";
                String[] args = {String.valueOf(id)};
                cr.delete(RecordContentProvider.CONTENT_URI, where, args);
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            onDeleted(result);
        }

        protected void onDeleted(Integer i) {
            super.onPostExecute(i);
        }
    }

    /**
     * Maps each checked position in the list view to the _id in column 0 of that cursor row, then
     * deletes those ids in the background. When at least one row is checked, the activity's
     * personal best is reset to 0 before the delete starts; with nothing checked, nothing happens.
     */
    private void deleteSelected() {
        SparseBooleanArray selected = getListView().getCheckedItemPositions();
        List<Long> idsToDelete = new ArrayList<>();

        SimpleCursorAdapter adapter = (SimpleCursorAdapter) getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (selected.get(i)) {
                Cursor cursor = (Cursor)adapter.getItem(i);
                Long id = cursor.getLong(0);
                if (id != null)
                    idsToDelete.add(id);
            }
        }

        if (idsToDelete.size() > 0) {
            MainActivity ma = (MainActivity)getActivity();
            ma.setPersonalBest(0);

            Long[] array = idsToDelete.toArray(new Long[idsToDelete.size()]);
            new DeleteRecordsTask().execute(array);
        }
    }

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    /**
     * changeCursor closes the previous cursor as it swaps in the new one. With zero rows, the
     * no-rows text is shown and the activity's personal best is reset to 0.
     */
    public void bindCursor(Loader<Cursor> loader, Cursor data) {
        adapter.changeCursor(data);
        getListView().setEmptyView(emptyView);
        if (data.getCount() == 0) {
            emptyView.setText(getResources().getString(R.string.history_no_rows));

            MainActivity ma = (MainActivity)getActivity();
            ma.setPersonalBest(0);
        }

        getListView().setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView runs before this method, so adapter exists. Checked positions saved under
        // "selected" go back into the adapter, and the visible rows are redrawn so their checked
        // look matches.
        if (savedInstanceState != null && savedInstanceState.getIntArray("selected") != null) {
            int[] indices = savedInstanceState.getIntArray("selected");

            Set<Integer> selected = new HashSet<>();
            for (int index : indices) {
                selected.add(index);
            }
            adapter.setCheckedPositions(selected);
            getListView().invalidateViews();
        }

        // Handle multiple selections
        final AbsListView listView = getListView();

        // In modal multiple choice, a long press starts an action mode, and unchecking the last
        // row ends it.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
                                                  boolean checked) {
                // Mirrors the list view's checked state into the adapter, which is the record the
                // save and restore use.
                adapter.setChecked(position, checked);
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.history_context_action, menu);
                adapter.onSelectionUpdated();
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returns false because the menu is not changed after it is created.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_history_delete:
                        // The delete has to run before finish(), because finishing the mode clears
                        // the checked rows that deleteSelected reads.
                        deleteSelected();
                        mode.finish();
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Clears the adapter's checked rows whenever the action mode closes, whether by
                // delete, by back, or by unchecking the last row.
                adapter.clearSelection();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Removes the cursor from the adapter so it is no longer used once the loader releases it.
        adapter.changeCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        bindCursor(loader, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.d("PEAKFLOW", "onCreateView called for History fragment.");
        View v = inflater.inflate(R.layout.fragment_history_list, container, false);
        // HH:mm shows hours 0 to 23. h:mm aa shows hours 1 to 12 with an AM/PM marker.
        boolean is24hour = android.text.format.DateFormat.is24HourFormat(getActivity());
        if (is24hour)
            dateFormat = new SimpleDateFormat("E LLL dd yyyy HH:mm");
        else
            dateFormat = new SimpleDateFormat("E LLL dd yyyy h:mm aa");

        emptyView = (TextView) v.findViewById(R.id.history_empty);
        // The adapter starts with no cursor; bindCursor supplies one when the loader finishes.
        adapter = new CheckableCursorAdapter(getActivity().getApplicationContext(), R.layout.fragment_history_item,
                null,
                cursorColumns,
                viewIds,
                0);

        // The personal best is read once here, so zone colours use this value until the view is
        // recreated. Zones default to enabled when the preference is unset.
        Integer personalBest = ((MainActivity)getActivity()).getPersonalBest();
        double pb = personalBest.doubleValue();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final boolean zonesEnabled = prefs.getBoolean("enable_zones_list", true);

        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

            @Override
            public boolean setViewValue(View view, Cursor cursor, int i) {
                TextView tv = (TextView)view;
                tv.setTextColor(Color.BLACK);
                if (i == 1) {
                    // Format the date
                    Date datetime = new Date(cursor.getLong(1));
                    String formattedDatetime = dateFormat.format(datetime);
                    tv.setText(formattedDatetime);
                    return true;
                } else {
                        // Handle the zone colour
                        if (zonesEnabled && i == 3 && pb > 0) {
                            Long value = cursor.getLong(3);
                            // Zones are percentages of the personal best: 80% or more is green,
                            // 50% or more is amber, anything lower is red. With pb 500, a value of
                            // 400 or more is green, 250 to 399 is amber, and below 250 is red. No
                            // zone is drawn while pb is 0.
                            if (value >= pb / 100.0 * 80) {
                                tv.setBackgroundResource(R.drawable.zone_green);
                            } else if (value >= pb / 100.0 * 50) {
                                tv.setBackgroundResource(R.drawable.zone_amber);
                            } else {
                                tv.setBackgroundResource(R.drawable.zone_red);
                            }
                        }
                }
                return false;
            }
        });

        setListAdapter(adapter);

        // Update the action bar
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        activity.getSupportActionBar().setTitle("Peak Flow");

        // Loader id 0 is the only id onCreateLoader builds; its cursor arrives through
        // onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loader, Bundle args) {
        switch (loader) {
            case 0:
                // Queries the five HISTORY_COLUMNS for every record, newest first. Any other
                // loader id returns null.
                return new CursorLoader(getActivity(),
                        RecordContentProvider.CONTENT_URI,
                        HISTORY_COLUMNS,   // Projection
                        null,
                        null,
                        "datetime desc"); // Sort order

            default:
                return null;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Reads the tapped row from the cursor by column position. An entryId of 0 or less, or a
        // click while paused, opens nothing.
        SimpleCursorAdapter adapter = (SimpleCursorAdapter)parent.getAdapter();
        Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(position);
        int entryId = cursor.getInt(0);
        long datetime = cursor.getLong(1);
        String note = cursor.getString(2);
        int value = cursor.getInt(3);
        int postMed = cursor.getInt(4);

        if (entryId > 0 && resumed) {
            // Show the entry detail fragment
            getFragmentManager().popBackStack();
            // The top back stack entry is popped before the new EntryFragment replaces the
            // container and is pushed under the name "new".
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, EntryFragment.newInstance(entryId, datetime, note, value, postMed))
                    .addToBackStack("new")
                    .commit();
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

}
