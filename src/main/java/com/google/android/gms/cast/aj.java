/*
 * Moves t objects through a Parcel using three tagged fields: a list of
 * com.google.android.gms.common.a.a under id 2, a Bundle under id 3 and an int under id 4.
 * createFromParcel gathers them up to the bound from g.a and calls the constructor in id order.
 * The static a writes them back between g.b and g.t.
 */
package com.google.android.gms.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb$zza;

import java.util.ArrayList;

public final class aj implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new t[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Stays 0 if id 4 is absent, while the list and the Bundle stay null.
        int number = 0;
        int end = android.support.a.a.g.a(parcel);
        Bundle extras = null;
        ArrayList activeStreamIds = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & header) {
                case 2:
                    // Elements are rebuilt through the CREATOR of
                    // com.google.android.gms.common.a.a.
                    activeStreamIds = android.support.a.a.g.c(parcel, header, com.google.android.gms.common.a.a.CREATOR);
                    break;
                case 3:
                    extras = android.support.a.a.g.n(parcel, header);
                    break;
                case 4:
                    number = android.support.a.a.g.d(parcel, header);
                    break;
                default:
                    android.support.a.a.g.b(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            // Arguments run in id order 2, 3, 4.
            return new t(activeStreamIds, extras, number);
        }
        throw new zzb$zza(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    static void a(t target, Parcel parcel) {
        int start = android.support.a.a.g.b(parcel);
        android.support.a.a.g.c(parcel, 2, target.b(), false);
        // Id 3 comes from the field a, and id 4 comes from the method a(); these are different
        // members that share a name.
        android.support.a.a.g.a(parcel, 3, target.a, false);
        android.support.a.a.g.a(parcel, 4, target.a());
        android.support.a.a.g.t(parcel, start);
    }
}
