// Stand-in for Realm's Sort (io.realm): the order RealmResults.sort gives.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
