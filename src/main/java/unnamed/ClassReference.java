package unnamed;

/**
 * A class as a value: two are equal when they stand for the same Java class.
 */
public final class ClassReference {
    public final Class javaType;

    public ClassReference(Class javaType) {
        this.javaType = javaType;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassReference && ((ClassReference) other).javaType == javaType;
    }

    @Override
    public int hashCode() {
        return javaType.hashCode();
    }

    @Override
    public String toString() {
        return javaType.toString();
    }
}
