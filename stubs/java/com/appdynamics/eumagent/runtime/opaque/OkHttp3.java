// Stand-in for the AppDynamics Android agent's com.appdynamics.eumagent.runtime.opaque.OkHttp3
// (a monitoring service, not served): the hooks it puts around okhttp3.Request.Builder.build().
// They report nothing.
package com.appdynamics.eumagent.runtime.opaque;

public final class OkHttp3 {
	public static final class Request {
		public static final class Builder {
			public static final class build {
				public static Object Enter(okhttp3.Request.Builder builder) {
					return null;
				}

				public static void Exit(okhttp3.Request.Builder builder, okhttp3.Request request, Object state) {
				}
			}
		}
	}
}
