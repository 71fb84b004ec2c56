package viewmodel;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * The factory behind an injected activity's `by viewModels()`, as viewmodels.HiltViewModelFactory.
 */
public final class ViewModelFactoryProvider {
    private ViewModelFactoryProvider() {
    }

    public static ViewModelProvider.Factory create(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return viewmodels.HiltViewModelFactory.create(activity, delegate);
    }
}
