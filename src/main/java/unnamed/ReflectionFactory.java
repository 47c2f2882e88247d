package unnamed;

public abstract class ReflectionFactory {
    public static ExceptionClass classOf(Class javaType) {
        return new ExceptionClass(javaType);
    }
}
