/*
 * A LinkedList that also carries a fixed name given at construction.
 */
package unnamed;

import java.util.LinkedList;

public final class NamedList extends LinkedList {
    public final String name;

    public NamedList (final String name) {
        this.name = name;
    }
}
