// Stands in for Realm's RealmQuery (see Realm.java): filters, sorts and aggregates the rows of one
// class by field name.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final List<E> rows;

    @SuppressWarnings("unchecked")
    RealmQuery(List<RealmObject> table) {
        rows = new ArrayList<>((List<E>) (List<?>) table);
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        rows.removeIf(row -> !Objects.equals(get(row, fieldName), value));
        return this;
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        rows.sort(order(fieldName1, sortOrder1).thenComparing(order(fieldName2, sortOrder2)));
        return this;
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Gives a fixed copy of the rows matched so far; Realm's own results update as the store
     * changes, which this stub's do not.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        results.addAll(rows);
        return results;
    }

    /** The largest value of a number field, or null where there are no rows. */
    public Number max(String fieldName) {
        Number max = null;
        for (E row : rows) {
            Number value = (Number) get(row, fieldName);
            if (max == null || value.doubleValue() > max.doubleValue()) max = value;
        }
        return max;
    }

    @SuppressWarnings("unchecked")
    private Comparator<E> order(String fieldName, Sort sortOrder) {
        Comparator<E> ascending = Comparator.comparing(row -> (Comparable<Object>) get(row, fieldName));
        return sortOrder == Sort.ASCENDING ? ascending : ascending.reversed();
    }

    private static Object get(Object row, String fieldName) {
        try {
            return Realm.field(row.getClass(), fieldName).get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
