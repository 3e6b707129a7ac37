package com.google.android.gms.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.a.a.g;

import com.google.android.gms.common.internal.safeparcel.zzb$zza;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
public class CreatorsTest {
    private interface Writer {
        void write(Parcel parcel);
    }

    /** Writes with the creator's own a(...), reads back with createFromParcel; the whole parcel must be used. */
    private static Object read(Parcelable.Creator creator, Writer writer) {
        Parcel parcel = Parcel.obtain();
        try {
            writer.write(parcel);
            parcel.setDataPosition(0);
            Object result = creator.createFromParcel(parcel);
            assertEquals(parcel.dataSize(), parcel.dataPosition());
            return result;
        } finally {
            parcel.recycle();
        }
    }

    /** Field by field, into nested objects, lists, arrays and Bundles. */
    private static void same(Object expected, Object actual) throws Exception {
        if (expected instanceof List) {
            List want = (List) expected;
            List got = (List) actual;
            assertEquals(want.size(), got.size());
            for (int i = 0; i < want.size(); i++) {
                same(want.get(i), got.get(i));
            }
        } else if (expected instanceof Bundle) {
            Bundle want = (Bundle) expected;
            Bundle got = (Bundle) actual;
            assertEquals(want.keySet(), got.keySet());
            for (String key : want.keySet()) {
                assertEquals(want.get(key), got.get(key));
            }
        } else if (expected instanceof Parcelable) {
            assertSame(expected.getClass(), actual.getClass());
            for (Field field : expected.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    same(field.get(expected), field.get(actual));
                }
            }
        } else {
            assertTrue(expected + " vs " + actual, Objects.deepEquals(expected, actual));
        }
    }

    private static MediaTrack track(int n) {
        return new MediaTrack(1L << 40 | n, n, "flags" + n, "name" + n, "type" + n, "data" + n, 50 + n, "extras" + n);
    }

    private static y style(int n) {
        return new y(0.5f + n, n + 1, n + 2, n + 3, n + 4, n + 5, n + 6, n + 7, "face" + n, n + 8, n + 9, "settings" + n);
    }

    private static t metadata(int n) {
        Bundle extras = new Bundle();
        extras.putString("title", "picture" + n);
        extras.putInt("number", n);
        return new t(Arrays.asList(new com.google.android.gms.common.a.a(), new com.google.android.gms.common.a.a()), extras, 30 + n);
    }

    private static MediaInfo media(int n) {
        return new MediaInfo("id" + n, n, "image/png" + n, metadata(n), 1000L + n, Arrays.asList(track(n), track(n + 1)),
                style(n), "custom" + n, Arrays.asList(new b()), Arrays.asList(new a(), new a(), new a()));
    }

    private static v item(int n) {
        return new v(media(n), n, true, 0.25 + n, 0.5 + n, 0.75 + n, new long[] {n, n + 1L}, "queue" + n);
    }

    @Test
    public void flatObjectsComeBackFieldByField() throws Exception {
        af number = new af(7);
        same(number, read(new ag(), p -> ag.a(number, p)));
        s settings = new s(true, "raw settings");
        same(settings, read(new ah(), p -> ah.a(settings, p)));
        z three = new z(21, 22, 23);
        same(three, read(new ao(), p -> ao.a(three, p)));
        MediaTrack track = track(3);
        same(track, read(new am(), p -> am.a(track, p)));
        y style = style(40);
        same(style, read(new an(), p -> an.a(style, p)));
    }

    @Test
    public void nestedObjectsAndListsComeBackFieldByField() throws Exception {
        t metadata = metadata(1);
        same(metadata, read(new aj(), p -> aj.a(metadata, p)));
        MediaInfo media = media(2);
        same(media, read(new ai(), p -> ai.a(media, p, 0)));
        v item = item(3);
        same(item, read(new ak(), p -> ak.a(item, p, 0)));
        x status = new x(media(4), 11L, 12, 1.25, 13, 14, 15L, 16L, 1.75, true, new long[] {17, 18}, 19, 20, "status", 21,
                Arrays.asList(item(5), item(6)), false, new c(), new z(22, 23, 24));
        same(status, read(new al(), p -> al.a(status, p, 0)));
    }

    @Test
    public void everyCreatorSkipsUnknownIdsRejectsOverreadAndMakesArrays() {
        Parcelable.Creator[] creators = {new ag(), new ah(), new ai(), new aj(), new ak(), new al(), new am(), new an(), new ao()};
        Class[] made = {af.class, s.class, MediaInfo.class, t.class, v.class, x.class, MediaTrack.class, y.class, z.class};
        for (int i = 0; i < creators.length; i++) {
            Object[] array = creators[i].newArray(3);
            assertEquals(3, array.length);
            assertSame(made[i], array.getClass().getComponentType());

            Object skipped = read(creators[i], p -> {
                int start = g.b(p);
                g.a(p, 99, "a field from a newer sender", false);
                g.t(p, start);
            });
            assertSame(made[i], skipped.getClass());

            Parcel parcel = Parcel.obtain();
            int start = g.b(parcel);
            parcel.writeInt(8 << 16 | 99); // field 99 claims 8 bytes but the object holds only 4 more
            parcel.writeInt(0);
            g.t(parcel, start);
            int end = parcel.dataPosition();
            parcel.writeInt(0);
            parcel.setDataPosition(0);
            try {
                creators[i].createFromParcel(parcel);
                fail(made[i] + " read past its end");
            } catch (zzb$zza expected) {
                assertTrue(expected.getMessage(), expected.getMessage().contains("end=" + end));
            } finally {
                parcel.recycle();
            }
        }
    }
}
