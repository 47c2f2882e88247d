/*
 * Maps any value to its text form, one apply call per value.
 */
package unnamed;

public interface TextMapper {
    String apply(Object value);
}
