package com.garmedor.android.model.sqlite;

import android.text.TextUtils;

import com.garmedor.android.model.EntityType;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Describes a SQL view. Each column maps to a select expression, and the CREATE VIEW statement is
 * built from these pieces.
 */
public abstract class ViewEntity extends EntityDescriptor {

	private String[] tables;
	private String tableString;
	private CharSequence selection;

	private String groupBy;
	private final Map<String, String> selections = new LinkedHashMap<String, String>();

	public ViewEntity(String name, EntityType entityType) {
		super(name, entityType);
	}

	public ViewEntity(String name, String mobileMarshallEntityName, EntityType entityType) {
		super(name, mobileMarshallEntityName, entityType);
	}

	/**
	 * @param selection
	 *            the SQL expression selected for this column
	 * @param columnName
	 * @param columnType
	 */
	public void addColumn(String selection, String columnName, ColumnDescriptor.ColumnType columnType) {
		// Re-adding a column name replaces both its expression and its descriptor.
		ColumnDescriptor cd = new ColumnDescriptor(this, columnName, columnType);
		selections.put(cd.getColumnName(), selection);
		columns.put(cd.getColumnName(), cd);
	}

	@Override
	public String[] getWatchTables() {
		return tables;
	}

	/**
	 * @param tables
	 *            the tables the view selects from, joined with commas
	 */
	protected void setTables(String[] tables) {
		// ["a", "b"] becomes "a,b", a comma join. An empty array makes setLength(-1) throw.
		StringBuilder sb = new StringBuilder();
		for (String table : tables)
			sb.append(table).append(",");
		sb.setLength(sb.length() - 1);
		setTables(tables, sb.toString());
	}

	/**
	 * @param tables
	 *            the tables to watch
	 * @param string
	 *            the FROM clause of the view
	 */
	protected void setTables(String[] tables, String string) {
		this.tables = tables;
		this.tableString = string;

	}

	/**
	 * @param selection
	 *            the WHERE clause of the view
	 */
	protected void setSelection(String selection) {
		this.selection = selection;
	}

	/**
	 * @param groupBy
	 *            the GROUP BY clause of the view
	 */
	protected void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}

	@Override
	public String[] getCreateSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE VIEW ").append(getTableName()).append(" AS SELECT ");
		Collection<ColumnDescriptor> cds = getColumns();
		for (ColumnDescriptor cd : cds) {
			String columnName = cd.getColumnName();
			// A column with no stored expression is written as "null AS name".
			sb.append(selections.get(columnName));
			sb.append(" AS ").append(columnName);
			sb.append(",");
		}
		sb.setLength(sb.length() - 1);
		sb.append(" FROM ").append(tableString);
		if(!TextUtils.isEmpty(selection)) {
			sb.append(" WHERE ").append(selection);
		}
		if(!TextUtils.isEmpty(groupBy)) {
			sb.append(" GROUP BY ").append(groupBy);
		}
		return new String[] { sb.toString() };
	}
	
    @Override
    public String[] getDropTableSql() {
    	// DROP TABLE fails on a view in SQLite, so views are dropped with DROP VIEW.
    	return new String [] {"DROP VIEW IF EXISTS " + getTableName()};
    }
	

}
