// Stand-in for the media router's route: a route of one provider, known to the router by a unique
// id formed from the provider and its descriptor id c, and updated from route descriptors.
package android.support.v7.d;

public class aa {
    private final y b;
    final String c;
    final String d;
    private String e;
    a a;

    aa(y provider, String routeId, String routeName) {
        this.b = provider;
        this.c = routeId;
        this.d = p.access$900(m.a, provider, routeId);
        this.e = routeName;
    }

    public final y b() {
        return this.b;
    }

    /** Takes a new descriptor; subclasses add what they keep from it. Returns the change flags. */
    int a(a descriptor) {
        return b(descriptor);
    }

    /** Keeps the descriptor and takes its name; returns 1 when the name changed, else 0. */
    final int b(a descriptor) {
        this.a = descriptor;
        if (descriptor != null && !descriptor.a().equals(this.e)) {
            this.e = descriptor.a();
            return 1;
        }
        return 0;
    }

    @Override
    public String toString() {
        return "MediaRouter.RouteInfo{ uniqueId=" + this.d + ", name=" + this.e + " }";
    }
}
