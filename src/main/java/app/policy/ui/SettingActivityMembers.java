/*
 * Static helpers that write SettingActivity's dependencies: the tracker into logger and the
 * storage into preference. Each touches one field only, so they can be called in either order.
 */
package app.policy.ui;

import app.analytics.AnalyticsTracker;

import app.preferences.PreferenceStorage;

import dagger.MembersInjector;

import io.cyvenor.tada.rider.view.setting.SettingActivity;

/**
 * Field injection for SettingActivity.
 */
public abstract class SettingActivityMembers implements MembersInjector {

    public static void injectAccountService(SettingActivity instance, AnalyticsTracker service) {
        instance.logger = service;
    }

    public static void injectSettingsStore(SettingActivity instance, PreferenceStorage repository) {
        instance.preference = repository;
    }
}
