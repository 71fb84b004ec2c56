/*
 * Composable helper that returns a ReviewActionsHandler wrapping a ReviewViewModel. When bit 0 of
 * defaults is set, the viewModel argument is replaced by one obtained through a Hilt factory from
 * the current LocalViewModelStoreOwner; otherwise the argument is used as given. For example,
 * defaults 1 resolves a model, while 0 or 2 (2 & 1 is 0) keeps the argument.
 */
package app.review2;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import io.cyvenor.tada.rider.view.review.ReviewViewModel;

public abstract class ReviewViewModelKt {
	public static final ReviewActionsHandler reviewViewModel(ReviewViewModel viewModel, Composer composer, int changed, int defaults) {
		composer.C(525886130);
		// No view model passed: resolve one from the current ViewModelStoreOwner
		if ((defaults & 1) != 0) {
			composer.C(1890788296);
			ViewModelStoreOwner owner = androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.$stable);
			// Resolving a model needs an owner in the composition; without one this throws
			// IllegalStateException before any factory is created.
			if (owner == null) {
				throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
						.toString());
			}
			ViewModelProvider.Factory factory = androidx.hilt.navigation.compose.HiltViewModelKt.createHiltViewModelFactory(owner, composer, 0);
			composer.C(1729797275);
			androidx.lifecycle.viewmodel.CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory
					? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras()
					: androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
			ViewModel model = androidx.lifecycle.viewmodel.compose.ViewModelKt.viewModel(ReviewViewModel.class, owner, null, factory, extras, composer, 36936, 0);
			composer.T();
			composer.T();
			viewModel = (ReviewViewModel) model;
		}
		composer.C(1872358896);
		boolean invalid = composer.U(viewModel);
		Object value = composer.D();
		// A new handler is built and handed to the composer only when invalid is true or the
		// stored value equals Composer.a.a(); otherwise the stored object is cast and returned.
		if (invalid || value == Composer.a.a()) {
			value = new ReviewActionsHandler(viewModel);
			composer.u(value);
		}
		ReviewActionsHandler handler = (ReviewActionsHandler) value;
		composer.T();
		composer.T();
		return handler;
	}
}
