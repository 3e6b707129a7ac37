/*
 * Moves MediaInfo objects through a Parcel as ten tagged fields with ids 2 through 11.
 * createFromParcel fills locals from the switch and then passes them to the constructor in id
 * order. Nested values come from the CREATOR of t, y, MediaTrack, b and a. The static a writes the
 * same ids between g.b and g.t, passing its flags only to the two nested single objects.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb$zza;

import java.util.ArrayList;

public final class ai implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new MediaInfo[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Declared first but filled from id 11, and it becomes the last constructor argument.
        ArrayList list = null;
        int end = android.support.a.a.g.a(parcel);
        y captionsSettings = null;
        String customData = null;
        ArrayList textTracks = null;
        ArrayList mediaTracks = null;
        long duration = 0;
        t metadata = null;
        String contentType = null;
        String contentId = null;
        int type = 0;
        // Ids may arrive in any order, and a repeated id overwrites the earlier value. Any id that
        // never appears leaves its local at the default: 0 for type and duration, null for the
        // strings, objects and lists.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & header) {
                case 2:
                    contentId = android.support.a.a.g.l(parcel, header);
                    break;
                case 3:
                    type = android.support.a.a.g.d(parcel, header);
                    break;
                case 4:
                    contentType = android.support.a.a.g.l(parcel, header);
                    break;
                case 5:
                    // Id 5 is decoded through t.CREATOR and cast to t; id 8 does the same with
                    // y.CREATOR.
                    metadata = (t) android.support.a.a.g.a(parcel, header, t.CREATOR);
                    break;
                case 6:
                    duration = android.support.a.a.g.f(parcel, header);
                    break;
                case 7:
                    // Ids 7, 10 and 11 are lists, each decoded element by element with the creator
                    // passed in.
                    mediaTracks = android.support.a.a.g.c(parcel, header, MediaTrack.CREATOR);
                    break;
                case 8:
                    captionsSettings = (y) android.support.a.a.g.a(parcel, header, y.CREATOR);
                    break;
                case 9:
                    customData = android.support.a.a.g.l(parcel, header);
                    break;
                case 10:
                    textTracks = android.support.a.a.g.c(parcel, header, b.CREATOR);
                    break;
                case 11:
                    list = android.support.a.a.g.c(parcel, header, a.CREATOR);
                    break;
                default:
                    android.support.a.a.g.b(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            // Arguments follow field ids 2 to 11 in order, so adding a field means changing the
            // switch, this call and the writer together.
            return new MediaInfo(contentId, type, contentType, metadata, duration, mediaTracks, captionsSettings, customData, textTracks, list);
        }
        throw new zzb$zza(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    static void a(MediaInfo target, Parcel parcel, int flags) {
        int start = android.support.a.a.g.b(parcel);
        android.support.a.a.g.a(parcel, 2, target.a(), false);
        android.support.a.a.g.a(parcel, 3, target.b());
        android.support.a.a.g.a(parcel, 4, target.c(), false);
        // Only nested single objects (ids 5 and 8) receive the caller's flags; the plain values
        // and lists do not.
        android.support.a.a.g.a(parcel, 5, target.d(), flags, false);
        android.support.a.a.g.a(parcel, 6, target.e());
        android.support.a.a.g.c(parcel, 7, target.f(), false);
        android.support.a.a.g.a(parcel, 8, target.g(), flags, false);
        // Id 9 is read straight from the field a_3 rather than through a getter like its
        // neighbours.
        android.support.a.a.g.a(parcel, 9, target.a_3, false);
        android.support.a.a.g.c(parcel, 10, target.h(), false);
        // List ids 7, 10 and 11 are written with g.c, mirroring the three-argument g.c calls in
        // the reader.
        android.support.a.a.g.c(parcel, 11, target.i(), false);
        android.support.a.a.g.t(parcel, start);
    }
}
