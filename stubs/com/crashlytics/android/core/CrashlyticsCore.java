// Stand-in for CrashlyticsCore (com.crashlytics.sdk.android:crashlytics-core, crash reporting service, not served):
// only the builder the app configures.
package com.crashlytics.android.core;

public class CrashlyticsCore {
    public static class Builder {
        /**
         * Ignored; in the library it turns reporting off.
         */
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
