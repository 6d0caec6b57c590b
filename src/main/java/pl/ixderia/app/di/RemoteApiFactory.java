/*
 * Adapts NetworkModule.createRemoteApi to Dagger's Factory for the UpdateTimestamp binding. get
 * delegates to the static provideRemoteApi, which calls the module and rejects a null result with
 * a NullPointerException carrying the message.
 */
package pl.ixderia.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.ixderia.app.repository.remote.UpdateTimestamp;

/**
 * Takes no other provider. Because NetworkModule is final, each get() yields a new
 * AppRemoteConfig.
 */
public final class RemoteApiFactory implements Factory<UpdateTimestamp> {
    private final NetworkModule module;

    public RemoteApiFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public UpdateTimestamp get() {
        return provideRemoteApi(module);
    }

    /**
     * DaggerAppComponent wraps this in DoubleCheck, which keeps one instance per component.
     */
    public static RemoteApiFactory create(NetworkModule module) {
        return new RemoteApiFactory(module);
    }

    public static UpdateTimestamp provideRemoteApi(NetworkModule instance) {
        UpdateTimestamp  remoteApi = instance.createRemoteApi();
        Preconditions.checkNotNull(remoteApi, "Cannot return null from a non-@Nullable @Provides method");
        return remoteApi;
    }
}
