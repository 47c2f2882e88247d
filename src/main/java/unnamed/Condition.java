/*
 * A yes-or-no test applied to a boxed Boolean value.
 */
package unnamed;

public interface Condition {
    boolean test(Boolean value);
}
