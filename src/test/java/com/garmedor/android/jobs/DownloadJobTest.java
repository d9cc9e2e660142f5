/*
 * Checks the downloads a global data run sets off: product images and news PDFs, each fetched by
 * its scheduled job. It also checks how the image download copes with an error answer and with a
 * connection that breaks off. Each image case runs twice, once through ImageDownloadJobService as
 * JobScheduler would run it and once by calling ImageDownloadService.sync() directly. The tests
 * steer the next run by changing a product's imageURL and imageLastModDate in the local Product
 * table.
 */
package com.garmedor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.downloadservices.ImageDownloadJobService;
import com.garmedor.android.model.downloadservices.ImageDownloadService;
import com.garmedor.android.model.downloadservices.NewsPdfDownloadJobService;
import com.garmedor.android.model.downloadservices.NewsPdfDownloadTask;
import com.garmedor.android.scheduler.ImageDownloadScheduler;
import com.garmedor.android.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DownloadJobTest extends BackendJobTest {

    @Test
    public void aGlobalDataRunBringsProductImagesAndNewsPdfs() throws Exception {
        runGlobalData();
        // runJob fails unless the job is pending, so these two lines also check that the global
        // data run scheduled both downloads.
        runJob(ImageDownloadJobService.class);
        runJob(NewsPdfDownloadJobService.class);
        Bitmap image = BitmapFactory.decodeFile(FileUtils.getProductImageFile(app, "1002").getPath());
        assertNotNull(image);
        assertEquals(64, image.getWidth());
        String pdf = NewsPdfDownloadTask.getFilePath(app, 61);
        // Reading the bytes as ISO-8859-1 maps each byte to one character, so the first four
        // characters are the file's first four bytes.
        assertEquals("%PDF", new String(Files.readAllBytes(Paths.get(pdf)), "ISO-8859-1").substring(0, 4));
    }

    @Test
    public void anImageTheServerAnswersWithAnErrorKeepsTheCopyOnFile() throws Exception {
        runGlobalData();
        runJob(ImageDownloadJobService.class);
        File image = FileUtils.getProductImageFile(app, "1002");
        // The new modification date is one second past the saved file's own. The URL points at a
        // path the server is expected to answer with an error.
        setImage("1002", server.url() + "images/none.png", image.lastModified() + 1000);
        // runJob cancelled the earlier job, so the download has to be scheduled again before the
        // second runJob can find it.
        ImageDownloadScheduler.get(app).getImageDownload();
        runJob(ImageDownloadJobService.class);
        // A width of 64 means the earlier download was left on file as it was.
        assertEquals(64, BitmapFactory.decodeFile(image.getPath()).getWidth());
    }

    @Test
    public void theImageServiceKeepsTheCopyOnFileWhenTheServerAnswersWithAnError() throws Exception {
        runGlobalData();
        ImageDownloadService service = Robolectric.setupService(ImageDownloadService.class);
        // sync() is called directly, so no job has to be scheduled or cancelled between the two
        // runs.
        service.sync();
        File image = FileUtils.getProductImageFile(app, "1002");
        setImage("1002", server.url() + "images/none.png", image.lastModified() + 1000);
        service.sync();
        assertEquals(64, BitmapFactory.decodeFile(image.getPath()).getWidth());
    }

    @Test
    public void anImageThatBreaksOffIsFetchedAgainOnTheNextRun() throws Exception {
        runGlobalData();
        String url = read("Product", "imageURL", "code = ?", "1002");
        long lastModDate = Long.parseLong(read("Product", "imageLastModDate", "code = ?", "1002"));
        // The date stays the same in both swaps, so no date change asks for the image that ends up
        // on file; it comes from fetching again after the broken first download.
        setImage("1002", breakingOffUrl(), lastModDate);
        runJob(ImageDownloadJobService.class);
        setImage("1002", url, lastModDate);
        ImageDownloadScheduler.get(app).getImageDownload();
        runJob(ImageDownloadJobService.class);
        assertEquals(64, BitmapFactory.decodeFile(FileUtils.getProductImageFile(app, "1002").getPath()).getWidth());
    }

    @Test
    public void theImageServiceFetchesAnImageThatBrokeOffAgain() throws Exception {
        runGlobalData();
        String url = read("Product", "imageURL", "code = ?", "1002");
        long lastModDate = Long.parseLong(read("Product", "imageLastModDate", "code = ?", "1002"));
        setImage("1002", breakingOffUrl(), lastModDate);
        ImageDownloadService service = Robolectric.setupService(ImageDownloadService.class);
        service.sync();
        setImage("1002", url, lastModDate);
        service.sync();
        assertEquals(64, BitmapFactory.decodeFile(FileUtils.getProductImageFile(app, "1002").getPath()).getWidth());
    }

    /** Points a product's picture at url, changed at lastModDate. */
    private void setImage(String code, String url, long lastModDate) {
        ContentValues values = new ContentValues();
        values.put("imageURL", url);
        values.put("imageLastModDate", lastModDate);
        app.getContentResolver().update(ModelDescriptor.getLocalUri("Product"), values, "code = ?", new String[] { code });
    }

    /** A one-request server whose connection drops after four of the thousand bytes it announces. */
    private String breakingOffUrl() throws IOException {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // The try-with-resources closes the client socket right after the short body, which
            // ends the stream 996 bytes before the announced length. The server socket closes with
            // it, so only one request is served.
            try (ServerSocket s = socket; Socket c = s.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
                // Reading up to the first empty line consumes the request headers before the
                // answer is written.
                while (!in.readLine().isEmpty()) {
                }
                c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n\u0089PNG".getBytes(StandardCharsets.ISO_8859_1));
            } catch (IOException e) {
                // the test's assertions tell
            }
        }).start();
        // Port 0 in the constructor let the system pick a free port, which is read back here. The
        // listener is bound to loopback only.
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/1002.png";
    }
}
