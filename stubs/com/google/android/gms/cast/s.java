// Stand-in for a Play services cast data class (a flag and a settings string), read and written by
// its creator ah.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public final class s implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ah();
    private final boolean a;
    private final String b;

    s(boolean isReady, String rawSettings) {
        this.a = isReady;
        this.b = rawSettings;
    }

    public final boolean a() {
        return this.a;
    }

    public final String b() {
        return this.b;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ah.a(this, parcel);
    }
}
