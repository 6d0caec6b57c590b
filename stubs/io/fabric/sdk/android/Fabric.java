// Stand-in for Fabric (io.fabric.sdk.android, crash reporting service, not served): with() starts nothing; the
// Crashlytics stand-in writes to logcat by itself.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
