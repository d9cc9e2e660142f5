/*
 * Holds one row of the fpv_tier table: a threshold amount, a discount percent, a count of
 * half-price items and an fpv amount, tied to its host_plan row through host_plan_id. Besides the
 * getters and setters, it carries the SQL that creates and drops the table and the projection used
 * to read it. It also defines value equality, so tiers can sit in the Set held by HostPlan.
 */
package com.garmedor.android.model.entity.hostPlan;

public class FPVTier
{
	public static final String TABLE_FPV_TIER = "fpv_tier";
	
	public static final String COL_ID = "_id";
	public static final String COL_HOST_PLAN_ID = "host_plan_id";
	public static final String COL_THRESHOLD_AMOUNT = "threshold_amount";
	public static final String COL_DISCOUNT_PERCENT = "discount_percent";
	public static final String COL_NUMBER_OF_HALF_PRICE_ITEMS = "number_of_half_price_items";
	public static final String COL_FPV_AMOUNT = "fpv_amount";
	
	private long id;
	/**
	 * Row id of the owning host_plan row; like id, it is left out of equals and hashCode.
	 */
	private long hostPlanId;
	private double thresholdAmount;
	private double discountPercent;
	private int numberOfHalfPriceItems;
	private double fpvAmount;
	
	public double getThresholdAmount() 
	{
		return thresholdAmount;
	}
	public void setThresholdAmount(double thresholdAmount) 
	{
		this.thresholdAmount = thresholdAmount;
	}

	public double getDiscountPercent(){
		return discountPercent;
	}
	public void setDiscountPercent(double discountPercent){
		this.discountPercent = discountPercent;
	}

	public int getNumberOfHalfPriceItems(){
		return numberOfHalfPriceItems;
	}
	public void setNumberOfHalfPriceItems(int numberOfHalfPriceItems){
		this.numberOfHalfPriceItems = numberOfHalfPriceItems;
	}

	public double getFpvAmount(){
		return fpvAmount;
	}
	public void setFpvAmount(double fpvAmount){
		this.fpvAmount = fpvAmount;
	}
    
    /**
     * Two tiers are equal when their four amounts match exactly under ==, whatever their id or
     * plan, so in a hash set two otherwise identical tiers collapse to one entry.
     */
    @Override
    public boolean equals(Object obj) {
    	boolean flag = false;
    	if (obj instanceof FPVTier) 
    	{
    		FPVTier t = (FPVTier) obj;
    		flag = getDiscountPercent() == t.getDiscountPercent() && getFpvAmount() == t.getFpvAmount() && getNumberOfHalfPriceItems() == t.getNumberOfHalfPriceItems()
    		&& getThresholdAmount() == t.getThresholdAmount();
    	}
    	return flag;
    }
 
    @Override
    public int hashCode() {
        int result = 17;
        // Folds the 64 bits of the double into an int by XOR-ing the high half into the low half;
        // starting at 17 and multiplying by 37 per field, a tier with every amount 0 and no
        // half-price items hashes to 31860737.
        result = 37 * result + (int) (Double.doubleToLongBits(this.getDiscountPercent()) ^ (Double.doubleToLongBits(this.getDiscountPercent()) >>> 32));
        result = 37 * result + (int) (Double.doubleToLongBits(this.getFpvAmount()) ^ (Double.doubleToLongBits(this.getFpvAmount()) >>> 32));
        result = 37 * result + (int) (Double.doubleToLongBits(this.getThresholdAmount()) ^ (Double.doubleToLongBits(this.getThresholdAmount()) >>> 32));
        result = 37 * result + this.getNumberOfHalfPriceItems();
        return result;
    }
    
	public static final String TABLE_CREATE = "create table " + TABLE_FPV_TIER + "("
	+ COL_ID + " integer primary key autoincrement,"
	+ COL_HOST_PLAN_ID + " integer not null,"
	+ COL_THRESHOLD_AMOUNT+ " numeric not null,"
	+ COL_DISCOUNT_PERCENT + " numeric not null,"
	+ COL_NUMBER_OF_HALF_PRICE_ITEMS + " integer not null,"
	+ COL_FPV_AMOUNT + " numeric not null);";

	/**
	 * The order here differs from TABLE_CREATE: a cursor read with this projection has
	 * threshold_amount at index 1 and host_plan_id at index 5.
	 */
	public static final String[] ALL_COLUMNS = { COL_ID, COL_THRESHOLD_AMOUNT, COL_DISCOUNT_PERCENT, COL_NUMBER_OF_HALF_PRICE_ITEMS, COL_FPV_AMOUNT, COL_HOST_PLAN_ID };

	
	public static final String TABLE_DROP = "DROP TABLE IF EXISTS "+TABLE_FPV_TIER;
	
	public long getHostPlanId() {
		return hostPlanId;
	}
	public void setHostPlanId(long hostPlanId) {
		this.hostPlanId = hostPlanId;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
}
