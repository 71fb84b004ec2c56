/*
 * Binds the search_bar layout: an edit text with a hint text and a count text, a clear button, and
 * an icon inside its own container, all under a ConstraintLayout root. inflate builds the tree,
 * optionally adds it to a parent and calls bind. bind looks up seven ids in a set order, taking
 * innerContainer from the contentView id. It throws a NullPointerException naming the first id not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout iconContainer;

  @NonNull
  public final ConstraintLayout innerContainer;

  /**
   * Filled from the id countText, the last lookup, so a layout missing it is reported only after
   * every other view was found.
   */
  @NonNull
  public final TextView countText;

  private SearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton clearButton, @NonNull EditText editText,
      @NonNull TextView hintText, @NonNull ImageView icon,
      @NonNull ConstraintLayout iconContainer, @NonNull ConstraintLayout innerContainer,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.editText = editText;
    this.hintText = hintText;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.innerContainer = innerContainer;
    this.countText = countText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the single add stays under the caller's flag, and parent must be
    // non-null when that flag is true.
    View root = inflater.inflate(R.layout.search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clearButton;
      // The lookup order decides which id the error names: with both clearButton and editText
      // missing, the message names clearButton.
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // icon is resolved from R.id.icon. That shared id name must stay on the image
      // view in this layout.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // innerContainer is resolved from R.id.contentView and must be a ConstraintLayout in the
      // layout XML.
      id = R.id.contentView;
      ConstraintLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The root cast waits until here, so a root of another type throws ClassCastException only
      // after all seven children were found.
      return new SearchBarBinding((ConstraintLayout) rootView, clearButton, editText,
          hintText, icon, iconContainer, innerContainer, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
