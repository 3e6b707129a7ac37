/*
 * Moves z objects through a Parcel as three int fields with ids 2, 3 and 4. createFromParcel reads
 * them up to the bound from g.a and calls the constructor in id order. The static a writes them
 * between g.b and g.t with getters a(), b() and c().
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb$zza;

public final class ao implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new z[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Any id that is missing leaves its int at 0. For example, a parcel carrying only id 3
        // yields new z(0, second, 0).
        int third = 0;
        int end = android.support.a.a.g.a(parcel);
        int second = 0;
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & header) {
                case 2:
                    value = android.support.a.a.g.d(parcel, header);
                    break;
                case 3:
                    second = android.support.a.a.g.d(parcel, header);
                    break;
                case 4:
                    third = android.support.a.a.g.d(parcel, header);
                    break;
                default:
                    android.support.a.a.g.b(parcel, header);
                    break;
            }
        }
        // Arguments run in id order 2, 3, 4, matching the getters a(), b() and c() in the writer.
        if (parcel.dataPosition() == end) {
            return new z(value, second, third);
        }
        throw new zzb$zza(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    static void a(z target, Parcel parcel) {
        int start = android.support.a.a.g.b(parcel);
        android.support.a.a.g.a(parcel, 2, target.a());
        android.support.a.a.g.a(parcel, 3, target.b());
        android.support.a.a.g.a(parcel, 4, target.c());
        android.support.a.a.g.t(parcel, start);
    }
}
