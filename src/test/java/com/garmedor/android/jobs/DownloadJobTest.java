package com.garmedor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garmedor.android.model.downloadservices.ImageDownloadJobService;
import com.garmedor.android.model.downloadservices.NewsPdfDownloadJobService;
import com.garmedor.android.model.downloadservices.NewsPdfDownloadTask;
import com.garmedor.android.util.FileUtils;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class DownloadJobTest extends BackendJobTest {

    @Test
    public void aGlobalDataRunBringsProductImagesAndNewsPdfs() throws Exception {
        runGlobalData();
        runJob(ImageDownloadJobService.class);
        runJob(NewsPdfDownloadJobService.class);
        Bitmap image = BitmapFactory.decodeFile(FileUtils.getProductImageFile(app, "1002").getPath());
        assertNotNull(image);
        assertEquals(64, image.getWidth());
        String pdf = NewsPdfDownloadTask.getFilePath(app, 61);
        assertEquals("%PDF", new String(Files.readAllBytes(Paths.get(pdf)), "ISO-8859-1").substring(0, 4));
    }
}
