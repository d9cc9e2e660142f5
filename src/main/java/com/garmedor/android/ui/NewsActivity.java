/*
 * Lists the news items whose date window contains the current time, marks which ones the user has
 * read, and opens a tapped item's downloaded PDF in an outside viewer. Two cursor loaders run side
 * by side. One returns the active items, which the adapter displays. The other returns the ids of
 * read items, which become the adapter's read set. A tap logs an analytics event, inserts a read
 * row for that item, and then either launches the PDF through this app's content provider or, when
 * no PDF reader is installed, shows an alert.
 */
package com.garmedor.android.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.melnetro.utils.MiscUtils;
import com.garmedor.android.Constants;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsBuilder;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.downloadservices.NewsPdfDownloadTask;
import com.garmedor.android.ui.adapters.NewsListAdapter;
import com.garmedor.android.util.Utils;

import java.io.File;
import java.util.HashSet;

public class NewsActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

	private static final String TAG = NewsActivity.class.getSimpleName();

    /**
     * Loader ids; onLoadFinished and onLoaderReset use them to tell which query a callback belongs
     * to.
     */
    private static final int LOADER_LIST = 0;
    private static final int LOADER_READ = 1;

	private ListView listView;
    private NewsListAdapter newsAdapter;
    
    /**
     * Base content URI of the provider that serves downloaded news files; openNewsDetail appends a
     * file path to it.
     */
    public static final String NEWS_PROVIDER_URI = String.format("content://%s", Constants.NEWS_PROVIDER);

     private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
     	   
         		CharSequence title = ((TextView) view.findViewById(R.id.newsTitle)).getText();
			// The label is the title text shown in the tapped row, not a value read from the
			// cursor.
			AnalyticsBuilder.start().category(AnalyticsReference.CATEGORY_NEWS).action(AnalyticsReference.SELECT_NEWS_ITEM).label(title.toString()).done();

     	   long newsId = newsAdapter.getItemId(position);
     	   
     	   // mark news as read
     	   markNewsAsRead(newsId);
        	
     	   // load pdf file.
     	   // need to see if a pdf reader is installed
        	if(MiscUtils.canDisplayPdf(NewsActivity.this)) {
        		// The boolean this returns is ignored here.
        		openNewsDetail(newsId);
        	} else {
        		showPdfError(NewsActivity.this);
        	}
         }
     };
    
     @Override
    protected void onCreate(Bundle inSavedState) {
        super.onCreate(inSavedState);
        
        setContentView(R.layout.news);

		AnalyticsManager.screen(AnalyticsReference.NEWS_SCREEN);

        listView = (ListView) findViewById(R.id.newsListView);

        // The list loader feeds the rows; the read loader feeds the set of read ids that the
        // adapter uses to mark rows.
        getSupportLoaderManager().initLoader(LOADER_LIST, null, this);
        getSupportLoaderManager().initLoader(LOADER_READ, null, this);

    	// The adapter starts with no cursor and gets one in onLoadFinished, once the list query
    	// completes.
    	newsAdapter = new NewsListAdapter(this, null, true);

    	View footer = LayoutInflater.from(this).inflate(R.drawable.list_spacer, null);
    	// Passing false makes the spacer footer unselectable, so taps on it never reach the item
    	// listener. On older platform versions, footers had to be added before setAdapter, which
    	// is why this comes first.
    	listView.addFooterView(footer, null, false);

    	listView.setAdapter(newsAdapter);
        InstrumentationCallbacks.setOnItemClickListenerCalled(listView, onItemClickListener);
        
		Utils.addLegacyOverflowButton(getWindow());
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.signOut) {
            logout();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }
    
    private void showPdfError(Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
            .setTitle(R.string.no_pdfreader_title)
            .setMessage(R.string.no_pdfreader_news_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
          alertDialog.show();
    }
    
    /**
     * Inserts one ReadNewsItem row for the id. The read loader's query runs on that table, so the
     * read set can change after this insert.
     */
    private void markNewsAsRead(long newsId) {
    	
	    ContentValues values = new ContentValues();
	    values.put("newsItemID", newsId);
	    getContentResolver().insert(ModelDescriptor.getLocalUri("ReadNewsItem"), values);
	
    }
    
    @SuppressWarnings("deprecation")
	private boolean openNewsDetail(long id) {
    	boolean result = false;
        // check to see if we actually need to download the news item
        String filePath = NewsPdfDownloadTask.getFilePath(NewsActivity.this, id);
        if(!TextUtils.isEmpty(filePath)) {
        	final File file = new File(filePath);
			if (file.exists()) {
        		// The viewer gets a content URI that points at this app's news provider rather
        		// than a raw file path.
        		Uri path = Uri.withAppendedPath(Uri.parse(NEWS_PROVIDER_URI), filePath);

                Intent intent = new Intent(Intent.ACTION_VIEW);
        		String mimeType = getMimeType(file);
				// When the extension lookup finds nothing, for example for a file name with no
				// dot, the type falls back to PDF.
				if(mimeType == null) {
					mimeType = "application/pdf";
				}
				intent.setDataAndType(path, mimeType);

        		try {
        			startActivity(intent);
        		} catch (ActivityNotFoundException e) {
        			Toast.makeText(this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
        		}
        	}
        	// Set whenever a path was known, whether or not the file existed on disk.
        	result = true;
        }
        return result;
    }

    /**
     * Extract the mime type from the file
     */
	private String getMimeType(final File file) {
    	String result = null;
        // split takes a regex, so the dot is escaped. For "item_12.pdf" this gives ["item_12",
        // "pdf"], and the last element, "pdf", is looked up.
        String[] splitFileName = file.getName().split("\\.");
		if (splitFileName != null && splitFileName.length > 0) {
			String fileType = splitFileName[splitFileName.length - 1];
			result = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType);
		}
        return result;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		CursorLoader loader = null;

		switch (id) {
			case LOADER_LIST:
				// One timestamp is bound to both placeholders, so an item shows only if it started
				// before now and ends after now. With now = 1000, a row with start 500 and end
				// 2000 is shown, and a row with start 1500 is not.
				final String currentTime = String.valueOf(System.currentTimeMillis());
				final String selection = "startDate < ? AND endDate > ?";
				final String[] selectionArgs = new String[]{
						currentTime,
						currentTime
				};

				loader = new CursorLoader(this, ModelDescriptor.getUri(NewsActivity.this, "NewsItem"),
						null, selection, selectionArgs, "startDate ASC");

				break;
			case LOADER_READ:
				// Projects only newsItemID, which onLoadFinished reads as column 0.
				loader = new CursorLoader(this, ModelDescriptor.getUri(NewsActivity.this, "ReadNewsItem"),
						new String[]{"newsItemID"}, null, null, null);
				break;
		}

		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		switch (loader.getId()) {
			case LOADER_LIST:
				newsAdapter.swapCursor(data);
				break;
			case LOADER_READ:
				if (data == null) {
					newsAdapter.setReadItems(new HashSet<Long>());
				} else {
					HashSet<Long> readItems = new HashSet<Long>(data.getCount());
					// Rewinds before iterating, because a delivered cursor may already have been
					// moved.
					data.moveToPosition(-1);
					while (data.moveToNext()) {
						readItems.add(data.getLong(0));
					}
					newsAdapter.setReadItems(readItems);
				}
				break;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		switch (loader.getId()) {
			// Only the list cursor is released here; the adapter keeps the last read set.
			case LOADER_LIST:
				newsAdapter.swapCursor(null);
				break;
		}
	}
}
