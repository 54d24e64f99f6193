// Stand-in for Realm's RealmObject: the base class of the app's models. The stand-in Realm keeps the objects themselves, so the base holds nothing.
package io.realm;

public abstract class RealmObject {
}
