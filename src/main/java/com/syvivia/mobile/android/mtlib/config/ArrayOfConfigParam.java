/*
 * Describes a SOAP array whose items are ConfigParam elements; the base class reads the item name
 * and element class from here, and register maps the type into a ksoap2 envelope.
 */
package com.syvivia.mobile.android.mtlib.config;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfConfigParam extends LiteralArrayVector 
{
    @Override
    protected String getItemDescriptor()
    {
        return("ConfigParam");
    }

    @Override
    @SuppressWarnings("rawtypes")
	protected Class getElementClass() 
    {
        // A throwaway instance yields the same result as ConfigParam.class.
        ConfigParam configParam = new ConfigParam();
        Class classType = configParam.getClass();
    	
    	return(classType);
    }
    
    public void register(SoapSerializationEnvelope envelope)
    {
        super.register(envelope, "http://ns.syvivia.com/deviceconfig/", "ArrayOfConfigParam");
    }

}
