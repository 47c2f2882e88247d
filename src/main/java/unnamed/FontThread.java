package unnamed;

public final class FontThread extends Thread {
    public final int priority;

    public FontThread(Runnable runnable) {
        super(runnable, "fonts-androidx");
        // 10 is Process.THREAD_PRIORITY_BACKGROUND. It is applied inside run because
        // setThreadPriority affects the calling thread.
        this.priority = 10;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(this.priority);
        super.run();
    }
}
