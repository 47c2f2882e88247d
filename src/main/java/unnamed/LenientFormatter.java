/*
 * Builds a message by putting argument strings into the template's %s placeholders in order,
 * without failing on a bad argument. Arguments are first turned into strings in place, then the
 * template is scanned. Leftover placeholders stay as literal text, and leftover arguments are
 * appended in square brackets.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class LenientFormatter {
    public static String formatLenient(String template, Object... args) {
        int argIndex = 0;
        while (true) {
            int length = args.length;
            if (argIndex >= length) {
                break;
            }
            Object arg = args[argIndex];
            String text;
            if (arg == null) {
                text = "null";
            } else {
                try {
                    text = arg.toString();
                } catch (Exception e) {
                    String className = arg.getClass().getName();
                    String identityHash = Integer.toHexString(System.identityHashCode(arg));
                    StringBuilder sb = new StringBuilder(String.valueOf(className).length() + 1 + String.valueOf(identityHash).length());
                    sb.append(className);
                    sb.append('@');
                    sb.append(identityHash);
                    String objectToString = sb.toString();
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    String description = String.valueOf(objectToString);
                    logger.logp(level, "com.google.common.base.Strings", "lenientToString", description.length() != 0 ? "Exception during lenientFormat for ".concat(description) : new String("Exception during lenientFormat for "), e);
                    String exceptionName = e.getClass().getName();
                    // 9 is the combined length of "<", " threw " and ">".
                    StringBuilder failure = new StringBuilder(String.valueOf(objectToString).length() + 9 + String.valueOf(exceptionName).length());
                    failure.append("<");
                    failure.append(objectToString);
                    failure.append(" threw ");
                    failure.append(exceptionName);
                    failure.append(">");
                    text = failure.toString();
                }
            }
            // The caller's array is overwritten with these strings.
            args[argIndex] = text;
            argIndex++;
        }
        // The capacity allows 16 characters per argument on top of the template length.
        StringBuilder builder = new StringBuilder((args.length << 4) + template.length());
        int i = 0;
        int placeholder = 0;
        int copyFrom = 0;
        int argCount;
        while (true) {
            argCount = args.length;
            // Stops as soon as the arguments run out or no further %s follows the last one
            // replaced.
            if (i >= argCount || (placeholder = template.indexOf("%s", placeholder)) == -1) {
                break;
            }
            builder.append(template, copyFrom, placeholder);
            builder.append(args[i]);
            copyFrom = placeholder + 2;
            placeholder = copyFrom;
            i++;
        }
        builder.append(template, copyFrom, template.length());
        // Example: ("x=%s", 1, 2, 3) gives x=1 [2, 3], while ("a=%s b=%s", 1) gives a=1 b=%s.
        if (i < argCount) {
            builder.append(" [");
            builder.append(args[i]);
            for (int rest = i + 1; rest < args.length; rest++) {
                builder.append(", ");
                builder.append(args[rest]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
