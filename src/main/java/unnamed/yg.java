/*
 * Declares public mutable fields, including two Handlers and two flags, without any methods.
 */
package unnamed;

import android.os.Handler;

public final class yg {

    public static final int m = 0;

    public Handler d;
    public Handler h;
    public ah c;
    public fh i;
    public y8 a;
    public ku0 b;
    public dk e;
    public xg j;
    public xg k;
    public xg l;
    public boolean f;
    public boolean g;
}
