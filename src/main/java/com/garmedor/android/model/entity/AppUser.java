/*
 * Declares the global AppUser table with the text columns Username, Password and Country, all set
 * up in the constructor; the @Inject constructor lets Dagger build it through its binding.
 */
package com.garmedor.android.model.entity;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;

import javax.inject.Inject;

public class AppUser extends EntityDescriptor
{
    public static final String TABLE_NAME = "AppUser";
    public static final String USERNAME = "Username";
    public static final String PASSWORD = "Password";
    public static final String COUNTRY = "Country";

    @Inject
    public AppUser()
    {
        super(TABLE_NAME, EntityType.GLOBAL);

        addColumn(USERNAME, ColumnDescriptor.ColumnType.TEXT);
        addColumn(PASSWORD, ColumnDescriptor.ColumnType.TEXT);
        addColumn(COUNTRY, ColumnDescriptor.ColumnType.TEXT);
    }
}
