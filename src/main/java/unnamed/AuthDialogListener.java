package unnamed;

import android.view.View;

import tk.gardetor.Applic;

/**
 * The login screen's controls: 0 the language row, 1 submit (log in, or sign up and log in), 2 the
 * switch between the two modes.
 */
public final class AuthDialogListener implements View.OnClickListener {
    public final AuthDialog dialog;
    public final int action;

    public AuthDialogListener(AuthDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // The chooser is laid over the login screen's own window, not the activity below.
                String[][] options = new String[AuthDialog.languageOptions.length][];
                for (int i = 0; i < options.length; i++) options[i] = AuthDialog.languageOptions[i].clone();
                options[0][1] = AuthDialog.localize("followSystem");
                ChoiceDialog.show(dialog.activity, dialog.container, AuthDialog.localize("language"), options, Diagnostics.getLanguageOverride(), AuthDialog.localize("cancel"), new CallbackAdapter(1, dialog), null);
                return;
            }
            case 1:
                submit();
                return;
            default:
                dialog.registerMode = !dialog.registerMode;
                dialog.errorView.setVisibility(View.GONE);
                dialog.updateTexts();
        }
    }

    /**
     * Checks the form, then logs in or signs up on a worker thread; the outcome comes back on the
     * main thread through CleanupTask (success or an unexpected failure) or TaskRunner 19 (the
     * server's message).
     */
    private void submit() {
        if (dialog.loading) return;
        final String account = dialog.accountInput.getText().toString().trim();
        final String password = dialog.passwordInput.getText().toString();
        String error = null;
        if (account.isEmpty()) error = "errAccountRequired";
        else if (account.length() < 3 || account.length() > 32) error = "errAccountLength";
        else if (password.length() < 6) error = "errPasswordLength";
        else if (dialog.registerMode && !password.equals(dialog.confirmPasswordInput.getText().toString())) error = "errPasswordMismatch";
        if (error != null) {
            dialog.showError(AuthDialog.localize(error));
            return;
        }
        dialog.errorView.setVisibility(View.GONE);
        dialog.setLoading(true);
        final boolean register = dialog.registerMode;
        new Thread(() -> {
            try {
                UserInfo user = register ? dialog.apiClient.register(account, password) : dialog.apiClient.login(account, password);
                Applic.post(new CleanupTask(dialog, user));
            } catch (ApiException e) {
                String message = e.code == 50300 ? AuthDialog.localize("errMaintenance") : e.getMessage();
                Applic.post(new TaskRunner(19, dialog, message == null || message.isEmpty() ? AuthDialog.localize("errLoginFailed") : message));
            } catch (RuntimeException e) {
                Applic.post(new CleanupTask(dialog));
            }
        }, "auth").start();
    }
}
