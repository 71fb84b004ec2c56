/*
 * Gathers the profile layout's list and four action controls into final fields, found once when
 * bind runs. The inflate overloads build the tree and pass it to bind, which looks up all five ids
 * in a fixed order. A missing one ends bind with a NullPointerException; a root that is not a
 * LinearLayout fails the cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Views of R.layout.profile_header, the profile screen: its rows, the Google link buttons, logout and
 * account deletion.
 */
public final class HeaderBinder implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button btnLinkGoogle;

  @NonNull
  public final Button btnUnlinkGoogle;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final TextView accountDeletionButton;

  /**
   * Private; only bind constructs instances, and only after every view is found.
   */
  private HeaderBinder(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull Button btnLinkGoogle, @NonNull Button btnUnlinkGoogle, @NonNull TextView logoutButton, @NonNull TextView accountDeletionButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.btnLinkGoogle = btnLinkGoogle;
    this.btnUnlinkGoogle = btnUnlinkGoogle;
    this.logoutButton = logoutButton;
    this.accountDeletionButton = accountDeletionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinder inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving parent with false lets it supply LayoutParams; attaching happens only through addView
    // below.
    View root = inflater.inflate(R.layout.profile_header, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinder bind(@NonNull View rootView) {
    // The id looked up last names the missing view in the error.
    int id;
    missingId: {
      // The id name recyclerView is generic; the lookup searches only below this root, so a
      // same-named id in another layout does not interfere.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Both Google buttons are required here even if one is usually hidden; bind sets no
      // visibility.
      id = R.id.btnLinkGoogle;
      Button btnLinkGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkGoogle == null) {
        break missingId;
      }

      id = R.id.btnUnlinkGoogle;
      Button btnUnlinkGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlinkGoogle == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.accountDeletionButton;
      TextView accountDeletionButton = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionButton == null) {
        break missingId;
      }

      // All five lookups succeeded; the root must be a LinearLayout or the cast throws.
      return new HeaderBinder((LinearLayout) rootView, recyclerView, btnLinkGoogle, btnUnlinkGoogle, logoutButton, accountDeletionButton);
    }
    // Converts the failing id to a name such as io.cyvenor.tada.rider:id/logoutButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
