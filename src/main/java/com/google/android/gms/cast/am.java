/*
 * Moves MediaTrack objects through a Parcel as eight tagged fields with ids 2 through 9: a long,
 * two ints and five Strings. createFromParcel gathers them up to the bound from g.a and calls the
 * constructor in id order. The static a writes them back between g.b and g.t. Because ids 4 to 7
 * and id 9 are all Strings, only the id keeps them apart.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb$zza;

public final class am implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new MediaTrack[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The String read from id 9 becomes the last constructor argument, even though it is
        // declared first here.
        String extras = null;
        int end = android.support.a.a.g.a(parcel);
        // Defaults when ids are missing: 0 for the long at id 2 and for the ints at ids 3 and 8,
        // null for every String.
        long subtype = 0;
        int language = 0;
        String customData = null;
        String contentType = null;
        String name = null;
        String flags = null;
        int id = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & header) {
                case 2:
                    subtype = android.support.a.a.g.f(parcel, header);
                    break;
                case 3:
                    id = android.support.a.a.g.d(parcel, header);
                    break;
                case 4:
                    // Ids 4, 5, 6 and 7 are all read with g.l into Strings. Changing an id moves a
                    // value into a different constructor slot with no type error to catch it.
                    flags = android.support.a.a.g.l(parcel, header);
                    break;
                case 5:
                    name = android.support.a.a.g.l(parcel, header);
                    break;
                case 6:
                    contentType = android.support.a.a.g.l(parcel, header);
                    break;
                case 7:
                    customData = android.support.a.a.g.l(parcel, header);
                    break;
                case 8:
                    language = android.support.a.a.g.d(parcel, header);
                    break;
                case 9:
                    extras = android.support.a.a.g.l(parcel, header);
                    break;
                default:
                    android.support.a.a.g.b(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            // Arguments follow ids 2 to 9 in order.
            return new MediaTrack(subtype, id, flags, name, contentType, customData, language, extras);
        }
        throw new zzb$zza(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    static void a(MediaTrack target, Parcel parcel) {
        int start = android.support.a.a.g.b(parcel);
        // Id 2 is the long from target.a(), matching the reader's g.f call.
        android.support.a.a.g.a(parcel, 2, target.a());
        android.support.a.a.g.a(parcel, 3, target.b());
        android.support.a.a.g.a(parcel, 4, target.c(), false);
        android.support.a.a.g.a(parcel, 5, target.d(), false);
        android.support.a.a.g.a(parcel, 6, target.e(), false);
        android.support.a.a.g.a(parcel, 7, target.f(), false);
        android.support.a.a.g.a(parcel, 8, target.g());
        // Id 9 is taken from the field a, not through a getter.
        android.support.a.a.g.a(parcel, 9, target.a, false);
        android.support.a.a.g.t(parcel, start);
    }
}
