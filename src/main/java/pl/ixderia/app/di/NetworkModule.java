/*
 * Creates the remote-service objects with no arguments; each method returns a new instance per
 * call, typed by its interface rather than its concrete class.
 */
package pl.ixderia.app.di;

import pl.ixderia.app.repository.remote.CarrierApi;
import pl.ixderia.app.repository.remote.AppRemoteConfig;
import pl.ixderia.app.repository.remote.RetrofitCarrierRepository;
import pl.ixderia.app.repository.remote.UpdateTimestamp;

public final class NetworkModule {
    public final CarrierApi createRemoteService() {
        return new RetrofitCarrierRepository();
    }


    public final UpdateTimestamp createRemoteApi() {
        return new AppRemoteConfig();
    }
}
