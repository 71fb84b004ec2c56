package app.navigation;

import android.content.Intent;

import app.event.ChatDestination;

/**
 * The chat Intent is built from a single ChatDestination argument.
 */
public interface ChatIntentProvider {
	Intent createChatIntent(ChatDestination socketModel);
}
