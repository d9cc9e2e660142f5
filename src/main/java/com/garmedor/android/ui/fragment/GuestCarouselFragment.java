/*
 * Shows the guests of one show as a scrolling carousel and keeps ShowManager's current guest in
 * step with what the user selects. Arguments or saved state give either a show id or a guest id. A
 * guest id alone first runs a one-row query for its show, and then the loader is restarted to
 * fetch every guest of that show, joined with order totals and show type. Load results feed the
 * adapter, sometimes with one blank trailing row for adding a guest, and restore the selection
 * from ShowManager. Carousel select, click and long-press events read the same cursor by position
 * to update the current guest, notify listeners, or open the guest, cart and edit screens.
 */
package com.garmedor.android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmedor.android.Constants;
import com.garmedor.android.R;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderTotals;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.ui.ShowGuestCartActivity;
import com.garmedor.android.ui.UpdatedGuestActivity;
import com.garmedor.android.ui.adapters.GuestCarouselAdapter;
import com.garmedor.android.ui.widget.CarouselScrollView;
import com.garmedor.android.ui.widget.DragActivity;
import com.garmedor.android.util.ShowManager;
import com.garmedor.android.util.Syncable;
import com.garmedor.android.util.Utils;

/**
 * Displays a guest carousel
 */
public class GuestCarouselFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>
{
    private static final String TAG = "GuestCarouselFragment";
    
    /**
     * These keys serve as fragment arguments, as saved-state entries and as loader arguments, and
     * KEY_SHOWID is also the intent extra name sent to the guest and cart screens.
     */
    private static final String KEY_SHOWID          = "showId";
    private static final String KEY_SELECTEDGUEST   = "selectedGuest";
    
    /**
     * An attached activity that implements this is told the tag of the selected carousel view,
     * read as a Long guest id.
     */
    public interface GuestChangeListener
    {
        public void onGuestChange(long pGuestID);
    }
    
    /**
     * Returning true means the listener handled the click, so onItemClicked does not open the
     * guest's cart; false lets the cart open.
     */
    public interface GuestClickListener
    {
        public boolean onGuestClick(long pGuestID, int pPos);
    }
    
    /**
     * Code in this class reads cursor columns by each constant's ordinal, so it relies on the
     * projection listing them in declaration order; adding or reordering constants shifts every
     * index read. GuestId and Id both map to the guest ID column.
     */
    public enum GuestCarouselCols implements SqlColumn 
    {
       // Show and Order Columns
       ShowId( com.garmedor.android.model.entity.Show.ShowColumns.ID   ),
       SubmittedDate( com.garmedor.android.model.entity.Show.ShowColumns.SUBMITTED_DATE   ),
       GuestId( ShowGuest.GuestCol.ID ),
       OrderId( Order.OrderCol.ID), 
       CheckedOut( Order.OrderCol.CHECKED_OUT),
       OrderStatus( Order.OrderCol.STATUS),
       OrderQuantity( OrderTotals.OrderTotalsCol.OrderQuantity),
       OrderErrors( OrderTotals.OrderTotalsCol.ErrorTotal),
       OrderErrorWarning( Order.OrderCol.ERRORWARNING),
       OrderSubTotal( OrderTotals.OrderTotalsCol.SubTotal),
       // ShowGuest Columns
       Id( ShowGuest.GuestCol.ID ),
       Icon( ShowGuest.GuestCol.ICON ),
       IsHost( ShowGuest.GuestCol.ISHOST ),
       IsCohost( ShowGuest.GuestCol.ISCOHOST ),
       FirstName( ShowGuest.GuestCol.FIRSTNAME ),
       LastName( ShowGuest.GuestCol.LASTNAME),

       // ShowType Columns
       LogicType(ShowType.ShowTypeColumns.LOGIC_TYPE),;
       
       private final SqlColumn column;
 
       GuestCarouselCols(final SqlColumn column) {
          this.column = column;
       }
 
       public String getColumnName() {
          return column.getColumnName();
       }
 
       public String getFQName() {
          return column.getFQName();
       }
 
       public ColumnDescriptor.ColumnType getColumnType() {
          return column.getColumnType();
       }
    }
    
    /**
     * LOADER_GUEST only looks up the show of one guest; its result restarts LOADER_ALL_GUESTS,
     * which does the real load.
     */
    private static final int LOADER_ALL_GUESTS = 0;
    private static final int LOADER_GUEST      = 1;
    
    private GuestCarouselAdapter adapter;
    private CarouselScrollView carousel;
    /**
     * This is the unmerged guest cursor, so the add-guest row past its end fails moveToPosition
     * and never changes the current guest.
     */
    private Cursor              guestCursor;
    private boolean             needGotoNewGuestCart;
    
    /**
     * This may be set before onCreateView, so it is kept here and copied into the adapter once the
     * adapter exists.
     */
    private boolean             dropOnAble = false;
    /**
     * This value is recomputed on every non-empty guest load, so setAddGuestEnabled only decides
     * the outcome when the load returns no rows.
     */
    private boolean             showAddGuest = false;
    /**
     * A value of -1 means unknown; it is filled from arguments, saved state or the LOADER_GUEST
     * result.
     */
    private long                showId = -1;
    private long                initialGuestId = -1;
    
    private GuestChangeListener guestChangeListener;
    private GuestClickListener  guestClickListener;
    
    
    /**
     * With no show id, initFromBundle falls back to LOADER_GUEST, which resolves the show from
     * this guest.
     */
    public static GuestCarouselFragment newInstance(long selectedGuestId)
    {
        GuestCarouselFragment fragment = new GuestCarouselFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_SELECTEDGUEST, selectedGuestId);
        fragment.setArguments(args);
        return fragment;
    }
    
    public static GuestCarouselFragment newInstance(long showId, long selectedGuestId)
    {
        GuestCarouselFragment fragment = new GuestCarouselFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_SHOWID, showId);
        args.putLong(KEY_SELECTEDGUEST, selectedGuestId);
        fragment.setArguments(args);
        return fragment;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_carousel, container, false);
        
        carousel = (CarouselScrollView) view.findViewById(R.id.carousel);
        carousel.setScaleFactor(0.2F);
        carousel.setScaleAnchorPoint(0.5F, 1F);
        carousel.setOnCarouselEventListener(mCarouselListener);
        
        // The adapter starts without data; onLoadFinished swaps in the cursor.
        adapter = new GuestCarouselAdapter(getActivity(), null);
        adapter.setOnAddGuestClickListener(onAddClickListener);
        adapter.setDropOnAble(dropOnAble);
        carousel.setAdapter(adapter);
        
        // Saved state is preferred, because it can hold a show id resolved by LOADER_GUEST, so a
        // recreated fragment goes straight to the all-guests load.
        initFromBundle( savedInstanceState == null ? getArguments() : savedInstanceState );

        return view;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onAttach(android.content.Context)
     */
    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);
        
        // Each listener is picked up only if the host activity implements it;
        // setGuestClickListener can replace the click listener afterwards.
        if (activity instanceof GuestChangeListener)
        {
            guestChangeListener = (GuestChangeListener) activity;
        }
        
        if (activity instanceof GuestClickListener)
        {
            guestClickListener = (GuestClickListener) activity;
        }
    }
    
    public void setGuestClickListener(GuestClickListener pListener)
    {
        guestClickListener = pListener;
    }
    
    /**
     * Updates the currently selected guest based on the given guest id.
     * 
     * @param pGuestID
     *            to change to
     */
    public void updateGuest(long pGuestID)
    {
        // Passes false for both host and cohost, whatever the guest really is; the carousel
        // listeners pass the real flags from the cursor.
        ShowManager.getInstance().setCurrentGuest(pGuestID, false, false);
    }
    
    
    /**
     * Initialize the fragment using the provided arguments.
     * @param bundle
     */
    private void initFromBundle( Bundle bundle )
    {
    	// A show id wins over a guest id. For example, showId 12 with guest 40 starts
    	// LOADER_ALL_GUESTS directly, and if both are -1 the method throws.
    	showId = bundle.getLong(KEY_SHOWID,  -1);
    	initialGuestId = bundle.getLong(KEY_SELECTEDGUEST,  -1);
   		Log.i("GCF", "showId is " + Long.toString(showId));
		Log.i("GCF", "initialGuestId is " + Long.toString(initialGuestId));
    	if ( showId != -1 ) {
    		// initLoader reconnects to an existing loader with the same id, for example after a
    		// configuration change, instead of querying again.
    		this.getLoaderManager().initLoader(LOADER_ALL_GUESTS, bundle, this);
    	} else if ( initialGuestId != -1 )   {
    		this.getLoaderManager().initLoader(LOADER_GUEST, bundle, this);
    	} else {
    		throw new IllegalArgumentException("Show or Guest Id must be provided");
    	}
    }
    
    @Override
    public void onSaveInstanceState( Bundle outState )
    {
    	super.onSaveInstanceState(outState);
    	// The saved showId may come from LOADER_GUEST rather than from the arguments.
    	outState.putLong(KEY_SHOWID, showId);
    	outState.putLong(KEY_SELECTEDGUEST, initialGuestId);
    }

    public void setAddGuestEnabled(boolean enabled)
    {
        showAddGuest = enabled;
    }
    
    /**
     * Sets whether the add guest click handler should start the guest screen for a result.
     * 
     * @param needGotoNewCart
     */
    public void setNeedGotoNewGuestCart(boolean needGotoNewCart)
    {
        needGotoNewGuestCart = needGotoNewCart;
    }
    
    /**
     * When using drag and drop—the view should call this to drop items onto the carousel.
     */
    public void setDropOnAble()
    {
        dropOnAble = true;
        // The null check covers calls made before onCreateView; that case is handled through the
        // dropOnAble field.
        if (adapter != null) adapter.setDropOnAble(true);
    }
    
    public int getSelection()
    {
        // Only valid after onCreateView, because carousel is null before then.
        return carousel.getSelectedPosition();
    }
    
    /**
     * Change the carousel view selection to the host's entry.
     */
    public void gotoHost()
    {
    	// Position 0 is the host because the all-guests query sorts IsHost descending first.
    	if ( carousel != null )
    		carousel.setSelectedPosition(0);
    }
    
    /**
     * Change the carousel view selection to the given position
     * @param pos of the item to make active
     */
    public void setSelectedPosition( int pos )
    {
    	updateSelectedPosition(pos);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onCreateLoader(int, android.os.Bundle)
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        CursorLoader cLoader = null;
        Uri uri = null;
        
        switch (id)
        {
            case LOADER_ALL_GUESTS:
            {
            	// Joins order totals, orders, guests, show and show type, and filters on the show
            	// id from the loader arguments.
            	uri = ModelDescriptor.getJoinUri( "OrderTotals", "OrderTable", "ShowGuest", "Show", "ShowType" );
                // Sort example: a host, a cohost, and guests Zoe and Amy load as host, cohost,
                // Amy, Zoe, since flags equal to 1 sort before 0 and names sort ascending.
                cLoader = new CursorLoader(getActivity(), uri, Utils.getProjection( GuestCarouselCols.values()), GuestCarouselCols.ShowId.getFQName() + " = ?",
                        new String[] { Long.toString(args.getLong(KEY_SHOWID)) },
                        GuestCarouselCols.IsHost.getFQName() + " desc, " +
                        GuestCarouselCols.IsCohost.getFQName() + " desc, " +
                        GuestCarouselCols.FirstName.getFQName() + " asc");
                break;
            }
            case LOADER_GUEST:
            {
            	// Fetches just the guest row; its single column, showUID, is read as the show id
            	// in onLoadFinished.
            	uri = ModelDescriptor.getUri("ShowGuest", args.getLong(KEY_SELECTEDGUEST));
            	cLoader = new CursorLoader(getActivity(), uri, new String[] { "showUID" }, null, null, null);
            	break;
            }
            default:
            {
                break;
            }
        }
        
        // Unknown ids return a null loader.
        return cLoader;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onLoadFinished(android.support.v4.content.Loader, java.lang.Object)
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
    {
        switch (loader.getId())
        {
            case LOADER_ALL_GUESTS:
            {
            	guestCursor = cursor;
            	// When drops are enabled, the host activity must be a DragActivity or this cast
            	// fails; old listeners are cleared before the views are rebuilt.
            	if ( dropOnAble ) {
            		((DragActivity)getActivity()).removeAllDragListeners();
            	}
                if (cursor != null && cursor.moveToFirst()) {
                    // For example, a show type other than INDIVIDUAL with a submitted date of 0
                    // allows adding, while any positive submitted date forbids it.
                    showAddGuest = cursor.getInt(GuestCarouselCols.LogicType.ordinal()) != Show.LogicType.INDIVIDUAL.ordinal() &&
                    		cursor.getLong(GuestCarouselCols.SubmittedDate.ordinal()) <= 0;
                	}	

                if (showAddGuest)
                {
                    // A column-less cursor with one empty row, merged after the guests, makes the
                    // adapter's count the guest count plus one, with the extra last position for
                    // the add item.
                    MatrixCursor matrixCursor = new MatrixCursor(new String[] {}, 1);
                    matrixCursor.addRow(new Object[] {});
                    adapter.swapCursor(new MergeCursor(new Cursor[] { cursor, matrixCursor }));
                }
                else
                {
                    adapter.swapCursor(cursor);
                }
                
                // -1 from ShowManager means no current guest, so the first entry (the host) is
                // selected instead.
                if (ShowManager.getInstance().getCurrentGuest() != -1)
                {
                    updateSelectedPosition(cursor, ShowManager.getInstance().getCurrentGuest());
                }
                else
                {
                    carousel.setSelectedPosition(0);
                }
                break;
            }
            case LOADER_GUEST:
            	// There is no break after this case, but the default case only breaks.
            	if ( cursor != null && cursor.moveToFirst() ) {
            		// We have our show ID - restart the loader as the all-guests loader.
            		showId = cursor.getLong(0);
            		Bundle bundle = new Bundle();
            		bundle.putLong( KEY_SHOWID, showId );
            		// restartLoader, not initLoader, so a new query runs with the resolved show id
            		// rather than reusing earlier loader state.
            		getLoaderManager().restartLoader(LOADER_ALL_GUESTS, bundle, this);
            	}
       	
            default:
            {
                break;
            }
        }
    }
    
    /**
     * Sets the currently selected position using the given guest id within the given cursor.
     * Falls back to the first position when the guest is not found.
     * 
     * @param cursor
     * @param guestId
     */
    private void updateSelectedPosition(Cursor cursor, long guestId)
    {
        // 0 is the fallback when the guest id is -1, the cursor is null, or no row matches.
        int selectPosition = 0;
        
        if (guestId != -1 && cursor != null)
        {
            // Rewinding to -1 makes the first moveToNext land on row 0, whatever position earlier
            // reads left the cursor at.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext())
            {
                if (guestId == cursor.getLong(GuestCarouselCols.GuestId.ordinal()))
                {
                    selectPosition = cursor.getPosition();
                    break;
                }
            }
        }
        
        updateSelectedPosition(selectPosition);
    }
    
    /**
     * @param pPosition
     */
    protected void updateSelectedPosition(int pPosition)
    {
        // Listeners and ShowManager are updated only if the carousel already has a view for that
        // position; before layout, only the selection index changes.
        carousel.setSelectedPosition(pPosition);
        
        View view = carousel.getViewAtPosition(pPosition);
        
        if (view != null)
        {
            mCarouselListener.onItemSelected(view, pPosition);
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onLoaderReset(android.support.v4.content.Loader)
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        // The adapter drops the cursor before the loader closes it, and guestCursor is cleared so
        // event handlers stop reading it.
        switch (loader.getId())
        {
            case LOADER_ALL_GUESTS:
            {
                adapter.swapCursor(null);
                guestCursor = null;
                break;
            }
            default:
            {
                break;
            }
        }
    }
    
    /**
     * Handles taps on the add-guest item. With needGotoNewGuestCart set, the result goes to the
     * activity's onActivityResult under REQUEST_ADD_GUEST, not to this fragment.
     */
    private final View.OnClickListener onAddClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // go to UpdatedGuestActivity
            Intent intent = new Intent(getActivity(), UpdatedGuestActivity.class);
            intent.putExtra(KEY_SHOWID, showId);
            if (needGotoNewGuestCart) {
            	getActivity().startActivityForResult(intent, Constants.REQUEST_ADD_GUEST);
            } else {
            	getActivity().startActivity(intent);
            }
        }
    };
    
    private final CarouselScrollView.OnCarouselEventListener mCarouselListener = new CarouselScrollView.OnCarouselEventListener()
    {
        @Override
        public void onItemSelected(View view, int position)
        {
            // The cursor position matches the carousel position, because the add row, when
            // present, is last.
            if (guestCursor != null && guestCursor.moveToPosition(position))
            {
                long showGuestId = guestCursor.getLong(GuestCarouselCols.GuestId.ordinal());
                // The host and cohost flags are stored as integers, and only 1 counts as true.
                boolean isHost = guestCursor.getInt(GuestCarouselCols.IsHost.ordinal()) == 1;
                boolean isCohost = guestCursor.getInt(GuestCarouselCols.IsCohost.ordinal()) == 1;
                
                ShowManager.getInstance().setCurrentGuest(showGuestId, isHost, isCohost);
            }
            
            if ((guestChangeListener != null) && (view != null))
            {
                guestChangeListener.onGuestChange((Long) view.getTag());
            }
        }
        
        @Override
        public void onItemClicked(View view, int position)
        {
        	// This stays -1 when the position has no guest row, for example the add item, which
        	// stops the cart from opening below.
        	long showGuestId = -1;
            boolean isHost = false;
            boolean isCohost = false;
            
            if (guestCursor != null && guestCursor.moveToPosition(position))
            {
                showGuestId = guestCursor.getLong(GuestCarouselCols.GuestId.ordinal());
                isHost = guestCursor.getInt(GuestCarouselCols.IsHost.ordinal()) == 1;
                isCohost = guestCursor.getInt(GuestCarouselCols.IsCohost.ordinal()) == 1;
                
                ShowManager.getInstance().setCurrentGuest(showGuestId, isHost, isCohost);
            }
            
            // The cart opens when no listener is set or the listener returns false, and only if a
            // guest row was found.
            if ((guestClickListener == null || !guestClickListener.onGuestClick((Long) view.getTag(), position)) && showGuestId != -1)
            {
            	startShowCart(showGuestId);
            }
        }

        // The sync flag comes from the activity when it implements Syncable; otherwise the
        // needToSync field keeps its last value.
        protected void startShowCart(long showGuestId) {
            Intent intent = new Intent(getActivity(), ShowGuestCartActivity.class);
            intent.putExtra("showGuestId", showGuestId);
            intent.putExtra(KEY_SHOWID, showId);
            getActivity().getIntent();
            if (getActivity() instanceof Syncable ) { 
            	needToSync = ((Syncable)getActivity()).getNeedToSync();
            }
            if (needToSync) {
            	intent.putExtra("needToSync", needToSync);
            }
            // If the cart activity is already in the task, the activities above it are finished
            // rather than a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        
        @Override
        public void onItemLongPress(View view, int position)
        {
            // Editing by long press is allowed only while the show is not submitted, as set
            // through setShowSubmitted.
            if(!isShowSubmitted)
            {

                    long guestId = (Long) view.getTag();
                    // The host and cohost are excluded, as are views tagged -1.
                    if ( (guestId != -1) 
                            && !ShowGuest.isHost(getActivity(), guestId) 
                            && !ShowGuest.isCohost(getActivity(), guestId) ) {
                        // go to UpdatedGuestActivity
                        Intent intent = new Intent(getActivity(), UpdatedGuestActivity.class);
                        intent.putExtra("showGuestId", (Long) view.getTag());
                        getActivity().startActivity(intent);
                    }

            }
        }
        
    };


	/**
	 * This is set in startShowCart from a Syncable activity and keeps that value across later
	 * clicks.
	 */
	boolean needToSync;
    boolean isShowSubmitted;

    /**
     * This only gates long-press editing and does not change the add-guest logic in
     * onLoadFinished.
     */
    public void setShowSubmitted(boolean isShowSubmitted) {
        this.isShowSubmitted = isShowSubmitted;
    }
}
