package com.garmedor.android.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garmedor.android.R;
import com.garmedor.android.ui.adapters.forms.Validator;
import com.garmedor.android.ui.fragment.FormFragment;
import com.garmedor.android.ui.widget.TitleBar;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.FormAdapter;
import com.garmedor.android.util.FormAdapterRow;
import com.garmedor.android.util.Utils;
import com.garmedor.android.util.asynctasks.AsyncTaskWithProgressBar;

import java.util.Map;

/**
 * All form activities should extend from this.
 * Meant to handle loading, saving, and organizing a form of editable fields.
 */
public abstract class FormActivity extends BaseActivity {
    static final String KEY_ADAPTER_DATA = "adapterData";
    private ViewGroup formLayout;
    private TitleBar titleBar;
    private FormAdapter adapter;
    private AlertDialog validationAlert;
    private final FormAdapterRow[] rows;

    public FormActivity(FormAdapterRow[] rows) {
        this.rows = rows;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initializeFormList, which adds row views to this layout, and before the
        // title bar lookup, which needs the content view it loads.
        formLayout = initializeFormLayout();
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        initializeFormList(savedInstanceState);
        // Only on a fresh start; after recreation the fields come from the values saved in
        // onSaveInstanceState instead.
        if (savedInstanceState == null) {
            firstTimeInitialize(formLayout, adapter);
        }
    }

    /**
     * Builds the form adapter from the rows, the validators from {@link #initializeValidators()} and any saved
     * values, then adds a view for each row to the layout from {@link #initializeFormLayout()}. This is
     * called within the {@link #onCreate(android.os.Bundle)} method.
     */
    protected void initializeFormList(Bundle savedInstanceState) {
        ContentValues savedValues = null;
        if (savedInstanceState != null) {
            savedValues = savedInstanceState.getParcelable(KEY_ADAPTER_DATA);
        }
        adapter = new FormAdapter(this, rows, initializeValidators(), savedValues);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every row view is built up front with no recycled view and added straight to the
            // layout, so the whole form exists at once.
            View view = adapter.getView(i, null, formLayout);
            formLayout.addView(view);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ContentValues values = new ContentValues();
        // Captures the current field values so initializeFormList can rebuild the form after
        // recreation.
        adapter.addAllToContentValues(values);
        outState.putParcelable(KEY_ADAPTER_DATA, values);
    }

    /**
     * Starts an {@link android.os.AsyncTask} to load the data set for the form.
     *
     * @param id The proper id specified by the implementing activity, used by the {@link #doLoad(long)}  method to load the data.
     */
    protected void startLoad(long id) {
        new LoadTask(id).execute();
    }

    /**
     * Called from the load task with the loaded values.
     *
     * @param values The {@link android.content.ContentValues} loaded by the task.
     */
    public void onLoadComplete(ContentValues values) {
    }


    /**
     * @return Error messages separated by line breaks, one from each row's validation.
     * If all rows are valid this is an empty string.
     */
    protected String validateForm() {
        StringBuilder errors = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // When called from SaveTask this runs on the background thread. Two failing rows give
            // "first error\nsecond error\n", with a trailing line break.
            String error = adapter.validate(i, null);
            if (!TextUtils.isEmpty(error)) {
                errors.append(error).append("\n");
            }
        }
        return errors.toString();
    }

    /**
     * Starts a new {@link SaveTask} using the given {@code id} in the underlying save method.
     */
    protected void startSave(long id) {
        new SaveTask(this, id).execute();
    }

    protected void onSaveForm(ContentValues values) {
    }

    protected abstract long doSave(long id, ContentValues values);

    /**
     * Failure to save will create an {@link android.app.AlertDialog} to show the user what failed.
     */
    protected void onSaveFormComplete(long id, boolean success, String error) {
        if (!success) {
            // Created once and reused; later failures only replace the message.
            if (validationAlert == null) {
                validationAlert = AlertHelper.createAlertMessage(this, getString(R.string.message_missing_required_fields), error);
            } else {
                validationAlert.setMessage(error);
            }

            validationAlert.show();
        }
    }

    protected abstract void firstTimeInitialize(View formLayout, FormAdapter adapterData);

    /**
     * All implementing activities must load the layout and pass back the {@link android.view.ViewGroup}
     * that the form rows are added to.
     */
    protected abstract ViewGroup initializeFormLayout();

    protected abstract Map<FormAdapterRow, Validator> initializeValidators();

    protected abstract Cursor doLoad(long id);

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public View getView(int position) {
        return adapter.getView(position, null, formLayout);
    }

    public FormAdapter getRowAdapter() {
        return adapter;
    }

    public AlertDialog getValidationAlert() {
        return validationAlert;
    }

    /**
     * Task that loads the given id and populates the appropriate fields.
     * Override {@link #onLoadComplete(android.content.ContentValues)} to add additional functionality.
     */
    public class LoadTask extends AsyncTask<Void, Void, ContentValues> {

        private final long id;

        public LoadTask(long id) {
            this.id = id;
        }

        @Override
        protected ContentValues doInBackground(Void... params) {
            // doLoad runs off the main thread.
            Cursor cursor = doLoad(id);
            ContentValues values = null;
            // No row found leaves values null, which is then passed to adapter.setData. The cursor
            // is closed in both branches.
            if (cursor != null && cursor.moveToFirst()) {
                values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                // onLoadComplete is called here on the background thread, so overrides must not
                // touch views.
                onLoadComplete(values);
                Utils.closeQuietly(cursor);
                // Item view type 2 rows are form fragments that load their own data
                for (int i = 0; i < adapter.getCount(); i++) {
                    // Rows of view type 2 are cast to FormFragment, and each loads itself
                    // synchronously on this same thread with the same id.
                    if (adapter.getItemViewType(i) == 2) {
                        ((FormFragment) adapter.getItem(i)).loadSynchronously(FormActivity.this, id);
                    }
                }
            } else if (cursor != null) {
                Utils.closeQuietly(cursor);
            }

            return values;
        }

        @Override
        protected void onPostExecute(ContentValues values) {
            super.onPostExecute(values);
            adapter.setData(values);
        }
    }

    /**
     * If all fields are valid saves them through {@link #doSave(long, android.content.ContentValues)}
     * with the given id. Then reports through {@link com.garmedor.android.ui.FormActivity#onSaveFormComplete(long, boolean, String)}.
     */
    public class SaveTask extends AsyncTaskWithProgressBar<Void, Void, String> {

        private long id;

        public SaveTask(Context context, long id) {
            super(context, R.string.message_saving_show);
            this.id = id;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Nothing is saved when any row fails; the error text is returned instead.
            String validationError = validateForm();
            if (TextUtils.isEmpty(validationError)) {
                save();
            }
            return validationError;
        }

        /**
         * Saves the form values, then each form fragment under the resulting id.
         */
        protected void save() {
            ContentValues values = new ContentValues();
            for (int i = 0; i < adapter.getCount(); i++) {
                adapter.addToContentValues(i, values);
            }
            // The id from doSave replaces the one passed in, so fragments save under it and
            // onSaveFormComplete receives it.
            id = doSave(id, values);

            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItemViewType(i) == 2) {
                    ((FormFragment) adapter.getItem(i)).saveSynchronously(id);
                }
            }
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            // Success only means validation passed; an empty string counts as success whatever
            // doSave did.
            onSaveFormComplete(id, TextUtils.isEmpty(string), string);
        }

    }
}
