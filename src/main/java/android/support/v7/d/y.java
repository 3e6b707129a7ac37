/*
 * Keeps state for one provider: the provider passed in, the g it returned from c() once at
 * construction, a list b of aa entries and the last i descriptor. b() and c() forward to that g,
 * a(i) replaces the descriptor, and a(String) finds an entry's index by its c field.
 */
package android.support.v7.d;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

public final class y {
    final d a;
    private final g c;
    final List b = new ArrayList();
    private i d;

    y(d provider) {
        this.a = provider;
        this.c = provider.c();
    }

    public final d a() {
        m.d();
        return this.a;
    }

    public final String b() {
        return this.c.a();
    }

    public final ComponentName c() {
        return this.c.b();
    }

    final boolean a(i descriptor) {
        // Compares by reference, so an equal but distinct descriptor still counts as a change and
        // returns true.
        if (this.d != descriptor) {
            this.d = descriptor;
            return true;
        }
        return false;
    }

    final int a(String id) {
        int count = this.b.size();
        // Linear scan that returns the first index whose c equals id; an empty list or no match
        // gives -1.
        for (int i = 0; i < count; i++) {
            if (((aa) this.b.get(i)).c.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final String toString() {
        return "MediaRouter.RouteProviderInfo{ packageName=" + this.c.a() + " }";
    }
}
