/*
 * Holds every argument of a home screen content call and replays them when invoked as a Function2
 * of composer and flags. invoke hands the stored banner, loading state, booking state, melvoRix
 * model, four lists, actions and flags, in constructor order, to HomeScreenKt.homeScreenContent
 * with the given composer and Integer, returning its result. All fields are final and assigned
 * only in the constructor.
 */
package home;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.banner.UserBanner;
import app.booking.ui2.AdvancedBookingUiState;
import app.domain.RiderMelvoRixDomainModel;

import io.cyvenor.tada.common.base.Actions;

import java.util.List;

public final class ScreenContentLambda implements Function2 {
    public final Modifier modifier;
    public final UserBanner userBanner;
    public final boolean isLoading;
    /**
     * headerItems, contentItems, footerItems and extraItems are raw Lists forwarded by position,
     * so swapping two at construction goes unnoticed by the type system.
     */
    public final List headerItems;
    public final AdvancedBookingUiState bookingUiState;
    public final RiderMelvoRixDomainModel melvoRix;
    public final List contentItems;
    public final List footerItems;
    public final List extraItems;
    public final Actions actions;
    /**
     * Both flag ints are forwarded unchanged, in this order, on every invoke.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public ScreenContentLambda(Modifier modifier, UserBanner userBanner, boolean isLoading, List headerItems, AdvancedBookingUiState bookingUiState, RiderMelvoRixDomainModel melvoRix, List contentItems, List footerItems, List extraItems, Actions actions, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.userBanner = userBanner;
        this.isLoading = isLoading;
        this.headerItems = headerItems;
        this.bookingUiState = bookingUiState;
        this.melvoRix = melvoRix;
        this.contentItems = contentItems;
        this.footerItems = footerItems;
        this.extraItems = extraItems;
        this.actions = actions;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * obj must be a Composer and obj2 an Integer, or the casts throw ClassCastException. The lists are
     * stored by reference, so changes made after construction show up in the call.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return HomeScreenKt.homeScreenContent(this.modifier, this.userBanner, this.isLoading, this.headerItems, this.bookingUiState, this.melvoRix, this.contentItems, this.footerItems, this.extraItems, this.actions, this.changedFlags, this.defaultFlags, (Composer) obj, (Integer) obj2);
    }
}
