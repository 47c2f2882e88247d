package unnamed;

/**
 * A class as a value: two are equal when they stand for the same Java class.
 */
public final class ExceptionClass {
    public final Class javaType;

    public ExceptionClass(Class javaType) {
        this.javaType = javaType;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ExceptionClass && ((ExceptionClass) other).javaType == javaType;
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
