/*
 * An aa that also keeps a list of member aa objects. a(a) stores a new descriptor, resolves its
 * member ids to known entries and reports a change through the returned bit. toString appends the
 * members in brackets.
 */
package android.support.v7.d;

import java.util.ArrayList;
import java.util.List;

public final class z extends aa {
    private List b = new ArrayList();

    z(y provider, String routeId, String routeName) {
        super(provider, routeId, routeName);
    }

    public final List a() {
        return this.b;
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder(super.toString());
        result.append('[');
        int count = this.b.size();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                result.append(", ");
            }
            result.append(this.b.get(i));
        }
        result.append(']');
        return result.toString();
    }

    @Override
    final int a(a descriptor) {
        boolean changed = false;
        // Compares by reference; the same descriptor object leaves everything untouched and only
        // super.b decides the result.
        if (this.a != descriptor) {
            this.a = descriptor;
            if (descriptor != null) {
                List memberIds = descriptor.b();
                List knownMembers = new ArrayList();
                // The comparison is by id count, not resolved count. Example: the current list is
                // [A] and the ids are [A, B], both resolvable, so 1 != 2 and the list becomes [A,
                // B].
                boolean sizeChanged = memberIds.size() != this.b.size();
                for (String routeId : (List<String>) memberIds) {
                    // Each local id is turned into a lookup key with this entry's b() before it is
                    // resolved through m.a.
                    String uniqueId = p.access$900(m.a, this.b(), routeId);
                    aa member = m.a.a(uniqueId);
                    // Ids that do not resolve are skipped, so the new list can be shorter than the
                    // id list.
                    if (member != null) {
                        knownMembers.add(member);
                        if (!sizeChanged && !this.b.contains(member)) {
                            sizeChanged = true;
                        }
                    }
                }
                if (sizeChanged) {
                    changed = true;
                    this.b = knownMembers;
                }
            }
        }
        // ORs bit 1 into super.b's result when the member list was replaced.
        return super.b(descriptor) | (changed ? 1 : 0);
    }
}
