package tk.gardetor;

import android.content.Context;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.SendContinuation;

/**
 * Sends messages to the paired Wear OS watches through the Wearable MessageClient. A message that
 * fails to go out is kept and sent again by sendPending or restart.
 */
public final class MessageSender {
    public static MessageSender instance;
    public static final Companion Companion = new Companion();

    final Context context;
    /** Messages still to send: node id, path and data. */
    final ArrayList<Object[]> pending = new ArrayList<>();

    public static final class Companion {
        /** The ids of the watches that were reset to the defaults. */
        public final HashSet<String> defaultsSent = new HashSet<>();

        public void markDefaults(Node node) {
            defaultsSent.add(node.getId());
        }
    }

    public MessageSender(Context context) {
        this.context = context.getApplicationContext();
    }

    public void sendMessage(String node, String path, byte[] data) {
        Wearable.getMessageClient(context).sendMessage(node, path, data).addOnFailureListener(error -> {
            synchronized (pending) {
                pending.add(new Object[]{node, path, data});
            }
        });
    }

    /** Sends again what could not go out before; returns null once all are handed on. */
    public Object sendPending(SendContinuation frame) {
        ArrayList<Object[]> queued;
        synchronized (pending) {
            queued = new ArrayList<>(pending);
            pending.clear();
        }
        for (Object[] message : queued) {
            sendMessage((String) message[0], (String) message[1], (byte[]) message[2]);
        }
        return null;
    }

    /** The watch link is back (again enabled, or the watch spoke): send what is pending. */
    public void restart() {
        sendPending(null);
    }
}
