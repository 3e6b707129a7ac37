// Stand-in for a Play services cast data class (text track style: a float, nine ints, two strings),
// read and written by its creator an.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the library's text track style class, which overrides equals and hashCode, this stub
 * keeps Object's identity versions, so two styles built from the same values compare unequal.
 */
public final class y implements Parcelable {
    public static final Parcelable.Creator CREATOR = new an();
    String a;
    private final float b;
    private final int c;
    private final int d;
    private final int e;
    private final int f;
    private final int g;
    private final int h;
    private final int i;
    private final String j;
    private final int k;
    private final int l;

    y(float minWidth, int edgeColor, int shadowOffset, int grip, int orientation, int styleAndState, int state, int shadowColor,
            String typefaceStyle, int number, int gravity, String settings) {
        this.b = minWidth;
        this.c = edgeColor;
        this.d = shadowOffset;
        this.e = grip;
        this.f = orientation;
        this.g = styleAndState;
        this.h = state;
        this.i = shadowColor;
        this.j = typefaceStyle;
        this.k = number;
        this.l = gravity;
        this.a = settings;
    }

    public final float a() {
        return this.b;
    }

    public final int b() {
        return this.c;
    }

    public final int c() {
        return this.d;
    }

    public final int d() {
        return this.e;
    }

    public final int e() {
        return this.f;
    }

    public final int f() {
        return this.g;
    }

    public final int g() {
        return this.h;
    }

    public final int h() {
        return this.i;
    }

    public final String i() {
        return this.j;
    }

    public final int j() {
        return this.k;
    }

    public final int k() {
        return this.l;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        an.a(this, parcel);
    }
}
