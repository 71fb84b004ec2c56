package app.navigation;

import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import app.event.BookingDestination;
import app.event.RideEvent;

// 액티비티 네비게이션
public interface ActivityNavigationProvider {
    /**
     * The Intent comes from the given BookingDestination; the Navigator is exposed separately below.
     */
    Intent createActivityIntent(BookingDestination param);

    ActivityResultContract<BookingDestination, RideEvent> getNavigator();
}
