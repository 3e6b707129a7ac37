// Stand-in for the support library's safe-parcel reader and writer used by the cast creators, plus
// the helper that saves a picture for sharing. Format: every field starts with an int header whose
// low 16 bits are the field id and whose high 16 bits are the field size in bytes; a size that does
// not fit (0xffff or more) is written as 0xffff with the real size in the next int. An object is a
// field with the id OBJECT whose size covers all of its fields.
package android.support.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb$zza;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class g {
    private static final int OBJECT = 0x5350;
    private static final int ESCAPE = 0xffff0000;

    private g() {
    }

    /** Saves the bitmap as name.png in the public Pictures folder; null when it can't. */
    public static Uri a(Context context, Bitmap bitmap, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (bitmap == null || dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[] {file.getPath()}, new String[] {"image/png"}, null);
        return Uri.fromFile(file);
    }

    // ---- writing ----

    private static void header(Parcel parcel, int id, int size) {
        parcel.writeInt(size << 16 | id);
    }

    /** Writes an escaped header with a size still to be filled in; returns where the content starts. */
    private static int open(Parcel parcel, int id) {
        parcel.writeInt(ESCAPE | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void close(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Starts an object; t(parcel, start) completes it. */
    public static int b(Parcel parcel) {
        return open(parcel, OBJECT);
    }

    public static void t(Parcel parcel, int start) {
        close(parcel, start);
    }

    public static void a(Parcel parcel, int id, int value) {
        header(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void a(Parcel parcel, int id, boolean value) {
        header(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void a(Parcel parcel, int id, long value) {
        header(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void a(Parcel parcel, int id, float value) {
        header(parcel, id, 4);
        parcel.writeFloat(value);
    }

    public static void a(Parcel parcel, int id, double value) {
        header(parcel, id, 8);
        parcel.writeDouble(value);
    }

    /** A null value is left out, or written as an empty field when writeNull is set. */
    private static boolean isNull(Parcel parcel, int id, Object value, boolean writeNull) {
        if (value == null && writeNull) {
            header(parcel, id, 0);
        }
        return value == null;
    }

    public static void a(Parcel parcel, int id, String value, boolean writeNull) {
        if (!isNull(parcel, id, value, writeNull)) {
            int start = open(parcel, id);
            parcel.writeString(value);
            close(parcel, start);
        }
    }

    public static void a(Parcel parcel, int id, Bundle value, boolean writeNull) {
        if (!isNull(parcel, id, value, writeNull)) {
            int start = open(parcel, id);
            parcel.writeBundle(value);
            close(parcel, start);
        }
    }

    public static void a(Parcel parcel, int id, long[] value, boolean writeNull) {
        if (!isNull(parcel, id, value, writeNull)) {
            int start = open(parcel, id);
            parcel.writeLongArray(value);
            close(parcel, start);
        }
    }

    public static void a(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (!isNull(parcel, id, value, writeNull)) {
            int start = open(parcel, id);
            value.writeToParcel(parcel, flags);
            close(parcel, start);
        }
    }

    public static void c(Parcel parcel, int id, List value, boolean writeNull) {
        if (!isNull(parcel, id, value, writeNull)) {
            int start = open(parcel, id);
            parcel.writeTypedList((List<Parcelable>) value);
            close(parcel, start);
        }
    }

    // ---- reading ----

    /** Reads the size that follows a field header and returns where the field ends. */
    private static int fieldEnd(Parcel parcel, int header) {
        int size = (header & ESCAPE) == ESCAPE ? parcel.readInt() : header >>> 16;
        int start = parcel.dataPosition();
        int end = start + size;
        if (size < 0 || end > parcel.dataSize()) {
            throw new zzb$zza("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    /** Reads an object header and returns the position where the object ends. */
    public static int a(Parcel parcel) {
        int header = parcel.readInt();
        if ((header & 0xffff) != OBJECT) {
            throw new zzb$zza("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        return fieldEnd(parcel, header);
    }

    /** Skips a field the caller does not know. */
    public static void b(Parcel parcel, int header) {
        parcel.setDataPosition(fieldEnd(parcel, header));
    }

    public static int d(Parcel parcel, int header) {
        int end = fieldEnd(parcel, header);
        int value = parcel.readInt();
        parcel.setDataPosition(end);
        return value;
    }

    public static boolean c(Parcel parcel, int header) {
        return d(parcel, header) != 0;
    }

    public static long f(Parcel parcel, int header) {
        int end = fieldEnd(parcel, header);
        long value = parcel.readLong();
        parcel.setDataPosition(end);
        return value;
    }

    public static float h(Parcel parcel, int header) {
        int end = fieldEnd(parcel, header);
        float value = parcel.readFloat();
        parcel.setDataPosition(end);
        return value;
    }

    public static double j(Parcel parcel, int header) {
        int end = fieldEnd(parcel, header);
        double value = parcel.readDouble();
        parcel.setDataPosition(end);
        return value;
    }

    public static String l(Parcel parcel, int header) {
        int end = fieldEnd(parcel, header);
        String value = end == parcel.dataPosition() ? null : parcel.readString();
        parcel.setDataPosition(end);
        return value;
    }

    public static Bundle n(Parcel parcel, int header) {
        int end = fieldEnd(parcel, header);
        Bundle value = end == parcel.dataPosition() ? null : parcel.readBundle(g.class.getClassLoader());
        parcel.setDataPosition(end);
        return value;
    }

    public static long[] q(Parcel parcel, int header) {
        int end = fieldEnd(parcel, header);
        long[] value = end == parcel.dataPosition() ? null : parcel.createLongArray();
        parcel.setDataPosition(end);
        return value;
    }

    /** Reads a nested object through its creator. */
    public static Object a(Parcel parcel, int header, Parcelable.Creator creator) {
        int end = fieldEnd(parcel, header);
        Object value = end == parcel.dataPosition() ? null : creator.createFromParcel(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    public static ArrayList c(Parcel parcel, int header, Parcelable.Creator creator) {
        int end = fieldEnd(parcel, header);
        ArrayList value = end == parcel.dataPosition() ? null : parcel.createTypedArrayList(creator);
        parcel.setDataPosition(end);
        return value;
    }
}
