// Stand-in for Realm's RealmResults: a live, read-only view of the objects of one class in the store, so later writes show up in it.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final List<E> table;

    RealmResults(List<E> table) {
        this.table = table;
    }

    @Override
    public E get(int index) {
        return table.get(index);
    }

    @Override
    public int size() {
        return table.size();
    }
}
