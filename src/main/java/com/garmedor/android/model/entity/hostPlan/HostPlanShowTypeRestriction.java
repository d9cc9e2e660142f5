/*
 * Represents one show-type rule of a host plan: a show type with a positive flag, stored as a row
 * of host_plan_show_type_restriction and linked to the plan by host_plan_id. Equality and hashing
 * use only the show type and the flag, so a plan's Set keeps one entry per such pair.
 */
package com.garmedor.android.model.entity.hostPlan;

public class HostPlanShowTypeRestriction
{
	public static final String TABLE_HOST_PLAN_SHOW_TYPE_RESTRICTION = "host_plan_show_type_restriction";
	
	public static final String COL_ID = "_id";
	public static final String COL_HOST_PLAN_ID = "host_plan_id";
	public static final String COL_SHOW_TYPE = "show_type";
	public static final String COL_POSITIVE = "positive";
	
	private Long id;
	private Long hostPlanId;
	private Long showType;
	private boolean positive;
	
	public HostPlanShowTypeRestriction() {
		//empty
	}
	
	/**
	 * Leaves id and hostPlanId null; they have to be filled through their setters.
	 */
	public HostPlanShowTypeRestriction(Long showType, boolean positive) {
		this.showType = showType;
		this.positive = positive;
	}
	public boolean isPositive() {
		return positive;
	}
	public void setPositive(boolean positive) {
		this.positive = positive;
	}
	public Long getShowType() 
	{		
		return showType;
		
	}
	public void setShowType(Long showType) {
		this.showType = showType;
	}

    @Override
    public boolean equals(Object obj) {
    	boolean flag = false;
    	if (obj instanceof HostPlanShowTypeRestriction) {
    		HostPlanShowTypeRestriction d = (HostPlanShowTypeRestriction) obj;
    		// showType must be non-null here and in hashCode, since both call methods on it.
    		flag = getShowType().equals(d.getShowType()) && isPositive() == d.isPositive();
    	}
    	return flag;
    }
    
    @Override
    public int hashCode() {
        int result = 17;
        // For show type 5 flagged positive: 17*37+5 = 634, then 634*37+1 = 23459.
        result = 37 * result + this.getShowType().hashCode();
        result = 37 * result + (this.isPositive() ? 1 : 0);
        return result;
    }
    
	public static final String TABLE_CREATE = "create table " + TABLE_HOST_PLAN_SHOW_TYPE_RESTRICTION + "("
	+ COL_ID + " integer primary key autoincrement,"
	+ COL_HOST_PLAN_ID + " integer not null,"
	+ COL_SHOW_TYPE+ " text not null,"
	+ COL_POSITIVE + " boolean not null);";

	/**
	 * Unlike TABLE_CREATE, host_plan_id comes last here, at index 3 of a cursor read with this
	 * projection.
	 */
	public static final String[] ALL_COLUMNS = { COL_ID, COL_SHOW_TYPE, COL_POSITIVE, COL_HOST_PLAN_ID };
	
	public static final String TABLE_DROP = "DROP TABLE IF EXISTS "+TABLE_HOST_PLAN_SHOW_TYPE_RESTRICTION;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getHostPlanId() {
		return hostPlanId;
	}
	public void setHostPlanId(Long hostPlanId) {
		this.hostPlanId = hostPlanId;
	}
}
