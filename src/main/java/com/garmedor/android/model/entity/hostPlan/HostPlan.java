/*
 * Models a host plan: a uid, a promotion type, a code, a title, start, end and last-modified
 * times, and its show-type restrictions and fpv tiers. Only the scalar fields have columns in
 * host_plan. The two sets have no column here and correspond to the host_plan_id columns of the
 * host_plan_show_type_restriction and fpv_tier tables. Plans compare by uid alone.
 */
package com.garmedor.android.model.entity.hostPlan;

import java.util.Set;

public class HostPlan
{
	public static final String TABLE_HOSTPLAN = "host_plan";
	
	public static final String COL_ID = "_id";
	public static final String COL_UID = "uid";
	public static final String COL_PROMO_TYPE = "promo_type";
	public static final String COL_CODE = "code";
	public static final String COL_TITLE = "title";
	public static final String COL_START_DATE = "start_date";
	public static final String COL_END_DATE = "end_date";
	public static final String COL_LAST_MOD_DATE = "last_mod_date";
	
	private long id;
	private String uid;
	private HostPlanPromotionType promoType;
	private String code;
	private String title;
	private long startDate;
	private long endDate;
	private Set<HostPlanShowTypeRestriction> showTypes;
	/**
	 * Membership follows FPVTier.equals, so tiers with the same four amounts are held once even
	 * when their ids or plan ids differ.
	 */
	private Set<FPVTier> fpvTiers;
	private long lastModDate;
	
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public long getStartDate() {
		return startDate;
	}
	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}
	public long getEndDate() {
		return endDate;
	}
	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}
	public Set<HostPlanShowTypeRestriction> getShowTypes() {
		return showTypes;
	}
	public void setShowTypes(Set<HostPlanShowTypeRestriction> showTypes) {
		this.showTypes = showTypes;
	}
	public Set<FPVTier> getFpvTiers() {
		return fpvTiers;
	}
	public void setFpvTiers(Set<FPVTier> fpvTiers) {
		this.fpvTiers = fpvTiers;
	}
	public long getLastModDate() {
		return lastModDate;
	}
	public void setLastModDate(long lastModDate) {
		this.lastModDate = lastModDate;
	}
    
    /**
     * Equality rests on uid only, so two copies of a plan with different titles or row ids are
     * equal; the receiver's uid must be non-null because equals is called on it.
     */
    @Override
    public boolean equals(Object obj) {
    	boolean flag = false;
    	if (obj instanceof HostPlan) {
    		HostPlan d = (HostPlan) obj;
    		flag = this.getUid().equals(d.getUid());
    	}
    	return flag;
    }
    
    /**
     * Agrees with equals by hashing only the uid, giving 0 when uid is null.
     */
    @Override
    public int hashCode() {
    	return uid == null ? 0 : uid.hashCode();
    }
    
    public HostPlanPromotionType getPromoType() {
		return promoType;
	}
	public void setPromoType(HostPlanPromotionType promoType) {
		this.promoType = promoType;
	}
	public enum HostPlanPromotionType {TIERED, INCREMENTAL}
    
	public static final String TABLE_CREATE = "create table " + TABLE_HOSTPLAN + "("
	+ COL_ID + " integer primary key autoincrement,"
	+ COL_UID + " text not null,"
	+ COL_PROMO_TYPE + " text not null,"
	+ COL_CODE+ " text not null,"
	+ COL_TITLE+ " text not null,"
	+ COL_START_DATE + " numeric not null,"
	+ COL_END_DATE + " numeric not null,"
	+ COL_LAST_MOD_DATE + " numeric not null);";

	/**
	 * The order matches TABLE_CREATE, so index 1 of a cursor read with this projection is uid and
	 * index 7 is last_mod_date.
	 */
	public static final String[] ALL_COLUMNS = { COL_ID, COL_UID, COL_PROMO_TYPE, COL_CODE, COL_TITLE, COL_START_DATE, COL_END_DATE, COL_LAST_MOD_DATE };

	
	public static final String TABLE_DROP = "DROP TABLE IF EXISTS "+TABLE_HOSTPLAN;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
}
