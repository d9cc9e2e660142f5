/*
 * An enum that describes the columns of the "Show" SQLite table. Each constant carries a column
 * name, a column type and an optional SQL clause string. The enum implements SqlColumn, so code
 * that takes columns generically can read the name, type and clause through getters. toString and
 * getFQName turn a constant into the bare or the table-qualified column name for building SQL
 * text.
 */
package com.garmedor.android.model.delete;

import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;

/**
 * Declaration order of the constants is also their ordinal order, so values() walks the columns in
 * the order listed here.
 */
public enum ShowColumns implements SqlColumn {
    //@formatter:off
    ID                      ("_id",     		                        ColumnDescriptor.ColumnType.ID),
    /**
     * The default is written as the quoted literal '0' even on TEXT and NUMERIC columns; the
     * clause text is kept exactly as written.
     */
    UID                     ("uid",                                 ColumnDescriptor.ColumnType.TEXT,       "DEFAULT '0'"),
    MM_UID                  ("mm_uid",                              ColumnDescriptor.ColumnType.TEXT),
    /**
     * Clauses are raw SQL fragments and are not only defaults: this one is "NOT NULL" alone, and
     * others combine a constraint with a default.
     */
    CLOSEDATE               ("closeDate",                           ColumnDescriptor.ColumnType.DATE,       "NOT NULL"),
    COMMISSIONABLE_SALES    ("commissionableSales",                 ColumnDescriptor.ColumnType.NUMERIC,    "DEFAULT '0'"),
    CONSULTANTASHOST        ("consultantActingAsHost",              ColumnDescriptor.ColumnType.BOOLEAN),
    ENDDATE                 ("endDate",                             ColumnDescriptor.ColumnType.DATE),
    FOODTAXPERCENT          ("foodTaxPercent",                      ColumnDescriptor.ColumnType.NUMERIC,    "DEFAULT '0'"),
    FUNACTIVEFROMDATE       ("funActiveFromDate",                   ColumnDescriptor.ColumnType.DATE),
    FUNACTIVEUNTILDATE      ("funActiveUntilDate",                  ColumnDescriptor.ColumnType.DATE),
    FUNADVERTISED           ("funAdvertised",                       ColumnDescriptor.ColumnType.BOOLEAN),
    FUNNAMEONCHECK          ("funNameOnCheck",                      ColumnDescriptor.ColumnType.TEXT),
    FUNPURPOSE              ("funPurpose",                          ColumnDescriptor.ColumnType.TEXT),
    FUNTERMS                ("funTerms",                            ColumnDescriptor.ColumnType.BOOLEAN),
    FUNURL         		    ("funURL",                              ColumnDescriptor.ColumnType.TEXT),
	/**
	 * NOT NULL and DEFAULT are combined in a single string, because each constant holds only one
	 * clause field.
	 */
	ISPUBLIC      		    ("isPublic",                            ColumnDescriptor.ColumnType.BOOLEAN,    "NOT NULL DEFAULT '0'"),
    LASTMODDATE   		    ("lastModDate",                         ColumnDescriptor.ColumnType.DATE),
    NAME                    ("name",                                ColumnDescriptor.ColumnType.TEXT,       "NOT NULL"),
    NUMBER			        ("number",                              ColumnDescriptor.ColumnType.NUMERIC,    "NOT NULL"),
    ORDERCONFIRMATIONEMAIL	("orderConfirmationEmail",              ColumnDescriptor.ColumnType.TEXT),
    ORGNAME                 ("orgName",                             ColumnDescriptor.ColumnType.TEXT),
    PAID_WITH_CC            ("paidWithCC",                          ColumnDescriptor.ColumnType.BOOLEAN),
    PREFERREDLANGUAGE       ("preferredLanguage",                   ColumnDescriptor.ColumnType.TEXT),
    SALESTAXPERCENT         ("salesTaxPercent",                     ColumnDescriptor.ColumnType.NUMERIC),
    SHIPTOFIRSTNAME         ("shipToFirstName",                     ColumnDescriptor.ColumnType.TEXT),
    SHIPTOLASTNAME          ("shipToLastName",                      ColumnDescriptor.ColumnType.TEXT),
    SHIPTOADDRESS1          ("shipToAddress1",                      ColumnDescriptor.ColumnType.TEXT),
    SHIPTOADDRESS2          ("shipToAddress2",                      ColumnDescriptor.ColumnType.TEXT),
    SHIPTOADDRESS3          ("shipToAddress3",                      ColumnDescriptor.ColumnType.TEXT),
    SHIPTOCITY              ("shipToCity",                          ColumnDescriptor.ColumnType.TEXT),
    SHIPTOCOUNTRY           ("shipToCountry",                       ColumnDescriptor.ColumnType.TEXT),
    SHIPTOSTATE             ("shipToState",                         ColumnDescriptor.ColumnType.TEXT),
    SHIPTOZIP               ("shipToZip",                           ColumnDescriptor.ColumnType.TEXT),
    SHOWFPV                 ("showFPV",                             ColumnDescriptor.ColumnType.NUMERIC),
    SHOWFIRSTNAME           ("showFirstName",                       ColumnDescriptor.ColumnType.TEXT),
    SHOWLASTNAME            ("showLastName",                        ColumnDescriptor.ColumnType.TEXT),
    SHOWADDRESS1            ("showAddress1",                        ColumnDescriptor.ColumnType.TEXT),
    SHOWADDRESS2            ("showAddress2",                        ColumnDescriptor.ColumnType.TEXT),
    SHOWADDRESS3            ("showAddress3",                        ColumnDescriptor.ColumnType.TEXT),
    SHOWCITY                ("showCity",                            ColumnDescriptor.ColumnType.TEXT),
    SHOWCOUNTRY             ("showCountry",                         ColumnDescriptor.ColumnType.TEXT),
    SHOWSTATE               ("showState",                           ColumnDescriptor.ColumnType.TEXT),
    SHOWZIP                 ("showZip",                             ColumnDescriptor.ColumnType.TEXT),
    STARTDATE               ("startDate",                           ColumnDescriptor.ColumnType.DATE,       "NOT NULL"),
    STATUS                  ("status",                              ColumnDescriptor.ColumnType.NUMERIC,    "NOT NULL DEFAULT '0'"),
    SUBMITTED_DATE          ("submittedDate",                       ColumnDescriptor.ColumnType.DATE),
	WISHLISTID              ("wishlistId",                          ColumnDescriptor.ColumnType.TEXT),
    /**
     * The semicolon ends the constant list; a new column added after it would have to move it.
     */
    TYPEUID                 ("typeUID",                             ColumnDescriptor.ColumnType.TEXT,       "NOT NULL");
	//@formatter:on

    public static final String TABLE_NAME = "Show";

    /**
     * Column name as it appears in SQL, which differs in case from the constant name (CLOSEDATE
     * holds "closeDate").
     */
    private String name;
    private ColumnDescriptor.ColumnType type;
    /**
     * Never null: constants declared without a clause receive "" from the two-argument
     * constructor.
     */
    private String defaultClause;

    /**
     * Delegates with an empty clause so that getDefaultClause returns "" instead of null, and
     * callers can append it without a null check.
     */
    private ShowColumns(String name, ColumnDescriptor.ColumnType type) {
        this(name, type, "");
    }

    private ShowColumns(String name, ColumnDescriptor.ColumnType type, String defaultClause) {
        this.name = name;
        this.type = type;
        this.defaultClause = defaultClause;
    }

    public String getColumnName() {
        return name;
    }

    /**
     * Returns the SQL column name rather than the enum constant name. Concatenating FUNURL into a
     * query therefore yields "funURL", not "FUNURL".
     */
    public String toString() {
        return getColumnName();
    }

    public ColumnDescriptor.ColumnType getColumnType() {
        return type;
    }

    /**
     * Joins the table name and the column with a dot; for CLOSEDATE this gives "Show.closeDate".
     */
    public String getFQName() {
        return TABLE_NAME + "." + name;
    }

    /**
     * Returns "" for the many constants declared with only a name and a type.
     */
    public String getDefaultClause() {
        return defaultClause;
    }
}
