/*
 * Picks which blocking screen the app shows for an account status: a forced update dialog, a
 * full-screen block screen, or neither, after which LoginGate may show the login screen.
 * showIfNeeded is the entry point. It either brings a dialog already showing on the same activity
 * to the front, or queues a status fetch through startFetch, and handleStatus applies a status.
 * All state is static and shared: blockDialog and forcedDialog each hold at most one dialog. Each
 * path that shows one of them first closes the other.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import tk.gardetor.MainActivity;

public abstract class DialogManager {
    /**
     * The block screen currently held here, or null when none is open.
     */
    public static FullScreenDialog blockDialog;
    /**
     * Compared in showIfNeeded to skip a fetch within 1500 ms. It is volatile, so writes from
     * other threads are seen.
     */
    public static volatile long lastShowTime;
    /**
     * The last activity passed to showIfNeeded.
     */
    public static MainActivity activity = null;
    /**
     * Nothing in this class sets it back to false. While it stays true, startFetch does nothing.
     */
    public static final AtomicBoolean fetching = new AtomicBoolean(false);
    /**
     * Only one thread runs, so queued fetch tasks run one after another.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static UpdateDialog forcedDialog = null;
    /**
     * Holds the updateMode of the last non-null status and starts as "NONE".
     */
    public static volatile String lastStatus = "NONE";

    /**
     * Applies a status in a fixed priority: service outage, then a checked and disabled account,
     * then update mode FORCE, then BLOCK. The first match shows its dialog and returns, and
     * anything else closes both dialogs. A null status closes both dialogs at once and leaves
     * lastStatus unchanged.
     */
    public static void handleStatus(MainActivity mainActivity, AccountStatus accountStatus) {
        if (accountStatus == null) {
            UpdateDialog updateDialog = forcedDialog;
            if (updateDialog != null) {
                try {
                    // Dismiss failures are ignored, so the field is still cleared and the next
                    // step still runs.
                    updateDialog.dismissDialog();
                } catch (Exception ignored) {
                }
                forcedDialog = null;
            }
            FullScreenDialog fullScreenDialog = blockDialog;
            if (fullScreenDialog != null) {
                try {
                    fullScreenDialog.dismiss();
                } catch (Exception ignored) {
                }
                blockDialog = null;
            }
            LoginGate.showLoginIfNeeded(mainActivity);
            return;
        }
        // Recorded before any branch, so showIfNeeded sees the mode even when a block screen wins.
        // A null mode matches neither FORCE nor BLOCK below and ends in the close-both path.
        lastStatus = accountStatus.updateMode;
        // Clears the session only when a reset was requested and not yet handled. Failures are
        // ignored so the dialogs still update.
        if (accountStatus.sessionResetRequested && !accountStatus.sessionResetHandled) {
            try {
                AppSession.getInstance(mainActivity).clearSession();
            } catch (Exception ignored) {
            }
        }
        if (!accountStatus.serviceAvailable) {
            showBlockDialog(mainActivity, 1, accountStatus.serviceTitle, accountStatus.serviceMessage);
            return;
        }
        if (accountStatus.accountChecked && !accountStatus.accountEnabled) {
            // A disabled account gets a fixed, non-empty title, so only an empty accountMessage
            // falls back to the default text in showBlockDialog.
            showBlockDialog(mainActivity, 2, "\u8d26\u53f7\u5df2\u7981\u7528", accountStatus.accountMessage);
            return;
        }
        // The match ignores case, so "force" also matches.
        if ("FORCE".equalsIgnoreCase(accountStatus.updateMode)) {
            // A forced update replaces any open block screen.
            FullScreenDialog fullScreenDialog = blockDialog;
            if (fullScreenDialog != null) {
                try {
                    fullScreenDialog.dismiss();
                } catch (Exception ignored) {
                }
                blockDialog = null;
            }
            UpdateDialog updateDialog = forcedDialog;
            if (updateDialog != null) {
                // An update dialog still showing on this same activity is only brought to the
                // front. One from another activity, or one no longer showing, is dismissed and
                // rebuilt with the new status.
                if (updateDialog.activity == mainActivity) {
                    Dialog shownDialog = updateDialog.dialog;
                    if (shownDialog != null && shownDialog.isShowing()) {
                        forcedDialog.bringToFront();
                        return;
                    }
                }
                try {
                    forcedDialog.dismissDialog();
                } catch (Exception ignored) {
                }
                forcedDialog = null;
            }
            UpdateDialog dialog = new UpdateDialog(mainActivity, accountStatus, new ApplicTaskWithContext(12, mainActivity), true);
            // Stored before show, so a later call finds this dialog and reuses it.
            forcedDialog = dialog;
            dialog.show();
            return;
        }
        if ("BLOCK".equalsIgnoreCase(accountStatus.updateMode)) {
            showBlockDialog(mainActivity, 3, accountStatus.blockTitle, accountStatus.blockMessage);
            return;
        }
        // Nothing blocks, so both dialogs close and the login screen shows if it is needed.
        UpdateDialog updateDialog = forcedDialog;
        if (updateDialog != null) {
            try {
                updateDialog.dismissDialog();
            } catch (Exception ignored) {
            }
            forcedDialog = null;
        }
        FullScreenDialog fullScreenDialog = blockDialog;
        if (fullScreenDialog != null) {
            try {
                fullScreenDialog.dismiss();
            } catch (Exception ignored) {
            }
            blockDialog = null;
        }
        LoginGate.showLoginIfNeeded(mainActivity);
    }

    /**
     * Returns at once when the activity is null or finishing. Otherwise it remembers the activity
     * and either brings a dialog to the front or decides whether to fetch the status.
     */
    public static void showIfNeeded(MainActivity mainActivity) {
        if (mainActivity == null || mainActivity.isFinishing()) {
            return;
        }
        activity = mainActivity;
        long currentTimeMillis = System.currentTimeMillis();
        UpdateDialog updateDialog = forcedDialog;
        // A forced update dialog showing on this activity is checked before the block screen. It
        // is brought forward, and a non-forced fetch refreshes the status behind it.
        if (updateDialog != null) {
            Dialog dialog = updateDialog.dialog;
            if (dialog != null && dialog.isShowing() && forcedDialog.activity == mainActivity) {
                forcedDialog.bringToFront();
                startFetch(mainActivity, false);
                return;
            }
        }
        FullScreenDialog fullScreenDialog = blockDialog;
        // The same applies to a block screen showing on this activity.
        if (fullScreenDialog != null) {
            Dialog dialog = (Dialog) fullScreenDialog.dialog;
            if (dialog != null && dialog.isShowing() && (Activity) blockDialog.activity == mainActivity) {
                blockDialog.bringToFront();
                startFetch(mainActivity, false);
                return;
            }
        }
        // Within 1500 ms of lastShowTime, with status "NONE" and no dialogs, the login screen only
        // shows if it is needed, and no fetch starts.
        if (currentTimeMillis - lastShowTime < 1500 && "NONE".equals(lastStatus) && forcedDialog == null && blockDialog == null) {
            LoginGate.showLoginIfNeeded(mainActivity);
        } else {
            // Any other case starts a forced fetch. For example, 1000 ms after lastShowTime with
            // lastStatus "FORCE" and no dialog open, a fetch still starts.
            startFetch(mainActivity, true);
        }
    }

    /**
     * Shows the block screen for kind and builds it only when no screen for this activity is
     * already showing. A null or empty title or message falls back to text chosen by the result of
     * ReflectUtil.ordinalOf(kind).
     */
    public static void showBlockDialog(MainActivity mainActivity, int kind, String title, String message) {
        // The forced update dialog is closed first, so the two dialogs never show together.
        UpdateDialog updateDialog = forcedDialog;
        if (updateDialog != null) {
            try {
                updateDialog.dismissDialog();
            } catch (Exception ignored) {
            }
            forcedDialog = null;
        }
        FullScreenDialog fullScreenDialog = blockDialog;
        if (fullScreenDialog != null) {
            // An existing screen on the same activity that is still showing is kept and brought
            // forward, even if the title or message differs. Otherwise it is dismissed and
            // replaced.
            if ((Activity) fullScreenDialog.activity == mainActivity) {
                Dialog shownDialog = (Dialog) fullScreenDialog.dialog;
                if (shownDialog != null && shownDialog.isShowing()) {
                    blockDialog.bringToFront();
                    return;
                }
            }
            try {
                blockDialog.dismiss();
            } catch (Exception ignored) {
            }
            blockDialog = null;
        }
        ApplicTaskWithContext retryTask = new ApplicTaskWithContext(11, mainActivity);
        FullScreenDialog screen = new FullScreenDialog();
        screen.activity = mainActivity;
        screen.retryTask = retryTask;
        blockDialog = screen;
        Dialog existing = (Dialog) screen.dialog;
        if (existing != null && existing.isShowing()) {
            screen.bringToFront();
        } else {
            // A clickable, focusable root consumes touches itself, so views behind the dialog do
            // not react.
            FrameLayout root = new FrameLayout(mainActivity);
            root.setBackgroundColor(Color.rgb(234, 249, 241));
            root.setClickable(true);
            root.setFocusable(true);
            ScrollView scrollView = new ScrollView(mainActivity);
            scrollView.setFillViewport(true);
            LinearLayout content = new LinearLayout(mainActivity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            // Content padding is 24 dp on the sides and bottom and 72 dp on top.
            int padding = CardScreenStyle.dp(mainActivity, 24.0F);
            content.setPadding(padding, CardScreenStyle.dp(mainActivity, 72.0F), padding, padding);
            TextView header = CardScreenStyle.text(mainActivity, "Example Health", 14.0F, CardScreenStyle.accentColor, false);
            header.setGravity(Gravity.CENTER);
            content.addView(header, CardScreenStyle.marginParams(0));
            // default title and text depend on the kind of block
            if (title == null || title.isEmpty()) {
                int ordinal = ReflectUtil.ordinalOf(kind);
                // An ordinalOf result of 0, 1 or any other value each selects its own default
                // title. The same three-way split picks the default message below.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        title = "\u5f53\u524d\u7248\u672c\u4e0d\u53ef\u7528";
                    } else {
                        title = "\u8d26\u53f7\u5df2\u7981\u7528";
                    }
                } else {
                    title = "\u670d\u52a1\u6682\u505c";
                }
            }
            content.addView(CardScreenStyle.title(mainActivity, title), CardScreenStyle.marginParams(CardScreenStyle.dp(mainActivity, 18.0F)));
            if (message == null || message.isEmpty()) {
                int ordinal = ReflectUtil.ordinalOf(kind);
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        message = "\u5f53\u524d\u7248\u672c\u6682\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u6216\u8054\u7cfb\u5ba2\u670d\u3002";
                    } else {
                        message = "\u60a8\u7684\u8d26\u53f7\u5df2\u88ab\u7981\u7528\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u3002";
                    }
                } else {
                    message = "\u7cfb\u7edf\u7ef4\u62a4\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002";
                }
            }
            content.addView(CardScreenStyle.message(mainActivity, message), CardScreenStyle.marginParams(CardScreenStyle.dp(mainActivity, 10.0F)));
            LinearLayout card = new LinearLayout(mainActivity);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding(CardScreenStyle.dp(mainActivity, 20.0F), CardScreenStyle.dp(mainActivity, 22.0F), CardScreenStyle.dp(mainActivity, 20.0F), CardScreenStyle.dp(mainActivity, 20.0F));
            card.setBackground(CardScreenStyle.roundedBackground(CardScreenStyle.cardColor, CardScreenStyle.dp(mainActivity, 28.0F), CardScreenStyle.borderColor, CardScreenStyle.dp(mainActivity, 1.0F)));
            content.addView(card, CardScreenStyle.marginParams(CardScreenStyle.dp(mainActivity, 16.0F)));
            // The retry button sits inside the bordered card. Its click action receives the
            // screen, which also holds retryTask.
            View retryButton = CardScreenStyle.secondaryButton(mainActivity, "\u91cd\u8bd5");
            card.addView(retryButton, CardScreenStyle.marginParams(0));
            retryButton.setOnClickListener(new ClickAction(3, screen));
            scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Dialog dialog = new Dialog(mainActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            screen.dialog = dialog;
            // setCancelable(false) and setCanceledOnTouchOutside(false) keep the back key and
            // outside touches from closing the dialog, and key events are routed to a KeyBlocker.
            dialog.setCancelable(false);
            ((Dialog) screen.dialog).setCanceledOnTouchOutside(false);
            ((Dialog) screen.dialog).setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = ((Dialog) screen.dialog).getWindow();
            // getWindow can return null, so the window settings apply only when a window exists.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the status and navigation bar
            // colours, which match the root background, to take effect.
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.rgb(234, 249, 241)));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.rgb(234, 249, 241));
                window.setNavigationBarColor(Color.rgb(234, 249, 241));
            }
            ((Dialog) screen.dialog).setOnKeyListener(new KeyBlocker(0));
            // The callback is kept on the screen and registered with MainActivity.pushBackHandler
            // before the dialog shows.
            ActivityCallback callback = new ActivityCallback(2);
            screen.callback = callback;
            MainActivity.pushBackHandler(callback);
            ((Dialog) screen.dialog).show();
        }
    }

    public static void startFetch(MainActivity mainActivity, boolean isForced) {
        // Only the caller whose compareAndSet flips fetching from false to true queues a
        // ConnectRunnable, so concurrent calls do not stack fetches.
        if (fetching.compareAndSet(false, true)) {
            executor.execute(new ConnectRunnable(mainActivity, isForced, 1));
        }
    }
}
