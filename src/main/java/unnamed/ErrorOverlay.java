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

/**
 * Overlay offering the library download or continuing without a sensor. The panel is built once
 * and reused.
 */
public final class ErrorOverlay {
    public static boolean shown;
    public String text;
    public File file;
    public String message;
    public ContentView overlayView;

    public final void show(final MainActivity mainActivity, boolean z) {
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
        Button button = new Button(mainActivity);
        button.setText(R.string.open);
        Reference buttonReference = HelpOverlay.buttonRef;
        if (buttonReference != null) {
            Button button2 = (Button) buttonReference.get();
            if (button2 != null) {
                // The existing help button is handed to the UI thread instead of being touched
                // here.
                Applic.post(new RunnableTask(20, button2));
            }
        }
        TextView textView = new TextView(mainActivity);
        textView.setText(this.message);
        Button button3 = new Button(mainActivity);
        button3.setText(R.string.withoutsensor);
        TextView textView2 = new TextView(mainActivity);
        // Html.fromHtml with flags needs API 24. Older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView2.setText(Html.fromHtml(mainActivity.getString(R.string.getlib), Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView2.setText(Html.fromHtml(mainActivity.getString(R.string.getlib)));
        }
        textView2.setTextIsSelectable(true);
        // The movement method makes the links in the download text respond to taps.
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
        textView2.setLinksClickable(true);
        this.overlayView = new ContentView(mainActivity, new View[]{textView2}, new View[]{button3, button}, new View[]{textView});
        button.setOnClickListener(new SwitchClickListener(10, this, mainActivity));
        this.overlayView.setBackgroundColor(Applic.backgroundColor);
        mainActivity.addContentView(this.overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // z is passed unchanged to the handler for continuing without a sensor.
        button3.setOnClickListener(new SkipSensorClickListener(this, z, mainActivity));
    }
}
