/*
 * Declares two Intent builders, one from a deep-link destination request and one from two flags
 * that a static helper can default.
 */
package app.navigation;

import android.content.Intent;

import app.event.DeepLinkDestinationRequest;

public interface RideOptionsIntentProvider {
    Intent createRideOptionsIntent(DeepLinkDestinationRequest param);

	Intent createFilteredIntent(boolean start, boolean isClickApply);

	abstract class MainIntentFactory {
		/**
		 * Bit 1 of mask defaults start and bit 2 defaults isClickApply, each to false. For
		 * example, mask 3 calls createFilteredIntent(false, false), and mask 0 passes both flags
		 * through. A non-null handler throws.
		 */
		public static Intent createFilteredIntent(RideOptionsIntentProvider RideOptionsIntentProvider, boolean start, boolean isClickApply, int mask, Object handler) {
			if (handler == null) {
				if ((mask & 1) != 0) {
					start = false;
				}
				if ((mask & 2) != 0) {
					isClickApply = false;
				}
				return RideOptionsIntentProvider.createFilteredIntent(start, isClickApply);
			}
			throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createIntent");
		}
	}
}
