/*
 * A Function2 that holds every argument for the account menu screen and passes them, unchanged, to
 * MenuScreen.Screen each time it is invoked with a composer and a changed value. All state is set
 * once in the constructor and kept in public final fields, so every invocation renders from the
 * same inputs.
 */
package account;

import kotlin.jvm.functions.Function2;

import io.cyvenor.tada.common.base.Actions;

import java.util.List;
import java.util.Locale;

import navigation.Navigator;

import ui.AppTheme;

public final class ComposableScreen implements Function2 {
    public final Actions actions;
    public final List items;
    public final int $height;

    public final boolean enabled;
    public final Navigator navigator;
    public final AccountUiState.UserDataUiModel header;
    public final Actions secondaryActions;
    public final AccountUiState.BalanceUiModel footer;
    public final AccountUiState.BannerUiModel overlay;
    public final int $padding;
    public final String title;
    public final boolean showBack;
    public final boolean showClose;
    public final Locale locale;
    public final int $width;
    public final AppTheme theme;

    /**
     * Arguments are stored as given; width, height and padding go into the $width, $height and
     * $padding fields.
     */
    public ComposableScreen(Navigator navigator, Actions actions, Actions secondaryActions, AppTheme theme, boolean enabled, List items, AccountUiState.UserDataUiModel header, AccountUiState.BalanceUiModel footer, AccountUiState.BannerUiModel overlay, String title, boolean showBack, boolean showClose, Locale locale, int width, int height, int padding) {
        this.navigator = navigator;
        this.actions = actions;
        this.secondaryActions = secondaryActions;
        this.theme = theme;
        this.enabled = enabled;
        this.items = items;
        this.header = header;
        this.footer = footer;
        this.overlay = overlay;
        this.title = title;
        this.showBack = showBack;
        this.showClose = showClose;
        this.locale = locale;
        this.$width = width;
        this.$height = height;
        this.$padding = padding;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return MenuScreen.Screen(this.navigator, this.actions, this.secondaryActions, this.theme, this.enabled, this.items, this.header, this.footer, this.overlay, this.title, this.showBack, this.showClose, this.locale, this.$width, this.$height, this.$padding, (androidx.compose.runtime.Composer) composer, (Integer) changed);
    }
}
