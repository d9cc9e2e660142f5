/*
 * Logs the consultant in and runs the global-data and news PDF download jobs through
 * BackendJobTest. It registers a PDF viewer activity, opens the news screen and clicks its first
 * row. The started intent must point at the downloaded file for id 61 through the news provider's
 * authority with the PDF type. Reading that URI through the content resolver must return every
 * byte of the file.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.R;
import com.garmedor.android.jobs.BackendJobTest;
import com.garmedor.android.model.downloadservices.NewsPdfDownloadJobService;
import com.garmedor.android.model.downloadservices.NewsPdfDownloadTask;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsActivityTest extends BackendJobTest {

    @Test
    public void aNewsItemOpensItsDownloadedPdf() throws Exception {
        GarmeDorApplication.getUserManager().setCurrentUser("consultant@mail.example", "Garden123", "US");
        GarmeDorApplication.getUserManager().setAuthenticatedOrError(1);
        runGlobalData();
        runJob(NewsPdfDownloadJobService.class);
        // Registers a PDF viewer activity with the package manager so a view intent for a PDF has
        // an activity to resolve to.
        Intent aViewer = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///document.pdf"), "application/pdf");
        ResolveInfo aReader = new ResolveInfo();
        aReader.activityInfo = new android.content.pm.ActivityInfo();
        aReader.activityInfo.packageName = "pdf.reader";
        aReader.activityInfo.name = "Reader";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(aViewer, aReader);

        NewsActivity aNews = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // The same wait as LoggedInScreenTest.settle, written out because this class extends
        // BackendJobTest instead.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView aList = (ListView) aNews.findViewById(R.id.newsListView);
        // Laying the list out creates its row views, so getChildAt(0) has a row to click.
        aList.layout(0, 0, 480, 800);
        aList.performItemClick(aList.getChildAt(0), 0, aList.getAdapter().getItemId(0));

        Intent aStarted = shadowOf(aNews).getNextStartedActivity();
        // Both sides are wrapped in File so the paths compare in the same normalized form; 61 is
        // the id passed to build the expected path.
        assertEquals(new File(NewsPdfDownloadTask.getFilePath(app, 61)), new File(aStarted.getData().getPath()));
        assertEquals(Uri.parse(NewsActivity.NEWS_PROVIDER_URI).getAuthority(), aStarted.getData().getAuthority());
        assertEquals("application/pdf", aStarted.getType());
        // Reading through the content resolver checks that the provider serves the file itself;
        // the byte count must equal the file's length.
        try (java.io.InputStream aRead = app.getContentResolver().openInputStream(aStarted.getData())) {
            assertEquals(new File(NewsPdfDownloadTask.getFilePath(app, 61)).length(), aRead.readAllBytes().length);
        }
    }
}
