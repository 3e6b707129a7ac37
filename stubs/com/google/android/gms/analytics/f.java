// Stand-in for Google Analytics' screen-view hit builder (com.google.android.gms.analytics.f).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class f {

	public Map a() {
		Map hit = new HashMap();
		hit.put("&t", "screenview");
		return hit;
	}
}
