// Stand-in for Play services' cast MediaTrack: holds its eight fields, read and written by its
// creator am.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the library's MediaTrack, which overrides equals and hashCode, this stub keeps Object's
 * identity versions, so two tracks built from the same eight values compare unequal.
 */
public final class MediaTrack implements Parcelable {
    public static final Parcelable.Creator CREATOR = new am();
    String a;
    private final long b;
    private final int c;
    private final String d;
    private final String e;
    private final String f;
    private final String g;
    private final int h;

    MediaTrack(long subtype, int id, String flags, String name, String contentType, String customData, int language, String extras) {
        this.b = subtype;
        this.c = id;
        this.d = flags;
        this.e = name;
        this.f = contentType;
        this.g = customData;
        this.h = language;
        this.a = extras;
    }

    public final long a() {
        return this.b;
    }

    public final int b() {
        return this.c;
    }

    public final String c() {
        return this.d;
    }

    public final String d() {
        return this.e;
    }

    public final String e() {
        return this.f;
    }

    public final String f() {
        return this.g;
    }

    public final int g() {
        return this.h;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        am.a(this, parcel);
    }
}
