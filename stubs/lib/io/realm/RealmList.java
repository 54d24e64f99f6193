// Stand-in for Realm's RealmList: a model's to-many field, an ordinary list kept inside its owner object.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
