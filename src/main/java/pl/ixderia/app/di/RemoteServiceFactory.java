package pl.ixderia.app.di;

import pl.ixderia.app.repository.remote.CarrierApi;

/**
 * Takes no other provider. Because NetworkModule is final, each get() yields a new
 * RetrofitCarrierRepository.
 */
public final class RemoteServiceFactory implements e.a.b_2<CarrierApi> {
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

    public static CarrierApi provideRemoteService(NetworkModule instance) {
        CarrierApi carrierApi = instance.createRemoteService();
        e.a.d_2.a(carrierApi, "Cannot return null from a non-@Nullable @Provides method");
        return carrierApi;
    }
}
