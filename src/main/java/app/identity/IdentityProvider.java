/*
 * Supplies a token, optionally force-refreshed, and an ID, each as an asynchronous Task.
 */
package app.identity;

import com.google.android.gms.tasks.Task;

public interface IdentityProvider {

    Task getToken(boolean forceRefresh);

    Task getId();
}
