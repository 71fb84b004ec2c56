/*
 * Static helper that stores a PreferenceStorage in EditEmailActivity's preference field without
 * checking it; no instance of this class is needed.
 */
package app.policy.ui;

import app.preferences.PreferenceStorage;

import dagger.MembersInjector;

import io.cyvenor.tada.rider.view.setting.EditEmailActivity;

/**
 * Field injection for EditEmailActivity.
 */
public abstract class EditEmailActivityMembers implements MembersInjector {

    public static void injectEmailService(EditEmailActivity instance, PreferenceStorage repository) {
        instance.preference = repository;
    }
}
