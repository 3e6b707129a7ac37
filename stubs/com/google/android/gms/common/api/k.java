// Stand-in for the Play-services API client builder: builds a client for the requested API.
package com.google.android.gms.common.api;

import android.content.Context;

public final class k {
    public k(Context context) {
    }

    /** Adds an API to the client; the stand-in client serves none. */
    public k a(com.google.android.gms.a.a api) {
        return this;
    }

    /** Builds the client (not yet connected). */
    public j b() {
        return new j();
    }
}
