// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (not served):
// only the type mapping the reader's config classes register.
package org.ksoap2.serialization;

import java.util.HashMap;
import java.util.Map;

public class SoapSerializationEnvelope {

	private final Map<String, Class<?>> mMappings = new HashMap<>();

	public void addMapping(String namespace, String name, Class<?> type) {
		mMappings.put(namespace + name, type);
	}
}
