/*
 * Hides the floating action buttons in a CoordinatorLayout while the attached scrolling view
 * scrolls its content forward, and shows them again on backward scroll. It keeps the app-bar
 * handling of ScrollingViewBehavior. Making each button a dependency is what lets onNestedScroll
 * find the buttons later through getDependencies, so the two overrides work as a pair.
 */
package pl.ixderia.app.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class FABAwareScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    public FABAwareScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counting FloatingActionButton as a dependency puts every button into getDependencies(child);
     * without it the loops below would only see the superclass's AppBarLayout.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency) || dependency instanceof FloatingActionButton;
    }

    /**
     * The test is an equality, not a bit test, so a mask holding both axes is not accepted here
     * and is left to the superclass.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // 2 is the vertical scroll axis
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // The sign of dyConsumed picks the call: positive calls hide() on every FloatingActionButton
        // found, negative calls show(), and zero touches nothing.
        if (dyConsumed > 0) {
            // The list is read fresh on each event, so it reflects the buttons in the layout now;
            // the instanceof test skips the other dependencies.
            List<View> dependencies = coordinatorLayout.getDependencies(child);
            for (View view : dependencies) {
                if (view instanceof FloatingActionButton) {
                    ((FloatingActionButton) view).hide();
                }
            }
        } else if (dyConsumed < 0){
            List<View> dependencies = coordinatorLayout.getDependencies(child);
            for (View view : dependencies) {
                if (view instanceof FloatingActionButton) {
                    ((FloatingActionButton) view).show();
                }
            }
        }
    }
}
