// Stand-in for Realm's RealmObject (io.realm), which cannot run on a JVM: the base class of the
// rows kept by the in-memory store in io.realm.Realm.
package io.realm;

public abstract class RealmObject {
}
