// Stands in for Realm (io.realm), which can't run here: a small working store that keeps every
// object in memory and writes them all, by Java serialization, to one file in the app's files
// folder on each commit. Only the members that SafeHome calls.
package io.realm;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Realm {

    private static File file;
    private static HashMap<Class<?>, ArrayList<RealmObject>> tables = new HashMap<>();
    private static final Realm INSTANCE = new Realm();
    private static int opened;

    /** Opens the store in the app's files folder, reading what an earlier run saved there. */
    @SuppressWarnings("unchecked")
    public static synchronized void init(Context context) {
        file = new File(context.getFilesDir(), "default.realm");
        tables = new HashMap<>();
        opened = 0;
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                tables = (HashMap<Class<?>, ArrayList<RealmObject>>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Can't read " + file, e);
            }
        }
    }

    public static Realm getDefaultInstance() {
        if (file == null) throw new IllegalStateException("Call Realm.init(Context) first.");
        opened++;
        return INSTANCE;
    }

    /** Gives back one getDefaultInstance; once all are given back, the store can't be used. */
    public void close() {
        if (opened > 0) opened--;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(table(clazz));
    }

    public void beginTransaction() {
        checkOpen();
    }

    private static void checkOpen() {
        if (opened == 0) throw new IllegalStateException("This Realm instance has already been closed.");
    }

    /** Writes every table to the file. */
    public synchronized void commitTransaction() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(tables);
        } catch (IOException e) {
            throw new IllegalStateException("Can't write " + file, e);
        }
    }

    /** A new row of the class, with its @PrimaryKey field set to the given value. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            primaryKey(clazz).set(object, primaryKeyValue);
            table(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " can't be created", e);
        }
    }

    /** Stores the object, in place of the row with its primary key where there is one. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Class<E> clazz = (Class<E>) object.getClass();
        List<RealmObject> table = table(clazz);
        try {
            Field key = primaryKey(clazz);
            for (int i = 0; i < table.size(); i++) {
                if (key.get(table.get(i)).equals(key.get(object))) {
                    table.set(i, object);
                    return object;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        table.add(object);
        return object;
    }

    void remove(RealmObject object) {
        table(object.getClass()).remove(object);
    }

    private static ArrayList<RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        throw new IllegalArgumentException(clazz + " has no @PrimaryKey field");
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field not found: " + name);
    }
}
