/*
 * Executor whose only instance posts every runnable to the MainHandler held by ModuleCallback's
 * main instance.
 */
package unnamed;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    @Override
    public final void execute(Runnable r) {
        ((MainHandler) ModuleCallback.mainInstance().delegate).post(r);
    }
}
