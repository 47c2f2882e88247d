package unnamed;

import java.util.Map;

/**
 * Three parts under one name: kind 19 is a stat cell of the main screen (first the cell, second
 * its title, third its value); kind 0 gets the view models of a store (first the store, a map by
 * key; second the initializers; third the creation extras).
 */
public final class CombinedFactory {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public CombinedFactory(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public CombinedFactory(Object store, ListenerRegistry initializers, Object extras) {
        this(store, initializers, extras, 0);
    }

    /** The store's model under key when it is of type; otherwise a new one, kept under key. */
    public Object obtain(Class<?> type, String key) {
        Map<String, Object> store = (Map<String, Object>) first;
        Object model = store.get(key);
        if (!type.isInstance(model)) {
            try {
                model = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create an instance of " + type, e);
            }
            store.put(key, model);
        }
        return model;
    }
}
