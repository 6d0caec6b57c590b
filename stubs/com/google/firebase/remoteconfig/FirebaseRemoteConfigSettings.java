// Stand-in for FirebaseRemoteConfigSettings (com.google.firebase:firebase-config, remote config service, not served).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
