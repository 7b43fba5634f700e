// Stands in for Realm's RealmObject (see Realm.java): the base of every stored class.
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {

    /** Removes this row from the store; the next commit writes that. */
    public void deleteFromRealm() {
        Realm.getDefaultInstance().remove(this);
    }
}
