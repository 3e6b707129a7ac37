/*
 * Moves af objects through a Parcel using a single int field with id 2. createFromParcel reads
 * tagged fields up to the bound returned by g.a and builds the af. The static a writes the same id
 * between g.b and g.t. Reader and writer must keep that id in step.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb$zza;

public final class ag implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new af[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = android.support.a.a.g.a(parcel);
        // Stays 0 when the parcel has no field 2. If id 2 appears more than once, the last value
        // read wins.
        int number = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & header) {
                case 2:
                    number = android.support.a.a.g.d(parcel, header);
                    break;
                default:
                    android.support.a.a.g.b(parcel, header);
                    break;
            }
        }
        // The af is built only when reading stops exactly at the bound; any other position throws.
        if (parcel.dataPosition() == end) {
            return new af(number);
        }
        throw new zzb$zza(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    static void a(af target, Parcel parcel) {
        int start = android.support.a.a.g.b(parcel);
        // Field id 2 is taken from target.a(), which is the value the reader passes back into the
        // constructor.
        android.support.a.a.g.a(parcel, 2, target.a());
        android.support.a.a.g.t(parcel, start);
    }
}
