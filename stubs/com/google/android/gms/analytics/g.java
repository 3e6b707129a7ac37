// Stand-in for Google Analytics' event hit builder (com.google.android.gms.analytics.g).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class g {

	private final Map hit = new HashMap();

	public g a(String key, String value) {
		hit.put(key, value);
		return this;
	}

	public Map a() {
		Map built = new HashMap(hit);
		built.put("&t", "event");
		return built;
	}
}
