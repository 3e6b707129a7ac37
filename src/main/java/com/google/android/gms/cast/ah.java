/*
 * Moves s objects through a Parcel using two tagged fields: a boolean under id 2 and a String
 * under id 3. createFromParcel collects them in any order up to the bound from g.a. The static a
 * writes both, in id order, between g.b and g.t.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb$zza;

public final class ah implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new s[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = android.support.a.a.g.a(parcel);
        // Both locals keep their defaults (false and null) when their ids are missing, so an empty
        // field block still yields an s.
        boolean isReady = false;
        String rawSettings = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & header) {
                case 2:
                    isReady = android.support.a.a.g.c(parcel, header);
                    break;
                case 3:
                    rawSettings = android.support.a.a.g.l(parcel, header);
                    break;
                default:
                    android.support.a.a.g.b(parcel, header);
                    break;
            }
        }
        // Reaching exactly the bound is required; stopping short or running past it raises the
        // exception below.
        if (parcel.dataPosition() == end) {
            return new s(isReady, rawSettings);
        }
        throw new zzb$zza(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    static void a(s target, Parcel parcel) {
        int start = android.support.a.a.g.b(parcel);
        android.support.a.a.g.a(parcel, 2, target.a());
        // Id 3 is written from target.b() with a false flag and is read back with g.l as the
        // String argument.
        android.support.a.a.g.a(parcel, 3, target.b(), false);
        android.support.a.a.g.t(parcel, start);
    }
}
