/*
 * Shows a full-screen panel on MainActivity. The panel holds HTML text with a download link, the
 * stored message, a button to continue without a sensor and an open button. It is built on the
 * first show and kept in overlayView. Before building, any referenced help overlay is hidden and
 * the help button is handed to a posted task.
 */
package unnamed;

import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.xuetang.xt.R;

import java.io.File;
import java.lang.ref.Reference;

import tk.gardetor.Applic;
import tk.gardetor.MainActivity;

public final class LibraryDownloadOverlay {
    public static boolean shown;
    public String text;
    public File file;
    /**
     * Read only while the panel is built, so it must be set before the first show; later changes
     * are not shown.
     */
    public String message;
    /**
     * Null until the first show; from then on each show reuses this view.
     */
    public ContentView overlayView;

    public final void show(final MainActivity mainActivity, boolean atStart) {
        // Later calls only make the existing panel visible and bring it to the front, without
        // rebuilding it.
        View view = this.overlayView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            this.overlayView.bringToFront();
            return;
        }
        Reference reference = HelpOverlay.overlayRef;
        // A help overlay that is still referenced is hidden so it does not stay over this
        // panel.
        if (reference != null) {
            View overlay = (ViewGroup) reference.get();
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
        }
        Button openButton = new Button(mainActivity);
        openButton.setText(R.string.open);
        Reference helpButtonRef = HelpOverlay.buttonRef;
        if (helpButtonRef != null) {
            Button helpButton = (Button) helpButtonRef.get();
            if (helpButton != null) {
                // The help button is handed to a RunnableTask posted through Applic rather than
                // changed directly here.
                Applic.post(new RunnableTask(20, helpButton));
            }
        }
        TextView messageText = new TextView(mainActivity);
        messageText.setText(this.message);
        Button skipButton = new Button(mainActivity);
        skipButton.setText(R.string.withoutsensor);
        TextView downloadText = new TextView(mainActivity);
        // From API 24 the flags overload of Html.fromHtml is used; older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            downloadText.setText(Html.fromHtml(mainActivity.getString(R.string.getlib), Html.FROM_HTML_MODE_LEGACY));
        } else {
            downloadText.setText(Html.fromHtml(mainActivity.getString(R.string.getlib)));
        }
        downloadText.setTextIsSelectable(true);
        // LinkMovementMethod makes the links parsed from the getlib HTML respond to taps.
        downloadText.setMovementMethod(LinkMovementMethod.getInstance());
        downloadText.setLinksClickable(true);
        // ContentView receives three view arrays: the download text, the skip and open buttons,
        // and the message.
        this.overlayView = new ContentView(mainActivity, new View[]{downloadText}, new View[]{skipButton, openButton}, new View[]{messageText});
        // The open button is handled by a SwitchClickListener in mode 10 that holds this overlay
        // and the activity.
        openButton.setOnClickListener(new SwitchClickListener(10, this, mainActivity));
        this.overlayView.setBackgroundColor(Applic.backgroundColor);
        // Match-parent params make the panel cover the whole content area.
        mainActivity.addContentView(this.overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // atStart is passed unchanged to the handler for continuing without a sensor.
        skipButton.setOnClickListener(new SkipSensorClickListener(this, atStart, mainActivity));
    }
}
