/*
 * Keeps one DeclarationContainer per Java class: computeIfAbsent creates it on the first request,
 * and later requests return it.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ReflectionSupport {
    static final ConcurrentHashMap<Class, DeclarationContainer> classes = new ConcurrentHashMap<>();

    /** One container per class. */
    public static DeclarationContainer getOrCreateKotlinClass(Class jClass) {
        return classes.computeIfAbsent(jClass, DeclarationContainer::new);
    }
}
