/*
 * Robolectric tests of d, y, aa, z, i, m, p and a, used only through their public fields and
 * methods. The first test checks a y built around a d: its accessors, that each i is accepted only
 * once, lookup by id in y.b, and that y.a() throws when called from another thread. The second
 * fills a y with two aa members and checks how z.a handles an a that lists ids.
 */
package android.support.v7.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void providerInfoAnswersAndFindsRoutesById() throws Exception {
        d provider = new d(context);
        y info = new y(provider);
        // The y keeps the d it was built with and reports the context's package name and a
        // component for class d.
        assertSame(provider, info.a());
        assertEquals(context.getPackageName(), info.b());
        assertEquals(new ComponentName(context, d.class), info.c());
        assertTrue(info.toString().contains(context.getPackageName()));

        i descriptor = new i();
        // The same i is accepted the first time and refused the second, and a new i is accepted
        // again.
        assertTrue(info.a(descriptor));
        assertFalse(info.a(descriptor));
        assertTrue(info.a(new i()));

        info.b.add(new aa(info, "tv", "TV"));
        info.b.add(new aa(info, "speaker", "Speaker"));
        // Returns the index in info.b, or -1 for an id that is not there.
        assertEquals(1, info.a("speaker"));
        assertEquals(-1, info.a("radio"));

        AtomicReference<Throwable> thrown = new AtomicReference<>();
        // info.a() runs on a separate thread, and any throwable is carried back through the
        // AtomicReference.
        Thread worker = new Thread(() -> {
            try {
                info.a();
            } catch (Throwable e) {
                thrown.set(e);
            }
        });
        worker.start();
        worker.join();
        // String.valueOf puts what was thrown, or null, into the failure message.
        assertTrue(String.valueOf(thrown.get()), thrown.get() instanceof IllegalStateException);
    }

    @Test
    public void groupRouteKeepsKnownMembersInOrder() {
        // m.a is static, so this p stays set for later tests in the same process; the y is added
        // to its c list before the members are created.
        m.a = new p();
        y info = new y(new d(context));
        m.a.c.add(info);
        aa tv = new aa(info, "tv", "TV");
        aa speaker = new aa(info, "speaker", "Speaker");
        info.b.add(tv);
        info.b.add(speaker);
        z group = new z(info, "group", "Group");

        // The unknown id gone is skipped, speaker and tv follow the listed order, and the call
        // returns 1.
        assertEquals(1, group.a(new a("Group", Arrays.asList("speaker", "gone", "tv"))));
        assertEquals(Arrays.asList(speaker, tv), group.a());
        assertTrue(group.toString().endsWith("[" + speaker + ", " + tv + "]"));

        // The same members in a different order give 0 and leave the member order as it was.
        assertEquals(0, group.a(new a("Group", Arrays.asList("tv", "speaker"))));
        assertEquals(Arrays.asList(speaker, tv), group.a());

        // A null argument also gives 0 and leaves the members unchanged.
        assertEquals(0, group.a(null));
        assertEquals(Arrays.asList(speaker, tv), group.a());
    }
}
