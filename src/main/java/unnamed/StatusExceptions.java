/*
 * Turns a status, made of a code and a label, into a Java exception using a static map from code
 * to exception class that is built when the class loads. toException looks up the class for the
 * code and constructs that exception type with the label as its message. Codes missing from the
 * map, and mapped classes without their own branch, fall back to UnsupportedOperationException.
 */
package unnamed;

import android.os.Build;
import android.os.RemoteException;

import java.io.IOException;
import java.util.Map;

public abstract class StatusExceptions {

    public static final Map exceptionsByCode;

    /** Maps a status code to the matching exception, carrying the status message. */
    public static final Exception toException(LazyHolder status) {
        String message = status.label;

        ClassReference cls = (ClassReference)
                exceptionsByCode.get(status.code);

        // A code with no entry, such as 10009, gives UnsupportedOperationException with the label.
        if (cls == null)
            return new UnsupportedOperationException(message);

        if (cls.equals(ReflectionFactory.classOf(SecurityException.class))) {
            return new SecurityException(message);
        }
        if (cls.equals(ReflectionFactory.classOf(RemoteException.class))) {
            // On SDK N and below the RemoteException is created without the status message.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N)
                return new RemoteException(message);
            return new RemoteException();
        }
        if (cls.equals(ReflectionFactory.classOf(IllegalArgumentException.class))) {
            return new IllegalArgumentException(message);
        }
        if (cls.equals(ReflectionFactory.classOf(IOException.class))) {
            return new IOException(message);
        }

        // This line is reached for the unsupported class mapped to codes 1 to 3, and the result
        // matches the missing-code case.
        return new UnsupportedOperationException(message);
    }

    static {
        ClassReference unsupported = ReflectionFactory.classOf(UnsupportedOperationException.class);
        ClassReference security    = ReflectionFactory.classOf(SecurityException.class);
        ClassReference remote      = ReflectionFactory.classOf(RemoteException.class);
        ClassReference illegalArg  = ReflectionFactory.classOf(IllegalArgumentException.class);
        ClassReference io          = ReflectionFactory.classOf(IOException.class);

        // Codes 1 to 3 map to unsupported, and 4, 10000, 10001, 10003 and 10004 map to security.
        // 10002 maps to illegal argument, 10006 to I/O, and 10005, 10007, 10008 and 10010 to
        // remote.
        exceptionsByCode = CapacityUtil.mapOf(
                new CodeExceptionPair(1, unsupported),
                new CodeExceptionPair(2, unsupported),
                new CodeExceptionPair(3, unsupported),
                new CodeExceptionPair(4, security),
                new CodeExceptionPair(10000, security),
                new CodeExceptionPair(10001, security),
                new CodeExceptionPair(10002, illegalArg),
                new CodeExceptionPair(10003, security),
                new CodeExceptionPair(10004, security),
                new CodeExceptionPair(10005, remote),
                new CodeExceptionPair(10006, io),
                new CodeExceptionPair(10007, remote),
                new CodeExceptionPair(10008, remote),
                new CodeExceptionPair(10010, remote)
        );
    }
}
