package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Renamed androidx.lifecycle LifecycleRegistry as the lifecycle-coroutine code reads it: useGL20 is
 * the current state (kept in step with every state change), handleObserver adds an observer.
 */
public class Lifecycle extends LifecycleRegistry {
    /** The current state. */
    public volatile androidx.lifecycle.Lifecycle.State useGL20;

    public Lifecycle(LifecycleOwner owner) {
        super(owner);
        useGL20 = getCurrentState();
    }

    @Override
    public void setCurrentState(androidx.lifecycle.Lifecycle.State state) {
        super.setCurrentState(state);
        useGL20 = getCurrentState();
    }

    @Override
    public void handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event event) {
        super.handleLifecycleEvent(event);
        useGL20 = getCurrentState();
    }

    /** addObserver. */
    public void handleObserver(androidx.lifecycle.LifecycleObserver observer) {
        addObserver(observer);
    }
}
