/*
 * Holds typed references to the views of R.layout.detail. Two of those views are included layouts,
 * and each is wrapped in its own binding. Callers either inflate the layout, which passes the new
 * root to bind, or call bind on a root they already have. bind finds each required child in a
 * fixed order and throws a NullPointerException naming the first one that is absent. Otherwise it
 * builds an instance whose final fields point at the found views.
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

import io.cyvenor.tada.rider.R;

public final class DetailBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableItemBinding expandableInclude;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ToolbarBinding infoInclude;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private DetailBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableItemBinding expandableInclude, @NonNull TextView footerText,
      @NonNull TextView headerText, @NonNull ConstraintLayout contentLayout,
      @NonNull ToolbarBinding infoInclude, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.expandableInclude = expandableInclude;
    this.footerText = footerText;
    this.headerText = headerText;
    this.contentLayout = contentLayout;
    this.infoInclude = infoInclude;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attachToRoot false. The inflater can then take layout
    // params from it and still return the inflated root that bind needs. addView attaches the root
    // afterwards, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding2 bind(@NonNull View rootView) {
    // Each failed lookup records its ID here and breaks to the throw below, so only the first
    // missing view is reported. For example, with both footer_text and header_text absent, the
    // message names footer_text.
    int id = 0;
    missingId: {
      TextView footerText = ViewBindings.findChildViewById(rootView, R.id.footer_text);
      if (footerText == null) {
        id = R.id.footer_text;
        break missingId;
      }

      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        id = R.id.content_layout;
        break missingId;
      }

      View infoInclude = ViewBindings.findChildViewById(rootView, R.id.info_include);
      if (infoInclude == null) {
        id = R.id.info_include;
        break missingId;
      }
      // The include is passed to ToolbarBinding.bind as soon as it is found, before recycler_view
      // and the later views are checked.
      ToolbarBinding binding_infoInclude = ToolbarBinding.bind(infoInclude);

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        id = R.id.recycler_view;
        break missingId;
      }

      View expandableInclude = ViewBindings.findChildViewById(rootView, R.id.expandable_include);
      if (expandableInclude == null) {
        id = R.id.expandable_include;
        break missingId;
      }
      ExpandableItemBinding binding_expandableInclude = ExpandableItemBinding.bind(expandableInclude);

      TextView headerText = ViewBindings.findChildViewById(rootView, R.id.header_text);
      if (headerText == null) {
        id = R.id.header_text;
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, which runs only after all six lookups
      // succeed.
      return new DetailBinding2((ConstraintLayout) rootView, binding_expandableInclude, footerText,
          headerText, contentLayout, binding_infoInclude, recyclerView);
    }
    // getResourceName turns the numeric ID into a readable name, such as one ending in
    // id/footer_text.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
