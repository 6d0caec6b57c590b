/*
 * Supplies the UpdateRepository binding from UtilModule.provideUpdateManager with no other inputs.
 * Both get and the static provideSession call the module each time and reject a null result with a
 * NullPointerException.
 */
package pl.ixderia.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.ixderia.app.util.UpdateRepository;

public final class SessionFactory implements Factory<UpdateRepository> {
    private final UtilModule module;

    public SessionFactory(UtilModule module) {
        this.module = module;
    }

    @Override
    public UpdateRepository get() {
        return provideSession(module);
    }

    public static SessionFactory create(UtilModule module) {
        return new SessionFactory(module);
    }

    public static UpdateRepository provideSession(UtilModule instance) {
        UpdateRepository  updateManager = instance.provideUpdateManager();
        Preconditions.checkNotNull(updateManager, "Cannot return null from a non-@Nullable @Provides method");
        return updateManager;
    }
}
