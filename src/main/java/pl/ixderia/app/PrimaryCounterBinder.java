/*
 * Observer writing each emitted Integer into one TextView fixed at construction.
 */
package pl.ixderia.app;

import android.widget.TextView;

import androidx.lifecycle.Observer;

/** Shows the observed count in a text view. */
final class PrimaryCounterBinder<T> implements Observer<Integer> {
    final TextView textView;

    @Override
    public final void onChanged(Integer it) {
        // A null value fails unboxing with NullPointerException before any text is set.
        this.textView.setText(String.valueOf(it.intValue()));
    }

    PrimaryCounterBinder(TextView $receiver) {
        this.textView = $receiver;
    }
}
