package com.garmedor.android.model.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.garmedor.android.Config;
import com.garmedor.android.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProcessorSchedulingTest {

    /** A processor answering as its server did: runs through Processor.process as the app's do. */
    static class Answering extends Processor {
        WebServices.ResponseType answer;
        int runs;

        Answering(Context pContext, WebServices pWs, ProcessorScheduler pScheduler) {
            super(pContext, pWs, pScheduler);
        }

        @Override public void preProcessing() { }
        @Override public WebServices.ResponseType doProcessing() { runs++; return answer; }
        @Override public String getName() { return "com.garmedor.android.GlobalData"; }
    }

    @Test
    public void theAppGraphInjectsWorkingProcessorsAndConfigReadsItsAsset() throws Exception {
        // RestService injects itself from the application's graph, as the manifest's service does.
        RestService service = new RestService();
        assertNotNull(service.processors.get("com.garmedor.android.GlobalData"));
        assertNotNull(service.um);
        assertEquals("catalog", Constants.CATALOG_USER);

        System.clearProperty(Config.URL_PROPERTY);
        assertEquals("http://localhost:8080/", Config.get().getUrl());
        System.setProperty(Config.URL_PROPERTY, "http://127.0.0.1:4567");
        assertEquals("http://127.0.0.1:4567/", Config.get().getUrl());
        System.clearProperty(Config.URL_PROPERTY);
    }

    @Test
    public void failureKeepsTheLastSuccessTimeAndRunsAreThrottled() throws Exception {
        // The scheduler and web services the application graph gives its processors.
        Processor global = new RestService().processors.get("com.garmedor.android.GlobalData");
        ProcessorScheduler scheduler = global.scheduler;
        Answering processor = new Answering(global.getContext(), global.getWebservices(), scheduler);
        scheduler.setInterval(0L);

        // A failed run records its attempt but no success.
        processor.answer = WebServices.ResponseType.ERROR;
        processor.process();
        assertEquals(0, scheduler.getLastSuccessTime(processor.getName()));
        assertTrue(scheduler.getLastAttemptTime(processor.getName()) > 0);

        // Within the minimum interval of the last attempt it does not run again.
        processor.process();
        assertEquals(1, processor.runs);

        scheduler.reset();
        processor.answer = WebServices.ResponseType.SUCCESS;
        processor.process();
        assertEquals(2, processor.runs);
        assertTrue(scheduler.getLastSuccessTime(processor.getName()) > 0);
    }

    @Test
    public void aPriorityIntentStackedWhileBusyLetsTheServiceStop() {
        RestService service = Robolectric.setupService(RestService.class);
        // While an intent is handled, a priority one arrives with the latest start id and is stacked.
        service.mRunning.set(true);
        service.onStartCommand(new Intent("com.garmedor.android.Unknown").putExtra("Priority", true), 0, 2);
        service.onHandleIntent(new Intent("com.garmedor.android.Unknown"));

        assertEquals(2, shadowOf(service).getStopSelfId());
    }
}
