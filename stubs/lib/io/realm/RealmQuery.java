// Stand-in for Realm's RealmQuery: the app queries without filters, so findAll returns every object of the class.
package io.realm;

import java.util.List;

public class RealmQuery<E> {
    private final List<E> table;

    RealmQuery(List<E> table) {
        this.table = table;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(table);
    }
}
