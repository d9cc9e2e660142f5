package com.garmedor.android.model.net;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public abstract class Processor {

  private static final String TAG = "Processor";
  private final Context context;
  private final WebServices webservices;
  protected final ProcessorScheduler scheduler;

  Processor(Context context, WebServices webservices, ProcessorScheduler scheduler) {
    this.context = context;
    this.webservices = webservices;
    this.scheduler = scheduler;
  }

  protected Context getContext() {
    return context;
  }

  protected WebServices getWebservices() {
    return webservices;
  }

  public void process() throws RestService.UserAlert, RetryException,
      WebServices.AuthenticationException {
    String name = getName();
    preProcessing();
    if (scheduler.shouldRun(name)) {
      Log.v(TAG, "Attempting service " + getName());

      scheduler.markAttempt(name);

      /* Store the returning response code */
      WebServices.ResponseType result = null;

      if (getWebservices().isOnline(getContext())) {
        /* Perform the request and capture the response */
        result = doProcessing();
      } else {
        /* punt on making request since there is no data connection */
        Log.v(TAG, "No connection skipping service");
        result = WebServices.ResponseType.NO_CONNECTION;
      }

      /* Inspect the response from the service and update the state if it ran successful. */
      if (result == null || result == WebServices.ResponseType.SUCCESS) {
        scheduler.markSuccess(name);
        onSuccess();
      } else {
        scheduler.markFailure(name, result);
        /* a failure case will leave the last success time as is, so next time this runs it is needed */
      }
    }
  }

  /**
   * This method is called as the processor is starting.
   */
  public abstract void preProcessing();

  /**
   * Implements the processing that is done for this Processor
   *
   * @return The response from doing the work
   */
  public abstract WebServices.ResponseType doProcessing()
      throws WebServices.AuthenticationException;

  public void handleExtras(Bundle extras) {
    // do nothing by default
  }

  /**
   * Gets the Name by which {@link ProcessorHandler#handleIntent(android.content.Intent)} knows this Processor
   *
   * @return The Name of the processor
   */
  public abstract String getName();

  /**
   * Called when {@link #doProcessing()} was successful.
   */
  public void onSuccess() {
    return;
  }
}
