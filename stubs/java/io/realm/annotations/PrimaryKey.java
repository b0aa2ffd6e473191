// Stand-in for Realm's @PrimaryKey (io.realm.annotations): marks the field that the in-memory
// store in io.realm.Realm uses to find the row that insertOrUpdate replaces.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
