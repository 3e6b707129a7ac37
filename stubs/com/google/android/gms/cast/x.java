// Stand-in for a Play services cast data class (media status: nineteen fields with ids 2 to 20),
// read and written by its creator al.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Unlike the library's media status class, which overrides equals and hashCode, this stub keeps
 * Object's identity versions, so two statuses built from the same nineteen values compare unequal;
 * a test that checks a status it got back must compare the getters it cares about instead.
 */
public final class x implements Parcelable {
    public static final Parcelable.Creator CREATOR = new al();
    long a;
    String b;
    int c_3;
    List d;
    private final MediaInfo e;
    private final long f;
    private final int g;
    private final double h;
    private final int i;
    private final int j;
    private final long k;
    private final double l;
    private final boolean m;
    private final long[] n;
    private final int o;
    private final int p;
    private final boolean q;
    private final c r;
    private final z s;

    x(MediaInfo mediaInfo, long startTime, int nextItem, double speed, int repeatMode, int status, long delay, long lastItem,
            double volume, boolean isLooping, long[] indices, int startIndex, int stepInterval, String name, int id,
            List queueItems, boolean isShuffling, c playbackSettings, z priorityMode) {
        this.e = mediaInfo;
        this.f = startTime;
        this.g = nextItem;
        this.h = speed;
        this.i = repeatMode;
        this.j = status;
        this.k = delay;
        this.a = lastItem;
        this.l = volume;
        this.m = isLooping;
        this.n = indices;
        this.o = startIndex;
        this.p = stepInterval;
        this.b = name;
        this.c_3 = id;
        this.d = queueItems;
        this.q = isShuffling;
        this.r = playbackSettings;
        this.s = priorityMode;
    }

    public final long a() {
        return this.f;
    }

    public final int b() {
        return this.i;
    }

    public final int c() {
        return this.j;
    }

    public final double d() {
        return this.h;
    }

    public final MediaInfo e() {
        return this.e;
    }

    public final long f() {
        return this.k;
    }

    public final double g() {
        return this.l;
    }

    public final boolean h() {
        return this.m;
    }

    public final long[] i() {
        return this.n;
    }

    public final int j() {
        return this.g;
    }

    public final int k() {
        return this.o;
    }

    public final int l() {
        return this.p;
    }

    public final boolean o() {
        return this.q;
    }

    public final c p() {
        return this.r;
    }

    public final z q() {
        return this.s;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        al.a(this, parcel, flags);
    }
}
