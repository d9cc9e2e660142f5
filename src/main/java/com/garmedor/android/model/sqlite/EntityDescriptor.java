/*
 * Holds the metadata for one local SQLite table that is synced with the server, and turns it into
 * SQL, JSON and ContentValues. Columns are kept by name in insertion order, and each walk over
 * them (the main CREATE TABLE, insert column lists, statement binding, row-to-JSON conversion)
 * follows that same order. Localizable columns live in side tables named after the main table, and
 * each JSON_RELATION column gets its own join table, so create, drop and watch lists cover those
 * extra tables too. Server JSON is read as a stream into ContentValues, and a local row is read
 * back through the content resolver into a JSONObject, with coerceToDB and coerceToWeb as hooks
 * for subclasses. Columns must be added before any SQL or JSON is produced, and language and
 * currency lookups only see what the update methods last loaded.
 */
package com.garmedor.android.model.sqlite;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.GarmeDorProvider;
import com.garmedor.android.model.Transformer;
import com.garmedor.android.model.sqlite.ColumnDescriptor.ColumnType;
import com.garmedor.android.util.Utils;
import com.garmedor.webservices.model.LocalizedPrice;
import com.garmedor.webservices.model.LocalizedString;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>An entity descriptor contains the metadata neccessary to sync a table up
 * to or down from the server. In addition, it contains all the additional data
 * neccessary to get the sync functional</p>
 */
public class  EntityDescriptor {
	/**
	 * Name of the NUMERIC column whose string value parseJson reads with nextString and
	 * Double.parseDouble instead of nextDouble; the match ignores case.
	 */
	private static final String SHOWNUMBER = "number";
    public static final String ERRORMESSAGE = "errorMessage";
	private final EntityType entityType;
	private final String tableName;
	private final String remoteName;
	private final Uri uri;
    /**
     * Set of column types present. Only the addColumn overloads that take a ColumnType or
     * SqlColumn add to it, so columns added by a type string never show up in hasColumnType.
     */
    private final HashSet<ColumnType>types = new HashSet<ColumnDescriptor.ColumnType>();
    /**
     * Insertion order matters: it sets the cursor index used in toJSONObject, the column list of
     * the insert SQL and the bind positions in bindValues. Putting a name again replaces its
     * descriptor but keeps its first position.
     */
    protected final Map<String, ColumnDescriptor> columns = new LinkedHashMap<String, ColumnDescriptor>();
    /**
     * Used as a concurrent set of language codes found in the language side table; the value is
     * always true.
     */
    private final ConcurrentHashMap<String, Boolean> languageSet = new ConcurrentHashMap<String, Boolean>();
    private final ConcurrentHashMap<String, Boolean> currencySet = new ConcurrentHashMap<String, Boolean>();
    protected Context context;


    public final static String ID = "_id";
    public final static String HASHCODE_COL = "hashcode";
    public final static String ISSYNCING = "isSyncing";
    public final static String LASTMODDATE = "lastModDate";
    private static final String TAG = "EntityDescriptor";


    public EntityDescriptor(String tablename, String remoteTableName, EntityType type) {
        tableName = tablename;
        remoteName = remoteTableName;
    	this.entityType = type;
    	uri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://"
                + GarmeDorProvider.PROVIDER_AUTHORITY + "/"
                + tableName);
    }

    /**
     * The remote name is the same as the local table name.
     */
    public EntityDescriptor(String tablename, EntityType type) {
        this(tablename, tablename, type);
    }

    /**
	 * @return The table name which should be used locally by the sqlite database
	 */
	public String getTableName() { return tableName; }


	/**
	 * Appends a suffix for the two localizable types, so "Product" becomes "Product_language" or
	 * "Product_currency"; any other type gives the plain table name.
	 */
	public String getLocalizeTableName(ColumnType type) {
		String ret = tableName;
		switch (type) {
			case LOCALIZABLE_JSON_LANGUAGE:
				ret = tableName + "_language";
				break;
			case LOCALIZABLE_JSON_CURRENCY:
				ret = tableName + "_currency";
				break;
		}
		return ret;
	}

	/**
	 * Returns null for a name that was never added.
	 */
	public ColumnDescriptor getColumn(String columnName) {
		if (columns.containsKey(columnName)) {
			return columns.get(columnName);
		} else {
			return null;
		}
	}

	/**
	 * @return The name of this entity on the server
	 */
	public String getRemoteName() { return this.remoteName; }

	/**
	 * @return The entity type for this entity descriptor
	 */
	public EntityType getEntityType() { return this.entityType; }

	/**
	 * @return A URI for the local entity
	 */
	public Uri getUri() { return this.uri; }

	/**
	 * @return A complete list of column names
	 */
	public String[] getColumnNames() {
		// The array follows insertion order.
		Set<String> keyset = columns.keySet();
		return keyset.toArray(new String[keyset.size()]);
	}


	public Collection<ColumnDescriptor> getColumns() { return columns.values(); }


	/**
	 * Looks up the stored hash by local table name. A missing entry counts as changed, and
	 * otherwise any difference from pHash does, so a null pHash against a stored hash returns
	 * true.
	 */
	public boolean hasHashChanged(String pHash, Map<String, String> pVersionMap) {
		boolean isDiff = false;
        String aLocalHash = pVersionMap.get(getTableName());
        if (aLocalHash == null) {
        	isDiff = true;
        } else {
        	isDiff = !aLocalHash.equals(pHash);
        }
        return isDiff;
	}


	/**
	 * Every addColumn overload keys by column name, so a second column with the same name replaces
	 * the first.
	 */
	public void addColumn(ColumnDescriptor descriptor) {
		columns.put(descriptor.getColumnName(), descriptor);
        types.add(descriptor.getColumnType());
	}

    /**
     * Builds a descriptor tied to this entity from the SqlColumn's name and type.
     */
    public void addColumn(SqlColumn pColumn) {
        ColumnDescriptor aColumn = new ColumnDescriptor(this, pColumn.getColumnName(), pColumn.getColumnType());
        columns.put(pColumn.getColumnName(), aColumn);
        types.add(pColumn.getColumnType());
    }

    public void addColumn(String columnName, ColumnType type) {
        ColumnDescriptor descriptor = new ColumnDescriptor(this, columnName, type);
        columns.put(columnName, descriptor);
        types.add(type);
    }
    /**
     * These two overloads build a descriptor without a reference to this entity, carrying the sync
     * flag and optional transformer.
     */
    public void addColumn(String columnName, ColumnType type, boolean isSync) {
        ColumnDescriptor descriptor = new ColumnDescriptor(columnName, type, isSync);
        columns.put(columnName, descriptor);
        types.add(type);
    }
    public void addColumn(String columnName, ColumnType type, boolean isSync, Transformer transformer) {
        ColumnDescriptor descriptor = new ColumnDescriptor(columnName, type, isSync, transformer);
        columns.put(columnName, descriptor);
        types.add(type);
    }
    /**
     * The type is given as text here, so the types set is not updated.
     */
    public void addColumn(String columnName, String columnTypeStr) {
        ColumnDescriptor descriptor = new ColumnDescriptor(columnName, columnTypeStr);
        columns.put(columnName, descriptor);
    }
    public void addColumn(String columnName, String columnTypeStr, boolean isSync) {
        ColumnDescriptor descriptor = new ColumnDescriptor(columnName, columnTypeStr, isSync);
        columns.put(columnName, descriptor);
    }



    /**
     * Reads the row with local id through the content resolver with a null projection and converts
     * it. Returns null when the cursor is null or empty, and the cursor is closed even if
     * conversion throws.
     */
    public JSONObject toJSONObject(Context context, long id) throws JSONException, IllegalStateException {
        Cursor cursor = null;
        JSONObject ret = null;
        try {
            cursor = context.getContentResolver().query(ModelDescriptor
                    .getLocalUri(tableName, id), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ret = toJSONObject(context, id, cursor);
            }
        } finally {
            Utils.closeQuietly(cursor);
        }
        return ret;
    }

    /**
     * Index i counts every column in map order, including non-sync and relation columns, so it
     * assumes the cursor's columns come in the same order as the columns map. Relation columns are
     * filled by a separate query, not from the cursor.
     */
    public JSONObject toJSONObject(Context context, long id, Cursor cursor) throws IllegalArgumentException, JSONException {
        JSONObject object = new JSONObject();
        int i = 0;
        for (ColumnDescriptor column: getColumns()) {
            if (column.isSync()) {
                if (column.getColumnType() == ColumnType.JSON_RELATION) {
                    populateRelation(context, id, column, object);
                } else {
                    populateColumnInJSON(i, cursor, column, object);
                }
            }
            i++;
        }
        // The subclass hook gets the finished object; the base version returns it unchanged.
        coerceToWeb(object);
        return object;
    }

    /**
     * Collects the foreign keys linked to this row from the relationship query URI, projecting
     * foreignTable.foreignKey, and stores them as a JSON array under the column name. A null
     * cursor still yields an empty array.
     */
    private void populateRelation(Context context, long id, ColumnDescriptor column, JSONObject object) throws JSONException {
        Cursor query = null;
        try {
            Uri uri = ModelDescriptor.getRelationshipQueryUri(getTableName(), column.getColumnName(), id, true);
            query = context.getContentResolver().query(uri,
                    new String[] { column.getForeignTable() + "." + column.getForeignKey() }, null, null, null);
            ArrayList<Long> list = new ArrayList<Long>();
            if (query != null) {
                while (query.moveToNext()) {
                    list.add(query.getLong(0));
                }
            }
            object.put(column.getColumnName(), new JSONArray(list));
        } finally {
            Utils.closeQuietly(query);
        }
    }

    /**
     * A NULL cell leaves value null. With no transformer, org.json's put with a null value removes
     * the key, so the field is left out of the upload.
     */
    protected void populateColumnInJSON(int columnIndex, Cursor cursor, ColumnDescriptor column, JSONObject object) throws JSONException {
        String columnName = column.getColumnName();
        Object value = null;
        if (!cursor.isNull(columnIndex)) {
            switch (column.getColumnType()) {
                case DATE:
                case INTEGER:
                case ID:
                case UID:
                    value = Long.valueOf(cursor.getLong(columnIndex));
                    break;
                case NUMERIC:
                    value = Double.valueOf(cursor.getDouble(columnIndex));
                    break;
                case LOCALIZABLE_JSON_CURRENCY:
                case LOCALIZABLE_JSON_LANGUAGE:
                case TEXT:
                case BLOB:
                case CUSTOM:
                    // A string-typed column named "_id" is skipped entirely, before the
                    // transformer runs.
                    if (ID.equals(columnName)) {
                        return;
                    }
                    value = cursor.getString(columnIndex);
                    break;
                case BOOLEAN:
                    // Booleans are stored as integers. Only 1 reads as true, so 2 or -1 become
                    // false.
                    value = Boolean.valueOf(cursor.getLong(columnIndex) == 1);
                    break;
            }
        }
        Transformer transformer = column.getTransformer();
        // A transformer may turn a null cell into a real value, so it runs even when the cell was
        // NULL.
        object.put(columnName, transformer != null? transformer.transform(value) : value);
    }

    /**
	 * @return The SQL statements that create this entity's table and its localization and relationship tables
	 */
	public String[] getCreateSql() {
        // Builds the main table first, then the language and currency side tables, then one join
        // table per JSON_RELATION column in column order.
        ArrayList<String> commands = new ArrayList<String>();
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ")
			.append(getTableName()).append(" (");
		addColumnsToSql(sql);
		addForeignKeysToSql(sql);
		addPrimaryKeysToSql(sql);
		// Each column, foreign key and primary key fragment ends with a comma, so the last one is
		// dropped before closing. "CREATE TABLE T (a INTEGER,b TEXT," becomes "CREATE TABLE T (a
		// INTEGER,b TEXT);".
		sql.setLength(sql.length() - 1);
		sql.append(");");
        commands.add(sql.toString());
		// Each call adds a side table only when a column of that type was recorded.
		addLocalizationTables(commands, ColumnType.LOCALIZABLE_JSON_LANGUAGE);
		addLocalizationTables(commands, ColumnType.LOCALIZABLE_JSON_CURRENCY);
        for (ColumnDescriptor column : getColumns()) {
            if (column.getColumnType() == ColumnType.JSON_RELATION) {
                addRelationshipTable(commands, column);
            }
        }
        String[] ret = new String[commands.size()];
		return commands.toArray(ret);
	}

	/**
	 * The side table has an INTEGER column named after the main table, a NOT NULL code column, and
	 * every column of the given type. For "Product" with an "_id" ID column and the language type,
	 * it ends with FOREIGN KEY(Product) REFERENCES Product(_id) ON DELETE CASCADE PRIMARY
	 * KEY(Product,language).
	 */
	protected void addLocalizationTables(ArrayList<String> commands, ColumnType type) {
		if (hasColumnType(type)) {
			ColumnDescriptor idColumn = getIdColumn();
			if (idColumn == null) {
				// Without an ID column there is nothing to reference, so the side table is skipped
				// and only a warning is logged.
				Log.w(TAG, "unable to add localization table for " + getTableName());
			} else {
                StringBuilder sql = new StringBuilder();
                sql.append("CREATE TABLE ")
                        .append(getLocalizeTableName(type)).append(" (");
                sql.append(getTableName()).append(" INTEGER,");
                sql.append(getLocalizationColumn(type)).append(" TEXT NOT NULL,");
                for (ColumnDescriptor column : getColumns()) {
                    if (column.getColumnType() == type) {
                        sql.append(column.getCreateSql());
                        sql.append(",");
                    }
                }
                String fkSql = MessageFormat.format(
                        "FOREIGN KEY({0}) REFERENCES {0}({1}) ON DELETE CASCADE PRIMARY KEY({0},{2})",
                        getTableName(), idColumn.getColumnName(), getLocalizationColumn(type));
                sql.append(fkSql);
                sql.append(");");
                commands.add(sql.toString());
			}
		}
	}

	/**
	 * For table "Show", column "guests", foreign table "Guest" and key "_id", this builds
	 * Show_guests with a Show column referencing Show(_id), a Guest_id column referencing
	 * Guest(_id), both cascading on update and delete, and PRIMARY KEY (Show,Guest_id).
	 */
	protected void addRelationshipTable(ArrayList<String> commands, ColumnDescriptor column) {
		if (hasColumnType(ColumnType.JSON_RELATION)) {
			ColumnDescriptor idColumn = getIdColumn();
			if (idColumn == null) {
				Log.w(TAG, "unable to add localization table for " + getTableName());
			} else {
                // The column name comes from getRelationshipForeignColumn, so getRelationSql names
                // the same column.
                String foreignColumn = getRelationshipForeignColumn(column);
                StringBuilder sql = new StringBuilder();
                sql.append("CREATE TABLE ").append(getRelationshipTableName(column)).append(" (");
                String relationSql = MessageFormat.format("{0} INTEGER REFERENCES {0}({1}) ON UPDATE " +
                        "CASCADE ON DELETE CASCADE,", getTableName(), idColumn.getColumnName());
                sql.append(relationSql);
                String foreignSql = MessageFormat.format("{0} INTEGER REFERENCES {1}({2}) ON " +
                        "UPDATE CASCADE ON DELETE CASCADE,", foreignColumn, column.getForeignTable(),
                        column.getForeignKey());
                sql.append(foreignSql);
                sql.append(" PRIMARY KEY (").append(getTableName()).append(",")
                        .append(foreignColumn).append(")");
                sql.append(");");
                commands.add(sql.toString());
			}
		}
	}

	/**
	 * Joins table and key with no separator: "Guest" and "_id" give "Guest_id".
	 */
	protected String getRelationshipForeignColumn(ColumnDescriptor column) {
		return column.getForeignTable() + column.getForeignKey();
	}

    /**
     * For table "Show" and column "guests" the join table is "Show_guests".
     */
    public String getRelationshipTableName(ColumnDescriptor column) {
        return getTableName() + "_" + column.getColumnName();
    }

    /**
     * Returns the first ID-typed column in insertion order, or null when there is none. Several
     * SQL builders skip their work on null.
     */
    public ColumnDescriptor getIdColumn() {
        ColumnDescriptor ret = null;
        for (ColumnDescriptor column : getColumns()) {
            if (column.getColumnType() == ColumnType.ID) {
                ret = column;
                break;
            }
        }
        return ret;
    }

    /**
     * Returns the first UID-typed column in insertion order, or null.
     */
    public ColumnDescriptor getUidColumn() {
        ColumnDescriptor ret = null;
        for (ColumnDescriptor column : getColumns()) {
            if (column.getColumnType() == ColumnType.UID) {
                ret = column;
                break;
            }
        }
        return ret;
    }

	/**
	 * Qualifies the code column with its side table, such as "Product_language.language"; other
	 * types give null.
	 */
	public String getFQLocalizationColumn(ColumnType type) {
		String ret = null;
		switch (type) {
			case LOCALIZABLE_JSON_LANGUAGE:
				ret = getLocalizeTableName(type) + ".language";
				break;
			case LOCALIZABLE_JSON_CURRENCY:
				ret = getLocalizeTableName(type) + ".currency";
		}
		return ret;
	}

	/**
	 * Unqualified code column name; null for types other than the two localizable ones.
	 */
	public String getLocalizationColumn(ColumnType type) {
		String ret = null;
		switch (type) {
			case LOCALIZABLE_JSON_LANGUAGE:
				ret = "language";
				break;
			case LOCALIZABLE_JSON_CURRENCY:
				ret = "currency";
				break;
		}
		return ret;
	}

	/**
	 * Reflects only the types recorded in the types set.
	 */
	public boolean hasColumnType(ColumnType type) {
		return types.contains(type);
	}

	/**
	 * A null or empty projection means all columns, so the check falls back to the whole entity.
	 * Otherwise each name is looked up directly, or as prefix.column where the prefix must be
	 * getLocalizeTableName(type). For LANGUAGE, "Product_language.name" resolves to "name", while
	 * for a non-localizable type the prefix must be the main table name.
	 */
	public boolean columnsContainType(String[] projection, ColumnType type) {
		if (projection == null || projection.length == 0) {
			return hasColumnType(type);
		} else {
			for (String column: projection) {
				ColumnDescriptor columnDescriptor = getColumn(column);
				if (columnDescriptor == null) {
					String[] split = column.split("\\.");
					if (split.length == 2 && split[0].equals(getLocalizeTableName(type))) {
						columnDescriptor = getColumn(split[1]);
					}
				}
				if (columnDescriptor != null && columnDescriptor.getColumnType() == type) {
					return true;
				}
			}
		}
		return false;
	}

    /**
     * Loads the distinct language codes from the side table only when forced or when the cache is
     * still empty. putIfAbsent only adds, so codes removed from the table stay cached even after a
     * forced reload.
     */
    public void updateLanguageSet(SQLiteDatabase db, boolean force) {
        if (hasColumnType(ColumnType.LOCALIZABLE_JSON_LANGUAGE) && (force || languageSet.size() == 0)) {
            Cursor cursor = db.query(true, getLocalizeTableName(ColumnType.LOCALIZABLE_JSON_LANGUAGE),
                    new String[] { getLocalizationColumn(ColumnType.LOCALIZABLE_JSON_LANGUAGE) },
                    null, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    languageSet.putIfAbsent(cursor.getString(0), true);
                }
                cursor.close();
            }
        }
    }

    /**
     * Same as updateLanguageSet, but for the currency side table and currencySet.
     */
    public void updateCurrencySet(SQLiteDatabase db, boolean force) {
        if (hasColumnType(ColumnType.LOCALIZABLE_JSON_CURRENCY) && (force || currencySet.size() == 0)) {
            Cursor cursor = db.query(true, getLocalizeTableName(ColumnType.LOCALIZABLE_JSON_CURRENCY),
                    new String[] { getLocalizationColumn(ColumnType.LOCALIZABLE_JSON_CURRENCY) },
                    null, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    currencySet.putIfAbsent(cursor.getString(0), true);
                }
                cursor.close();
            }
        }
    }

	/**
	 * Answers from the cache only, so it is false for every code until updateLanguageSet has
	 * loaded it.
	 */
	public boolean hasLanguage(String language) {
		return languageSet.containsKey(language);
	}

	public boolean hasCurrency(String currency) {
		return currencySet.containsKey(currency);
	}

	/**
	 * Localizable and relation columns are stored in side and join tables, so they get no column
	 * in the main table.
	 */
	private void addColumnsToSql(StringBuilder sql) {
		for (ColumnDescriptor column : getColumns()) {
			switch (column.getColumnType()) {
				case LOCALIZABLE_JSON_LANGUAGE:
				case LOCALIZABLE_JSON_CURRENCY:
				case JSON_RELATION:
					break;
				default:
					sql.append(column.getCreateSql());
					sql.append(",");
					break;
			}
		}
	}

	/**
	 * Relation columns are left out because their keys live in join tables. The descriptor's
	 * action text is appended right after the referenced column.
	 */
	private void addForeignKeysToSql(StringBuilder sql) {
		for (ColumnDescriptor column : getColumns()) {
			if (column.getColumnType() != ColumnType.JSON_RELATION && column.isForeignKey()) {
				sql.append("FOREIGN KEY (").append(column.getColumnName()).append(") REFERENCES ");
				sql.append(column.getForeignTable()).append("(").append(column.getForeignKey()).append(")");
				sql.append(column.getForeignKeyAction()).append(",");
			}
		}
	}

	/**
	 * A table-level primary key is written only when there is no ID column. It lists every
	 * isPrimaryKey column in order, for example "primary key (a,b),", and nothing is written when
	 * no column is marked.
	 */
	private void addPrimaryKeysToSql(StringBuilder sql) {
		ColumnDescriptor column = getIdColumn();
		if (column == null) {
			boolean isFirst = true;
			for (ColumnDescriptor c : columns.values()) {
				if (c.isPrimaryKey()) {
					if (isFirst) { sql.append("primary key ("); isFirst = false; }
					sql.append(c.getColumnName()).append(",");
				}
			}
			if (!isFirst) { sql.setLength(sql.length() - 1); sql.append("),"); }
		}
	}

	/**
	 * Lists the main table first, then the language and currency side tables when present, then
	 * each join table in column order. getDropTableSql reuses this list.
	 */
	public String[] getWatchTables() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(getTableName());
		if (hasColumnType(ColumnType.LOCALIZABLE_JSON_LANGUAGE)) {
			list.add(getLocalizeTableName(ColumnType.LOCALIZABLE_JSON_LANGUAGE));
		}
		if (hasColumnType(ColumnType.LOCALIZABLE_JSON_CURRENCY)) {
			list.add(getLocalizeTableName(ColumnType.LOCALIZABLE_JSON_CURRENCY));
		}
		for (ColumnDescriptor column : getColumns()) {
			if (column.getColumnType() == ColumnType.JSON_RELATION) {
				list.add(getRelationshipTableName(column));
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Rewrites the watch-table array in place into one DROP TABLE IF EXISTS statement per table.
	 */
	public String[] getDropTableSql() {
		String[] ret = getWatchTables();
		for (int i = 0; i < ret.length; i++) {
			ret[i] = "DROP TABLE IF EXISTS " + ret[i];
		}
		return ret;
	}

	//region Json parsing
    public ContentValues parseJson(JsonReader reader) throws IOException, JSONException {
        // Reads exactly one JSON object. A NAME token selects the column, and the value token
        // after it is handled by the switch on the token type and the column's type; column is
        // reset to null after each value.
        ContentValues ret = new ContentValues();
        ColumnDescriptor column = null;
        reader.beginObject();
        while(reader.hasNext()) {
            switch (reader.peek()) {
                case NAME:
                    String columnName = reader.nextName();
                    // outside show-related tables the server uid is stored as the local id
                    if (columnName.equals("uid") && !isShowRelated()) {
                        columnName = "_id";
                    }
                    // The JSON key "index" is mapped to the local column "indexColumn".
                    if (columnName.equals("index")) {
                        columnName = "indexColumn";
                    }
                    column = columns.get(columnName);
                    // Unknown keys have their value skipped and logged, so extra server fields do
                    // not stop parsing. "mobileUID" is accepted even though it is not in the
                    // columns map.
                    if (column == null && !columnName.equals("mobileUID")) {
                        reader.skipValue();
                        Log.i(TAG,getTableName() + " does not recognize the column <"+ columnName + ">");
                    } else {
                        if (columnName.equals("mobileUID")) {
                            Log.i(getTableName(), "this one has a mobileUID");
                            // The mobileUID value is consumed here, so the next token is the next
                            // name.
                            ret.put(columnName, reader.nextString());
                        } else {
                            // The base hook does nothing, so the value is read on the next loop
                            // pass by the token switch below.
                            coerceToDB(reader, ret, column.getColumnName());
                        }
                    }
                    break;
                // Only BOOLEAN columns take a JSON boolean; any other column type throws
                // JsonParseException.
                case BOOLEAN:
                    String key = column.getColumnName();
                    switch (column.getColumnType()) {
                        case BOOLEAN:
                            ret.put(key, reader.nextBoolean());
                            break;
                        default:
                            throw new JsonParseException("Column " + key + ": received incompatible json of type BOOLEAN");
                    }
                    column = null;
                    break;
                case BEGIN_ARRAY:
                    key = column.getColumnName();
                    switch (column.getColumnType()) {
                        case TEXT:
                        case JSON_RELATION:
                            // Arrays are kept as JSON text in a TEXT or JSON_RELATION column, for
                            // example [1,"a"] becomes ["1","a"].
                            ret.put(key, flattenArray(reader));
                            break;
                        default:
                            throw new JsonParseException("Column " + key + ": Unknown columnType");
                    }
                    column = null;
                    break;
                case BEGIN_OBJECT:
                    key = column.getColumnName();
                    switch (column.getColumnType()) {
                        case LOCALIZABLE_JSON_CURRENCY:
                        case LOCALIZABLE_JSON_LANGUAGE:
                            // The localized object is stored as JSON text under the column's own
                            // name. bindValues skips these column types, so this text never goes
                            // into the main table's insert.
                            String jsonObject = getLocalizableObject(reader);
                            ret.put(key, jsonObject);
                            break;
                        default:
                            throw new JsonParseException("Column " + key + ": Unknown columnType");
                    }
                    column = null;
                    break;
                case NUMBER:
                    key = column.getColumnName();
                    switch (column.getColumnType()) {
                        case DATE:
                        case ID:
                        case INTEGER:
                        case UID:
                            // Gson's nextLong throws NumberFormatException for a number that is
                            // not an exact long, such as 1.5.
                            ret.put(key, reader.nextLong());
                            break;
                        case NUMERIC:
                            ret.put(key, reader.nextDouble());
                            break;
                        default:
                            throw new JsonParseException("Column " + key + ": received incompatible json of type NUMBER");
                    }
                    column = null;
                    break;
                case STRING:
                    key = column.getColumnName();
                    switch (column.getColumnType()) {
                        case DATE:
                        case ID:
                        case INTEGER:
                        case UID:
                            // Numeric columns also accept quoted numbers, since Gson's nextLong
                            // and nextDouble parse a numeric string, so "42" becomes 42.
                            ret.put(key, reader.nextLong());
                            break;
                        case NUMERIC:
                            // For the "number" column the string goes through Double.parseDouble,
                            // which also trims surrounding whitespace.
                            if(key.equalsIgnoreCase(SHOWNUMBER)){
                                String aString = reader.nextString();
                                ret.put(key, Double.parseDouble(aString));
                            }else{
                            ret.put(key, reader.nextDouble());}
                            break;
                        case BOOLEAN:
                            // Boolean.valueOf is true only for "true" in any case, so "1" or "yes"
                            // store false.
                            ret.put(key, Boolean.valueOf(reader.nextString()));
                            break;
                        case TEXT:
                        case BLOB:
                        case CUSTOM:
                            ret.put(key, reader.nextString());
                            break;
                        default:
                            throw new JsonParseException("Column " + key + ": Unknown columnType");
                    }
                    column = null;
                    break;
                // An explicit JSON null stores a NULL for the current column.
                case NULL:
                    reader.nextNull();
                    key = column.getColumnName();
                    ret.putNull(key);
                    column = null;
                    break;
                default:
                    reader.skipValue();
                    column = null;
                    break;
            }
        }
        // Consumes the closing brace so the reader sits after this object, for example inside an
        // array of rows.
        reader.endObject();
        return ret;
    }

    /**
     * For these fixed table names the server "uid" keeps its own column instead of becoming "_id".
     */
    private boolean isShowRelated() {
		String name = getTableName();
		return name.equals("Show") || name.equals("ShowGuest") || name.equals("OrderTable") || name.equals("OrderItem")
				|| name.equals("BillTo") || name.equals("ShipTo") || name.equals("ShipToItem");
    }

    /**
     * Strings and numbers are both added as JSON strings, so [3, "x"] gives ["3","x"]. Nested
     * arrays, objects, booleans or nulls throw JSONException.
     */
    protected String flattenArray(JsonReader reader) throws IOException, JSONException {
        JsonArray array = new JsonArray();
        reader.beginArray();
        while(reader.hasNext()) {
            switch (reader.peek()) {
                case STRING:
                case NUMBER:
                    array.add(new JsonPrimitive(reader.nextString()));
                    break;
                default:
                    throw new JSONException("Expected an array of only numbers or strings");
            }
        }
        reader.endArray();
        return array.toString();
    }

    /**
     * Copies a flat object of string or number values into JSON text, with numbers kept as
     * strings: {"USD":12.5} becomes {"USD":"12.5"}. Nested values throw JSONException.
     */
    protected String getLocalizableObject(JsonReader reader) throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		String key = null;
		reader.beginObject();
		while (reader.hasNext()) {
			switch(reader.peek()) {
				case STRING:
				case NUMBER:
					jsonObject.put(key, reader.nextString());
					break;
				case NAME:
					key = reader.nextName();
					break;
				default:
					throw new JSONException("Expected only strings or numbers");
			}
		}
		reader.endObject();
		return jsonObject.toString();
	}

    /**
     * Called right after a known column's name is read and before its value, with the local column
     * name.
     */
    protected void coerceToDB(JsonReader reader, ContentValues ret, String columnName) throws IOException {

    }
	//endregion

	//region Json generation
    public JSONObject coerceToWeb(JSONObject object) {
        // Base version returns the object as is; subclasses adjust the outgoing JSON here.
        return object;
    }

    /**
     * A negative uid is moved to "mobileUID" and uid is set to 0, so uid -7 becomes mobileUID -7
     * and uid 0. A missing uid gives an empty string from optString, and parseLong then throws
     * NumberFormatException.
     */
    protected void coerceUid(JSONObject ret) {
        Long uid = Long.parseLong(ret.optString("uid"));
        if (uid < 0) {
            try {
                ret.put("mobileUID", uid);
                ret.put("uid", 0);
            } catch (JSONException e) {
                Log.w(TAG, "Unable to create mobileUID in object with id of " + Long.toString(uid));
            }
        }
    }
	//endregion

	//region Insert Sql Generation
	public String getInsertSql() {
		// For columns _id, name and a language-localized title, this gives INSERT INTO Product
		// (_id,name) VALUES (?,?), because localizable and relation columns are left out.
		StringBuilder sqlColumns = new StringBuilder();
		StringBuilder sqlValues = new StringBuilder();
		buildColumnsAndValues(getColumns(), sqlColumns, sqlValues);
		return MessageFormat.format("INSERT INTO {0} ({1}) VALUES ({2})",
				getTableName(),
                sqlColumns.toString(),
				sqlValues);
	}

	/**
	 * Same column list as getInsertSql, but a row with a conflicting key is replaced instead of
	 * failing.
	 */
	public String getReplaceSql() {
		StringBuilder sqlColumns = new StringBuilder();
		StringBuilder sqlValues = new StringBuilder();
		buildColumnsAndValues(getColumns(), sqlColumns, sqlValues);
		return MessageFormat.format("INSERT OR REPLACE INTO {0} ({1}) VALUES ({2})",
				getTableName(),
				sqlColumns.toString(),
				sqlValues);
	}

	/**
	 * For join table Show_guests this gives INSERT OR REPLACE INTO Show_guests (Show,Guest_id)
	 * VALUES (?,?). It returns null when the entity has no ID column.
	 */
	public String getRelationSql(ColumnDescriptor column) {
		ColumnDescriptor idColumn = getIdColumn();
		String ret = null;
		if (idColumn == null) {
			Log.w(TAG, "unable to add localization table for " + getTableName());
		} else {
			StringBuilder sqlColumns = new StringBuilder();
			StringBuilder sqlValues = new StringBuilder();
			buildColumnsAndValues(getColumns(), sqlColumns, sqlValues);
			ret = MessageFormat.format("INSERT OR REPLACE INTO {0} ({1},{2}) VALUES (?,?)",
					getRelationshipTableName(column), getTableName(),
					getRelationshipForeignColumn(column));
		}
		return ret;
	}

	/**
	 * Parameter 1 is the owning row's id and parameter 2 the foreign key, in the column order used
	 * by getRelationSql.
	 */
	public void bindRelationshipValues(SQLiteStatement statement, long id, long key) {
		statement.bindLong(1, id);
		statement.bindLong(2, key);
	}

	/**
	 * Bind positions start at 1 and must match the ? order from buildColumnsAndValues. Missing
	 * INTEGER, UID, DATE, NUMERIC and BOOLEAN values bind 0, while missing TEXT, CUSTOM and BLOB
	 * values bind NULL.
	 */
	public void bindValues(SQLiteStatement statement, ContentValues values) {
		int bindIndex = 0;
		for (ColumnDescriptor column : getColumns()) {
			bindIndex++;
			String columnName = column.getColumnName();
			switch (column.getColumnType()) {
				case INTEGER:
				case UID:
				case DATE:
					Long longVal = values.getAsLong(columnName);
					statement.bindLong(bindIndex, (longVal == null)? 0L : longVal);
					break;
				case ID:
					longVal = values.getAsLong(columnName);
					// A missing ID value is not bound at all.
					if (longVal != null) {
						statement.bindLong(bindIndex, longVal);
					}
					break;
				case NUMERIC:
					Double dVal = values.getAsDouble(columnName);
					statement.bindDouble(bindIndex, (dVal == null)? 0.0 : dVal);
					break;
				case BOOLEAN:
					Boolean bVal = values.getAsBoolean(columnName);
					// True is stored as 1 and false as 0, the same encoding populateColumnInJSON
					// reads back.
					statement.bindLong(bindIndex, (bVal == null)? 0L : ((bVal)? 1 : 0));
					break;
				case TEXT:
				case CUSTOM:
				case BLOB:
					String sVal = values.getAsString(columnName);
					if (sVal == null) { statement.bindNull(bindIndex); }
					else {
						statement.bindString(bindIndex, sVal);
					}
					break;
				case JSON_RELATION:
				case LOCALIZABLE_JSON_CURRENCY:
				case LOCALIZABLE_JSON_LANGUAGE:
					// These columns have no placeholder in the insert SQL, so the increment is
					// undone to keep the next column on the right position.
					bindIndex--;
			}
		}
	}
	//endregion

	//region Queries
	public Uri getJoinUriToShow() {
		// Base entities have no join to a show; subclasses may return one.
		return null;
	}

	public long getShowIdWithDb(SQLiteDatabase db, ModelDescriptor model, long id) {
		// Base version reports no show with -1.
		return -1;
	}
	/**
	 * Reads the UID for a local id straight from the database. Returns -1 when the entity has no
	 * UID column or no row matches, and the lookup uses the ID column's name in the WHERE clause.
	 */
	public static long getUidFromIdWithDb(SQLiteDatabase db, EntityDescriptor entity, long id) {
		long ret = -1;
        ColumnDescriptor uidColumn = entity.getUidColumn();
        if (uidColumn != null) {
            Cursor c = db.query(entity.getTableName(), new String[]{uidColumn.getColumnName()},
                    entity.getIdColumn().getColumnName() + "=?", new String[]{Long.toString(id)},
                    null, null, null);
            if (c != null && c.moveToFirst()) {
                ret = c.getLong(0);
            }
            Utils.closeQuietly(c);
        }
		return ret;
	}

	/**
	 * Reverse of getUidFromIdWithDb, going through the content resolver, with -1 when no row
	 * matches.
	 */
	public static long getIdFromUid(Context context, EntityDescriptor entity, long uid) {
		Cursor c = context.getContentResolver().query(
		ModelDescriptor.getLocalUri(entity.tableName), new String[] { entity.getIdColumn().getColumnName() },
                entity.getUidColumn().getColumnName() + "=?",
                new String[] { Long.toString(uid) }, null);
        long ret = -1L;
        if (c != null && c.moveToFirst()) {
            ret = c.getLong(0);
        }
        Utils.closeQuietly(c);
        return ret;
	}
	//endregion

	//region Overrides
    @Override
    public boolean equals(Object obj) {
        // Two descriptors are equal when both the entity type and the local table name match.
        EntityDescriptor aOther = (EntityDescriptor)obj;
        return this.entityType.equals(aOther.entityType) && this.tableName.equals(aOther.tableName);
    }

    @Override
    public int hashCode() {
        // Uses only the table name, which equals also compares, so equal descriptors share a hash
        // code.
        return this.tableName.hashCode();
    }

    //endregion

	//region Static Methods
	private static void buildColumnsAndValues(Collection<ColumnDescriptor> columnCollection, StringBuilder values, StringBuilder params) {
		// Despite its name, isFirst becomes true once a column has been written, and from then on
		// a comma comes before each name and "?". The first builder gets column names, the second
		// the matching placeholders.
		boolean isFirst = false;
		for (ColumnDescriptor column : columnCollection) {
			switch (column.getColumnType()) {
				case LOCALIZABLE_JSON_LANGUAGE:
				case LOCALIZABLE_JSON_CURRENCY:
				case JSON_RELATION:
					break;
				default:
					if (isFirst) {
						values.append(",");
						params.append(",");
					}
					isFirst = true;
					String columnName = column.getColumnName();
					values.append(columnName);
					params.append("?");
					break;
			}
		}
	}

	/**
	 * Returns -1 when the value is null or not a constant of the enum.
	 */
	public static <T extends Enum<T>>int getEnumOrdinalFromString(Class<T> clazz, String value) {
		return getEnumOrdinalFromString(clazz, value, -1);
	}

	public static <T extends Enum<T>> int getEnumOrdinalFromString(Class<T> clazz, String value, int defaultVal) {
		int ret;
		if (clazz == null || value == null) {
			ret = defaultVal;
		} else {
			try {
				// The value is trimmed and upper-cased with Locale.US so " red " matches RED
				// whatever the device locale. An unknown name is logged and gets the default.
				ret = Enum.valueOf(clazz, value.trim().toUpperCase(Locale.US)).ordinal();
			} catch (IllegalArgumentException ex) {
				ret = defaultVal;
				Log.w(TAG, "Ignoring unrecognized " + clazz.getSimpleName() + ": " + value);
			}
		}
		return ret;
	}

	public static <T extends Enum<T>> String getStringFromEnumOrdinal(T[] values, int enumOrdinal) {
		// Returns null for a null array or an ordinal outside 0 to length-1, including the -1
		// default above.
		return values != null && enumOrdinal > -1 && enumOrdinal < values.length ? values[enumOrdinal].toString() : null;
	}
	//endregion

    //region JSon methods
    public static JSONObject getLocalizedObject (LocalizedString pString) {
        // Only the "en" text is copied into the object.
        JSONObject aObject = new JSONObject();
        try {
            aObject.put("en",pString.en);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return aObject;
    }

    public static JSONObject getLocalizedPrice (LocalizedPrice pPrice) {
        // Only the "USD" price is copied into the object.
        JSONObject aObject = new JSONObject();
        try {
            aObject.put("USD",pPrice.USD);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return aObject;
    }

    public static JSONArray getJSONList(List<String> pStringList) {
        // Copies the strings into a JSON array in list order.
        JSONArray aArray = new JSONArray();
        for (String aCountry : pStringList) {
            aArray.put(aCountry);

        }
        return aArray;
    }
    //endregion

    public static class SqlColumnContentValue {
        /**
         * Wraps ContentValues so values are keyed by a SqlColumn's column name.
         */
        public ContentValues aValues;

        public SqlColumnContentValue() {
            aValues = new ContentValues();
        }

        public void put(SqlColumn pColumn, Double pValue) {
            aValues.put(pColumn.getColumnName(), pValue);
        }
        public void put(SqlColumn pColumn, String pString) {
            aValues.put(pColumn.getColumnName(), pString);
        }
        public void put(SqlColumn pColumn, Long pValue) {
            aValues.put(pColumn.getColumnName(), pValue);
        }
        public void put(SqlColumn pColumn, Boolean pValue) {
            aValues.put(pColumn.getColumnName(), pValue);
        }
        public void put(SqlColumn pColumn, Integer pValue) {
            aValues.put(pColumn.getColumnName(), pValue);
        }
    }

    /**
     * Tells whether an item was already imported by looking for a row whose hash column equals the
     * item's import hash. Subclasses decide which string represents an item.
     */
    public abstract static class HashLookup<T> {
        protected ContentResolver mResolver;
        protected String mTable;
        protected SqlColumn mColumn;

        public  HashLookup(ContentResolver pResolver,
                           String pTable, SqlColumn pHashColumn) {
            mResolver = pResolver;
            mTable = pTable;
            mColumn = pHashColumn;
        }

        public boolean hasHash(T pItem) {
            boolean isFound = false;
            // The column is named in both the projection and the WHERE clause through
            // mColumn.toString().
            Cursor aResults = mResolver.query(ModelDescriptor.getUri(mTable),
                    new String[]{mColumn.toString()}, mColumn.toString() + "=?",
                    new String[]{getImportHash(pItem)}, null);
            try {
                // Any matching row counts as found; a null cursor counts as not found.
                if (aResults != null && (aResults.getCount() > 0)) {
                    isFound = true;
                }
            } finally {
                if (aResults != null) {
                    aResults.close();
                }
            }
            return isFound;
        }

        public String getImportHash(T pItem) {
            String aString = getItemString(pItem);
            return getImportHash(aString);

        }

        public static String getImportHash(String pString) {
            // Writes the string's hashCode and its length as eight hex digits each. "abc" has
            // hashCode 96354 (0x17862) and length 3, giving "0001786200000003"; a negative hash
            // prints in two's complement, so -1 gives "ffffffff".
            return String.format(Locale.US, "%08x%08x", pString.hashCode(), pString.length());
        }

        /**
         * Subclasses return the text that identifies an item; the import hash is computed from it.
         */
        public abstract String getItemString(T pItem);
    }
}
