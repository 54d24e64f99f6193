// Stand-in for Realm's RealmObjectProxy: the interface its generated proxies implement. The stand-in Realm makes no proxies, so no object is one.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
