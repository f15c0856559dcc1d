/*
 * A settings preference whose dialog, when confirmed, deletes records through
 * RecordContentProvider on a background task, notifies observers of the content URI, and then
 * starts MainActivity. The context given to the constructor must be a SettingsActivity, because
 * onPostExecute casts it.
 */
package uk.me.amugofjava.peakflow.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import uk.me.amugofjava.peakflow.data.provider.RecordContentProvider;

public class ResetDataPreferenceDialog extends DialogPreference {

    private final Context context;

    public ResetDataPreferenceDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        // Dismissing the dialog or pressing the negative button leaves the data untouched.
        if(positiveResult){
            new ResetDataTask().execute();
        }
    }

    private class ResetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            ContentResolver resolver = getContext().getContentResolver();
            Uri uri = RecordContentProvider.CONTENT_URI;
            // No selection or arguments are passed, so the provider decides what the base URI
            // delete removes.
            resolver.delete(uri, null, null);
            resolver.notifyChange(uri, null);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Return to the main app screen once the data is deleted.
            SettingsActivity act = (SettingsActivity) context;
            // Runs on the UI thread once the delete has returned.
            Intent intent = new Intent(act, MainActivity.class);
            act.startActivity(intent);
        }
    }
}
