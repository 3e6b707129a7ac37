// Stand-in for a Play services cast data class (a queue item: MediaInfo, ints, doubles, track ids and
// custom data), read and written by its creator ak.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the library's queue item class, which overrides equals and hashCode, this stub keeps
 * Object's identity versions, so two items built from the same values compare unequal.
 */
public final class v implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ak();
    String a;
    private final MediaInfo b;
    private final int c;
    private final boolean d;
    private final double e;
    private final double f;
    private final double g;
    private final long[] h;

    v(MediaInfo mediaInfo, int number, boolean isReady, double currentTime, double playbackPosition, double playbackRate,
            long[] activeTrackIds, String customData) {
        this.b = mediaInfo;
        this.c = number;
        this.d = isReady;
        this.e = currentTime;
        this.f = playbackPosition;
        this.g = playbackRate;
        this.h = activeTrackIds;
        this.a = customData;
    }

    public final MediaInfo a() {
        return this.b;
    }

    public final int b() {
        return this.c;
    }

    public final boolean c() {
        return this.d;
    }

    public final double d() {
        return this.e;
    }

    public final double e() {
        return this.f;
    }

    public final double f() {
        return this.g;
    }

    public final long[] g() {
        return this.h;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ak.a(this, parcel, flags);
    }
}
