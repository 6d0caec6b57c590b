package pl.ixderia.app.di;

import pl.ixderia.app.repository.remote.UpdateTimestamp;

/**
 * Takes no other provider. Because NetworkModule is final, each get() yields a new
 * RateDialogRemoteConfig.
 */
public final class RemoteApiFactory implements e.a.b_2<UpdateTimestamp> {
    private final NetworkModule module;

    public RemoteApiFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public UpdateTimestamp get() {
        return provideRemoteApi(module);
    }

    public static RemoteApiFactory create(NetworkModule module) {
        return new RemoteApiFactory(module);
    }

    public static UpdateTimestamp provideRemoteApi(NetworkModule instance) {
        UpdateTimestamp  remoteApi = instance.createRemoteApi();
        e.a.d_2.a(remoteApi, "Cannot return null from a non-@Nullable @Provides method");
        return remoteApi;
    }
}
