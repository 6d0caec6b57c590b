/*
 * Observer putting every Integer it receives into the TextView given at construction.
 */
package pl.ixderia.app;

import android.widget.TextView;

import androidx.lifecycle.Observer;

/** Shows the observed count in a text view. */
final class SecondaryCounterBinder<T> implements Observer<Integer> {
    final TextView textView;

    @Override
    public final void onChanged(Integer it) {
        // Unboxing means a null emission throws NullPointerException instead of clearing the text.
        this.textView.setText(String.valueOf(it.intValue()));
    }

    SecondaryCounterBinder(TextView $receiver) {
        this.textView = $receiver;
    }
}
