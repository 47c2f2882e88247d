/*
 * The three untyped fields change meaning with the callback. For onChanged they are an address
 * string, a Context and a MessageSender; for measure they are two Buttons and a TextView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tk.gardetor.Applic;
import tk.gardetor.MessageSender;

public final class UnpairHandler implements LayoutCallback, BooleanListener {
    public final Object deviceAddress;
    public final Object context;
    public final Object messenger;

    public UnpairHandler(Object deviceAddress, Object context, Object messenger) {
        this.deviceAddress = deviceAddress;
        this.context = context;
        this.messenger = messenger;
    }

    @Override
    public void onChanged(boolean enabled) {
        String address = (String) this.deviceAddress;
        Context context = (Context) this.context;
        MessageSender sender = (MessageSender) this.messenger;
        // The pairing flag is cleared before the null checks below, so it stays cleared even if a
        // check throws.
        Applic.setPaired(context, false);
        sender.getClass();
        address.getClass();
        // The one-byte payload is 1 when enabled and 0 otherwise.
        sender.sendMessage(address, "/unpair", new byte[]{enabled ? (byte) 1 : (byte) 0});
    }

    @Override
    public int[] measure(ContentView view, int width, int height) {
        View first = (Button) this.deviceAddress;
        View second = (Button) this.context;
        TextView label = (TextView) this.messenger;

        int firstWidth = first.getMeasuredWidth();
        int totalWidth = second.getMeasuredWidth() + firstWidth;
        // A sum of 0 leaves the label and the width as they are. Otherwise the two button widths
        // are added, so 200 and 150 give 350 for both.
        if (totalWidth > 0) {
            label.setWidth(totalWidth);
            width = totalWidth;
        }

        return new int[]{width, height};
    }
}
