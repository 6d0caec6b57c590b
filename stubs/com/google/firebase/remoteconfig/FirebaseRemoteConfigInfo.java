// Stand-in for FirebaseRemoteConfigInfo (com.google.firebase:firebase-config, remote config service, not served): nothing
// is ever fetched, so the fetch time is -1, what the real library reports before a first fetch.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
    public long getFetchTimeMillis() {
        return -1L;
    }
}
