package com.garmedor.android.datasource.hostplan;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.garmedor.android.model.TPCProvider;
import com.garmedor.android.model.entity.hostPlan.FPVTier;
import com.garmedor.android.model.entity.hostPlan.GlobalDataHash;
import com.garmedor.android.model.entity.hostPlan.HostPlan;
import com.garmedor.android.model.entity.hostPlan.HostPlanShowTypeRestriction;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Stores host plans, their FPV tiers and show-type restrictions, and the host plan data hash, all
 * through the content resolver.
 */
public class HostPlanDataSource {

	/**
	 * Class.toString adds a "class " prefix to the name used as the log tag.
	 */
	private static final String TAG = HostPlanDataSource.class.toString();
	
	private ContentResolver pResolver;

	public HostPlanDataSource(final ContentResolver pResolver){
		Log.d(TAG, "Creating Host Plan Datasource...");
		this.pResolver = pResolver;
	}
	
	/**
	 * this method handles saving a HostPlan Entity and all its child classes (FPVTier and HostPlanShowTypeRestriction)
	 * @param hostPlan - HostPlan class to be saved in the HostPlan Table, and possibly FPVTier & HostPlanShowTypeRestriction Tables
	 * @return id of the newly added HostPlan entity
	 */
	public long saveHostPlan(final HostPlan hostPlan) {
		
		// the content values that will be saved for this host plan entry
		final ContentValues values = new ContentValues();
		// These keys must match the provider's column names exactly.
		values.put("code", hostPlan.getCode());
		values.put("end_date", hostPlan.getEndDate());
		values.put("last_mod_date", hostPlan.getLastModDate());
		// The enum name is stored as text and cursorToHostPlan reads it back with valueOf.
		// Renaming a constant breaks rows that are already stored.
		values.put("promo_type", hostPlan.getPromoType().toString());
		values.put("start_date", hostPlan.getStartDate());
		values.put("title", hostPlan.getTitle());
		values.put("uid", hostPlan.getUid());
		
		// start host plan addition
		
		final Uri aUri = TPCProvider.UriMatches.HostPlan.getUri();
		// The provider returns a uri whose last path segment is the new row id.
		final Uri result = this.pResolver.insert(aUri, values);
		
		// get the new ID of the host plan entry
		final long insertId = Long.valueOf(result.getLastPathSegment());
		// An id below 1 means the insert failed, so this throws. A segment that is not numeric
		// throws NumberFormatException one line earlier.
		if( insertId < 1 )
			throw new IllegalStateException("id value returned from content provider insert was " + insertId );
		// end host plan addition
		
		// start FPVTier insertions
		final Set<FPVTier> tiers = hostPlan.getFpvTiers();
		// Children need the parent id, so they are inserted only after the host plan row exists.
		// Null and empty sets are skipped. If a child insert throws, the host plan and any
		// children already saved stay stored.
		if( tiers != null && !tiers.isEmpty() ){
			
			for (FPVTier tier : tiers) {
				this.saveFPVTier(tier, insertId);
			}
		}
		// end FPVTier insertions
		// start HostPlanShowTypeRestriction insertions
		final Set<HostPlanShowTypeRestriction> restrictions = hostPlan.getShowTypes();
		// Same rule as the tiers: inserted after the parent, null and empty sets skipped.
		if( restrictions != null && !restrictions.isEmpty() ){
			
			for (HostPlanShowTypeRestriction restriction : restrictions) {
				this.saveHostPlanShowTypeRestriction(restriction, insertId);
			}
		}
		// end HostPlanShowTypeRestriction insertions
		
		return insertId;
	}
	// start private methods for handling saving Parent class children
	private long saveHostPlanShowTypeRestriction(final HostPlanShowTypeRestriction restriction, final long hostPlanId){
		// the content values that will be saved for this show type restriction entry
		final ContentValues values = new ContentValues();
		values.put("host_plan_id", hostPlanId);
		// The boolean is stored as a number. It is read back as true for any value of 1 or more.
		values.put("positive", restriction.isPositive());
		values.put("show_type", restriction.getShowType());
		final Uri aUri = TPCProvider.UriMatches.HostPlanShowTypeRestriction.getUri();
		final Uri result = this.pResolver.insert(aUri, values);
		// get the new ID of the insert
		final long insertId = Long.valueOf(result.getLastPathSegment());
		if( insertId < 1 )
			throw new IllegalStateException("id value returned from content provider insert was " + insertId );
			
		return insertId;
	}
	private long saveFPVTier(final FPVTier tier, final long hostPlanId){
		// the content values that will be saved for this FPV tier entry
		final ContentValues values = new ContentValues();
		values.put("host_plan_id", hostPlanId);
		values.put("discount_percent", tier.getDiscountPercent());
		values.put("fpv_amount", tier.getFpvAmount());
		values.put("number_of_half_price_items", tier.getNumberOfHalfPriceItems());
		values.put("threshold_amount", tier.getThresholdAmount());
		final Uri aUri = TPCProvider.UriMatches.FPVTier.getUri();
		final Uri result = this.pResolver.insert(aUri, values);
		// get the new ID of the insert
		final long insertId = Long.valueOf(result.getLastPathSegment());
		if( insertId < 1 )
			throw new IllegalStateException("id value returned from content provider insert was " + insertId );
			
		return insertId;
	}
	// end private methods for handling saving Parent class children
	// cursor to entity mapping functions
	private HostPlan cursorToHostPlan(final Cursor cursor){
		
		final HostPlan hostPlan = new HostPlan();
		
		// Each column index is the name's position in ALL_COLUMNS. This is only right if the
		// cursor's columns come in that order. A missing name gives index -1.
		final List<String> cols = Arrays.asList(HostPlan.ALL_COLUMNS);
		
		hostPlan.setId(cursor.getLong(cols.indexOf("_id")));
		hostPlan.setCode(cursor.getString(cols.indexOf("code")));
		hostPlan.setEndDate(cursor.getLong(cols.indexOf("end_date")));
		hostPlan.setLastModDate(cursor.getLong(cols.indexOf("last_mod_date")));
		// valueOf throws when the stored name matches no constant.
		hostPlan.setPromoType(HostPlan.HostPlanPromotionType.valueOf(cursor.getString(cols.indexOf("promo_type"))));
		hostPlan.setStartDate(cursor.getLong(cols.indexOf("start_date")));
		hostPlan.setTitle(cursor.getString(cols.indexOf("title")));
		hostPlan.setUid(cursor.getString(cols.indexOf("uid")));
		
		return hostPlan;
	}
	private HostPlanShowTypeRestriction cursorToHostPlanShowTypeRestriction(final Cursor cursor) {
		final HostPlanShowTypeRestriction restriction = new HostPlanShowTypeRestriction();
		
		final List<String> cols = Arrays.asList(HostPlanShowTypeRestriction.ALL_COLUMNS);
		
		restriction.setId(cursor.getLong(cols.indexOf("_id")));
		
		final int pos = cursor.getInt(cols.indexOf("positive"));
		// Any stored value of 1 or more counts as positive. Zero and negative values count as not
		// positive.
		restriction.setPositive(pos >= 1);
		
		restriction.setShowType(cursor.getLong(cols.indexOf("show_type")));
		restriction.setHostPlanId(cursor.getLong(cols.indexOf("host_plan_id")));
		
		return restriction;
	}
	
	private FPVTier cursorToFPVTier(final Cursor cursor){
		
		final FPVTier tier = new FPVTier();
		
		final List<String> cols = Arrays.asList(FPVTier.ALL_COLUMNS);
		
		tier.setId(cursor.getLong(cols.indexOf("_id")));
		tier.setHostPlanId(cursor.getLong(cols.indexOf("host_plan_id")));
		tier.setDiscountPercent(cursor.getDouble(cols.indexOf("discount_percent")));
		tier.setFpvAmount(cursor.getDouble(cols.indexOf("fpv_amount")));
		tier.setNumberOfHalfPriceItems(cursor.getInt(cols.indexOf("number_of_half_price_items")));
		tier.setThresholdAmount(cursor.getDouble(cols.indexOf("threshold_amount")));
		
		return tier;
	}
	// end cursor to entity mapping functions
		
	
	// GlobalDataHash related implementation

    /**
     * retrieves the hashcode for host plans currently stored in the database
     * @return - host plan globaldatahash stored in the database
     */
    public String getHostPlanDataHash(){
    	final Uri aUri =  TPCProvider.UriMatches.HostPlanHash.getUri();
    	final Cursor cursor = query(aUri);
    	try{
    		// Only the first row is read. An empty result returns null.
    		if (!cursor.moveToFirst()) {
    	    	
	    		return null;
	    	}
	    	
	    	final GlobalDataHash returnHash = cursorToGlobalDataHash(cursor);
	    	
	    	return returnHash.getHash();
    	} finally {
    		// The cursor is closed on both the empty path and the normal path.
    		cursor.close();
    	}
	}
    
    /**
     * sets database globaldatahash storage with the latest host plan hash
     * @return - new host plan globaldatahash stored in the database
     */
    public String setHostPlanDataHash(final String hash){
    	
    	final ContentValues values = new ContentValues();
    	// Stores the class's toString form, "class " plus the full name, as the entity key.
    	values.put("entity_class", HostPlan.class.toString());
    	values.put("hash", hash);
		
    	final Uri aUri =  TPCProvider.UriMatches.HostPlanHash.getUri();
    	final Uri result = this.pResolver.insert(aUri, values);
		
    	// Reads the new row back by passing its id as the "_id" query parameter.
    	final Uri returnUri = aUri.buildUpon().appendQueryParameter("_id", result.getLastPathSegment()).build();
		
    	final Cursor cursor = query(returnUri);
    	String s;
    	// Logs the error and returns null if the inserted row cannot be read back. The cursor is
    	// closed on both branches.
    	if( !cursor.moveToFirst() ){
    		Log.e(TAG, "Error retrieving GlobalDataHash entity for uri: " + result.toString());
    		cursor.close();
    		s = null;
    	}else{
	    	final GlobalDataHash returnTier = cursorToGlobalDataHash(cursor);
	    	cursor.close();
	    	s = returnTier.getHash();
    	}
    	
    	return s;
    }
	
	private GlobalDataHash cursorToGlobalDataHash(final Cursor cursor){
		
		final GlobalDataHash hash = new GlobalDataHash();
		
		final List<String> cols = Arrays.asList(GlobalDataHash.ALL_COLUMNS);
		
		hash.setId(cursor.getLong(cols.indexOf("_id")));
		hash.setEntityClass(cursor.getString(cols.indexOf("entity_class")));
		hash.setHash(cursor.getString(cols.indexOf("hash")));
		
		return hash;
	}
	
	// end GlobalDataHash related implementation
	
	public void resetDatabase(){
		// get the selected uri.
		final Uri deleteUri = TPCProvider.UriMatches.HostPlanDatabase.getUri();
		// No selection is given, so everything behind this uri is deleted.
		pResolver.delete(deleteUri, null, null);
	}
	
	private Cursor query(final Uri uri){
		
		// A null projection returns all columns. The cursor mappers depend on those columns being
		// in ALL_COLUMNS order.
		final Cursor cursor = this.pResolver.query(uri, null, null, null, null);
		
		return cursor;
	}
	
	
}
