// Stand-in for a Play services cast data class (three ints), read and written by its creator ao.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public final class z implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ao();
    private final int a;
    private final int b;
    private final int c;

    z(int value, int second, int third) {
        this.a = value;
        this.b = second;
        this.c = third;
    }

    public final int a() {
        return this.a;
    }

    public final int b() {
        return this.b;
    }

    public final int c() {
        return this.c;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ao.a(this, parcel);
    }
}
