package com.garmedor.android.model.net;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Container class that holds the queued work and timing state of the
 * processing threads.
 */
public class ServiceData
{
  /**
   * getLastTimeData puts AtomicLong values here under keys with a "time-" prefix.
   */
  private Map<String, Object> dataMap = new HashMap<String, Object>();
  /**
   * Each queue is a ConcurrentLinkedQueue, so threads can add and poll without locks. poll returns
   * null when a queue is empty.
   */
  private Queue<Intent> treadmill = new ConcurrentLinkedQueue<Intent>();
  private Queue<Intent> hostPlan = new ConcurrentLinkedQueue<Intent>();
  private Queue<Intent> newsPdf = new ConcurrentLinkedQueue<Intent>();
  private Queue<Intent> imageDownload = new ConcurrentLinkedQueue<Intent>();
  private Queue<Intent> syviVia = new ConcurrentLinkedQueue<Intent>();
  private Queue<Intent> forcedUpdate = new ConcurrentLinkedQueue<Intent>();
  private Queue<Intent> loginQueue = new ConcurrentLinkedQueue<Intent>();
  private Queue<Intent> highPriority = new ConcurrentLinkedQueue<Intent>();
  private Queue<Intent> normalPriority = new ConcurrentLinkedQueue<Intent>();

  public Queue<Intent> getNormalPriority()
  {
    return normalPriority;
  }

  public Queue<Intent> getHighPriority()
  {
    return highPriority;
  }

  /**
   * Used to synchronize the last time (millis) data was acquired.
   * 
   * @param key description of the data set.
   * @return AtomicLong containing the last update time.
   */
  public AtomicLong getLastTimeData(String key)
  {
    // The key gets a prefix, so "news" is stored as "time-news".
    final String keyData = "time-" + key;
    AtomicLong time;

    if (dataMap.containsKey(keyData))
      time = (AtomicLong) dataMap.get(keyData);
    else
    {
      // A new AtomicLong starts at 0. A data set never stamped therefore reads as older than any
      // real update time.
      time = new AtomicLong();
      dataMap.put(keyData, time);
    }

    // Repeated calls with a key return the same instance, so callers update it in place.
    return time;
  }

  /**
   * @return Queue of data to be processed.
   */
  public Queue<Intent> getTreadmill()
  {
    return treadmill;
  }

  public Queue<Intent> getHostPlanQueue()
  {
    return hostPlan;
  }

  public Queue<Intent> getNewsPdfQueue()
  {
    return newsPdf;
  }

  public Queue<Intent> getImageDownloadQueue()
  {
    return imageDownload;
  }

  public Queue<Intent> getSyviViaQueue()
  {
    return syviVia;
  }

  public Queue<Intent> getForcedUpdateQueue()
  {
    return forcedUpdate;
  }

  public Queue<Intent> getLoginQueue()
  {
    return loginQueue;
  }
}
