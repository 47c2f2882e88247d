/*
 * Routes a FontRequestResult according to the type fixed at construction. Type 0 hands the result
 * to an AppSession target. Any other type treats the target as a String key into
 * PendingCallbacks.pending. It removes the list of dispatchers waiting on that key and delivers
 * the result to each of them in list order.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

public final class CallbackDispatcher {

    public final int type;
    public final Object target;

    public CallbackDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public final void deliver(Object value) {
        switch (type) {
            case 0: {
                FontRequestResult result = (FontRequestResult) value;
                // A null result is replaced by FontRequestResult(-3), so the session always receives a
                // non-null value.
                FontRequestResult delivered = result == null ? new FontRequestResult(-3) : result;
                ((AppSession) target).onResult(delivered);
                return;
            }
            default: {
                FontRequestResult result = (FontRequestResult) value;
                ArrayList waiting;
                int i;
                // The entry is removed while the lock is held, so a second delivery for the same
                // key finds nothing and returns at the null check. The waiting dispatchers then
                // run after the lock is released, so the lock is not held while they work.
                synchronized (PendingCallbacks.lock) {
                    SimpleArrayMap pending = PendingCallbacks.pending;
                    waiting = (ArrayList) pending.get((String) target);
                    if (waiting == null) {
                        return;
                    }
                    pending.remove((String) target);
                    i = 0;
                }

                for (; i < waiting.size(); i++) {
                    ((CallbackDispatcher) waiting.get(i)).deliver(result);
                }

                return;
            }
        }
    }
}
