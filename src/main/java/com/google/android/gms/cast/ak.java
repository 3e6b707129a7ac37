/*
 * Moves v objects through a Parcel as eight tagged fields with ids 2 through 9: a nested
 * MediaInfo, an int, a boolean, three doubles, a long array and a String. createFromParcel fills
 * locals up to the bound from g.a and calls the constructor in id order. The static a writes the
 * same ids between g.b and g.t, forwarding flags only to the nested MediaInfo.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb$zza;

public final class ak implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new v[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every double starts at 0.0 and keeps it when its id is missing; mediaInfo,
        // activeTrackIds and customData stay null.
        double playbackRate = 0.0d;
        int number = 0;
        int end = android.support.a.a.g.a(parcel);
        String customData = null;
        long[] activeTrackIds = null;
        double playbackPosition = 0.0d;
        double currentTime = 0.0d;
        boolean isReady = false;
        MediaInfo mediaInfo = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & header) {
                case 2:
                    // The nested MediaInfo is rebuilt through MediaInfo.CREATOR, so it follows the
                    // field rules of that creator.
                    mediaInfo = (MediaInfo) android.support.a.a.g.a(parcel, header, MediaInfo.CREATOR);
                    break;
                case 3:
                    number = android.support.a.a.g.d(parcel, header);
                    break;
                case 4:
                    isReady = android.support.a.a.g.c(parcel, header);
                    break;
                case 5:
                    // Ids 5, 6 and 7 are all read with g.j into doubles. Their order decides which
                    // constructor slot each value fills, so swapping two ids silently swaps the
                    // values.
                    currentTime = android.support.a.a.g.j(parcel, header);
                    break;
                case 6:
                    playbackPosition = android.support.a.a.g.j(parcel, header);
                    break;
                case 7:
                    playbackRate = android.support.a.a.g.j(parcel, header);
                    break;
                case 8:
                    // Id 8 is read as a long array with g.q.
                    activeTrackIds = android.support.a.a.g.q(parcel, header);
                    break;
                case 9:
                    customData = android.support.a.a.g.l(parcel, header);
                    break;
                default:
                    android.support.a.a.g.b(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            // Arguments are in id order 2 to 9; the writer below must use the same ids for the
            // same getters.
            return new v(mediaInfo, number, isReady, currentTime, playbackPosition, playbackRate, activeTrackIds, customData);
        }
        throw new zzb$zza(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    static void a(v target, Parcel parcel, int flags) {
        int start = android.support.a.a.g.b(parcel);
        // Only id 2, the nested MediaInfo, gets the caller's flags.
        android.support.a.a.g.a(parcel, 2, target.a(), flags, false);
        android.support.a.a.g.a(parcel, 3, target.b());
        android.support.a.a.g.a(parcel, 4, target.c());
        android.support.a.a.g.a(parcel, 5, target.d());
        android.support.a.a.g.a(parcel, 6, target.e());
        android.support.a.a.g.a(parcel, 7, target.f());
        android.support.a.a.g.a(parcel, 8, target.g(), false);
        // Id 9 is read from the field a, not from a getter.
        android.support.a.a.g.a(parcel, 9, target.a, false);
        android.support.a.a.g.t(parcel, start);
    }
}
