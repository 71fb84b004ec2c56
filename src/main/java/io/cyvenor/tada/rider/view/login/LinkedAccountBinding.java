/*
 * Inflates or wraps the linked_account layout and finds its three required child views by id,
 * keeping them as fields. inflate always inflates unattached, adds the root to the parent when
 * asked, and then hands off to bind. bind looks up each id in turn and throws with the name of the
 * first one that is missing.
 */
package io.cyvenor.tada.rider.view.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds LoginLinkedAccountActivity (layout linked_account): the message, the Google login button
 * and the button back to the phone form. All three are required.
 */
public final class LinkedAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button googleButton;

  @NonNull
  public final Button otherNumberButton;

  private LinkedAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
      @NonNull Button googleButton, @NonNull Button otherNumberButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.googleButton = googleButton;
    this.otherNumberButton = otherNumberButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkedAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the returned root as the
    // layout's own view, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.linked_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkedAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's id, so
    // the error names exactly that view, and when all three are found the method returns inside
    // the block.
    missingId: {
      id = R.id.linkedAccountMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.linkedAccountGoogleButton;
      Button googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.linkedAccountOtherButton;
      Button otherNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (otherNumberButton == null) {
        break missingId;
      }

      // The cast throws if the layout's root is not a LinearLayout.
      return new LinkedAccountBinding((LinearLayout) rootView, messageText, googleButton, otherNumberButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
