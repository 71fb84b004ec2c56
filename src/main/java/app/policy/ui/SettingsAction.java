/*
 * Marker type placing settings actions among UiEvent types; it adds no methods.
 */
package app.policy.ui;

import app.mvi.UiEvent;

public interface SettingsAction extends UiEvent {}
