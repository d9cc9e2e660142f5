/*
 * Describes the ProductCategory table for a global sync. The constructor adds one column per
 * ProductCategoryCol constant and links the products column to the Product ID column. getTarget
 * fetches the categories payload from the web service, and getValueList turns each fetched
 * category into a ContentValues row keyed by that same column enum. ProductCategoryCol also gives
 * each column's qualified name, which sends localized-language columns to a separate
 * ProductCategory_language table name. Products holds the names for the category-to-product join
 * table.
 */
package com.garmedor.android.model.entity;

import android.content.ContentValues;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.GlobalDescriptor;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.model.sqlite.SqlHelper;
import com.garmedor.webservices.GlobalWebServices;
import com.garmedor.webservices.model.ProductCategoriesGlobal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ProductCategory extends GlobalDescriptor<ProductCategoriesGlobal>
{

    public static final String TABLE_NAME="ProductCategory";

    public static final String JSON_PRODUCTS = "products";
    public static final String COUNTRIES="countries";
    public static final String NAME = "name";

    public static final String PARENT = "parent";

    public ProductCategory()
    {
        super(TABLE_NAME, EntityType.GLOBAL);
        for (ProductCategoryCol col : ProductCategoryCol.values())
        {
            addColumn(col.getColumnName(),col.getColumnType());
            // Each column's default clause is set right after the column is added. For every
            // constant here it is the empty string supplied by the two-argument constructor.
            getColumn(col.getColumnName()).setDefaultClause(col.getDefaultClause());
        }
        // This runs after the loop because the products column must already have been added for
        // getColumn to find it.
        getColumn(ProductCategoryCol.PRODUCTS.getColumnName()).setForeignKey("Product", Product.ProductCols.ID.getColumnName());

    }

    @Override
    public Response<ProductCategoriesGlobal> getTarget(GlobalWebServices pServices, String pHash) throws IOException
    {
        // Retrofit's execute() runs the request synchronously and blocks the calling thread until
        // the response arrives. Transport failures come out as IOException.
        return pServices.getCategories(pHash).execute();
    }

    public static class Products
    {
        /**
         * The join table name is formatted as ProductCategory_products.
         */
        public static final String TABLE = String.format("%s_%s",TABLE_NAME,JSON_PRODUCTS);

        /**
         * Both helpers are built on the join table name. The second argument is the string
         * ProductCategory here and the literal Product_id on the next line.
         */
        public static final SqlHelper CATEGORY = SqlHelper.get(TABLE,TABLE_NAME);
        public static final SqlHelper PRODUCT = SqlHelper.get(TABLE,"Product_id");
    }
    public enum ProductCategoryCol implements SqlColumn
    {
        // @formatter:off
        ID("_id",ColumnDescriptor.ColumnType.ID),
        COUNTRIES(ProductCategory.COUNTRIES,ColumnDescriptor.ColumnType.TEXT),
        LASTMODDATE("lastModDate", ColumnDescriptor.ColumnType.DATE),
        NAME(ProductCategory.NAME,ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_LANGUAGE),
        PARENT(ProductCategory.PARENT,ColumnDescriptor.ColumnType.TEXT),
        PRODUCTS(ProductCategory.JSON_PRODUCTS, ColumnDescriptor.ColumnType.JSON_RELATION);
        // @formatter:on

        private final String name;
        private final ColumnDescriptor.ColumnType type;
        private final String defaultClause;

        ProductCategoryCol(String pName, ColumnDescriptor.ColumnType pType)

        {
            this(pName, pType, "");

        }

        ProductCategoryCol(String pName, ColumnDescriptor.ColumnType pType, String pDefaultClause)
        {
            name = pName;
            type = pType;
            defaultClause =pDefaultClause;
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

        @Override
        public String getFQName()
        {
            String column = null;
            switch (type)
            {
                case LOCALIZABLE_JSON_LANGUAGE:
                    // Localized names resolve to a separate table name. NAME gives
                    // ProductCategory_language.name, while PARENT gives ProductCategory.parent.
                    column = String.format("%s_language.%s",TABLE_NAME,name);
                    break;
                default:
                    column = String.format("%s.%s", TABLE_NAME, name);
            }
            return column;
        }

        public String getDefaultClause()
        {
            return defaultClause;
        }

    }

    @Override
    public List<ContentValues> getValueList(ProductCategoriesGlobal pGlobal)
    {
        List<ContentValues> aValues = new ArrayList<>();
        // The method builds one row per category in the payload, so an empty data list gives an
        // empty result.
        for(ProductCategoriesGlobal.ProductCategory aCategory : pGlobal.data)
        {
            EntityDescriptor.SqlColumnContentValue aValue = new EntityDescriptor.SqlColumnContentValue();
            aValue.put(ProductCategoryCol.ID,aCategory.uid);
            aValue.put(ProductCategoryCol.COUNTRIES,getJSONList(aCategory.countries).toString());
            aValue.put(ProductCategoryCol.LASTMODDATE,aCategory.lastModDate);
            aValue.put(ProductCategoryCol.NAME,getLocalizedObject(aCategory.name).toString());
            // Products is put only when it is present. A category without products leaves that key
            // out of the row rather than storing a JSON string.
            if(aCategory.products != null)
            {
                aValue.put(ProductCategoryCol.PRODUCTS, getJSONList(aCategory.products).toString());
            }

            // aValues is the ContentValues that the typed put calls above have filled.
            aValues.add(aValue.aValues);

        }
        return aValues;
    }
}
