package unnamed;


import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Shared read-only empty map. Every mutator declared here throws, even when nothing would change,
 * such as clear on an empty map or removing an absent key. All lookups answer as if no key exists.
 */
public final class EmptyMap implements Map, Serializable, MapMarker {
    /**
     * One shared instance. Callers can use it wherever an empty read-only map is needed.
     */
    public static final EmptyMap INSTANCE = new EmptyMap();

    @Override
    public final void clear() {
        // It throws instead of doing nothing, so writes through this instance fail loudly and
        // never look as if they worked.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object compute(Object obj, BiFunction biFunction) {
        return Map.super.compute(obj, biFunction);
    }

    @Override
    public Object computeIfAbsent(Object obj, Function function) {
        return Map.super.computeIfAbsent(obj, function);
    }

    @Override
    public Object computeIfPresent(Object obj, BiFunction biFunction) {
        return Map.super.computeIfPresent(obj, biFunction);
    }

    @Override
    public final boolean containsKey(Object obj) {
        return false;
    }

    @Override
    public final boolean containsValue(Object obj) {
        return false;
    }

    @Override
    public final Set entrySet() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final boolean equals(Object obj) {
        // This follows the Map contract, so it equals any other empty Map, whatever its class.
        return (obj instanceof Map) && ((Map) obj).isEmpty();
    }

    @Override
    public void forEach(BiConsumer biConsumer) {
        Map.super.forEach(biConsumer);
    }

    @Override
    public final Object get(Object obj) {
        return null;
    }

    @Override
    public Object getOrDefault(Object obj, Object obj2) {
        return Map.super.getOrDefault(obj, obj2);
    }

    @Override
    public final int hashCode() {
        // Under the Map contract a map's hash is the sum of its entry hashes, which is 0 with no
        // entries. This keeps hashCode consistent with equals against other empty maps.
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
    public Object merge(Object obj, Object obj2, BiFunction biFunction) {
        return Map.super.merge(obj, obj2, biFunction);
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object putIfAbsent(Object obj, Object obj2) {
        return Map.super.putIfAbsent(obj, obj2);
    }

    @Override
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object replace(Object obj, Object obj2) {
        return Map.super.replace(obj, obj2);
    }

    @Override
    public void replaceAll(BiFunction biFunction) {
        Map.super.replaceAll(biFunction);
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
    public boolean replace(Object obj, Object obj2, Object obj3) {
        return Map.super.replace(obj, obj2, obj3);
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
