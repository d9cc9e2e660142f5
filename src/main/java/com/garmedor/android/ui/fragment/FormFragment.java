package com.garmedor.android.ui.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.garmedor.android.R;
import com.garmedor.android.util.FormAdapter;
import com.garmedor.android.util.Utils;
import com.garmedor.android.util.asynctasks.AsyncTaskWithProgressBar;

/**
 * {@link Fragment} subclass that handles loading and saving form data.
 * 
 */
@SuppressWarnings("UnusedDeclaration")
public abstract class FormFragment extends Fragment {
    private static final String KEY_ADAPTER_DATA = "adapterData";
    protected ContentValues savedValues;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved instance state wins over the arguments. Both carry the form data as ContentValues
        // under KEY_ADAPTER_DATA, so savedValues is null only when neither bundle has that entry.
        if (savedInstanceState != null)
            initFromBundle(savedInstanceState);
        else if (getArguments() != null)
            initFromBundle(getArguments());
    }

    protected void initFromBundle(Bundle arguments) {
        savedValues = (ContentValues) arguments.getParcelable(KEY_ADAPTER_DATA);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // This snapshot of the adapter's current values is restored into savedValues in onCreate.
        // LoadTask then reuses it instead of querying, so edits survive recreation.
        ContentValues values = new ContentValues();
        getAdapter().addAllToContentValues(values);
        outState.putParcelable(KEY_ADAPTER_DATA, values);
    }

    /**
     * Validate the form data. The default implementation asks the adapter to
     * validate each of its items.
     *
     * @return message detailing what's wrong with the input, if anything
     */
    public String validateForm() {
        StringBuilder errors = new StringBuilder();

        FormAdapter adapter = getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            String error = adapter.validate(i, null);
            // Each error ends with a newline. An empty string means every item passed.
            if (error != null)
                errors.append(error).append("\n");
        }

        return errors.toString();
    }

    /*
     * Loader code
     */

    public void startLoad(Context context, long id) {
        // An id of -1 means there is nothing to load, and nothing is started.
        if (id != -1)
            new LoadTask(context, id, 0).execute();
    }

    public void startLoad(Context context, long id, int fillMask) {
        if (id != -1)
            new LoadTask(context, id, fillMask).execute();
    }

    public void loadSynchronously(Context context, long id) {
        loadSynchronously(context, id, 0);
    }

    public void loadSynchronously(Context context, long id, int fillMask) {
        if (id != -1) {
            ContentValues result = load(context, id, fillMask);
            getAdapter().setData(result);
        }
    }

    private ContentValues load(Context context, long id, int fillMask) {
        Cursor c = doLoad(context, id, fillMask);
        ContentValues result;
        // A null cursor or one with no rows yields null. Only the first row is read.
        if (c != null && c.moveToFirst()) {
            result = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(c, result);
            // From LoadTask this runs on the background thread, before the cursor is closed.
            onLoadComplete(result);
            Utils.closeQuietly(c);
        } else {
            if (c != null)
                Utils.closeQuietly(c);
            result = null;
        }
        return result;
    }

    public class LoadTask extends AsyncTask<Void, Void, ContentValues> {
        private final Context context;
        private final long id;
        private final int type;

        public LoadTask(Context context, long id, int type) {
            this.id = id;
            this.type = type;
            this.context = context;
        }

        @Override
        protected ContentValues doInBackground(Void... params) {
            // savedValues acts as a cache. Once it is set, later loads ignore id and type. A
            // failed load leaves it null, so the next load queries again.
            if (savedValues == null)
                savedValues = load(context, id, type);
            return savedValues;
        }

        @Override
        protected void onPostExecute(ContentValues result) {
            super.onPostExecute(result);
            FormAdapter adapter = getAdapter();
            // Clearing and refilling happen under the adapter's lock, so code that locks the
            // adapter never sees it empty in between.
            synchronized (adapter) {
                adapter.clearData();
                adapter.setData(result);
            }
        }
    }

    /**
     * Perform the database query required to load data.
     *
     * @param context the context anyone needs to do the load
     * @param id the id of the object to load
     * @param type the type of load being made (may not be used)
     * @return the data to be loaded
     */
    protected abstract Cursor doLoad(Context context, long id, int type);

    public void onLoadComplete(ContentValues values) {

    }

    /*
     * Saver code
     */

    public String saveSynchronously(long id) {
        return save(id);
    }

    private String save(long id) {
        String errors = validateForm();
        // Nothing is written unless validation returns an empty string. Callers get the error text
        // back, and an empty result means the save went ahead.
        if (TextUtils.isEmpty(errors)) {
            ContentValues cv = new ContentValues();

            FormAdapter adapter = getAdapter();
            for (int i = 0; i < adapter.getCount(); i++)
                adapter.addToContentValues(i, cv);

            doSave(id, cv);
        }

        return errors;
    }

    public class SaveTask extends AsyncTaskWithProgressBar<Void, Void, String> {
        private final long id;

        public SaveTask(long id) {
            super(FormFragment.this.getActivity(), R.string.message_saving_show);
            this.id = id;
        }

        /**
         * Validation and doSave run off the main thread here.
         */
        protected String doInBackground(Void... params) {
            return save(id);
        }
    }

    public void addToContentValues(ContentValues initialValues) {

    }

    /**
     * Perform the database save required to save data.
     *
     * @param id the id of the object to save
     * @param values the data to be saved
     */
    protected abstract void doSave(long id, ContentValues values);

    public abstract FormAdapter getAdapter();

}
