package unnamed;

/** A task run when a setting is switched. */
public interface NukerTask extends Runnable {
}
