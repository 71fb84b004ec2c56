/*
 * Binds item_referral_registrant, exposing its LinearLayout root and two TextViews. Its one
 * inflate method takes a parent and an attach flag. bind resolves the name view before the notify
 * view and throws with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Holds the views of R.layout.item_referral_registrant: a referred friend's name and the button
 * that sends them a reminder.
 */
public final class RegistrantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView friendNameText;

  @NonNull
  public final TextView notifyButton;

  private RegistrantBinding(@NonNull LinearLayout rootView, @NonNull TextView friendNameText,
      @NonNull TextView notifyButton) {
    this.rootView = rootView;
    this.friendNameText = friendNameText;
    this.notifyButton = notifyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root; addView attaches it and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_referral_registrant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrantBinding bind(@NonNull View rootView) {
    int id;
    // If the name view is found but registrant_notify_button is not, id is left at the button's id
    // and the message names it.
    missingId: {
      id = R.id.registrant_name_text;
      TextView friendNameText = ViewBindings.findChildViewById(rootView, id);
      if (friendNameText == null) {
        break missingId;
      }
      id = R.id.registrant_notify_button;
      // Declared as TextView, so a Button under this id also passes, since Button extends
      // TextView.
      TextView notifyButton = ViewBindings.findChildViewById(rootView, id);
      if (notifyButton == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root.
      return new RegistrantBinding((LinearLayout) rootView, friendNameText, notifyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
