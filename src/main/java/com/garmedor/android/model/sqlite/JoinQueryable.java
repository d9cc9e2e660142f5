/*
 * Builds a read-only query over several entities chained in the URI's second path segment, joining
 * each neighbouring pair through a column on one side that references the other. onQuery swaps the
 * table text for the chain built by getJoinTableString, which calls getJoinClause for each
 * adjacent pair, then hands on to the inherited onQuery to append localization joins.
 * getJoinClause finds the linking column with searchForReferenceColumn in both directions and
 * writes either one direct join or two joins through a relationship table.
 */
package com.garmedor.android.model.sqlite;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.garmedor.android.model.ModelDescriptor;

import java.text.MessageFormat;
import java.util.Collection;

/**
 * Queries several tables joined together, named in the URI path separated by "~".
 */
public class JoinQueryable extends LocalizableQueryable {
  private final String joinType;

  public JoinQueryable(SQLiteDatabase db, ModelDescriptor model, Uri uri, String inJoinType) {
    super(db, model, uri);
    joinType = inJoinType;
  }

  @Override
  public void onQuery(StringBuilder table, StringBuilder selection, StringBuilder order) {
    // overrides the implementation from localized queryable
    // if we join tables together, the result is a new table
    table.setLength(0);

    table.append(getJoinTableString(getTableNames()));

    super.onQuery(table, selection, order);
  }

  @Override
  public String[] getTableNames() {
    // Only segment 1 is read: segments join and orders~items give [orders, items], and a path with
    // fewer than two segments makes get throw.
    return getUri().getPathSegments().get(1).split("~");
  }

  private String getJoinTableString(final String[] tableNames) {
    StringBuilder selection = new StringBuilder();

    ModelDescriptor modelDescriptor = getModel();
    String table1 = tableNames[0];
    EntityDescriptor entity1 = modelDescriptor.getEntity(table1);
    selection.append(entity1.getTableName());

    // Joins follow the URI order and each links a table only to the one before it:
    // orders~items~products yields orders, then the orders-items join, then the items-products
    // join. A single name yields just that table.
    int lastTable = tableNames.length;
    for (int t = 0; t < lastTable - 1; t++) {
      table1 = tableNames[t];
      entity1 = modelDescriptor.getEntity(table1);
      String table2 = tableNames[t + 1];
      EntityDescriptor entity2 = modelDescriptor.getEntity(table2);
      selection.append(getJoinClause(joinType, entity1, entity2));
    }

    return selection.toString();
  }

  /**
   * Returns the first column that either names joinEntity's table as its reference table or is a
   * JSON relation whose foreign table is joinEntity's table, or null when none matches.
   */
  protected ColumnDescriptor searchForReferenceColumn(Collection<ColumnDescriptor> columns,
      final EntityDescriptor joinEntity) {
    for (ColumnDescriptor column : columns) {
      String referenceTable = column.getReferenceTableName();
      if (referenceTable != null && referenceTable.equals(joinEntity.getTableName())) return column;
      if (column.getColumnType() == ColumnDescriptor.ColumnType.JSON_RELATION
          && joinEntity.getTableName().equals(column.getForeignTable())) return column;
    }
    return null;
  }

  protected String getJoinClause(String inJoinType, final EntityDescriptor entity1,
      final EntityDescriptor entity2) {
    ColumnDescriptor referencedColumn = searchForReferenceColumn(entity1.getColumns(), entity2);
    // entity1 is searched first, so when both sides reference each other, entity1's column wins.
    if (referencedColumn == null) {
      referencedColumn = searchForReferenceColumn(entity2.getColumns(), entity1);
    }

    if (referencedColumn == null) {
      throw new IllegalArgumentException("No reference found to join tables: "
          + entity1.getTableName() + " and " + entity2.getTableName());
    }

    String joinClause;
    if (referencedColumn.getColumnType() == ColumnDescriptor.ColumnType.JSON_RELATION) {
      EntityDescriptor parent = referencedColumn.getParent();
      String relationshipTableName = parent.getRelationshipTableName(referencedColumn);
      String foreignColumn = parent.getRelationshipForeignColumn(referencedColumn);
      // True only when the link column was found in entity2, which is why the owner and foreign
      // column names swap between {1} and {5}.
      boolean ownedByEntity2 = searchForReferenceColumn(entity1.getColumns(), entity2) == null;
      // A JSON relation has no direct key, so two joins go through the relationship table: entity1
      // id to its column in the relationship table, then entity2's column there to entity2 id. The
      // owner's column is named after its table, the other side's is the foreign column.
      joinClause =
          MessageFormat
              .format(
                  " {0} {2} ON {4} = {2}.{1} {0} {3} ON {2}.{5} = {6}",
                  inJoinType, // {0}
                  ownedByEntity2 ? foreignColumn : entity1.getTableName(), // {1}
                  relationshipTableName, // {2}
                  entity2.getTableName(), // {3}
                  entity1.getIdColumn().getFQName(), // {4}
                  ownedByEntity2 ? entity2.getTableName() : foreignColumn, // {5}
                  entity2.getIdColumn().getFQName()); // {6}
    } else {
      // For a direct reference, the ON clause pairs the linking column with the table.column it
      // references. Joining orders~customers, where an orders column references customers, gives "
      // <type> customers ON <that column's qualified name> = customers.<referenced column>".
      String fqReferenceColumn =
          referencedColumn.getReferenceTableName() + "." + referencedColumn.getReferenceColumnName();
      joinClause =
          MessageFormat.format(" {0} {2} ON {3} = {4}", inJoinType, entity1.getTableName(),
              entity2.getTableName(), referencedColumn.getFQName(), fqReferenceColumn);
    }
    return joinClause;
  }

  /**
   * Joined results are read-only here: insert returns null, and bulkInsert, delete and update
   * report zero rows.
   */
  @Override
  public Uri insert(ContentValues v) {
    return null;
  }

  @Override
  public int bulkInsert(ContentValues[] values) {
    return 0;
  }

  @Override
  public int delete(String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
