package pl.ixderia.app;

import androidx.lifecycle.Observer;

/** Triggers a load of 10 items on the activity when the observed count drops to zero. */
final class MainActivityObserver<T> implements Observer<Integer> {
    final MainActivity activity;

    @Override
    public final void onChanged(Integer it) {
        // Null is checked first because it == 0 unboxes and would throw on null.
        if (it != null && it == 0) {
            this.activity.getViewModel().load(10);
        }

    }

    MainActivityObserver(MainActivity activity) {
        this.activity = activity;
    }
}
