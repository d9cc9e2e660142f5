/*
 * Dispatches an intent to the Processor registered under its action string and turns the
 * processor's checked failures into app-level reactions. Dagger supplies the processor map, user
 * manager, context and extras formatter through the constructor.
 */
package com.garmedor.android.model.net;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;

import com.garmedor.android.util.ExtrasUtil;
import com.garmedor.android.util.NavigationHelper;
import com.garmedor.android.util.UserManager;

import java.util.Map;

import javax.inject.Inject;

public class ProcessorHandler {

  private static final String TAG = "ProcessorHandler";

  private Map<String, Processor> processors;
  private UserManager um;
  private Context context;
  private ExtrasUtil extrasUtil;

  @Inject public ProcessorHandler(Map<String, Processor> processors, UserManager um,
      Context context, ExtrasUtil extrasUtil) {
    this.processors = processors;
    this.um = um;
    this.context = context;
    this.extrasUtil = extrasUtil;

  }

  public void handleIntent(Intent intent) {
    String action = intent.getAction();
    Bundle extras = intent.getExtras();
    Log.i(TAG, "Action: " + intent.getAction() + " Extras: " + extrasUtil.formatExtras(intent));
    try {
      // Extras are handed over only when present and always before process, so a processor can
      // configure itself for this run. An action with no registered processor is only logged.
      Processor p = processors.get(action);
      if (p != null) {
        Log.i(TAG, "Attempting " + p.getName());
        if (extras != null) {
          p.handleExtras(extras);
        }
        p.process();
      } else {
        Log.e(TAG, "Unknown processor " + action + " did you remember to register it?");
      }
    } catch (RestService.UserAlert e) {
      /* Log and send broadcast */
      Log.e(TAG, e.getAlertText(context), e);
      // User alerts become a USERALERT broadcast carrying the alert text, retry and SQLite errors
      // are only logged, and a 401 logs the user out and forces logout navigation. Any other
      // exception propagates to the caller.
      context.sendBroadcast(new Intent("com.garmedor.android.USERALERT").putExtra("message", e
          .getAlertText(context)));
    } catch (RetryException e) {
      /* Log and pass on */
      Log.e(TAG, "", e);
    } catch (SQLiteException e) {
      Log.e(TAG, "", e);
    } catch (WebServices.AuthenticationException e) {
      Log.e(TAG, "Received 401 from webservice, logging user out");
      um.logout();
      NavigationHelper.logoutForced(context);
    }
  }
}
