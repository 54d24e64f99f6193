// Stand-in for Realm (native object database): an in-memory store per store path, shared by every instance opened on it.
// Objects are kept as the app hands them; copyToRealmOrUpdate replaces the object with the same @PrimaryKey value.
// A thread gets one instance per store, counted: each getDefaultInstance opens it once more, each close once less.
package io.realm;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.realm.annotations.PrimaryKey;

public class Realm {
    static File filesDir;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> stores = new HashMap<>();

    /** The objects of one store, by class, with its schema version and write flag. */
    private static class Store {
        final Map<Class<?>, List<Object>> tables = new HashMap<>();
        final RealmSchema schema = new RealmSchema();
        long schemaVersion;
        boolean inTransaction;

        Store(long schemaVersion) {
            this.schemaVersion = schemaVersion;
        }

        List<Object> table(Class<?> cls) {
            register(cls);
            return tables.computeIfAbsent(cls, c -> new ArrayList<>());
        }

        /** The schema knows each stored class and the classes its lists hold. */
        void register(Class<?> cls) {
            if (schema.contains(cls.getSimpleName())) {
                return;
            }
            schema.create(cls.getSimpleName());
            for (Field field : cls.getDeclaredFields()) {
                Type type = field.getGenericType();
                if (field.getType() == RealmList.class && type instanceof ParameterizedType) {
                    Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (element instanceof Class) {
                        register((Class<?>) element);
                    }
                }
            }
        }
    }

    private static final ThreadLocal<Map<Store, Realm>> opened = ThreadLocal.withInitial(HashMap::new);

    private final Store store;
    private int openCount;

    private Realm(Store store) {
        this.store = store;
    }

    /** Keeps only the app's files folder, where the store's path is named. */
    public static void init(Context context) {
        filesDir = context.getFilesDir();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /** Opens the default store; a store kept at a lower schema version is first migrated. */
    public static Realm getDefaultInstance() {
        RealmConfiguration config = defaultConfiguration;
        if (config == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and set a default configuration first");
        }
        synchronized (stores) {
            Store store = stores.get(config.path);
            if (store == null) {
                store = new Store(config.schemaVersion);
                stores.put(config.path, store);
            } else if (store.schemaVersion < config.schemaVersion) {
                if (config.migration != null) {
                    config.migration.migrate(new DynamicRealm(store.schema), store.schemaVersion, config.schemaVersion);
                }
                store.schemaVersion = config.schemaVersion;
            }
            Realm realm = opened.get().computeIfAbsent(store, Realm::new);
            realm.openCount++;
            return realm;
        }
    }

    public void close() {
        if (openCount > 0 && --openCount == 0) {
            opened.get().remove(store);
        }
    }

    public boolean isClosed() {
        return openCount == 0;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>((List<E>) (List<?>) store.table(clazz));
    }

    public void beginTransaction() {
        if (store.inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.inTransaction = true;
    }

    public void commitTransaction() {
        if (!store.inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside a write transaction");
        }
        store.inTransaction = false;
    }

    /** Ends the write transaction; the objects are the app's own, so changes made to them stay. */
    public void cancelTransaction() {
        if (!store.inTransaction) {
            throw new IllegalStateException("No write transaction to cancel");
        }
        store.inTransaction = false;
    }

    /** Replaces the stored object of the same class and @PrimaryKey value, or adds the object. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (!store.inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction");
        }
        Field key = primaryKey(object.getClass());
        List<Object> table = store.table(object.getClass());
        Object value = valueOf(key, object);
        for (int i = 0; i < table.size(); i++) {
            if (Objects.equals(valueOf(key, table.get(i)), value)) {
                table.set(i, object);
                return object;
            }
        }
        table.add(object);
        return object;
    }

    /** Copies the objects first, since they may be a live view of the table being written. */
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copied = new ArrayList<>();
        for (E object : objects) {
            copied.add(object);
        }
        for (E object : copied) {
            copyToRealmOrUpdate(object);
        }
        return copied;
    }

    private static Field primaryKey(Class<?> cls) {
        for (Field field : cls.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + cls.getName());
    }

    private static Object valueOf(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
