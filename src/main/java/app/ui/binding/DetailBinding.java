/*
 * Binds the detail layout, whose root is a ConstraintLayout, to fifteen public fields: an action
 * area, text blocks, a Group, a preview image, a status pill, a summary row and a title row.
 * inflate requires a non-null parent and passes the new root to bind. bind makes fourteen lookups
 * one after another and stops with a NullPointerException naming the first missing id.
 * qrCodeLayout is never looked up; it is the root view itself, so it and getRoot return the same
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class DetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionButton;

  @NonNull
  public final TextView base64;

  @NonNull
  public final TextView content;

  /**
   * A ConstraintLayout Group is a helper, not a container: changing its visibility changes the
   * views it references, which stay children of their own parents.
   */
  @NonNull
  public final Group group;

  /**
   * This field is typed only as View, so any widget class under this id passes the check, but
   * callers must cast it to use type-specific methods; sectionTitle below is the same.
   */
  @NonNull
  public final View listContainer;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ConstraintLayout previewImageLayout;

  /**
   * The same object as rootView, as bind shows.
   */
  @NonNull
  public final ConstraintLayout qrCodeLayout;

  @NonNull
  public final View sectionTitle;

  @NonNull
  public final TextView statusPill;

  @NonNull
  public final ConstraintLayout statusPillLayout;

  @NonNull
  public final TextView summaryAddress;

  @NonNull
  public final ImageView summaryIcon;

  @NonNull
  public final AppCompatImageView titleButtonIcon;

  @NonNull
  public final ConstraintLayout titleLayout;

  private DetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionButton, @NonNull TextView base64,
      @NonNull TextView content, @NonNull Group group, @NonNull View listContainer,
      @NonNull ImageView previewImage, @NonNull ConstraintLayout previewImageLayout,
      @NonNull ConstraintLayout qrCodeLayout, @NonNull View sectionTitle,
      @NonNull TextView statusPill, @NonNull ConstraintLayout statusPillLayout,
      @NonNull TextView summaryAddress, @NonNull ImageView summaryIcon,
      @NonNull AppCompatImageView titleButtonIcon, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.base64 = base64;
    this.content = content;
    this.group = group;
    this.listContainer = listContainer;
    this.previewImage = previewImage;
    this.previewImageLayout = previewImageLayout;
    this.qrCodeLayout = qrCodeLayout;
    this.sectionTitle = sectionTitle;
    this.statusPill = statusPill;
    this.statusPillLayout = statusPillLayout;
    this.summaryAddress = summaryAddress;
    this.summaryIcon = summaryIcon;
    this.titleButtonIcon = titleButtonIcon;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload, and parent is non-null here, so callers always supply a
   * container whose layout parameters the root receives.
   */
  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // False is passed for the same reason as elsewhere: attaching during inflation would return
    // the parent, not the root that bind expects.
    View root = inflater.inflate(R.layout.detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break jumps to the lines after this block with id set to the view that was not found.
    missingId: {
      id = R.id.actionButton;
      ConstraintLayout actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.base64;
      TextView base64 = ViewBindings.findChildViewById(rootView, id);
      if (base64 == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.listContainer;
      View listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.previewImageLayout;
      ConstraintLayout previewImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewImageLayout == null) {
        break missingId;
      }

      // No lookup and no change to id here, because the root itself fills qrCodeLayout; id still
      // holds previewImageLayout's value, which is harmless since sectionTitle reassigns it before
      // the next possible break.
      ConstraintLayout qrCodeLayout = (ConstraintLayout) rootView;

      id = R.id.sectionTitle;
      View sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.statusPill;
      TextView statusPill = ViewBindings.findChildViewById(rootView, id);
      if (statusPill == null) {
        break missingId;
      }

      id = R.id.statusPillLayout;
      ConstraintLayout statusPillLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusPillLayout == null) {
        break missingId;
      }

      id = R.id.summaryAddress;
      TextView summaryAddress = ViewBindings.findChildViewById(rootView, id);
      if (summaryAddress == null) {
        break missingId;
      }

      id = R.id.summaryIcon;
      ImageView summaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (summaryIcon == null) {
        break missingId;
      }

      id = R.id.titleButtonIcon;
      AppCompatImageView titleButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleButtonIcon == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The first argument and qrCodeLayout are the same root, cast twice.
      return new DetailBinding((ConstraintLayout) rootView, actionButton, base64, content, group,
          listContainer, previewImage, previewImageLayout, qrCodeLayout, sectionTitle, statusPill,
          statusPillLayout, summaryAddress, summaryIcon, titleButtonIcon, titleLayout);
    }
    // Example: if only titleLayout is absent, the thirteen lookups before it pass, and the message
    // names titleLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
