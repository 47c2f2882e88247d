package tk.gardetor;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

/**
 * Receives the messages of the paired Wear OS watches (enabled with the watch setting): a watch
 * that speaks is paired, and what could not be sent to it goes out now.
 */
public final class MessageReceiver extends WearableListenerService {
    @Override
    public void onMessageReceived(MessageEvent event) {
        Applic.setPaired(this, true);
        if (MessageSender.instance == null) {
            MessageSender.instance = new MessageSender(this);
        }
        MessageSender.instance.restart();
    }
}
