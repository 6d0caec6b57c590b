/*
 * Adapts NetworkModule.createRemoteService to Dagger's Factory for the CarrierApi binding, calling
 * the module on every get.
 */
package pl.ixderia.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.ixderia.app.repository.remote.CarrierApi;

public final class RemoteServiceFactory implements Factory<CarrierApi> {
    private final NetworkModule module;

    public RemoteServiceFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public CarrierApi get() {
        return provideRemoteService(module);
    }

    public static RemoteServiceFactory create(NetworkModule module) {
        return new RemoteServiceFactory(module);
    }

    /**
     * A null CarrierApi from the module makes checkNotNull throw a NullPointerException with the
     * message instead of returning it.
     */
    public static CarrierApi provideRemoteService(NetworkModule instance) {
        CarrierApi carrierApi = instance.createRemoteService();
        Preconditions.checkNotNull(carrierApi, "Cannot return null from a non-@Nullable @Provides method");
        return carrierApi;
    }
}
