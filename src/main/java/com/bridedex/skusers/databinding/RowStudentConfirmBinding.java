/*
 * Gives typed access to the views of the row_student_confirm layout, so callers avoid repeated ID
 * lookups. Either inflate overload builds the layout and passes its root to bind. bind finds ten
 * required child views in a fixed order and hands them to the private constructor; it can also be
 * called directly on a row inflated elsewhere. Every field is final and set once, so a binding
 * always matches the view tree it was built from. A layout lacking any of the IDs fails at once
 * instead of giving a partly filled binding.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowStudentConfirmBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, which is the single view that callers attach
   * to a list or container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final RelativeLayout backgroundCircleDisable;

  @NonNull
  public final RelativeLayout backgroundCircleSelected;

  @NonNull
  public final ImageView backgroundCircleSelectedTemp;

  /**
   * Typed as ImageView here, while the door row's binding uses the same field names with some
   * different view types, so code shared between the two rows must not assume matching types.
   */
  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final CircleImageView imageStudent;

  @NonNull
  public final AutoSizeText name;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final AutoSizeText text;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private RowStudentConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull RelativeLayout backgroundCircleDisable,
      @NonNull RelativeLayout backgroundCircleSelected,
      @NonNull ImageView backgroundCircleSelectedTemp, @NonNull ImageView imageCheck,
      @NonNull CircleImageView imageStudent, @NonNull AutoSizeText name,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout statusLayout,
      @NonNull AutoSizeText text) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.backgroundCircleDisable = backgroundCircleDisable;
    this.backgroundCircleSelected = backgroundCircleSelected;
    this.backgroundCircleSelectedTemp = backgroundCircleSelectedTemp;
    this.imageCheck = imageCheck;
    this.imageStudent = imageStudent;
    this.name = name;
    this.rootLayout = rootLayout;
    this.statusLayout = statusLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row gets no layout params from a container until something
   * attaches it later.
   */
  @NonNull
  public static RowStudentConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStudentConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while leaving attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.row_student_confirm, parent, false);
    if (attachToParent) {
      // parent is nullable, so a caller that passes null together with attachToParent true gets a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStudentConfirmBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing ID is reported after the block.
    int id;
    // Each failed lookup breaks out of the block with id still holding the ID it searched for. For
    // example, if imageCheck is absent, id equals R.id.imageCheck, and the four views already
    // found are discarded.
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.backgroundCircleDisable;
      RelativeLayout backgroundCircleDisable = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleDisable == null) {
        break missingId;
      }

      id = R.id.backgroundCircleSelected;
      RelativeLayout backgroundCircleSelected = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleSelected == null) {
        break missingId;
      }

      id = R.id.backgroundCircleSelectedTemp;
      ImageView backgroundCircleSelectedTemp = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleSelectedTemp == null) {
        break missingId;
      }

      id = R.id.imageCheck;
      ImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.imageStudent;
      CircleImageView imageStudent = ViewBindings.findChildViewById(rootView, id);
      if (imageStudent == null) {
        break missingId;
      }

      id = R.id.name;
      AutoSizeText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      RelativeLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.text;
      AutoSizeText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout; any other root type throws
      // ClassCastException only after all ten lookups have succeeded.
      return new RowStudentConfirmBinding((RelativeLayout) rootView, backgroundCircle,
          backgroundCircleDisable, backgroundCircleSelected, backgroundCircleSelectedTemp,
          imageCheck, imageStudent, name, rootLayout, statusLayout, text);
    }
    // Turns the numeric ID into its readable resource name, so the message names the missing view
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
