/*
 * Marker type with no members that makes screen events UiEvent values.
 */
package account;

import app.mvi.UiEvent;

public interface ScreenEvent extends UiEvent {
}
