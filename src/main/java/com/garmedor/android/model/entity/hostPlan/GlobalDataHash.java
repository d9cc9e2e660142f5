/*
 * Maps a row of global_data_hash, which pairs an entity class string with a hash string so stored
 * data can be matched against incoming data; ShippingValues.saveValues writes one such row keyed
 * by its own class string.
 */
package com.garmedor.android.model.entity.hostPlan;

public class GlobalDataHash 
{
	private long id;
	private String entityClass;
	private String hash;
	
	public static final String TABLE_GLOBAL_DATA_HASH = "global_data_hash";
	
	public static final String COL_ID = "_id";
	public static final String COL_ENTITY_CLASS = "entity_class";
	public static final String COL_HASH = "hash";

	/**
	 * The order matches TABLE_CREATE, so index 0 of a cursor read with this projection is _id.
	 */
	public static final String[] ALL_COLUMNS = { COL_ID, COL_ENTITY_CLASS, COL_HASH };
	
	public static final String TABLE_CREATE = "create table " + TABLE_GLOBAL_DATA_HASH + "("
	+ COL_ID + " integer primary key autoincrement,"
	+ COL_ENTITY_CLASS + " text not null,"
	+ COL_HASH+ " text not null"
	+ ");";
	
	public static final String TABLE_DROP = "DROP TABLE IF EXISTS " + TABLE_GLOBAL_DATA_HASH;

	public String getEntityClass() {
		return entityClass;
	}
	public void setEntityClass(String entityClass) {
		this.entityClass = entityClass;
	}
	public String getHash() {
		return hash;
	}
	public void setHash(String hash) {
		this.hash = hash;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
}
