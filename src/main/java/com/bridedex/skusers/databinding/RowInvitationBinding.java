/*
 * Binds the row_invitation layout to seven typed children of a RelativeLayout root. inflate
 * creates the tree from the layout resource and hands the root to bind. bind looks up
 * backgroundCircle, confirmButton, imageParent, invitationDescription, invitationName,
 * refuseButton and studentRow in that order. A missing id makes bind throw at the first gap, so a
 * returned binding always has all seven fields set. getRoot returns the root.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowInvitationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  /**
   * Typed as a RelativeLayout, not a Button, so code using it gets layout methods only.
   */
  @NonNull
  public final RelativeLayout confirmButton;

  @NonNull
  public final CircleImageView imageParent;

  /**
   * AutoSizeText is a project view class from customsviews; bind requests this type for both
   * invitation text ids.
   */
  @NonNull
  public final AutoSizeText invitationDescription;

  @NonNull
  public final AutoSizeText invitationName;

  @NonNull
  public final RelativeLayout refuseButton;

  /**
   * Looked up by id rather than taken from the root, so it has to exist as its own element in the
   * layout.
   */
  @NonNull
  public final RelativeLayout studentRow;

  /**
   * Only stores the already-checked references; no lookup or validation happens here.
   */
  private RowInvitationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull RelativeLayout confirmButton,
      @NonNull CircleImageView imageParent, @NonNull AutoSizeText invitationDescription,
      @NonNull AutoSizeText invitationName, @NonNull RelativeLayout refuseButton,
      @NonNull RelativeLayout studentRow) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.confirmButton = confirmButton;
    this.imageParent = imageParent;
    this.invitationDescription = invitationDescription;
    this.invitationName = invitationName;
    this.refuseButton = refuseButton;
    this.studentRow = studentRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the returned view is the row root; the optional addView
    // below requires a non-null parent.
    View root = inflater.inflate(R.layout.row_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes inflate throw here, after the views have already been created.
    return bind(root);
  }

  @NonNull
  public static RowInvitationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order. For example, with confirmButton absent, the block breaks with id
    // set to R.id.confirmButton before imageParent is searched.
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      RelativeLayout confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.imageParent;
      CircleImageView imageParent = ViewBindings.findChildViewById(rootView, id);
      if (imageParent == null) {
        break missingId;
      }

      id = R.id.invitationDescription;
      AutoSizeText invitationDescription = ViewBindings.findChildViewById(rootView, id);
      if (invitationDescription == null) {
        break missingId;
      }

      id = R.id.invitationName;
      AutoSizeText invitationName = ViewBindings.findChildViewById(rootView, id);
      if (invitationName == null) {
        break missingId;
      }

      id = R.id.refuseButton;
      RelativeLayout refuseButton = ViewBindings.findChildViewById(rootView, id);
      if (refuseButton == null) {
        break missingId;
      }

      id = R.id.studentRow;
      RelativeLayout studentRow = ViewBindings.findChildViewById(rootView, id);
      if (studentRow == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast assumes the root element is a
      // RelativeLayout and otherwise throws a ClassCastException.
      return new RowInvitationBinding((RelativeLayout) rootView, backgroundCircle, confirmButton,
          imageParent, invitationDescription, invitationName, refuseButton, studentRow);
    }
    // Converts the id captured at the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
