package unnamed;

import android.app.Activity;
import android.os.Build;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Hands the activity's platform back-invoked dispatcher to the OnBackPressedDispatcher once the
 * activity is created, so predictive back (API 33+) reaches the registered callbacks.
 */
public final class BackCallback implements LifecycleEventObserver {
    public final OnBackPressedDispatcher dispatcher;

    public BackCallback(OnBackPressedDispatcher dispatcher, ActivityHolder holder) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dispatcher.setOnBackInvokedDispatcher(((Activity) source).getOnBackInvokedDispatcher());
        }
    }
}
