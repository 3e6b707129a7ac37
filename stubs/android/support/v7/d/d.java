// Stand-in for the media router's route provider: c() gives its metadata, the package of the
// Context it runs in and its own class as the component.
package android.support.v7.d;

import android.content.ComponentName;
import android.content.Context;

public class d {
    private final g a;

    public d(Context context) {
        this.a = new g(new ComponentName(context, getClass()));
    }

    public final g c() {
        return this.a;
    }
}
