package com.garmedor.android.model.provider.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.garmedor.android.HostRewardRetriever;
import com.garmedor.android.TabledHostRewards;
import com.garmedor.android.data.event.GuestIOCheck;
import com.garmedor.android.model.entity.ShowGuest;
import com.squareup.otto.Bus;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Checks whether the host reward for one guest's show starts at tier zero, and posts a
 * GuestIOCheck with that flag on the bus.
 */
public class IOValidation extends AsyncTask<Long, Void, GuestIOCheck>
{
   protected Context mContext;
   protected Bus mEventBus;

   @Inject
   IOValidation(Context pContext, Bus pEventBus)
   {
      mContext = pContext;
      mEventBus = pEventBus;
   }

   @Override
   protected GuestIOCheck doInBackground(Long...  params)
   {
      // More than one ID throws here; no ID at all fails at params[0] with
      // ArrayIndexOutOfBoundsException.
      if (params.length > 1)
      {
         throw new IllegalArgumentException("Only on ID is accepted");
      }
      long aGuestID = params[0];
      long aShowID = ShowGuest.getShow(mContext, aGuestID);
      TabledHostRewards.HostReward aReward = HostRewardRetriever.getReward(mContext, aShowID);
      // BigDecimal.compareTo ignores scale, so a start tier of 0.00 also counts as zero
      // here.
      return aReward.getStartTier().compareTo(BigDecimal.ZERO) == 0 ? new GuestIOCheck(aGuestID, true) : new GuestIOCheck(aGuestID, false);
   }

   /**
    * <p>Runs on the UI thread after {@link #doInBackground}. The
    * specified result is the value returned by {@link #doInBackground}.</p>
    * <p/>
    * <p>This method won't be invoked if the task was cancelled.</p>
    *
    * @param pResult The result of the operation computed by {@link #doInBackground}.
    * @see #onPreExecute
    * @see #doInBackground
    * @see #onCancelled(Object)
    */
   @Override
   protected void onPostExecute(GuestIOCheck pResult)
   {
      super.onPostExecute(pResult);
      mEventBus.post(pResult);
   }
}
