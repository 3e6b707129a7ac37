// Stand-in for a Play services data class seen only as an item of the cast class t's field 2: an empty
// safe-parcel object whose CREATOR skips any field it is sent.
package com.google.android.gms.common.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class a implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            int end = android.support.a.a.g.a(parcel);
            while (parcel.dataPosition() < end) {
                android.support.a.a.g.b(parcel, parcel.readInt());
            }
            return new a();
        }

        @Override
        public Object[] newArray(int size) {
            return new a[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        android.support.a.a.g.t(parcel, android.support.a.a.g.b(parcel));
    }
}
