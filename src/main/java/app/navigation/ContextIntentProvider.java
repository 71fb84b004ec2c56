/*
 * Declares building an Intent from an Android Context and a ViewContentDestination.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;

import app.event.ViewContentDestination;

public interface ContextIntentProvider {

    Intent createContextIntent(Context context, ViewContentDestination param);
}
