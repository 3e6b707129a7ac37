// Stand-in for the media router's route descriptor: a route's name and, for a group route, the ids
// of its member routes.
package android.support.v7.d;

import java.util.List;

public final class a {
    private final String a;
    private final List b;

    public a(String name, List memberIds) {
        this.a = name;
        this.b = memberIds;
    }

    public final String a() {
        return this.a;
    }

    public final List b() {
        return this.b;
    }
}
