/*
 * Converts a guest's order into a separate order for that guest on the server, off the UI thread,
 * and reports the result on an event bus. doInBackground checks connectivity, makes sure the guest
 * has a server UID (forcing a blocking show sync through BusyWaitSync if not), builds an
 * IOConversion from the guest details plus the guest and host order UIDs, and posts it through a
 * Retrofit ConversionWeb taken from a Dagger graph made of BaseHttpConfig and Setup. After a
 * successful post it waits for the existing show to resync and then for the new show UID to appear
 * locally, recording each step's outcome in the ConvertToIO result. onPostExecute posts that
 * result on the UI thread. BusyWaitSync sleeps in a loop, so its sync methods belong on a worker
 * thread such as doInBackground.
 */
package com.garmedor.android.model.provider.helper;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.R;
import com.garmedor.android.data.event.ConvertToIO;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Contact;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.net.BaseHttpConfig;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.scheduler.ProcessorScheduler;
import com.garmedor.android.util.Utils;
import com.garmedor.android.util.version.ForcedUpdater;
import com.garmedor.android.view.PreferredPhone;
import com.squareup.otto.Bus;

import dagger.ObjectGraph;
import dagger.Provides;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class IOSplitAsync extends AsyncTask<ConvertToIO.Request, Void, ConvertToIO>
{
   private Bus mEventBus;
   private Context mContext;

   /**
    * Called by IOSplitAsync$$InjectAdapter, which resolves the Bus and Context bindings from the
    * object graph.
    */
   @Inject
   IOSplitAsync(Bus pEventBus, Context pContext)
   {
      mEventBus = pEventBus;
      mContext = pContext;
   }

   @Override
   protected ConvertToIO doInBackground(ConvertToIO.Request... params)
   {
      //See if we got connected, make sure we don't have an ID for this guest
      ConvertToIO.Request pIOEvent = params[0];
      // Only params[0] is read; any further requests passed to execute are ignored. The same
      // result object is filled in and returned on every path.
      ConvertToIO aResult = new ConvertToIO(pIOEvent.guestID);

      // When offline, no lookup or server call happens and the result gets only the
      // could-not-connect message.
      if (Utils.isUserOnline(mContext))
      {
         //First, check to see if we've synced our Show
         long aShowID = ShowGuest.getShow(mContext, pIOEvent.guestID);
         // A negative UID for the guest is treated as not yet known to the server, so the guest's
         // show is synced first and the call blocks until that show reports a sync newer than the
         // start time, a sync error, or a missing row.
         if (ShowGuest.getUIDFromId(mContext.getContentResolver(), pIOEvent.guestID) < 0)
         {
            //Force the sync on the show guest and wait for it
            BusyWaitSync aSyncWaiter = new BusyWaitSync(mContext);

            boolean aGuestIDSync = aSyncWaiter.sync(aShowID);
            if (!aGuestIDSync)
            {
               //We couldn't get the ID easily, the user needs to connect
               aResult.message = mContext.getString(R.string.message_conversion_failed);
               return aResult;
            }
         }
         // Order UIDs are looked up only after the optional sync above has finished.
         long aGuestOrderUid = Order.getOrderUid(mContext, ShowGuest.getOrder(mContext, pIOEvent.guestID));

         //Find the UID for the host's Order
         long aHostID = Show.getHostId(mContext, aShowID);
         // The host is looked up as a ShowGuest through the show's host ID, and the host's order
         // UID is sent beside the guest's.
         long aHostOrderUID = Order.getOrderUid(mContext, ShowGuest.getOrder(mContext, aHostID));

         //Since we've gotten here, we're good to go, create conversion information
         IOConversion aConversion = getFromDetails(pIOEvent.details, aGuestOrderUid, aHostOrderUID);


         Response<IOConversionResponse> aConversionResponse;
         try
         {
            //Grab the show UID
            long aShowUID = Show.getUidFromId(mContext, aShowID);

            //Convert it
            ConversionWeb conversionWeb = ObjectGraph.create(new BaseHttpConfig(mContext), IOSplitAsync.Setup.class).get(ConversionWeb.class);
            // A new ObjectGraph is built for each conversion, and execute() runs the POST
            // synchronously on this worker thread; the path id is the show's server UID, not its
            // local ID.
            aConversionResponse = conversionWeb.postConversion(aShowUID, aConversion).execute();
            // The raw response goes to ForcedUpdater before its HTTP status or body is examined.
            ForcedUpdater.checkStatus(mContext, aConversionResponse);
         }
         catch (IOException e)
         {
            // A transport failure returns at once with a literal message and skips both syncs.
            aResult.message = "Server Error";
            return aResult;
         }

         // Non-2xx statuses are mapped by noSuccess; a 2xx body still carries its own success
         // flag, checked below.
         if (!aConversionResponse.isSuccessful())
         {
            aResult = noSuccess(aConversionResponse, aResult);
         }
         else
         {
            IOConversionResponse aConversionResult = aConversionResponse.body();
            if (!aConversionResult.success)
            {
               aResult.message = aConversionResult.message;
            }
            else
            {
               //We now need to force a sync on the Show that was just created. See if we can on just the UID
               attemptDoubleSync(aResult, aConversionResult.individualOrderShowUID);
            }
         }
      }
      else
      {
         aResult.message = mContext.getString(R.string.message_could_not_connect);
      }
      return aResult;
   }

   /**
    * Maps an HTTP error status onto the same result object and returns it: 400 takes the error
    * field from the JSON error body, 401 reports to the application's uncaughtException handler
    * without setting a message, 404 uses the could-not-connect string, 500 uses a literal, and any
    * other code leaves the result unchanged.
    */
   private ConvertToIO noSuccess(Response<IOConversionResponse> response, ConvertToIO aResult)
   {
      int aErrorCode = response.code();
      switch (aErrorCode)
      {
         case 400 :
            IOConversionResponse conversionResponse;
            try
            {
               // If the error body cannot be read or is not valid JSON, the catch breaks out and
               // the message stays as it was.
               conversionResponse = parse(response.errorBody().string());
               // Gson returns null for an empty body, which leaves the message null; a body such
               // as {"error":"Bad zip"} yields "Bad zip".
               aResult.message = conversionResponse != null ? conversionResponse.error : null;
            }
            catch (IOException | JsonParseException e1)
            {
               break;
            }

            break;
         case 401 :
            ((GarmeDorApplication) mContext.getApplicationContext())
                  .uncaughtException(Thread.currentThread(), new Exception("User Not authenticated"));
            break;
         case 404 :
            aResult.message = mContext.getString(R.string.message_could_not_connect);
            break;
         case 500 :
            aResult.message = "Server Error";
            break;
         default :
            break;
      }
      return aResult;
   }

   /**
    * A new Gson is made per call; unknown JSON keys are ignored and absent ones keep their
    * defaults (false, null, 0).
    */
   protected IOConversionResponse parse(String response)
   {
      Gson gson = new Gson();
       return gson.fromJson(response, IOConversionResponse.class);
   }

   /**
    * Runs two blocking waits in order and records the outcome in pIOEvent: first a resync of the
    * guest's existing show by local ID, then a wait for a local show row carrying the new UID
    * pNewIO.
    */
   protected void attemptDoubleSync(ConvertToIO pIOEvent, long pNewIO)
   {
      //We now need to force a sync on the Show that was just created. See if we can on just the UID
      long aShowId = ShowGuest.getShow(mContext, pIOEvent.guestID);
      BusyWaitSync aSyncWaiter = new BusyWaitSync(mContext);
      boolean aSynced = aSyncWaiter.sync(aShowId);
      if (!aSynced)
      {
         //We couldn't sync the Show object, this is messed up, delete the Show Guest
         ShowGuest.deleteShowGuest(mContext, pIOEvent.guestID);
         // When the first resync fails, the guest's ShowGuest row is deleted and the status is
         // left unchanged.
         pIOEvent.message = getMissedSyncMessage();
      }
      else
      {
         //Now wait for the new One Show
         pIOEvent.status = ConvertToIO.ConvertStatus.MissingIO;
         // Status is set to MissingIO before this wait, so if the new show never arrives the
         // result keeps MissingIO together with the missed-sync message.
         if (!aSyncWaiter.syncUid(pNewIO))
         {
            //We have a failed sync request
            pIOEvent.message = getMissedSyncMessage();
         }
         else
         {
            //All is good, we've finished
            pIOEvent.individualOrderId = Show.getIdFromUid(mContext, pNewIO);
            pIOEvent.status = ConvertToIO.ConvertStatus.AllSynced;
         }
      }
   }

   /**
    * Both sync-failure branches in attemptDoubleSync read their message from here.
    */
   protected String getMissedSyncMessage()
   {
      return mContext.getString(R.string.message_missed_show_sync);
   }

   /**
    * <p>Runs on the UI thread after {@link #doInBackground}. The
    * specified result is the value returned by {@link #doInBackground}.</p>
    * <p/>
    * <p>This method won't be invoked if the task was cancelled.</p>
    *
    * @param aVoid The result of the operation computed by {@link #doInBackground}.
    * @see #onPreExecute
    * @see #doInBackground
    * @see #onCancelled(Object)
    */
   @Override
   protected void onPostExecute(ConvertToIO aVoid)
   {
      super.onPostExecute(aVoid);
      //post the event to the bus when done executing
      if (aVoid != null)
      {
         mEventBus.post(aVoid);
      }
   }

   /**
    * Copies guest details field by field into a request body; pDetails, its address and its phone
    * must be non-null or a NullPointerException is thrown. The country field is never set here and
    * keeps its default.
    */
   public static IOConversion getFromDetails(GuestDetails pDetails, long pGuestOrderUID, long pHostOrderUID)
   {
      IOConversion aRet = new IOConversion();
      aRet.hostOrderUID = pHostOrderUID;
      aRet.guestOrderUID = pGuestOrderUID;

      aRet.firstName = pDetails.getFirstName();
      aRet.middleName = pDetails.getMiddleName();
      aRet.lastName = pDetails.getLastName();
      aRet.email = pDetails.getEmail();
      aRet.address1 = pDetails.getAddress().getAddress1();
      aRet.address2 = pDetails.getAddress().getAddress2();
      aRet.address3 = pDetails.getAddress().getAddress3();
      aRet.city = pDetails.getAddress().getCity();
      aRet.zip = pDetails.getAddress().getZip();
      aRet.state = pDetails.getAddress().getState();
      aRet.dayPhone = pDetails.getPhone().getDay();
      aRet.eveningPhone = pDetails.getPhone().getEvening();
      aRet.cellPhone = pDetails.getPhone().getCell();
      // The UI enum is mapped to the Contact enum, and the sent string is whatever
      // Contact.PreferredPhone.toString returns for that constant.
      aRet.preferredPhone = getPhone(pDetails.getPhone().getPreferredPhone()).toString();

      return aRet;
   }

   /**
    * A null pPhone throws NullPointerException in the switch; any constant not listed maps to
    * NONE.
    */
   protected static Contact.PreferredPhone getPhone(PreferredPhone pPhone)
   {
      Contact.PreferredPhone phone;
      switch (pPhone)
      {
         case Evening:
            phone = Contact.PreferredPhone.EVENING;
            break;
         case Cell:
            phone = Contact.PreferredPhone.CELL;
            break;
         case Day:
            phone = Contact.PreferredPhone.DAY;
            break;
         case None:
            phone = Contact.PreferredPhone.NONE;
            break;
         default:
            phone = Contact.PreferredPhone.NONE;
            break;
      }
      return phone;
   }

   /**
    * Request body for postConversion; both order UIDs identify the orders the server converts.
    */
   public static class IOConversion
   {
      public long hostOrderUID;
      public long guestOrderUID;
      public String firstName;
      public String middleName;
      public String lastName;
      public String email;
      public String address1;
      public String address2;
      public String address3;
      public String city;
      public String state;
      public String zip;
      public String country = "us";
      public String dayPhone;
      public String eveningPhone;
      public String cellPhone;
      public String preferredPhone;
   }

   /**
    * Read both as a 2xx body (success, message, individualOrderShowUID) and, through parse, as a
    * 400 error body where only error is used.
    */
   public static class IOConversionResponse
   {
      public boolean success;
      public String message;
      public String error;
      public long individualOrderShowUID;
   }

   protected interface ConversionWeb
   {
      @POST("/mobile/convertGuestOrder/{id}")
      Call<IOConversionResponse> postConversion(@Path(value = "id") long pShowUID, @Body IOConversion pConversion);
   }

   /**
    * Its adapter IOSplitAsync$Setup$$ModuleAdapter contributes the ConversionWeb binding and
    * requests Retrofit from BaseHttpConfig; since a graph is built per conversion, the Singleton
    * scope lasts only as long as that graph.
    */
   @dagger.Module(
         addsTo = BaseHttpConfig.class,
         injects = ConversionWeb.class,
         library = true
   )
   protected static class Setup
   {
      @Provides
      @Singleton
      public ConversionWeb conversionWeb(Retrofit retrofit)
      {
         return retrofit.create(ConversionWeb.class);
      }
   }

   /**
    * Each instance owns one observer and one flag; sync and syncUid both register that observer
    * and unregister it in finally, so one instance can run them one after the other, as
    * attemptDoubleSync does, but not at the same time.
    */
   public static class BusyWaitSync
   {
      protected Context mContext;
      /**
       * With a null Handler, onChange runs directly on whatever thread delivers the notification,
       * which is why the flag is an AtomicBoolean.
       */
      ContentObserver aObserver = new ContentObserver(null)
      {
         @Override
         public boolean deliverSelfNotifications()
         {
            return false;
         }

         @Override
         public void onChange(boolean selfChange)
         {
            super.onChange(selfChange);
            mUpdate.set(true);
         }

         // On Jelly Bean and later the base class forwards this call to onChange(boolean), which
         // sets the flag; older platforms call only the one-argument form.
         @Override
         public void onChange(boolean selfChange, Uri uri)
         {
            //RFE: Add functionality to monitor based on Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
               super.onChange(selfChange, uri);
            }
         }
      };
      protected AtomicBoolean mUpdate = new AtomicBoolean(false);

      public BusyWaitSync(Context pContext)
      {
         mContext = pContext;
      }

      /**
       * Watches the whole Show table, requests a sync by server UID, then checks every two seconds
       * whether a change arrived; it returns true once a row with that UID exists and false on a
       * null cursor or interruption.
       */
      public boolean syncUid(long pShowUid)
      {
         //Register the observee
         mContext.getContentResolver().registerContentObserver(ModelDescriptor.getUri("Show"), false, aObserver);
         // The flag is cleared after registering and before the request, so notifications from the
         // request are seen and older ones are dropped.
         mUpdate.set(false);
         requestUidSync(pShowUid);

         try
         {
            for (; ;)
            {
               //Get the State of the table;
               if (mUpdate.get())
               {
                  // Cleared before querying, so a change that lands during the query triggers
                  // another check on a later pass.
                  mUpdate.set(false);
                  State aState = isUidSynced(pShowUid);
                  switch (aState)
                  {
                     case Synced:
                        return true;
                     case Failed:
                        return false;
                  }
               }
               //Sleep a bit
               Thread.sleep(2000);
            }
         }
         catch (InterruptedException ex)
         {
            ex.printStackTrace();
            return false;
         }
         finally
         {
            mContext.getContentResolver().unregisterContentObserver(aObserver);
         }
      }

      /**
       * Watches only this show's URI; the start time is taken before the request so that only a
       * sync finishing afterwards counts. For example, with a start of 1000, a last-sync value of
       * 900 keeps waiting, 1500 returns true, and any sync error returns false.
       */
      public boolean sync(long pShowID)
      {
         //Register the observee
         mContext.getContentResolver().registerContentObserver(ModelDescriptor.getUri("Show", pShowID), false, aObserver);
         //Check the State
         long aStartTime = System.currentTimeMillis();
         mUpdate.set(false);
         requestSync(pShowID);

         try
         {
            for (; ;)
            {
               //Get the State of the table;
               if (mUpdate.get())
               {
                  mUpdate.set(false);
                  State aState = isSynced(pShowID, aStartTime);
                  switch (aState)
                  {
                     case Synced:
                        return true;
                     case Failed:
                        return false;
                  }
               }
               //Sleep a bit
               Thread.sleep(2000);
            }
         }
         catch (InterruptedException ex)
         {
            ex.printStackTrace();
            return false;
         }
         finally
         {
            mContext.getContentResolver().unregisterContentObserver(aObserver);
         }
      }

      /**
       * Sends both the local ID and the server UID; requestUidSync sends -1 as the ID because no
       * local row exists yet for the new show.
       */
      protected void requestSync(long pShowID)
      {
         //Start the sync in the background
         ProcessorScheduler.get(mContext).highPriorityProcessor(new Intent().setAction("com.garmedor.android.ShowSync")
               .putExtra("showId", pShowID)
               .putExtra("showUid", Show.getUidFromId(mContext, pShowID))
               .putExtra("Priority", true));
      }

      protected void requestUidSync(long pShowUID)
      {
         //Start the sync in the background
         ProcessorScheduler.get(mContext)
               .highPriorityProcessor(new Intent().setAction("com.garmedor.android.ShowSync").putExtra("showId", -1L)
                     .putExtra("showUid", pShowUID).putExtra("Priority", true));
      }

      /**
       * Only the row count matters; the projected columns are never read. A null cursor counts as
       * Failed.
       */
      protected State isUidSynced(long pShowUid)
      {
         //Any row with the UID counts as synced
         Uri aUri = ModelDescriptor.getUri("Show");
         String[] aProjection = Utils.getProjection(new SqlColumn[] {Show.ShowColumns.LASTSUCCESSFULSYNC, Show.ShowColumns.SYNCERROR});
         Cursor aCursor = mContext.getContentResolver()
               .query(aUri, aProjection, Show.ShowColumns.UID + "=?", new String[] {Long.toString(pShowUid)}, null);
         if (aCursor == null)
         {
            return State.Failed;
         }
         try
         {
            if (aCursor.getCount() != 0)
            {
               return State.Synced;
            }

            return State.Syncing;
         }
         finally
         {
            aCursor.close();
         }
      }

      /**
       * Columns come back in projection order: index 0 is the last successful sync time, index 1
       * the sync error. A missing row counts as Failed.
       */
      protected State isSynced(long pShowID, long pStartTime)
      {
         Uri aUri = ModelDescriptor.getUri("Show", pShowID);
         String[] aProjection = Utils.getProjection(new SqlColumn[] {Show.ShowColumns.LASTSUCCESSFULSYNC, Show.ShowColumns.SYNCERROR});
         Cursor aCursor = mContext.getContentResolver().query(aUri, aProjection, null, null, null);
         if (aCursor == null)
         {
            return State.Failed;
         }
         if (aCursor.getCount() == 0 || !aCursor.moveToFirst())
         {
            aCursor.close();
            return State.Failed;
         }

         long aLastSync = aCursor.getLong(0);
         String aSyncError = aCursor.getString(1);
         aCursor.close();
         if (aSyncError != null)
         {
            //If we have an error, fail out
            return State.Failed;
         }

         if (aLastSync > pStartTime)
         {
            return State.Synced;
         }

         return State.Syncing;
      }

      /**
       * Syncing is the only state that keeps the polling loops running.
       */
      protected enum State
      {
         Failed,
         Syncing,
         Synced
      }
   }
}
