// Stand-in for Fabric's Kit (io.fabric.sdk.android, crash reporting service, not served): a kit handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
