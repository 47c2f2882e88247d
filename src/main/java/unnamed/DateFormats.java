/*
 * Holds one date-and-time format that callers share.
 */
package unnamed;

import java.text.DateFormat;

/** Shared date formats. */
public final class DateFormats {
    /**
     * Medium date style with short time style, for the default locale.
     */
    public static final DateFormat dateTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
}
