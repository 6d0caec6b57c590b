/*
 * Updates MainActivity's toolbar on every navigation: destinations missing from topLevelIds are
 * marked nested, and the action bar gets toolbar_elevation everywhere except nav_import_export,
 * which gets toolbar_no_elevation.
 */
package pl.ixderia.app

import android.os.Bundle
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import java.util.HashSet

class ToolbarElevationListener(val activity: MainActivity, private val topLevelIds: HashSet<Int>) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(@NonNull controller: NavController, @NonNull destination: NavDestination, @Nullable arguments: Bundle?) {
        activity.setNestedDestination(!topLevelIds.contains(destination.id))
        // If the activity has no support action bar, the ?. call skips the elevation change.
        activity.supportActionBar?.setElevation(if (destination.id != R.id.nav_import_export)
            activity.resources.getDimension(R.dimen.toolbar_elevation)
        else
            activity.resources.getDimension(R.dimen.toolbar_no_elevation))
    }
}
