/*
 * A single shared, always-empty, read-only Map. Queries answer as for a map with no entries, and
 * its views are the shared EmptySet and EmptyCollection instances. Every mutator it overrides
 * throws UnsupportedOperationException. The Java 8 default methods go to Map's own defaults, which
 * are built on get, containsKey, entrySet and put, so they inherit this behaviour: any of them
 * that would store a value reaches put and throws.
 */
package unnamed;


import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class EmptyMap implements Map, Serializable, MapMarker {
    public static final EmptyMap INSTANCE = new EmptyMap();

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object compute(Object key, BiFunction remapping) {
        return Map.super.compute(key, remapping);
    }

    @Override
    public Object computeIfAbsent(Object key, Function mapping) {
        return Map.super.computeIfAbsent(key, mapping);
    }

    @Override
    public Object computeIfPresent(Object key, BiFunction remapping) {
        // get always returns null here, so the default returns null without calling remapping.
        return Map.super.computeIfPresent(key, remapping);
    }

    @Override
    public final boolean containsKey(Object key) {
        return false;
    }

    @Override
    public final boolean containsValue(Object value) {
        return false;
    }

    @Override
    public final Set entrySet() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal to any empty Map of any class. A hashCode of 0 agrees with this, since an empty
        // map's hash is the sum over no entries.
        return (other instanceof Map) && ((Map) other).isEmpty();
    }

    @Override
    public void forEach(BiConsumer action) {
        // The default walks entrySet(), which here is EmptySet.INSTANCE.
        Map.super.forEach(action);
    }

    @Override
    public final Object get(Object key) {
        return null;
    }

    @Override
    public Object getOrDefault(Object key, Object defaultValue) {
        // With get null and containsKey false, the default returns defaultValue.
        return Map.super.getOrDefault(key, defaultValue);
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final Set keySet() {
        return EmptySet.INSTANCE;
    }

    @Override
    public Object merge(Object key, Object value, BiFunction remapping) {
        return Map.super.merge(key, value, remapping);
    }

    @Override
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object putIfAbsent(Object key, Object value) {
        return Map.super.putIfAbsent(key, value);
    }

    @Override
    public final Object remove(Object key) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object replace(Object key, Object value) {
        // containsKey is false, so the default returns null and stores nothing.
        return Map.super.replace(key, value);
    }

    @Override
    public void replaceAll(BiFunction function) {
        Map.super.replaceAll(function);
    }

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final String toString() {
        return "{}";
    }

    @Override
    public final Collection values() {
        return EmptyCollection.INSTANCE;
    }

    @Override
    public boolean replace(Object key, Object oldValue, Object newValue) {
        // Returns false without calling put, because get is null and containsKey is false.
        return Map.super.replace(key, oldValue, newValue);
    }

    @Override
    public final boolean remove(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
