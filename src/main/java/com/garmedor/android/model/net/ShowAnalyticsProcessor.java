/*
 * Records analytics for one show from local data. handleExtras reads the show id, the order number
 * and an optional order id. doProcessing builds one database accessor, which is shared by a
 * ShowAnalyticsAction fed with the analytics manager's revenue value and by a wishlist-submitted
 * action. If an order id is present, the direct-ship accessor is used instead. doProcessing does
 * no connectivity check of its own and returns SUCCESS once both actions return.
 */
package com.garmedor.android.model.net;

import android.content.Context;
import android.os.Bundle;

import com.garmedor.android.analytics.AnalyticsBuilder;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AndroidWishListSubmittedAnalytics;
import com.garmedor.android.analytics.database.BaseDatabaseShowAccess;
import com.garmedor.android.analytics.database.DatabaseDirectShipAccess;
import com.garmedor.android.analytics.database.DatabaseShowAccess;
import com.garmedor.android.logic.analytics.ShowAnalyticsAction;
import com.garmedor.android.logic.analytics.WishlistSubmittedAnalyticsAction;

/**
 * {@link Service} that will sync Analytics for Shows.
 *
 */
public class ShowAnalyticsProcessor extends Processor
{

  /**
   * The name of the the {@link Service} that will sync Analytics for Shows.
   */
  public static final String NAME = "com.garmedor.android.ShowAnalytics";

  private long showId;
  private String orderNumber;
  /**
   * Null means the Bundle had no orderId key, which selects DatabaseShowAccess.
   */
  private Long orderId = null;

  /**
   * Constructor to initialize the show analytics {@link Service}.
   *
   * @param context Context the service is running in
   */
  public ShowAnalyticsProcessor(Context context, WebServices webServices, ProcessorScheduler scheduler)
  {
    super(context, webServices, scheduler);
  }

  @Override
  public void handleExtras(Bundle extras)
  {
    super.handleExtras(extras);
    showId = extras.getLong("showId");
    orderNumber = extras.getString("orderNumber");

    // containsKey is checked because getLong gives 0 for a missing key, and 0 would then look like
    // a real id. The else branch also clears any value left over from an earlier Bundle.
    if (extras.containsKey("orderId"))
      orderId = extras.getLong("orderId");
    else
      orderId = null;
  }

  @Override
  public void preProcessing()
  {

  }

  @Override
  public WebServices.ResponseType doProcessing() throws WebServices.AuthenticationException
  {

    final BaseDatabaseShowAccess databaseShowAccess;

    if (orderId == null)
    {
      databaseShowAccess = new DatabaseShowAccess(orderNumber,
          showId,
          getContext().getContentResolver(),
          getContext());
    } else
    {
      databaseShowAccess = new DatabaseDirectShipAccess(orderNumber,
          showId,
          getContext().getContentResolver(),
          getContext(), orderId);
    }

    final ShowAnalyticsAction action = new ShowAnalyticsAction(
        databaseShowAccess,
        AnalyticsManager.getManager().getRevenue());

    // processShow runs before the wishlist action, and both read from the same accessor instance.
    action.processShow();

    final WishlistSubmittedAnalyticsAction wishlistSubmittedAnalyticsAction =
        new WishlistSubmittedAnalyticsAction(databaseShowAccess,
            new AndroidWishListSubmittedAnalytics(AnalyticsBuilder.start()));

    wishlistSubmittedAnalyticsAction.process();

    return WebServices.ResponseType.SUCCESS;
  }

  @Override
  public String getName()
  {
    return NAME;
  }

}
