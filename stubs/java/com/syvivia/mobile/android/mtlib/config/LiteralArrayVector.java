// Stand-in for the card reader library's com.syvivia.mobile.android.mtlib.config.LiteralArrayVector
// (a card reader device driver, not served): a list of SOAP elements that registers its type with
// an envelope.
package com.syvivia.mobile.android.mtlib.config;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.util.Vector;

public abstract class LiteralArrayVector extends Vector<Object> {

	protected abstract String getItemDescriptor();

	@SuppressWarnings("rawtypes")
	protected abstract Class getElementClass();

	protected void register(SoapSerializationEnvelope envelope, String namespace, String name) {
		envelope.addMapping(namespace, name, getClass());
		envelope.addMapping(namespace, getItemDescriptor(), getElementClass());
	}
}
