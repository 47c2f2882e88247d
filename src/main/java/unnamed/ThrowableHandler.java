/*
 * Child handle that passes errors to its job's childError and, on completion, reports that job to
 * resultSink through parentCancelled. It always reports itself as cancellable.
 */
package unnamed;

public final class ThrowableHandler extends ContinuationBase implements ChildHandle {
    public final ChildJob resultSink;

    public ThrowableHandler(ChildJob resultSink) {
        this.resultSink = resultSink;
    }

    @Override
    public final boolean onError(Throwable cause) {
        return getJob().childError(cause);
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final void complete(Throwable cause) {
        this.resultSink.parentCancelled(getJob());
    }
}
