/*
 * Describes one table column for schema building: its name and type, whether it syncs, an optional
 * value transformer, and its primary-key, index, default, reference and foreign-key settings.
 * Setters return this, so a column can be configured in one chained expression, and getCreateSql
 * turns the name, type and default into a column definition.
 */
package com.garmedor.android.model.sqlite;

import android.text.TextUtils;

import com.garmedor.android.model.Transformer;

public class ColumnDescriptor implements SqlColumn
{
	public static enum ColumnType
	{
		ID, UID, TEXT, NUMERIC, INTEGER, BOOLEAN, LOCALIZABLE_JSON_LANGUAGE, LOCALIZABLE_JSON_CURRENCY, JSON_RELATION, DATE, BLOB, CUSTOM;
	}
	
	private final String name;
	private final ColumnType type;
	private Transformer transformer;
	private EntityDescriptor parent;
	/**
	 * A column syncs unless a constructor or setShouldSync turns syncing off.
	 */
	private boolean sync = true;
	private boolean primaryKey;
	private boolean indexed;
	private String customType;
	/**
	 * Empty rather than null, so getCreateSql never appends the word null.
	 */
	private String defaultClause = "";
	private String foreignTable;
	private String foreignKey;
	private String referenceColumnName;
	private String referenceTableName;
	private String foreignKeyAction;
	
	/**
	 * Only this constructor sets the parent, which getFQName needs, and marks ID columns as
	 * primary key; the other constructors leave parent null and primaryKey false until set.
	 */
	public ColumnDescriptor(EntityDescriptor parent, String name, ColumnType type)
	{
		this.name = name;
		this.type = type;
		this.parent = parent;
		primaryKey = (type == ColumnType.ID);
	}
	
	public ColumnDescriptor(String name, ColumnType type)
	{
	    this(name, type, true);
	}
	
	public ColumnDescriptor(String name, ColumnType type, boolean sync)
	{
	    this(name, type, sync, null);
	}
	
	public ColumnDescriptor(String name, ColumnType type, boolean sync, Transformer transformer)
	{
		this.name = name;
		this.type = type;
		this.sync = sync;
		this.transformer = transformer; 
	}
	
	public ColumnDescriptor(String name, String type)
	{
		this(name, type, true);
	}
	
	/**
	 * A string type makes the column CUSTOM, and that text is used verbatim as its SQL type.
	 */
	public ColumnDescriptor(String name, String type, boolean sync)
	{
		this.name = name;
		this.type = ColumnType.CUSTOM;
		customType = type;
		this.sync = sync;
		transformer = null; 
	}
	
	public String getDefaultClause()
	{
		return defaultClause;
	}
	
	public ColumnDescriptor setDefaultClause(String defaultClause)
	{
		this.defaultClause = defaultClause;
		return this;
	}
	
	public boolean isPrimaryKey()
	{
		return primaryKey;
	}
	
	public ColumnDescriptor setPrimaryKey(boolean primaryKey)
	{
		this.primaryKey = primaryKey;
		return this;
	}
	
	public boolean isIndexed()
	{
		return indexed;
	}
	
	public ColumnDescriptor setIndexed(boolean indexed)
	{
		this.indexed = indexed;
		return this;
	}
	
	public ColumnDescriptor setShouldSync(boolean sync)
	{
		this.sync = sync;
		return this;
	}
	
	public ColumnDescriptor setTransformer(Transformer transformer)
	{
		this.transformer = transformer;
		return this;
	}
	
	public ColumnDescriptor setReferenceColumn(String referenceTableName, String referenceColumnName)
	{
		this.referenceTableName = referenceTableName;
		this.referenceColumnName = referenceColumnName;
		return this;
	}
	
	public String getReferenceTableName()
	{
		return referenceTableName;
	}
	
	public String getReferenceColumnName()
	{
		return referenceColumnName;
	}
	
	public ColumnDescriptor setForeignKeyCascade(String table, String column)
	{
		// Same as setForeignKey, but with both updates and deletes cascading.
		return setForeignKey(table, column, " ON UPDATE CASCADE ON DELETE CASCADE");
	}
	
	public ColumnDescriptor setForeignKey(String table, String column)
	{
		return setForeignKey(table, column, "");
	}
	
	public ColumnDescriptor setForeignKey(String table, String column, String actionClause)
	{
		foreignTable = table;
		foreignKey = column;
		foreignKeyAction = actionClause;
		return this;
	}
	
	/**
	 * True only when both the table and the column are non-empty; foreignKeyAction stays null
	 * until a setForeignKey overload runs.
	 */
	public boolean isForeignKey()
	{
		return !TextUtils.isEmpty(foreignTable) && !TextUtils.isEmpty(foreignKey);
	}
	
	public String getForeignTable()
	{
		return foreignTable;
	}
	
	public String getForeignKey()
	{
		return foreignKey;
	}
	
	public String getForeignKeyAction()
	{
		return foreignKeyAction;
	}
	
	@Override
	public String getColumnName()
	{
		return name;
	}
	
	public Transformer getTransformer()
	{
		return transformer;
	}
	
	@Override
	public ColumnType getColumnType()
	{
		return type;
	}
	
	public String getCustomTypeDefinition()
	{
		return customType;
	}
	
	public boolean isSync()
	{
		return sync;
	}
	
	@Override
	public String getFQName()
	{
		return parent.getTableName() + "." + name;
	}

	public EntityDescriptor getParent()
    {
    	return parent;
    }
	
	/**
	 * For example, a column "qty" of type INTEGER with the default empty clause gives "qty INTEGER
	 * ", with a trailing space.
	 */
	public String getCreateSql()
	{
		return name + " " + getTypeForCreateSql() + " " + getDefaultClause();
	}
	
	/**
	 * Several logical types share a storage type. UID and LOCALIZABLE_JSON_CURRENCY are both
	 * stored as NUMERIC, while types with no case, such as BOOLEAN or DATE, use their enum name.
	 */
	private String getTypeForCreateSql()
	{
		switch (type)
		{
			case ID:
				return ColumnType.INTEGER.toString() + " PRIMARY KEY AUTOINCREMENT";
			case UID:
			case LOCALIZABLE_JSON_CURRENCY:
				return ColumnType.NUMERIC.toString();
			case LOCALIZABLE_JSON_LANGUAGE:
				return ColumnType.TEXT.toString();
			case CUSTOM:
				return customType;
			default:
				return type.toString();
		}
	}
}
