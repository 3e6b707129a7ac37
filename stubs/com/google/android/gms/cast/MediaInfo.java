// Stand-in for Play services' cast MediaInfo: holds its ten fields, read and written by its creator
// ai.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Unlike the library's MediaInfo, which overrides equals and hashCode, this stub keeps Object's
 * identity versions, so two instances built from the same ten values compare unequal; compare them
 * through the getters instead.
 */
public final class MediaInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ai();
    String a_3;
    private final String a;
    private final int b;
    private final String c;
    private final t d;
    private final long e;
    private final List f;
    private final y g;
    private final List h;
    private final List i;

    MediaInfo(String contentId, int type, String contentType, t metadata, long duration, List mediaTracks, y captionsSettings,
            String customData, List textTracks, List list) {
        this.a = contentId;
        this.b = type;
        this.c = contentType;
        this.d = metadata;
        this.e = duration;
        this.f = mediaTracks;
        this.g = captionsSettings;
        this.a_3 = customData;
        this.h = textTracks;
        this.i = list;
    }

    public final String a() {
        return this.a;
    }

    public final int b() {
        return this.b;
    }

    public final String c() {
        return this.c;
    }

    public final t d() {
        return this.d;
    }

    public final long e() {
        return this.e;
    }

    public final List f() {
        return this.f;
    }

    public final y g() {
        return this.g;
    }

    public final List h() {
        return this.h;
    }

    public final List i() {
        return this.i;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ai.a(this, parcel, flags);
    }
}
