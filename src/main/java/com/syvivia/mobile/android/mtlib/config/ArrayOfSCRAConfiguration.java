/*
 * Describes a SOAP array whose items are SCRAConfiguration elements. The base class uses the item
 * descriptor and element class supplied here, and register maps the array type into a ksoap2
 * envelope under the device configuration namespace.
 */
package com.syvivia.mobile.android.mtlib.config;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/*
** Marshalling class of ArrayOfSCRAConfiguration data
*/
public class ArrayOfSCRAConfiguration extends LiteralArrayVector 
{
    @Override
    protected String getItemDescriptor()
    {
        return("SCRAConfiguration");
    }

    @Override
    @SuppressWarnings("rawtypes")
	protected Class getElementClass() 
    {
    	// A throwaway instance yields the same result as SCRAConfiguration.class.
    	SCRAConfiguration scraConfiguration = new SCRAConfiguration();
        Class classType = scraConfiguration.getClass();
    	
    	return(classType);
    }
    
    public void register(SoapSerializationEnvelope envelope)
    {
        super.register(envelope, "http://ns.syvivia.com/deviceconfig/", "ArrayOfSCRAConfiguration");
    }
}
