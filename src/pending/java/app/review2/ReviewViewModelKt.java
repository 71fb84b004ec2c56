package app.review2;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import io.cyvenor.tada.rider.view.review.ReviewViewModel;

public abstract class ReviewViewModelKt {
	/**
	 * When bit 1 of defaults is set, the viewModel argument is ignored and replaced by one
	 * resolved from the current owner.
	 */
	public static final ReviewActionsHandler reviewViewModel(ReviewViewModel viewModel, Composer composer, int changed, int defaults) {
		composer.C(525886130);
		// No view model passed: resolve one from the current ViewModelStoreOwner
		if ((defaults & 1) != 0) {
			composer.C(1890788296);
			ViewModelStoreOwner owner = v1.a_2.a_5.a(composer, v1.a_2.c);
			if (owner == null) {
				throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
						.toString());
			}
			ViewModelProvider.Factory factory = p1.a_2.a(owner, composer, 0);
			composer.C(1729797275);
			// Owners without a default factory contribute no extras of their own, so the fallback
			// value is used.
			u1.a_2 extras = owner instanceof HasDefaultViewModelProviderFactory
					? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras()
					: u1.a_2.a_3.b;
			ViewModel model = v1.b_2.b(ReviewViewModel.class, owner, null, factory, extras, composer, 36936, 0);
			composer.T();
			composer.T();
			viewModel = (ReviewViewModel) model;
		}
		composer.C(1872358896);
		boolean invalid = composer.U(viewModel);
		Object value = composer.D();
		// A new handler is built only when invalid is true or value is the Composer.a.a() marker.
		// Otherwise the stored handler is returned as is.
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
