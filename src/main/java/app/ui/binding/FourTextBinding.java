/*
 * Wraps an existing root that holds an avatar image and email, name, phone and role texts. There
 * is no inflate, so the caller must create the view tree itself before calling bind. bind looks up
 * the five children in a fixed order. It throws a NullPointerException naming the first missing
 * ID, or otherwise returns an instance holding all five.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class FourTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView roleText;

  /**
   * Private, so an instance only comes from bind once every view is found.
   */
  private FourTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage,
      @NonNull TextView emailText, @NonNull TextView nameText, @NonNull TextView phoneText,
      @NonNull TextView roleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.emailText = emailText;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.roleText = roleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourTextBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      // Some field names differ from their IDs: avatarImage comes from profile_image and nameText
      // from contact_name_text. Renaming either ID in the layout means changing these lookups as
      // well.
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, R.id.profile_image);
      if (avatarImage == null) {
        id = R.id.profile_image;
        break missingId;
      }

      TextView emailText = ViewBindings.findChildViewById(rootView, R.id.email_text);
      if (emailText == null) {
        id = R.id.email_text;
        break missingId;
      }

      TextView nameText = ViewBindings.findChildViewById(rootView, R.id.contact_name_text);
      if (nameText == null) {
        id = R.id.contact_name_text;
        break missingId;
      }

      TextView phoneText = ViewBindings.findChildViewById(rootView, R.id.phone_text);
      if (phoneText == null) {
        id = R.id.phone_text;
        break missingId;
      }

      TextView roleText = ViewBindings.findChildViewById(rootView, R.id.role_text);
      if (roleText == null) {
        id = R.id.role_text;
        break missingId;
      }

      // Reached only when all five lookups succeed, and the root must be a ConstraintLayout for
      // the cast.
      return new FourTextBinding((ConstraintLayout) rootView, avatarImage, emailText, nameText,
          phoneText, roleText);
    }
    // The message names the first ID that failed, such as one ending in id/email_text.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
