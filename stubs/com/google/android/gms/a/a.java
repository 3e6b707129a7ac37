// Stand-in for the Play-services API token that the picture screen's API client asks for.
package com.google.android.gms.a;

public final class a {
    public static final a a = new a();

    private a() {
    }
}
