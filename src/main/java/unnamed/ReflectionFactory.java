/*
 * Wraps a Java class in a new ClassReference on every call.
 */
package unnamed;

public abstract class ReflectionFactory {
    public static ClassReference classOf(Class javaType) {
        return new ClassReference(javaType);
    }
}
