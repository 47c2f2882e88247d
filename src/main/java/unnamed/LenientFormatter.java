package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class LenientFormatter {
    /**
     * Formats a template by replacing each "%s" with the next argument, in order. Each element of
     * args is overwritten with its string form, so the caller's array is changed. For example, ("a
     * %s b", 1, 2) gives "a 1 b [2]".
     */
    public static String formatLenient(String str, Object... args) {
        int n = 0;
        while (true) {
            int length = args.length;
            if (n >= length) {
                break;
            }
            Object obj = args[n];
            String s;
            if (obj == null) {
                s = "null";
            } else {
                try {
                    s = obj.toString();
                } catch (Exception e) {
                    String str2 = obj.getClass().getName();
                    String str3 = Integer.toHexString(System.identityHashCode(obj));
                    StringBuilder sb = new StringBuilder(String.valueOf(str2).length() + 1 + String.valueOf(str3).length());
                    sb.append(str2);
                    sb.append('@');
                    sb.append(str3);
                    String sb2 = sb.toString();
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    String valueOf = String.valueOf(sb2);
                    logger.logp(level, "com.google.common.base.Strings", "lenientToString", valueOf.length() != 0 ? "Exception during lenientFormat for ".concat(valueOf) : new String("Exception during lenientFormat for "), e);
                    String str4 = e.getClass().getName();
                    StringBuilder sb3 = new StringBuilder(String.valueOf(sb2).length() + 9 + String.valueOf(str4).length());
                    sb3.append("<");
                    sb3.append(sb2);
                    sb3.append(" threw ");
                    sb3.append(str4);
                    sb3.append(">");
                    s = sb3.toString();
                }
            }
            args[n] = s;
            n++;
        }
        // Capacity guess is 16 characters per argument plus the template length. For example, 3
        // args and a 20-character template start at 68.
        StringBuilder sb4 = new StringBuilder((args.length << 4) + str.length());
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int length2;
        while (true) {
            length2 = args.length;
            // Stops when either the arguments or the "%s" markers run out. Any "%s" left over
            // stays in the output as literal text.
            if (i >= length2 || (i2 = str.indexOf("%s", i2)) == -1) {
                break;
            }
            sb4.append(str, i3, i2);
            sb4.append(args[i]);
            // Skips the two characters of the "%s" just replaced.
            i3 = i2 + 2;
            i2 = i3;
            i++;
        }
        sb4.append(str, i3, str.length());
        // Arguments with no matching "%s" are appended as " [x, y]".
        if (i < length2) {
            sb4.append(" [");
            sb4.append(args[i]);
            for (int i4 = i + 1; i4 < args.length; i4++) {
                sb4.append(", ");
                sb4.append(args[i4]);
            }
            sb4.append(']');
        }
        return sb4.toString();
    }
}
