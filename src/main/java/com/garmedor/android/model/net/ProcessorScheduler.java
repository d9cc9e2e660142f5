/*
 * Tracks attempts, successes and failures per processor name. Processor.process asks shouldRun,
 * marks the attempt, then marks success or failure.
 */
package com.garmedor.android.model.net;

public interface ProcessorScheduler {

  public void reset();

  public void markAttempt(String name);

  public void markSuccess(String name);

  public void markFailure(String name, WebServices.ResponseType result);

  public boolean shouldRun(String name);

  public void setInterval(Long interval);

  long getLastAttemptTime(String name);

  public long getLastSuccessTime(String name);
}
