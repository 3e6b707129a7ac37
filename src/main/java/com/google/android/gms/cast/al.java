/*
 * Moves x objects through a Parcel as nineteen tagged fields with ids 2 through 20. These include
 * a nested MediaInfo, a list of v, and nested c and z objects. createFromParcel reads them in any
 * order up to the bound from g.a and passes them to the constructor in id order. The static a
 * writes each id between g.b and g.t, forwarding flags to ids 2, 19 and 20.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb$zza;

import java.util.ArrayList;

public final class al implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new x[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Locals are declared in an order unrelated to their ids. Each keeps its default (0, 0.0,
        // false or null) when its id is absent.
        long lastItem = 0;
        int status = 0;
        double speed = 0.0d;
        int end = android.support.a.a.g.a(parcel);
        int nextItem = 0;
        int repeatMode = 0;
        long startTime = 0;
        MediaInfo mediaInfo = null;
        long delay = 0;
        double volume = 0.0d;
        boolean isLooping = false;
        long[] indices = null;
        int stepInterval = 0;
        int startIndex = 0;
        String name = null;
        int id = 0;
        ArrayList queueItems = null;
        boolean isShuffling = false;
        c playbackSettings = null;
        z priorityMode = null;
        // A repeated id overwrites the earlier value, and an unknown id goes to g.b with its
        // header and never touches a local.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & header) {
                case 2:
                    mediaInfo = (MediaInfo) android.support.a.a.g.a(parcel, header, MediaInfo.CREATOR);
                    break;
                case 3:
                    // Ids 3, 8 and 9 are long values read with g.f. Ids 5 and 10 are doubles read
                    // with g.j.
                    startTime = android.support.a.a.g.f(parcel, header);
                    break;
                case 4:
                    nextItem = android.support.a.a.g.d(parcel, header);
                    break;
                case 5:
                    speed = android.support.a.a.g.j(parcel, header);
                    break;
                case 6:
                    repeatMode = android.support.a.a.g.d(parcel, header);
                    break;
                case 7:
                    status = android.support.a.a.g.d(parcel, header);
                    break;
                case 8:
                    delay = android.support.a.a.g.f(parcel, header);
                    break;
                case 9:
                    lastItem = android.support.a.a.g.f(parcel, header);
                    break;
                case 10:
                    volume = android.support.a.a.g.j(parcel, header);
                    break;
                case 11:
                    // Ids 11 and 18 are the two booleans; mixing them up would swap the values
                    // without any error.
                    isLooping = android.support.a.a.g.c(parcel, header);
                    break;
                case 12:
                    // Id 12 is a long array read with g.q. Like id 15, it stays null if absent.
                    indices = android.support.a.a.g.q(parcel, header);
                    break;
                case 13:
                    startIndex = android.support.a.a.g.d(parcel, header);
                    break;
                case 14:
                    stepInterval = android.support.a.a.g.d(parcel, header);
                    break;
                case 15:
                    name = android.support.a.a.g.l(parcel, header);
                    break;
                case 16:
                    id = android.support.a.a.g.d(parcel, header);
                    break;
                case 17:
                    // Id 17 is a list whose elements are rebuilt by v.CREATOR, so each element
                    // follows the field rules of the ak reader.
                    queueItems = android.support.a.a.g.c(parcel, header, v.CREATOR);
                    break;
                case 18:
                    isShuffling = android.support.a.a.g.c(parcel, header);
                    break;
                case 19:
                    // Ids 19 and 20 are single nested objects decoded through c.CREATOR and
                    // z.CREATOR and then cast.
                    playbackSettings = (c) android.support.a.a.g.a(parcel, header, c.CREATOR);
                    break;
                case 20:
                    priorityMode = (z) android.support.a.a.g.a(parcel, header, z.CREATOR);
                    break;
                default:
                    android.support.a.a.g.b(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            // The nineteen arguments follow ids 2 to 20 in order. Any new field needs the switch,
            // this call and the writer changed together.
            return new x(mediaInfo, startTime, nextItem, speed, repeatMode, status, delay, lastItem, volume, isLooping, indices, startIndex, stepInterval, name, id, queueItems, isShuffling, playbackSettings, priorityMode);
        }
        throw new zzb$zza(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    /**
     * Getter names do not follow id order: id 2 comes from e(), id 3 from a(), and id 4 from j().
     * The field-to-id map lives only in these lines and in the reader's switch.
     */
    static void a(x target, Parcel parcel, int flags) {
        int start = android.support.a.a.g.b(parcel);
        android.support.a.a.g.a(parcel, 2, target.e(), flags, false);
        android.support.a.a.g.a(parcel, 3, target.a());
        android.support.a.a.g.a(parcel, 4, target.j());
        android.support.a.a.g.a(parcel, 5, target.d());
        android.support.a.a.g.a(parcel, 6, target.b());
        android.support.a.a.g.a(parcel, 7, target.c());
        android.support.a.a.g.a(parcel, 8, target.f());
        // Id 9 comes from the field a. Ids 15, 16 and 17 likewise come from the fields b, c_3 and
        // d instead of getters.
        android.support.a.a.g.a(parcel, 9, target.a);
        android.support.a.a.g.a(parcel, 10, target.g());
        android.support.a.a.g.a(parcel, 11, target.h());
        android.support.a.a.g.a(parcel, 12, target.i(), false);
        android.support.a.a.g.a(parcel, 13, target.k());
        android.support.a.a.g.a(parcel, 14, target.l());
        android.support.a.a.g.a(parcel, 15, target.b, false);
        android.support.a.a.g.a(parcel, 16, target.c_3);
        // Id 17 is written with g.c as a list, matching the reader's three-argument g.c.
        android.support.a.a.g.c(parcel, 17, target.d, false);
        android.support.a.a.g.a(parcel, 18, target.o());
        // Flags reach only the nested single objects at ids 2, 19 and 20.
        android.support.a.a.g.a(parcel, 19, target.p(), flags, false);
        android.support.a.a.g.a(parcel, 20, target.q(), flags, false);
        android.support.a.a.g.t(parcel, start);
    }
}
