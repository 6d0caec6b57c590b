package pl.ixderia.app.di;

import android.app.Application;

/**
 * Reads the Application from the holder on every get() and stores nothing itself.
 */
public final class ApplicationFactory implements e.a.b_2<Application> {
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

    public static Application provideApplication(ApplicationHolder instance) {
        Application application = instance.getApplication();
        e.a.d_2.a(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }
}
