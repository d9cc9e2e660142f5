/*
 * Immutable AutoValue record giving a named show logic its ID, its LogicType enum and a separate
 * integer logic type. create requires a non-null name and type.
 */
package com.garmedor.android.data.model;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ShowLogic {
    public abstract String getName();
    public abstract long getID();
    public abstract Show.LogicType getType();
    public abstract int getLogicType();
    
    public static ShowLogic create(String pName, long pId, Show.LogicType pType, int pLogicType)
    {
       return new AutoValue_ShowLogic(pName, pId, pType, pLogicType);
    }
}
