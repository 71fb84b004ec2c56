/*
 * Binds a list screen made of a nested header section, a RecyclerView and a footer text, all under
 * a ConstraintLayout root. inflate creates the tree and delegates to bind, which finds the three
 * children in order and throws, naming the id, at the first one that is missing. The header
 * section is not kept as a raw view: it is wrapped by ToolbarBinding.bind, so callers reach its
 * inner views through headerSection.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding headerSection;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView footerText;

  private HeaderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding headerSection, @NonNull RecyclerView recyclerView,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.headerSection = headerSection;
    this.recyclerView = recyclerView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492970, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131297410;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // The nested binding is built right after its null check and before the remaining lookups,
      // so it is created even when a later view turns out to be missing and the whole bind then
      // throws.
      ToolbarBinding binding_headerSection = ToolbarBinding.bind(headerSection);

      id = 2131298275;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131298719;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new HeaderListBinding((ConstraintLayout) rootView, binding_headerSection, recyclerView,
          footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
