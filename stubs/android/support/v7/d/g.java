// Stand-in for the media router's provider metadata: the provider's package name and component.
package android.support.v7.d;

import android.content.ComponentName;

public final class g {
    private final ComponentName a;

    g(ComponentName component) {
        this.a = component;
    }

    public final String a() {
        return this.a.getPackageName();
    }

    public final ComponentName b() {
        return this.a;
    }
}
