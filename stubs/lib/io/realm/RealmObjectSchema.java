// Stand-in for Realm's RealmObjectSchema: records the fields a migration adds to a class and whether each may be null.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    private final Map<String, Object> fieldTypes = new LinkedHashMap<>();
    private final Map<String, Boolean> nullable = new LinkedHashMap<>();

    /** Primitive types are required; boxed types and String may be null until setNullable says otherwise. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        fieldTypes.put(fieldName, fieldType);
        nullable.put(fieldName, !fieldType.isPrimitive());
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean isNullable) {
        nullable.put(fieldName, isNullable);
        return this;
    }

    /** A list field records the schema of its element class. */
    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        fieldTypes.put(fieldName, objectSchema);
        nullable.put(fieldName, false);
        return this;
    }
}
