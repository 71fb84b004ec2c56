package modules;

import android.app.Application;
import android.content.Context;

/**
 * Binds the application the component is built for, as Application and as Context.
 */
public final class ApplicationModule {
    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    public Application provideApplication() {
        return application;
    }

    public Context provideContext() {
        return application;
    }
}
