/*
 * Requests the payments of one show. The client-side resolver puts the show id in the last path
 * segment of a content URI. On the provider side, the nested Query is rebuilt from that URI and
 * selects the bill-to type and amount for every guest of that show. The show id must be set before
 * getUri or query is called.
 */
package com.garmedor.android.model.provider.helper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.garmedor.android.model.GarmeDorProvider;

/** Resolves the payments of a show through the content provider. */
public class ShowPaymentsResolver {
  public static String MATCH = "showPayments/*";
  static Uri TARGET = Uri.parse("content://" + GarmeDorProvider.PROVIDER_AUTHORITY + "/" + "showPayments");
  protected ContentResolver mResolver;
  protected long mShowId;

  /* ******************************************************
   * public methods
   * ******************************************************/
  public static ShowPaymentsResolver get(ContentResolver pResolver) {
    return new ShowPaymentsResolver(pResolver);
  }

  private ShowPaymentsResolver(ContentResolver pResolver) {
    mResolver = pResolver;
  }

  public ShowPaymentsResolver setShow(long pShow) {
    mShowId = pShow;
    return this;
  }

  /**
   * A show id of 0 counts as unset and throws, so setShow must come first; show 12 gives a URI
   * ending in showPayments/12.
   */
  public Uri getUri() {
    Uri.Builder aBuilder = TARGET.buildUpon();
    if (mShowId == 0) {
      throw new IllegalStateException("A Show must be defined to get payments");  
    }
    aBuilder.appendPath(Long.toString(mShowId));
    return aBuilder.build();
  }

  public Cursor query() {
    return mResolver.query(getUri(), null, null, null, null);
  }

  /** Implements a builder for querying the provider. */
  public static class Query {

    /**
     * Each guest contributes one row for each pairing of its BillTo and OrderTable rows, and a
     * guest missing either kind of row drops out.
     */
    protected String TABLES = "ShowGuest JOIN BillTo ON BillTo.guestUID = ShowGuest._id "
        + "JOIN OrderTable ON OrderTable.guestUID = ShowGuest._id ";

    protected String[] SELECT = { "billToType", "amount" };

    /**
     * The single placeholder is bound to the show id in query.
     */
    protected String WHERE = "ShowGuest.showUID = ?";
    protected long mShowId;

    public Query() {
    }

    public static Query get(Uri pUri) {
      Query aQuery = new Query();
      aQuery.setShow(Long.parseLong(pUri.getLastPathSegment()));
      return aQuery;
    }

    public Query setShow(long pId) {
      mShowId = pId;
      return this;
    }

    public Cursor query(SQLiteDatabase pDB) {
      return pDB.query(TABLES, SELECT, WHERE, new String[] { Long.toString(mShowId) }, null, null, null);
    }

  }
}
