package app.navigation;

import android.content.Intent;

import app.event.ChatParam;

/**
 * The chat Intent is built from a single ChatParam argument.
 */
public interface ChatIntentProvider {
	Intent createChatIntent(ChatParam socketModel);
}
