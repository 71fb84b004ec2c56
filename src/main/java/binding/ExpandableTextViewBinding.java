/*
 * Holds typed references to the text view and the expand button of the expandable text layout.
 * inflate attaches that layout to the given parent and then binds against the same parent, so the
 * parent becomes the binding's root. bind finds each child by id, in order, and fails on the first
 * one it cannot find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/** Binds R.layout.expandable_text_view. */
public final class ExpandableTextViewBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageButton expandButton;

  private ExpandableTextViewBinding(@NonNull ViewGroup rootView, @NonNull TextView text, @NonNull ImageButton expandButton) {
    this.rootView = rootView;
    this.text = text;
    this.expandButton = expandButton;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent makes the inflater attach the layout's views to it, so the parent, not a
    // new view, is then handed to bind as the root.
    inflater.inflate(R.layout.expandable_text_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ExpandableTextViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left at the first child not found, with that child's id still in id,
    // so the error below names it; when both children are found, the method returns from inside
    // the block.
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.expandButton;
      ImageButton expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      // The cast needs rootView to be a ViewGroup; a plain View here throws ClassCastException.
      return new ExpandableTextViewBinding((ViewGroup) rootView, text, expandButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
