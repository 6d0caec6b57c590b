/*
 * Adapts ApplicationHolder to Dagger's Factory so the graph can obtain the Application; both get
 * and the static provideApplication read it from the holder on each call.
 */
package pl.ixderia.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
    private final ApplicationHolder module;

    public ApplicationFactory(ApplicationHolder module) {
        this.module = module;
    }

    @Override
    public Application get() {
        return provideApplication(module);
    }

    public static ApplicationFactory create(ApplicationHolder module) {
        return new ApplicationFactory(module);
    }

    /**
     * A null Application from the holder makes checkNotNull throw a NullPointerException carrying
     * the message instead of handing null on.
     */
    public static Application provideApplication(ApplicationHolder instance) {
        Application application = instance.getApplication();
        Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }
}
