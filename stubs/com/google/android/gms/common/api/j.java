// Stand-in for the Play-services API client: connects and disconnects; there is no service behind it.
package com.google.android.gms.common.api;

public final class j {
    private boolean connected;

    j() {
    }

    /** Connects. */
    public void e() {
        // Only sets a flag, and no connection callbacks follow, unlike Play services.
        connected = true;
    }

    /** Disconnects. */
    public void g() {
        connected = false;
    }
}
