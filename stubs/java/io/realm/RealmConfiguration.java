// Stand-in for Realm's RealmConfiguration (io.realm), which cannot run on a JVM: only the name
// matters, it picks the in-memory store that io.realm.Realm opens.
package io.realm;

public class RealmConfiguration {

    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder() {
        }

        /** The modules name the schema's classes; the in-memory store takes any class. */
        public Builder modules(Object... modules) {
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** Nothing is migrated in memory. */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
