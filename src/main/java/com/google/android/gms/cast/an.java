/*
 * Moves y objects through a Parcel as twelve tagged fields with ids 2 through 13: one float, nine
 * ints and two Strings. createFromParcel fills locals in any order up to the bound from g.a, then
 * calls the constructor in id order. The static a writes the same ids in the same order between
 * g.b and g.t. The reader and the writer must keep every id on the same getter.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb$zza;

public final class an implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new y[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The int read from id 11 goes into the tenth constructor slot.
        int number = 0;
        int end = android.support.a.a.g.a(parcel);
        // Any int whose id is missing stays 0, minWidth stays 0.0f, and both Strings stay null.
        int gravity = 0;
        String settings = null;
        int shadowColor = 0;
        int styleAndState = 0;
        String typefaceStyle = null;
        int orientation = 0;
        int grip = 0;
        int shadowOffset = 0;
        int edgeColor = 0;
        int state = 0;
        float minWidth = 0.0f;
        // When an id appears more than once, the last occurrence wins. Ids with no case are handed
        // to g.b and leave every local unchanged.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & header) {
                case 2:
                    // Id 2 is the only float, read with g.h.
                    minWidth = android.support.a.a.g.h(parcel, header);
                    break;
                case 3:
                    // Ids 3 through 9 are seven ints read one after another with g.d. Because they
                    // share a type, reordering them would swap values with no error.
                    edgeColor = android.support.a.a.g.d(parcel, header);
                    break;
                case 4:
                    shadowOffset = android.support.a.a.g.d(parcel, header);
                    break;
                case 5:
                    grip = android.support.a.a.g.d(parcel, header);
                    break;
                case 6:
                    orientation = android.support.a.a.g.d(parcel, header);
                    break;
                case 7:
                    styleAndState = android.support.a.a.g.d(parcel, header);
                    break;
                case 8:
                    state = android.support.a.a.g.d(parcel, header);
                    break;
                case 9:
                    shadowColor = android.support.a.a.g.d(parcel, header);
                    break;
                case 10:
                    // Ids 10 and 13 are the two Strings; the value at id 13 becomes the last
                    // constructor argument.
                    typefaceStyle = android.support.a.a.g.l(parcel, header);
                    break;
                case 11:
                    number = android.support.a.a.g.d(parcel, header);
                    break;
                case 12:
                    gravity = android.support.a.a.g.d(parcel, header);
                    break;
                case 13:
                    settings = android.support.a.a.g.l(parcel, header);
                    break;
                default:
                    android.support.a.a.g.b(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            // Arguments follow ids 2 to 13 in order.
            return new y(minWidth, edgeColor, shadowOffset, grip, orientation, styleAndState, state, shadowColor, typefaceStyle, number, gravity, settings);
        }
        throw new zzb$zza(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    static void a(y target, Parcel parcel) {
        int start = android.support.a.a.g.b(parcel);
        // Ids 2 through 12 come from getters a() through k() in alphabetical order. Id 13 instead
        // comes from the field a.
        android.support.a.a.g.a(parcel, 2, target.a());
        android.support.a.a.g.a(parcel, 3, target.b());
        android.support.a.a.g.a(parcel, 4, target.c());
        android.support.a.a.g.a(parcel, 5, target.d());
        android.support.a.a.g.a(parcel, 6, target.e());
        android.support.a.a.g.a(parcel, 7, target.f());
        android.support.a.a.g.a(parcel, 8, target.g());
        android.support.a.a.g.a(parcel, 9, target.h());
        android.support.a.a.g.a(parcel, 10, target.i(), false);
        android.support.a.a.g.a(parcel, 11, target.j());
        android.support.a.a.g.a(parcel, 12, target.k());
        android.support.a.a.g.a(parcel, 13, target.a, false);
        android.support.a.a.g.t(parcel, start);
    }
}
