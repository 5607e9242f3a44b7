/*
 * Binds the dialog_third_qr_route_information layout, whose root is a ConstraintLayout. It holds
 * final fields for its authorize and cancel text views, an image, a students RecyclerView, three
 * AppCompat text views and the tittleLayout RelativeLayout. Either inflate overload inflates the
 * layout and passes the root to bind. bind looks up each child in a fixed sequence, leaving id at
 * the first failure, and constructs the binding only after the last lookup succeeds. getRoot
 * returns the narrower ConstraintLayout type, so callers get the concrete type without casting.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class DialogThirdQrRouteInformationBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorize;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final AppCompatImageView imageThirdParty;

  @NonNull
  public final RecyclerView recyclerViewStudents;

  @NonNull
  public final AppCompatTextView textDialog;

  @NonNull
  public final AppCompatTextView thirdName;

  @NonNull
  public final RelativeLayout tittleLayout;

  @NonNull
  public final AppCompatTextView tutorName;

  private DialogThirdQrRouteInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorize, @NonNull TextView cancel,
      @NonNull AppCompatImageView imageThirdParty, @NonNull RecyclerView recyclerViewStudents,
      @NonNull AppCompatTextView textDialog, @NonNull AppCompatTextView thirdName,
      @NonNull RelativeLayout tittleLayout, @NonNull AppCompatTextView tutorName) {
    this.rootView = rootView;
    this.authorize = authorize;
    this.cancel = cancel;
    this.imageThirdParty = imageThirdParty;
    this.recyclerViewStudents = recyclerViewStudents;
    this.textDialog = textDialog;
    this.thirdName = thirdName;
    this.tittleLayout = tittleLayout;
    this.tutorName = tutorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThirdQrRouteInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent, if given, supplies layout params only. The root is added to it here when
   * attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static DialogThirdQrRouteInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_third_qr_route_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if recyclerViewStudents and tutorName are both missing, authorize, cancel and
   * image_third_party resolve, id becomes R.id.recyclerViewStudents, the lookup returns null, and
   * the exception names that resource. tutorName is never looked up.
   */
  @NonNull
  public static DialogThirdQrRouteInformationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.authorize;
      TextView authorize = ViewBindings.findChildViewById(rootView, id);
      if (authorize == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.image_third_party;
      AppCompatImageView imageThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (imageThirdParty == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudents;
      RecyclerView recyclerViewStudents = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudents == null) {
        break missingId;
      }

      id = R.id.text_dialog;
      AppCompatTextView textDialog = ViewBindings.findChildViewById(rootView, id);
      if (textDialog == null) {
        break missingId;
      }

      id = R.id.thirdName;
      AppCompatTextView thirdName = ViewBindings.findChildViewById(rootView, id);
      if (thirdName == null) {
        break missingId;
      }

      id = R.id.tittleLayout;
      RelativeLayout tittleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tittleLayout == null) {
        break missingId;
      }

      id = R.id.tutorName;
      AppCompatTextView tutorName = ViewBindings.findChildViewById(rootView, id);
      if (tutorName == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all eight lookups; a root of another type throws
      // ClassCastException.
      return new DialogThirdQrRouteInformationBinding((ConstraintLayout) rootView, authorize,
          cancel, imageThirdParty, recyclerViewStudents, textDialog, thirdName, tittleLayout,
          tutorName);
    }
    // Converts the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
