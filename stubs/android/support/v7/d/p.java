// Stand-in for the media router's global router: it knows the providers (c) and finds their routes
// by unique id, the provider's component and the route's descriptor id joined by ':'.
package android.support.v7.d;

import java.util.ArrayList;
import java.util.List;

final class p {
    final List c = new ArrayList();

    static String access$900(p router, y provider, String routeId) {
        return router.b(provider, routeId);
    }

    private String b(y provider, String routeId) {
        return provider.c().flattenToShortString() + ":" + routeId;
    }

    final aa a(String uniqueId) {
        for (Object provider : this.c) {
            for (Object route : ((y) provider).b) {
                if (((aa) route).d.equals(uniqueId)) {
                    return (aa) route;
                }
            }
        }
        return null;
    }
}
