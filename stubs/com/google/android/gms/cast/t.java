// Stand-in for a Play services cast data class (a list of common.a.a items, a Bundle and an int),
// read and written by its creator aj.
package com.google.android.gms.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class t implements Parcelable {
    public static final Parcelable.Creator CREATOR = new aj();
    final Bundle a;
    private final List b;
    private final int c;

    t(List activeStreamIds, Bundle extras, int number) {
        this.b = activeStreamIds;
        this.a = extras;
        this.c = number;
    }

    public final int a() {
        return this.c;
    }

    public final List b() {
        return this.b;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        aj.a(this, parcel);
    }
}
