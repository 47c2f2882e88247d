/*
 * Builds and shows a full-screen prompt saying an update is needed, filled from an AccountStatus:
 * title, message, latest release line, a hidden status text and progress bar, and two buttons
 * whose clicks go to ButtonClickListener with codes 0 and 1. When mandatory, the dialog cannot be
 * cancelled and a DialogHolder is pushed as a back handler on MainActivity. show creates the views
 * and dialog, and setStatus writes into them afterwards. dismissDialog tears everything down: it
 * cancels the download task, shuts the executor, clears busy, pops the back handler and dismisses
 * the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import tk.gardetor.MainActivity;

public final class UpdateDialog
{
    public final Activity activity;
    public final AccountStatus info;
    public final Runnable onRetry;
    public final boolean mandatory;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so submitted tasks run one at a time in order. After dismissDialog shuts
     * it down, new submissions are rejected.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final AtomicBoolean busy = new AtomicBoolean(false);
    
    public Dialog dialog;
    public TextView messageView;
    public ProgressBar progressBar;
    public Button confirmButton;
    public Button laterButton;

    public File apkFile;
    public Future<?> downloadTask;
    
    /**
     * Non-null only while the back handler pushed by show is registered. dismissDialog pops it
     * once and clears the field.
     */
    public DialogHolder holder;

    public UpdateDialog(Activity activity, AccountStatus info, Runnable onRetry, boolean mandatory)
    {
        this.activity = activity;
        this.info = info;
        this.onRetry = onRetry;
        this.mandatory = mandatory;
    }

    /**
     * Does nothing unless the dialog is showing and has a window.
     */
    public void bringToFront()
    {
        if (dialog != null && dialog.isShowing())
        {
            Window w = dialog.getWindow();
            if (w != null)
            {
                w.getDecorView().bringToFront();
            }
        }
    }
    
    /**
     * Each step checks or clears its field, so a second call skips the task, handler and dialog.
     * cancel(true) interrupts the download if it is running.
     */
    public void dismissDialog()
    {
        if (downloadTask != null)
        {
            downloadTask.cancel(true);
            downloadTask = null;
        }
        executor.shutdown();
        busy.set(false);
        if (holder != null)
        {
            MainActivity.popBackHandler();
            holder = null;
        }
        if (dialog != null)
        {
            // Any exception from isShowing or dismiss is swallowed, so dialog is still set to
            // null.
            try
            {
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
            }
            catch (Exception ignored)
            {
            }
            dialog = null;
        }
    }
    
    /**
     * Does nothing until show has built messageView. Null text shows as empty, and error switches
     * the color to a fixed rgb(200, 60, 80) instead of the normal text color. As a View call it
     * belongs on the main thread.
     */
    public void setStatus(final String text, final boolean error)
    {
        if (messageView == null)
        {
            return;
        }
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(text == null ? "" : text);
        messageView.setTextColor(error ? Color.rgb(200, 60, 80) : CardScreenStyle.textColor);
    }
    
    /**
     * If the dialog is already showing it is only brought forward. Otherwise a new view tree and
     * dialog are built, replacing the view fields.
     */
    public void show()
    {
        if (dialog != null && dialog.isShowing())
        {
            bringToFront();
            return;
        }
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.rgb(234, 249, 241));
        root.setClickable(true);
        root.setFocusable(true);

        ScrollView scrollView = new ScrollView(activity);
        scrollView.setFillViewport(true);

        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        int horizontalPadding = CardScreenStyle.dp(activity, 24.0F);
        page.setPadding(horizontalPadding, CardScreenStyle.dp(activity, 72.0F), horizontalPadding, horizontalPadding);

        TextView title = CardScreenStyle.text(activity, "Contoso Sensor", 14.0F, CardScreenStyle.textColor, false);
        title.setGravity(Gravity.CENTER);
        page.addView(title, CardScreenStyle.marginParams(0));

        String displayTitle = info.title;
        // A null or empty title or message falls back to a fixed text.
        if (displayTitle == null || displayTitle.isEmpty())
        {
            displayTitle = "需要升级";
        }
        TextView titleText = CardScreenStyle.title(activity, displayTitle);
        page.addView(titleText, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 18)));

        TextView reasonText = CardScreenStyle.message(activity,
                info.message == null || info.message.isEmpty() ? "当前版本过旧，请升级后继续使用。" : info.message);
        page.addView(reasonText, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 10)));

        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(CardScreenStyle.dp(activity, 20), CardScreenStyle.dp(activity, 22),
                CardScreenStyle.dp(activity, 20), CardScreenStyle.dp(activity, 20));
        card.setBackground(CardScreenStyle.roundedBackground(CardScreenStyle.cardColor,
                CardScreenStyle.dp(activity, 28), CardScreenStyle.borderColor, CardScreenStyle.dp(activity, 1)));
        page.addView(card, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 16)));

        // The latest release falls back to fallbackRelease. The version line is added only for a
        // non-empty name and reads as a fixed prefix, the name, then the code in parentheses; name
        // 2.1 with code 210 ends in 2.1 (210).
        VersionInfo latest = info.latestRelease != null ? info.latestRelease : info.fallbackRelease;
        if (latest != null)
        {
            String latestName = latest.name;
            if (latestName != null && !latestName.isEmpty())
            {
                String versionText = "\u6700\u65b0\u7248\u672c " + latestName
                        + " (" + latest.code + ")";
                TextView latestVersion = CardScreenStyle.text(activity, versionText,
                        14.0F, CardScreenStyle.accentColor, true);
                latestVersion.setGravity(Gravity.CENTER);
                card.addView(latestVersion, CardScreenStyle.marginParams(0));
            }
        }

        // The status line and the progress bar start hidden. The bar's max of 100 makes progress a
        // percentage.
        messageView = CardScreenStyle.text(activity, "", 13.0F, CardScreenStyle.textColor, false);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(View.GONE);
        card.addView(messageView, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 12)));
        
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        card.addView(progressBar, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 8)));
        
        confirmButton = CardScreenStyle.primaryButton(activity, "\u7acb\u5373\u5347\u7ea7");
        card.addView(confirmButton, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 16)));
        // Both buttons use ButtonClickListener and are told apart by code: 0 for confirm, 1 for
        // the second button, whose label depends on mandatory.
        confirmButton.setOnClickListener(new ButtonClickListener(this, 0));

        laterButton = CardScreenStyle.secondaryButton(activity, mandatory ? "重新检查" : "稍后");
        card.addView(laterButton, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 10)));
        laterButton.setOnClickListener(new ButtonClickListener(this, 1));

        scrollView.addView(page, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scrollView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dialog = new Dialog(activity,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // A mandatory dialog ignores cancel requests such as the back key, and touching outside
        // never cancels.
        dialog.setCancelable(!mandatory);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null)
        {
            window.setBackgroundDrawable(new ColorDrawable(Color.rgb(234, 249, 241)));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(234, 249, 241));
            window.setNavigationBarColor(Color.rgb(234, 249, 241));
        }
        dialog.setOnKeyListener(new DialogKeyListener(this));
        if (mandatory)
        {
            // The handler is pushed before the dialog shows and kept in holder, so dismissDialog
            // can pop it.
            MainActivity.pushBackHandler(holder = new DialogHolder(4));
        }
        dialog.show();
    }


}
