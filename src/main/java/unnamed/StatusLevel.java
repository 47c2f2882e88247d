/*
 * Four shared instances wrap the codes 0 to 3. equals is not overridden, so two separate instances
 * with the same code compare unequal.
 */
package unnamed;

public final class StatusLevel {
    public static final StatusLevel STATE_ZERO = new StatusLevel(0);
    public static final StatusLevel STATE_ONE = new StatusLevel(1);
    public static final StatusLevel STATE_TWO = new StatusLevel(2);
    public static final StatusLevel STATE_THREE = new StatusLevel(3);
    public final int code;

    public StatusLevel(int code) {
        this.code = code;
    }
}
