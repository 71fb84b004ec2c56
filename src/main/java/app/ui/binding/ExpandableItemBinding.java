/*
 * Binds the views of R.layout.expandable_item, whose root is a FrameLayout, into one object.
 * inflate creates the layout and hands its root to bind. bind checks five required children in
 * turn and throws on the first absent ID. The constructor then looks up an edit image by itself.
 * DetailBinding2 calls bind on the view it finds as expandable_include.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.ExpandableTextView;

public final class ExpandableItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ExpandableTextView descriptionText;

  @NonNull
  public final ImageButton expandButton;

  @NonNull
  public final TextView nameText;

  // Looked up after construction; the delivery order rows use it.
  @NonNull
  public final ImageView editView;

  /**
   * Besides storing the five checked views, the constructor looks up expandable_item_edit_view
   * under the root. bind never checks that ID, so its absence does not make bind throw.
   */
  private ExpandableItemBinding(@NonNull FrameLayout rootView, @NonNull TextView countText,
      @NonNull TextView dateText, @NonNull ExpandableTextView descriptionText,
      @NonNull ImageButton expandButton, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.countText = countText;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
    this.expandButton = expandButton;
    this.nameText = nameText;
    this.editView = ViewBindings.findChildViewById(rootView, R.id.expandable_item_edit_view);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and addView does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.expandable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableItemBinding bind(@NonNull View rootView) {
    // The lookup order decides which ID gets reported. description_text is checked first, so if it
    // and name_text are both absent the message names description_text.
    int id = 0;
    missingId: {
      ExpandableTextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text);
      if (descriptionText == null) {
        id = R.id.description_text;
        break missingId;
      }

      ImageButton expandButton = ViewBindings.findChildViewById(rootView, R.id.expand_button);
      if (expandButton == null) {
        id = R.id.expand_button;
        break missingId;
      }

      TextView countText = ViewBindings.findChildViewById(rootView, R.id.count_text);
      if (countText == null) {
        id = R.id.count_text;
        break missingId;
      }

      TextView dateText = ViewBindings.findChildViewById(rootView, R.id.date_text);
      if (dateText == null) {
        id = R.id.date_text;
        break missingId;
      }

      TextView nameText = ViewBindings.findChildViewById(rootView, R.id.name_text);
      if (nameText == null) {
        id = R.id.name_text;
        break missingId;
      }

      // The cast to FrameLayout matches the root type that getRoot exposes, and it is reached only
      // when all five lookups pass.
      return new ExpandableItemBinding((FrameLayout) rootView, countText, dateText, descriptionText,
          expandButton, nameText);
    }
    // The message carries the resource name of the first missing view, such as one ending in
    // id/expand_button.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
