// Stand-in for a Play services cast data class (one int field), read and written by its creator ag.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public final class af implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ag();
    private final int a;

    af(int value) {
        this.a = value;
    }

    public final int a() {
        return this.a;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ag.a(this, parcel);
    }
}
