/*
 * Describes the Promotion table for a global sync and offers static lookups over it. The
 * constructor adds one column per PromotionCol constant and links the three JSON relation columns
 * to the Product, ShowType and CartType IDs. getTarget fetches the promotions payload, and
 * getValueList flattens each promotion into a ContentValues row, storing choice and qualify types
 * as enum ordinals and relations as JSON arrays. coerceToDB does the same string-to-ordinal
 * conversion for single fields read from a JSON stream. The static helpers query through the
 * content resolver and compare the stored qualifyType integer with a data-model Promotion.Type
 * ordinal, so both writing and reading depend on those enums keeping their order.
 */
package com.garmedor.android.model.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.garmedor.android.data.model.CartType;
import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.GlobalDescriptor;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;
import com.garmedor.webservices.GlobalWebServices;
import com.garmedor.webservices.model.PromotionsGlobal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import retrofit2.Response;

public class Promotion extends GlobalDescriptor<PromotionsGlobal>
{
    public static final String TABLE_NAME = "Promotion";
    /**
     * Maps the server's upper-case qualifyType strings, such as HOST_SPECIAL, to the data-model
     * Promotion.Type constants. getValueList stores the ordinal of the constant it looks up here.
     */
    protected static final Map<String, com.garmedor.android.data.model.Promotion.Type> TYPE_MAP;

    static
    {
        Map<String, com.garmedor.android.data.model.Promotion.Type> aTypes = new HashMap<String, com.garmedor.android.data.model.Promotion.Type>();
        aTypes.put("HOST_SPECIAL", com.garmedor.android.data.model.Promotion.Type.HostSpecial);
        aTypes.put("GUEST", com.garmedor.android.data.model.Promotion.Type.Guest);
        aTypes.put("PAST_HOST", com.garmedor.android.data.model.Promotion.Type.PastHost);
        aTypes.put("HOST_REWARD", com.garmedor.android.data.model.Promotion.Type.HostReward);
        aTypes.put("FEATURED_PRODUCT", com.garmedor.android.data.model.Promotion.Type.FeaturedProduct);
        aTypes.put("KIT_CREDIT", com.garmedor.android.data.model.Promotion.Type.KitCredit);
        // The map is wrapped as unmodifiable, so this shared static table cannot be changed after
        // the class has loaded.
        TYPE_MAP = Collections.unmodifiableMap(aTypes);
    }

    public Promotion()
    {
        super(TABLE_NAME, EntityType.GLOBAL);
        for (PromotionCol col : PromotionCol.values())
        {
            addColumn(col.getColumnName(), col.getColumnType());
        }
        // Each relation column is looked up after the loop has added it. The targets are the _id
        // columns of Product, ShowType and CartType.
        getColumn(PromotionCol.AVAILABLE_PRODUCTS.getColumnName()).setForeignKey("Product", "_id");
        getColumn(PromotionCol.SHOW_TYPES.getColumnName()).setForeignKey("ShowType", "_id");
        getColumn(PromotionCol.CART_TYPES.getColumnName()).setForeignKey("CartType", "_id");
    }

    /**
     * The order of these constants is persisted. CHOICETYPE stores ordinal(), so ANY is 0,
     * CHOOSE_FROM_LIST is 1 and ORDER is 2. Reordering or inserting constants changes the meaning
     * of rows already stored.
     */
    public static enum ChoiceType
    {
        // @formatter:off
        ANY,
        CHOOSE_FROM_LIST,
        ORDER;
        // @formatter:on
    }


    public enum PromotionCol implements SqlColumn
    {
        // @formatter:off
        ID("_id", ColumnDescriptor.ColumnType.ID),
        AVAILABLE_PRODUCTS("availableProductUIDs", ColumnDescriptor.ColumnType.JSON_RELATION),
        SHOW_TYPES("showTypes", ColumnDescriptor.ColumnType.JSON_RELATION),
        CART_TYPES("cartTypes", ColumnDescriptor.ColumnType.JSON_RELATION),

        CHOICETYPE("choiceType", ColumnDescriptor.ColumnType.INTEGER),
        /**
         * The third argument is a SQL default clause kept on the constant. Constants declared with
         * two arguments leave it null.
         */
        DISCOUNTPERCENT("discountPercent", ColumnDescriptor.ColumnType.NUMERIC, "DEFAULT '0'"),
        DISCOUNTAMOUNT("discountAmount", ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_CURRENCY),
        NUMBEROFCHOICES("numberOfChoices", ColumnDescriptor.ColumnType.INTEGER),
        PROMODESCRIPTION("promoDescription", ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_LANGUAGE),
        QUALIFYTYPE("qualifyType", ColumnDescriptor.ColumnType.INTEGER),
        TITLE("title", ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_LANGUAGE),
        LASTMODDATE("lastModDate", ColumnDescriptor.ColumnType.DATE),
        STARTDATE("startDate",ColumnDescriptor.ColumnType.DATE),
        ENDDATE("endDate",ColumnDescriptor.ColumnType.DATE),
        MINIMUMFPV("minimumFPV", ColumnDescriptor.ColumnType.NUMERIC, "DEFAULT '0'"),
        PROMOTIONTYPE("promotionType",ColumnDescriptor.ColumnType.NUMERIC, "DEFAULT '-1'"),
        PROMOTIONVALUE("promotionValue", ColumnDescriptor.ColumnType.NUMERIC, "DEFAULT '0'");
        // @formatter:on

        private final String name;
        private final ColumnDescriptor.ColumnType type;
        /**
         * This field is not final and only the three-argument constructor assigns it, so
         * getDefaultClause returns null for columns declared without a default.
         */
        private String defaultClause;

        PromotionCol(String pName, ColumnDescriptor.ColumnType pType)
        {
            name = pName;
            type = pType;
        }

        PromotionCol(String pName, ColumnDescriptor.ColumnType pType, String pDefaultClause)
        {
            name = pName;
            type = pType;
            defaultClause = pDefaultClause;
        }

        @Override
        public String getColumnName()
        {
            return name;
        }

        @Override
        public String toString()
        {
            return getColumnName();
        }

        @Override
        public ColumnDescriptor.ColumnType getColumnType()
        {
            return type;
        }

        public String getDefaultClause()
        {
            return defaultClause;
        }

        @Override
        public String getFQName()
        {
            String column = null;
            // Localized columns resolve to table names by kind. TITLE gives
            // Promotion_language.title, DISCOUNTAMOUNT gives Promotion_currency.discountAmount,
            // and every other column, such as ID, gives Promotion._id.
            switch (type)
            {
                case LOCALIZABLE_JSON_LANGUAGE:
                    column = String.format("%s_language.%s", TABLE_NAME, name);
                    break;
                case LOCALIZABLE_JSON_CURRENCY:
                    column = String.format("%s_currency.%s",TABLE_NAME,name);
                    break;
                default:
                    column = String.format("%s.%s", TABLE_NAME, name);
            }
            return column;
        }
    }

    @Override
    public Response<PromotionsGlobal> getTarget(GlobalWebServices pServices, String pHash) throws IOException
    {
        // Runs the promotions request synchronously through Retrofit and blocks the caller.
        // Transport failures are thrown as IOException.
        return pServices.getPromotions(pHash).execute();
    }

    @Override
    public List<ContentValues> getValueList(PromotionsGlobal pGlobal)
    {
        List<ContentValues> aValues = new ArrayList<>();
        // The method builds one row per promotion in the payload, so an empty data list yields an
        // empty list.
        for (PromotionsGlobal.Promotion aPromotion : pGlobal.data)
        {
            EntityDescriptor.SqlColumnContentValue aValue = new EntityDescriptor.SqlColumnContentValue();
            aValue.put(PromotionCol.ID,aPromotion.uid);
            aValue.put(PromotionCol.LASTMODDATE,aPromotion.lastModDate);
            aValue.put(PromotionCol.NUMBEROFCHOICES,aPromotion.numberOfChoices);

            // The server string must match a ChoiceType constant name exactly. For example,
            // CHOOSE_FROM_LIST stores its ordinal, 1.
            ChoiceType aType = ChoiceType.valueOf(aPromotion.choiceType);

            aValue.put(PromotionCol.CHOICETYPE,aType.ordinal());
            // This uses TYPE_MAP rather than valueOf because the server spells qualify types in
            // upper snake case, for example PAST_HOST for PastHost.
            com.garmedor.android.data.model.Promotion.Type aQualify = TYPE_MAP.get(aPromotion.qualifyType);

            aValue.put(PromotionCol.QUALIFYTYPE,aQualify.ordinal());

            aValue.put(PromotionCol.STARTDATE,aPromotion.startDate);
            aValue.put(PromotionCol.ENDDATE,aPromotion.endDate);

            // Product IDs, and show types below, are copied as strings into a JSON array and
            // stored as its text form, for example ["a","b"].
            JSONArray aProductJson = new JSONArray();
            for(String aProductID : aPromotion.availableProductUIDs)
            {
                aProductJson.put(aProductID);
            }

            aValue.put(PromotionCol.AVAILABLE_PRODUCTS,aProductJson.toString());

            JSONArray aShowTypes = new JSONArray();
            for(String aShowType: aPromotion.showTypes)
            {
                aShowTypes.put(aShowType);
            }
            aValue.put(PromotionCol.SHOW_TYPES,aShowTypes.toString());

            JSONArray aCartTypes = new JSONArray();
            // Cart types are filtered and turned into CartType ordinals rather than copied as
            // strings; addValidCarts does the conversion.
            addValidCarts(aCartTypes,aPromotion.cartTypes);
            aValue.put(PromotionCol.CART_TYPES,aCartTypes.toString());

            aValue.put(PromotionCol.DISCOUNTPERCENT, aPromotion.discountPercent);
            aValue.put(PromotionCol.PROMODESCRIPTION, getLocalizedObject(aPromotion.promoDescription).toString());
            aValue.put(PromotionCol.TITLE, getLocalizedObject(aPromotion.title).toString());

            // Without a qualification object, minimumFPV is left out of the row.
            if(aPromotion.qualification != null)
            {
                aValue.put(PromotionCol.MINIMUMFPV,aPromotion.qualification.minimum_fpv);
            }
            aValues.add(aValue.aValues);
        }
        return aValues;
    }

    /**
     * For each string in pTypes, appends the ordinal of every CartType whose toString() equals it.
     * A string that matches no constant adds nothing. A string repeated in pTypes is appended once
     * per repeat, so the array can hold duplicates. Anything already in pArray is kept.
     */
    protected static void addValidCarts(JSONArray pArray, List<String> pTypes)
    {
        CartType[] aTypes = CartType.values();
        for(String aTarget : pTypes)
        {
            for(CartType aType : aTypes)
            {
                if(aType.toString().equals(aTarget))
                {
                    pArray.put(aType.ordinal());
                }
            }
        }
    }

    /**
     * Collects the IDs of all promotions whose stored qualifyType equals KitCredit's ordinal, in
     * cursor order. A null cursor from the resolver gives an empty list.
     */
    public static List<Long> getKitCredits(Context context) {
        final Cursor cursor = context.getContentResolver().query(
                ModelDescriptor.getUri(Promotion.TABLE_NAME),
                new String[]{PromotionCol.ID.getColumnName()},
                PromotionCol.QUALIFYTYPE.getFQName() + " = ?",
                new String[]{Integer.toString(com.garmedor.android.data.model.Promotion.Type.KitCredit.ordinal())}, null);


        final List<Long> ids = new ArrayList<>();

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                // Column 0 is the only projected column, _id.
                ids.add(cursor.getLong(0));
            }
        }

        Utils.closeQuietly(cursor);

        return ids;
    }

    /**
     * Returns true only when a row with this ID exists and its qualifyType equals KitCredit's
     * ordinal. A missing row or a null cursor gives false.
     */
    public static boolean isKitCredit(Context context, long promotionId)
    {
        boolean isKitCredit = false;

        Cursor c = context.getContentResolver().query(ModelDescriptor.getUri(
                        Promotion.TABLE_NAME),
                new String[]{
                        PromotionCol.QUALIFYTYPE.getColumnName()
                },
                PromotionCol.ID.getFQName() + " = ?",
                new String[]{
                        Long.toString(promotionId)
                },
                null
        );
        if(c!=null && c.moveToFirst()){
            if(c.getInt(c.getColumnIndex(PromotionCol.QUALIFYTYPE.getColumnName()))==com.garmedor.android.data.model.Promotion.Type.KitCredit.ordinal()){
                isKitCredit = true;
            }
        }
        Utils.closeQuietly(c);
        return isKitCredit;
    }

    /**
     * Does the same lookup as isKitCredit but compares against HostSpecial's ordinal. A missing
     * row or a null cursor gives false.
     */
    public static boolean isHostSpecial(Context context, long promotionId)
    {
        boolean isHostSpecial = false;

        Cursor c = context.getContentResolver().query(ModelDescriptor.getUri(
                        Promotion.TABLE_NAME),
                new String[]{
                        PromotionCol.QUALIFYTYPE.getColumnName()
                },
                PromotionCol.ID.getFQName() + " = ?",
                new String[]{
                        Long.toString(promotionId)
                },
                null
        );
        if(c!=null && c.moveToFirst()){
            if(c.getInt(c.getColumnIndex(PromotionCol.QUALIFYTYPE.getColumnName()))==com.garmedor.android.data.model.Promotion.Type.HostSpecial.ordinal()){
                isHostSpecial = true;
            }
        }
        Utils.closeQuietly(c);
        return isHostSpecial;
    }

    /**
     * Static method for accessing the number of choices on a PastHost type of Promotion.
     * Does the database access itself.
     *
     * @param context     Context used for data access.
     * @param PromotionID ID of a Promotion, or -1 for none
     * @return Number of choices associated with a PastHost type of Promotion defined by PromotionID.
     * Returns zero if the Promotion ID is not a PastHost type of promotion.
     */
    public static int eligiblePastHostSpecials(Context context, long PromotionID)
    {
        int countChoices = 0;

        // A value of -1 means no promotion, so the query is skipped and 0 is returned.
        if (PromotionID == -1)
        {
            countChoices = 0;
        }
        else
        {
            // Finds the row through a URI that carries the ID rather than through a selection, so
            // no selection arguments are passed.
            Cursor c = context.getContentResolver().query(
                    ModelDescriptor.getUri(
                            Promotion.TABLE_NAME,
                            PromotionID
                    ),
                    new String[]{
                            PromotionCol.QUALIFYTYPE.getColumnName(),
                            PromotionCol.NUMBEROFCHOICES.getColumnName()
                    },
                    null,
                    null,
                    null
            );

            if (c.moveToFirst())
            {
                // numberOfChoices is read only when the row is a PastHost promotion. Any other
                // type, or an ID with no row, keeps 0.
                if (c.getInt(c.getColumnIndex(PromotionCol.QUALIFYTYPE.getColumnName())) ==
                        com.garmedor.android.data.model.Promotion.Type.PastHost.ordinal())
                {
                    countChoices = c.getInt(c.getColumnIndex(PromotionCol.NUMBEROFCHOICES.getColumnName()));
                }
            }
            c.close();
        }
        return countChoices;

    }

    /**
     * Static method for accessing the number of choices on a HostSpecial type of Promotion.
     * Does the database access itself.
     *
     * @param context     Context used for data access.
     * @param PromotionID ID of a Promotion, or -1 for none
     * @return Number of choices associated with a HostSpecial type of Promotion defined by PromotionID.
     * Returns zero if the Promotion ID is not a HostSpecial type of promotion.
     */
    public static int eligibleHostSpecials(Context context, long PromotionID)
    {
        int countChoices = 0;

        if (PromotionID == -1)
        {
            countChoices = 0;
        }
        else
        {
            Cursor c = context.getContentResolver().query(
                    ModelDescriptor.getUri(
                            Promotion.TABLE_NAME,
                            PromotionID
                    ),
                    new String[]{
                            PromotionCol.QUALIFYTYPE.getColumnName(),
                            PromotionCol.NUMBEROFCHOICES.getColumnName()
                    },
                    null,
                    null,
                    null
            );

            // Mirrors eligiblePastHostSpecials but accepts only HostSpecial rows. Any other type,
            // or an ID with no row, returns 0.
            if (c.moveToFirst())
            {
                if (c.getInt(c.getColumnIndex(PromotionCol.QUALIFYTYPE.getColumnName())) == com.garmedor.android.data.model.Promotion.Type.HostSpecial.ordinal())
                {
                    countChoices = c.getInt(c.getColumnIndex(PromotionCol.NUMBEROFCHOICES.getColumnName()));
                }
            }
            c.close();
        }
        return countChoices;

    }

    /**
     * Returns true only for an ID other than -1 whose row exists with qualifyType equal to
     * PastHost's ordinal. Unlike the two eligible methods, it filters by a Promotion._id selection
     * rather than an ID URI.
     */
    public static boolean isPastHostSpecial(Context context, long PromotionID)
    {
        boolean isPastHostSpecial = false;

        if (PromotionID == -1)
        {
            isPastHostSpecial = false;
        }
        else
        {
            Cursor c = context.getContentResolver().query(
                    ModelDescriptor.getUri(
                            Promotion.TABLE_NAME
                    ),
                    new String[]{
                            PromotionCol.QUALIFYTYPE.getColumnName()
                    },
                    PromotionCol.ID.getFQName() + " = ?",
                    new String[]{
                            Long.toString(PromotionID)
                    },
                    null
            );

            if (c.moveToFirst())
            {
                if (c.getInt(c.getColumnIndex(PromotionCol.QUALIFYTYPE.getColumnName())) == com.garmedor.android.data.model.Promotion.Type.PastHost.ordinal())
                {
                    isPastHostSpecial = true;
                }

            }
            c.close();
        }
        return isPastHostSpecial;
    }


    @Override
    protected void coerceToDB(JsonReader pReader, ContentValues pValues, String pName) throws IOException
    {
        // Handles a single JSON field named by pName. qualifyType and choiceType strings are
        // trimmed and stored as enum ordinals. Any other name leaves both the reader and pValues
        // untouched.
        if (PromotionCol.QUALIFYTYPE.toString().equals(pName))
        {
            String qualifyType = pReader.nextString().trim();
            if (!TextUtils.isEmpty(qualifyType))
            {
                // Here the trimmed string is resolved with Promotion.Type.valueOf, so it must
                // equal a constant name exactly; TYPE_MAP is not used.
                pValues.put(PromotionCol.QUALIFYTYPE.toString(), com.garmedor.android.data.model.Promotion.Type.valueOf(qualifyType).ordinal());
            }
            else
            {
                // A blank or whitespace-only value stores 0, the ordinal of the first
                // Promotion.Type constant.
                pValues.put(PromotionCol.QUALIFYTYPE.toString(), 0);
            }
        }

        if (PromotionCol.CHOICETYPE.toString().equals(pName))
        {
            String choiceType = pReader.nextString().trim();
            if (!TextUtils.isEmpty(choiceType))
            {
                // The same rule applies to choice type. For example, " ORDER " trims to ORDER and
                // stores 2, while a blank value stores 0, which is ANY.
                pValues.put(PromotionCol.CHOICETYPE.toString(), ChoiceType.valueOf(choiceType).ordinal());
            }
            else
            {
                pValues.put(PromotionCol.CHOICETYPE.toString(), 0);
            }
        }
    }
}
