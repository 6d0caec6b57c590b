/*
 * Turns touches on a RecyclerView into per-row callbacks. Intercepted events feed a
 * GestureDetector, which marks the end of each tap and fires long presses from its own timer. Taps
 * go to the OnItemClickListener and long presses to the LongClickListener. The listener never
 * claims a touch, so scrolling and the rows' own handling carry on unchanged.
 */
package pl.ixderia.app.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on the rows of a RecyclerView, with the row's view and adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ClickListener {
        void onDataEntryMenu(View view, int position);
    }

    public interface LongClickListener {
        void onDataEntryLongClick(View view, int position);
    }

    private final OnItemClickListener clickListener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, ClickListener clickListener, LongClickListener longClickListener) {
        // Adapts the ClickListener's onDataEntryMenu to OnItemClickListener, so both constructors
        // share one path.
        this(context, recyclerView, (OnItemClickListener) clickListener::onDataEntryMenu, longClickListener);
    }

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener clickListener, LongClickListener longClickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report the release of a tap as handled, which
                // onInterceptTouchEvent treats as a click. A release after a long press is not
                // reported, so a long press never also clicks.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The event here is the press that began the long press, so the row is the one
                // under the finger at that moment. If the row is being removed, its position can
                // be RecyclerView.NO_POSITION.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && longClickListener != null) {
                    longClickListener.onDataEntryLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The detector sees only events that land on a row while a click listener is set. Because
        // && stops early, long presses elsewhere go undetected.
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false leaves every gesture to the RecyclerView and its rows.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
