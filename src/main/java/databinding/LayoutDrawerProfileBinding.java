/*
 * Binds the four profile views of layout_drawer_profile, three TextViews and an ImageView, beneath
 * a ConstraintLayout root. inflate creates the layout and calls bind. bind finds
 * corporateAccountText, profileNameText, rate and rateIcon in that order and throws naming the
 * first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/** Binds R.layout.layout_drawer_profile. */
public final class LayoutDrawerProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView corporateAccountText;

  @NonNull
  public final TextView profileNameText;

  /**
   * rate is text while rateIcon is an image; both are required, so a layout without either fails
   * bind.
   */
  @NonNull
  public final TextView rate;

  @NonNull
  public final ImageView rateIcon;

  private LayoutDrawerProfileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView corporateAccountText, @NonNull TextView profileNameText, @NonNull TextView rate, @NonNull ImageView rateIcon) {
    this.rootView = rootView;
    this.corporateAccountText = corporateAccountText;
    this.profileNameText = profileNameText;
    this.rate = rate;
    this.rateIcon = rateIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawerProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent for layout params but never attached by the inflater; attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_drawer_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawerProfileBinding bind(@NonNull View rootView) {
    // Tracks the id being searched; after a break it still holds the failed id, which the
    // exception reports.
    int id;
    missingId: {
      id = R.id.corporateAccountText;
      TextView corporateAccountText = ViewBindings.findChildViewById(rootView, id);
      if (corporateAccountText == null) {
        break missingId;
      }

      id = R.id.profileNameText;
      TextView profileNameText = ViewBindings.findChildViewById(rootView, id);
      if (profileNameText == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rateIcon;
      ImageView rateIcon = ViewBindings.findChildViewById(rootView, id);
      if (rateIcon == null) {
        break missingId;
      }

      // The cast is unchecked: a root that is not a ConstraintLayout throws ClassCastException
      // even when all four children were found.
      return new LayoutDrawerProfileBinding((ConstraintLayout) rootView, corporateAccountText, profileNameText, rate, rateIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
