/*
 * Callback for a picked date, given as year, month and day.
 */
package unnamed;

public interface DateChangeListener {
    void date(int year, int month, int day);
}
