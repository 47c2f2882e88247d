/*
 * Builds and shows a full-screen login and sign-up form whose texts come from a small built-in
 * translation table. show() creates the view tree, stores each view in a field, pushes a back
 * handler onto MainActivity and calls updateTexts(), which rewrites every label for the current
 * registerMode and language override. A later show() while the dialog is visible only refreshes
 * the texts. The language row and the two buttons get listeners that hold this instance, and
 * setLoading() and showError() change the built views, so they need show() to have run first.
 * dismiss() pops the back handler and closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

import tk.gardetor.MainActivity;

public final class AuthDialog {
    /**
     * Each entry pairs a language code with the name shown for it. The empty code means no
     * override, so the device locale decides. updateTexts() searches this table by code to show
     * the current choice.
     */
    public static final String[][] languageOptions = {
        {"", "Follow system"},
        {"zh", "中文"},
        {"en", "English"},
        {"es", "Espanol"},
        {"pt", "Portugues"},
        {"fr", "Francais"},
        {"de", "Deutsch"},
        {"ru", "Русский"},
        {"ar", "العربية"}
    };

    public final Activity activity;
    public final SupportApiClient apiClient;
    /**
     * Set by show() and reset to null by dismiss(). show() checks whether it is showing to decide
     * between refreshing texts and building a new tree.
     */
    public Dialog dialog;
    public FrameLayout container;
    public TextView titleView;
    public TextView subtitleView;
    public TextView accountLabel;
    public TextView passwordLabel;
    public TextView confirmPasswordLabel;
    public EditText accountInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public TextView errorView;
    public Button submitButton;
    public Button switchButton;
    public ProgressBar progressBar;
    public TextView languageLabel;
    public TextView languageValue;
    /**
     * When true, the confirm-password row is shown and every title and button switches to its
     * sign-up text. Each new build in show() resets it to false.
     */
    public boolean registerMode;
    /**
     * Mirrors the last value passed to setLoading().
     */
    public boolean loading;
    /**
     * Non-null only while a handler pushed by show() is registered. Because dismiss() pops only in
     * that case, a second dismiss() pops nothing.
     */
    public DialogHolder requestHandle;

    public AuthDialog(MainActivity activity, ViewLayoutHelper layoutHelper) {
        this.activity = activity;
        this.apiClient = new SupportApiClient(0, activity);
    }

    /**
     * Takes the override language if set, otherwise the device language limited to the supported
     * codes with "en" as the fallback. Only "zh" has its own table, so every other code, such as
     * "fr" or "ru", gets the English strings. An unknown key is returned unchanged by both tables,
     * so localize("ok") returns "ok".
     */
    public static String localize(String key) {
        String lang = Diagnostics.getLanguageOverride();
        if (lang.isEmpty()) {
            lang = Locale.getDefault().getLanguage();
            // A device language outside the list, such as "ja", becomes "en".
            if (!"zh".equals(lang) && !"en".equals(lang) && !"es".equals(lang) && !"pt".equals(lang) && !"fr".equals(lang) && !"de".equals(lang) && !"ru".equals(lang) && !"ar".equals(lang)) {
                lang = "en";
            }
        }
        if ("zh".equals(lang)) {
            switch (key) {
                case "login":
                    return "登录";
                case "register":
                    return "注册";
                case "account":
                    return "账号";
                case "password":
                    return "密码";
                case "confirmPassword":
                    return "确认密码";
                case "accountHint":
                    return "3–32 位字母/数字/下划线";
                case "passwordHint":
                    return "至少 6 位";
                case "confirmPasswordHint":
                    return "再次输入密码";
                case "loginSubtitle":
                    return "使用账号密码登录后继续使用";
                case "registerSubtitle":
                    return "创建账号后即可使用全部功能";
                case "language":
                    return "语言";
                case "followSystem":
                    return "跟随系统";
                case "errAccountRequired":
                    return "请输入账号";
                case "errAccountLength":
                    return "账号需为 3–32 个字符";
                case "errPasswordLength":
                    return "密码至少 6 位";
                case "errPasswordMismatch":
                    return "两次输入的密码不一致";
                case "noAccountRegister":
                    return "没有账号？去注册";
                case "hasAccountLogin":
                    return "已有账号？去登录";
                case "cancel":
                    return "取消";
                case "errLoginFailed":
                    return "登录失败";
                case "errRequestFailed":
                    return "请求失败，请稍后重试";
                case "errMaintenance":
                    return "服务维护中，请稍后再试";
                case "registerAndLogin":
                    return "注册并登录";
                default:
                    return key;
            }
        }
        // This English table also serves es, pt, fr, de, ru and ar, because none of them has a
        // table of its own.
        switch (key) {
            case "login":
                return "Log in";
            case "register":
                return "Sign up";
            case "account":
                return "Account";
            case "password":
                return "Password";
            case "confirmPassword":
                return "Confirm password";
            case "accountHint":
                return "3–32 letters, digits or underscore";
            case "passwordHint":
                return "At least 6 characters";
            case "confirmPasswordHint":
                return "Enter password again";
            case "loginSubtitle":
                return "Sign in with account and password to continue";
            case "registerSubtitle":
                return "Create an account to use all features";
            case "language":
                return "Language";
            case "followSystem":
                return "Follow system";
            case "errAccountRequired":
                return "Please enter account";
            case "errAccountLength":
                return "Account must be 3–32 characters";
            case "errPasswordLength":
                return "Password must be at least 6 characters";
            case "errPasswordMismatch":
                return "Passwords do not match";
            case "noAccountRegister":
                return "No account? Sign up";
            case "hasAccountLogin":
                return "Have an account? Log in";
            case "cancel":
                return "Cancel";
            case "errLoginFailed":
                return "Login failed";
            case "errRequestFailed":
                return "Request failed, please try again";
            case "errMaintenance":
                return "Service under maintenance, try later";
            case "registerAndLogin":
                return "Sign up and log in";
            default:
                return key;
        }
    }

    /**
     * Returns early while titleView is still null, so calling it before show() has no effect. It
     * must run again after registerMode or the language override changes, because it is the only
     * place that shows or hides the confirm row and sets every text and hint.
     */
    public void updateTexts() {
        if (titleView == null) {
            return;
        }
        int confirmVisibility = registerMode ? View.VISIBLE : View.GONE;
        confirmPasswordLabel.setVisibility(confirmVisibility);
        confirmPasswordInput.setVisibility(confirmVisibility);
        titleView.setText(localize(registerMode ? "register" : "login"));
        subtitleView.setText(localize(registerMode ? "registerSubtitle" : "loginSubtitle"));
        accountLabel.setText(localize("account"));
        passwordLabel.setText(localize("password"));
        confirmPasswordLabel.setText(localize("confirmPassword"));
        accountInput.setHint(localize("accountHint"));
        passwordInput.setHint(localize("passwordHint"));
        confirmPasswordInput.setHint(localize("confirmPasswordHint"));
        submitButton.setText(localize(registerMode ? "registerAndLogin" : "login"));
        switchButton.setText(localize(registerMode ? "hasAccountLogin" : "noAccountRegister"));
        languageLabel.setText(localize("language"));
        // With no override the value reads as the localized "Follow system". A code found in
        // languageOptions shows that option's name, so "de" shows "Deutsch".
        String override = Diagnostics.getLanguageOverride();
        String display = localize("followSystem");
        if (!override.isEmpty()) {
            for (String[] option : languageOptions) {
                if (TextUtils.equals(option[0], override)) {
                    display = option[1];
                    break;
                }
            }
            // An unknown language code is shown as is
            if (display.equals(localize("followSystem"))) {
                display = override;
            }
        }
        languageValue.setText(display);
    }

    /**
     * Pops the back handler only if show() pushed one, then closes the dialog. Any exception from
     * closing is swallowed, so dialog and container are still cleared. The view fields are kept,
     * so updateTexts() after this still writes to the old views.
     */
    public void dismiss() {
        if (requestHandle != null) {
            MainActivity.popBackHandler();
            requestHandle = null;
        }
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception ignored) {
            }
            dialog = null;
        }
        container = null;
    }

    /**
     * Builds an input in the shared card style: 16sp text, rounded background with a 16dp radius
     * and a border width of 1, 14dp by 12dp padding and a 48dp minimum height. The caller picks
     * the input type and adds the field to a layout.
     */
    public EditText createInputField(int inputType) {
        EditText input = new EditText(activity);
        input.setInputType(inputType);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        input.setTextColor(CardScreenStyle.textColor);
        input.setHintTextColor(CardScreenStyle.secondaryColor);
        input.setBackground(CardScreenStyle.roundedBackground(CardScreenStyle.inputColor, CardScreenStyle.dp(activity, 16.0f), CardScreenStyle.borderColor, 1));
        input.setPadding(CardScreenStyle.dp(activity, 14.0f), CardScreenStyle.dp(activity, 12.0f), CardScreenStyle.dp(activity, 14.0f), CardScreenStyle.dp(activity, 12.0f));
        input.setMinHeight(CardScreenStyle.dp(activity, 48.0f));
        return input;
    }

    /**
     * Needs the views from show(). The only place in this class that hides the message again is
     * the new-build path of show().
     */
    public void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Disables both buttons and all three inputs while loading is true, so the form cannot be
     * resubmitted or switched to the other mode mid-request. The language row stays clickable.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        submitButton.setEnabled(!loading);
        switchButton.setEnabled(!loading);
        accountInput.setEnabled(!loading);
        passwordInput.setEnabled(!loading);
        confirmPasswordInput.setEnabled(!loading);
    }

    /**
     * Returning early while the dialog is showing keeps a second back handler from being pushed.
     * Otherwise a fresh view tree replaces every view field.
     */
    public void show() {
        if (dialog != null && dialog.isShowing()) {
            updateTexts();
            return;
        }
        container = new FrameLayout(activity);
        container.setBackgroundColor(CardScreenStyle.backgroundColor);
        // A clickable, focusable root consumes clicks that land outside its child views.
        container.setClickable(true);
        container.setFocusable(true);
        ScrollView scroll = new ScrollView(activity);
        // Lets the content stretch to at least the full height when it is shorter than the screen.
        scroll.setFillViewport(true);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = CardScreenStyle.dp(activity, 24.0f);
        content.setPadding(pad, CardScreenStyle.dp(activity, 56.0f), pad, pad);
        TextView brand = CardScreenStyle.text(activity, "Contoso Health", 14.0f, CardScreenStyle.secondaryColor, false);
        brand.setGravity(Gravity.CENTER);
        content.addView(brand, CardScreenStyle.marginParams(0));
        // Title and subtitle start empty; updateTexts() fills them.
        titleView = CardScreenStyle.title(activity, "");
        content.addView(titleView, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 18.0f)));
        subtitleView = CardScreenStyle.message(activity, "");
        content.addView(subtitleView, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 8.0f)));
        LinearLayout languageRow = new LinearLayout(activity);
        languageRow.setOrientation(LinearLayout.HORIZONTAL);
        languageRow.setGravity(Gravity.CENTER_VERTICAL);
        languageRow.setPadding(CardScreenStyle.dp(activity, 16.0f), CardScreenStyle.dp(activity, 12.0f), CardScreenStyle.dp(activity, 16.0f), CardScreenStyle.dp(activity, 12.0f));
        languageRow.setBackground(CardScreenStyle.roundedBackground(CardScreenStyle.cardColor, CardScreenStyle.dp(activity, 18.0f), CardScreenStyle.borderColor, 1));
        languageLabel = CardScreenStyle.text(activity, "", 14.0f, CardScreenStyle.secondaryColor, false);
        languageValue = CardScreenStyle.text(activity, "", 15.0f, CardScreenStyle.textColor, true);
        languageValue.setGravity(Gravity.END);
        // Zero width with weight 1 makes the label take all spare width, which pushes the value
        // and the arrow to the end of the row.
        languageRow.addView(languageLabel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        languageRow.addView(languageValue, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        languageRow.addView(CardScreenStyle.text(activity, " ▼", 13.0f, CardScreenStyle.secondaryColor, true));
        // The same listener class is used for the row and both buttons, each with its own integer
        // argument and this dialog as owner.
        languageRow.setOnClickListener(new AuthDialogListener(this, 0));
        content.addView(languageRow, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 16.0f)));
        LinearLayout formCard = new LinearLayout(activity);
        formCard.setOrientation(LinearLayout.VERTICAL);
        formCard.setPadding(CardScreenStyle.dp(activity, 20.0f), CardScreenStyle.dp(activity, 22.0f), CardScreenStyle.dp(activity, 20.0f), CardScreenStyle.dp(activity, 20.0f));
        formCard.setBackground(CardScreenStyle.roundedBackground(CardScreenStyle.cardColor, CardScreenStyle.dp(activity, 28.0f), CardScreenStyle.borderColor, CardScreenStyle.dp(activity, 1.0f)));
        content.addView(formCard, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 16.0f)));
        accountLabel = CardScreenStyle.text(activity, "", 13.0f, CardScreenStyle.secondaryColor, false);
        formCard.addView(accountLabel);
        // The account text stays readable as typed. Only the two password fields below get a
        // transformation that masks characters.
        accountInput = createInputField(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        formCard.addView(accountInput, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 6.0f)));
        passwordLabel = CardScreenStyle.text(activity, "", 13.0f, CardScreenStyle.secondaryColor, false);
        formCard.addView(passwordLabel, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 14.0f)));
        passwordInput = createInputField(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Sets masking explicitly on top of the password input type.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        formCard.addView(passwordInput, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 6.0f)));
        confirmPasswordLabel = CardScreenStyle.text(activity, "", 13.0f, CardScreenStyle.secondaryColor, false);
        // The confirm label and field start hidden; updateTexts() shows them only in register
        // mode.
        confirmPasswordLabel.setVisibility(View.GONE);
        formCard.addView(confirmPasswordLabel, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 14.0f)));
        confirmPasswordInput = createInputField(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordInput.setVisibility(View.GONE);
        formCard.addView(confirmPasswordInput, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 6.0f)));
        // Error text starts hidden, centred, in a fixed red tint.
        errorView = CardScreenStyle.text(activity, "", 13.0f, Color.rgb(200, 60, 80), false);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);
        formCard.addView(errorView, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 12.0f)));
        // Hidden until setLoading(true).
        progressBar = new ProgressBar(activity);
        progressBar.setVisibility(View.GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER_HORIZONTAL;
        progressParams.topMargin = CardScreenStyle.dp(activity, 8.0f);
        formCard.addView(progressBar, progressParams);
        submitButton = CardScreenStyle.primaryButton(activity, "");
        formCard.addView(submitButton, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 16.0f)));
        submitButton.setOnClickListener(new AuthDialogListener(this, 1));
        switchButton = CardScreenStyle.secondaryButton(activity, "");
        formCard.addView(switchButton, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 10.0f)));
        switchButton.setOnClickListener(new AuthDialogListener(this, 2));
        scroll.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Fullscreen theme without a title bar. Back and touches outside cannot cancel the dialog.
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(CardScreenStyle.backgroundColor));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Drawing system bar backgrounds and clearing the translucent flags lets the status
            // and navigation bar colours below take effect. The dim flag is set but dimAmount is
            // 0, so nothing behind is darkened.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(CardScreenStyle.backgroundColor);
            window.setNavigationBarColor(CardScreenStyle.backgroundColor);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.0f;
            window.setAttributes(params);
            // setDecorFitsSystemWindows exists only from API 30. With true, content is laid out
            // inside the system bars.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(true);
            }
        }
        // Returns true for Back on key-up, which consumes it so the dialog stays open. Every other
        // key, and Back on key-down, passes on.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP);
        // Pushed only after the tree is built, and matched by exactly one pop in dismiss().
        requestHandle = new DialogHolder(5);
        MainActivity.pushBackHandler(requestHandle);
        // A fresh build always starts in login mode, even if the last one was in register mode.
        registerMode = false;
        updateTexts();
        // Clears any error text left from an earlier build.
        errorView.setText("");
        errorView.setVisibility(View.GONE);
        updateTexts();
        dialog.show();
    }
}
