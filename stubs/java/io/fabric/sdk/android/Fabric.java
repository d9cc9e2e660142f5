// Stand-in for Fabric's io.fabric.sdk.android.Fabric (crash reporting, not served): starts no kit.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

	private Fabric() {
	}

	public static Fabric with(Context context, Object... kits) {
		return new Fabric();
	}
}
