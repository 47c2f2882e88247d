/*
 * Holds the label and result of a suspended send, so MessageSender.sendPending can be called again
 * with this frame.
 */
package unnamed;

import tk.gardetor.MessageSender;

public final class SendContinuation extends SuspendFrame {
    public int label;
    public Object result;
    public final MessageSender sender;

    public SendContinuation(MessageSender messageSender, Continuation callback) {
        super(callback);
        this.sender = messageSender;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets the sign bit while keeping the lower bits of label, then passes this frame back to
        // sendPending.
        this.label |= Integer.MIN_VALUE;
        return this.sender.sendPending(this);
    }
}
