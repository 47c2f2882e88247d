/*
 * An Activity that also acts as a LifecycleOwner, mirroring each of its own callbacks into a
 * LifecycleRegistry so that observers follow it. store() hands out the viewModels map as its
 * store. Upward events (create, start, resume) are sent after the super call, and downward events
 * (pause, stop, destroy) are sent before it.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;

/**
 * An activity with what its components keep: a result registry, a view-model store, and a
 * lifecycle that its observers follow.
 */
public class ActivityHolder extends Activity implements StateOwner, LifecycleOwner {
    public final RegistryState resultRegistry = new RegistryState();
    public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    public final HashMap viewModels = new HashMap();

    @Override
    public Object store() {
        return viewModels;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent after super.onCreate, so ON_CREATE observers see an activity that has already run
        // its base creation.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        // Downward events come before super, the reverse of the upward ones, so observers see the
        // state drop first.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }
}
