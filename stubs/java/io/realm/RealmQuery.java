// Stand-in for Realm's RealmQuery (io.realm), which cannot run on a JVM: equality conditions on
// the rows of the in-memory store in io.realm.Realm.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    /** The matching rows, in the store's order, as they are now. */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        synchronized (realm.store) {
            List<RealmObject> rows = realm.store.get(clazz);
            if (rows != null) {
                for (RealmObject row : rows) {
                    if (matches(row)) {
                        found.add(clazz.cast(row));
                    }
                }
            }
        }
        return new RealmResults<>(realm, found);
    }

    private boolean matches(RealmObject row) {
        for (int i = 0; i < fieldNames.size(); i++) {
            if (!Objects.equals(Realm.fieldValue(row, fieldNames.get(i)), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
