/*
 * Connects the activity_student_details layout to typed fields. inflate builds the view tree, and
 * bind finds its eighteen required children by id, wraps the included toolbar in a
 * ToolbarNewBinding, and passes everything to a private constructor that fills final public
 * fields. The lookups run in a fixed order, and the first missing id ends the method with a
 * NullPointerException that names it. Callers therefore get either a fully populated binding or
 * none at all.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;
import com.bridedex.skusers.customsviews.TextView;

public final class ActivityStudentDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundQR;

  @NonNull
  public final AutoSizeText branchName;

  @NonNull
  public final AppCompatTextView changePhoto;

  @NonNull
  public final AutoSizeText group;

  @NonNull
  public final LinearLayout idLayout;

  @NonNull
  public final AutoSizeText idTextView;

  @NonNull
  public final AutoSizeText lastName;

  @NonNull
  public final LinearLayout lastNameLayout;

  @NonNull
  public final AutoSizeText level;

  @NonNull
  public final AutoSizeText name;

  @NonNull
  public final AutoSizeText numberRounds;

  @NonNull
  public final ImageView qrImage;

  /**
   * This TextView is com.bridedex.skusers.customsviews.TextView, not android.widget.TextView. The
   * view with id qr_message must be that class, or the lookup fails with ClassCastException.
   */
  @NonNull
  public final TextView qrMessage;

  @NonNull
  public final RelativeLayout rootViewActivity;

  /**
   * rounds is a LinearLayout here, while the settings binding's field of the same name is a
   * RelativeLayout; each bind casts the found view to its own type.
   */
  @NonNull
  public final LinearLayout rounds;

  @NonNull
  public final ImageView shareQr;

  @NonNull
  public final LinearLayout studentsLayout;

  /**
   * Nested binding over the view with id toolbar; the raw view itself is not kept.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  private ActivityStudentDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundQR, @NonNull AutoSizeText branchName,
      @NonNull AppCompatTextView changePhoto, @NonNull AutoSizeText group,
      @NonNull LinearLayout idLayout, @NonNull AutoSizeText idTextView,
      @NonNull AutoSizeText lastName, @NonNull LinearLayout lastNameLayout,
      @NonNull AutoSizeText level, @NonNull AutoSizeText name, @NonNull AutoSizeText numberRounds,
      @NonNull ImageView qrImage, @NonNull TextView qrMessage,
      @NonNull RelativeLayout rootViewActivity, @NonNull LinearLayout rounds,
      @NonNull ImageView shareQr, @NonNull LinearLayout studentsLayout,
      @NonNull ToolbarNewBinding toolbar) {
    this.rootView = rootView;
    this.backgroundQR = backgroundQR;
    this.branchName = branchName;
    this.changePhoto = changePhoto;
    this.group = group;
    this.idLayout = idLayout;
    this.idTextView = idTextView;
    this.lastName = lastName;
    this.lastNameLayout = lastNameLayout;
    this.level = level;
    this.name = name;
    this.numberRounds = numberRounds;
    this.qrImage = qrImage;
    this.qrMessage = qrMessage;
    this.rootViewActivity = rootViewActivity;
    this.rounds = rounds;
    this.shareQr = shareQr;
    this.studentsLayout = studentsLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that was passed to bind, not the rootViewActivity descendant.
    return rootView;
  }

  @NonNull
  public static ActivityStudentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so no parent supplies layout params
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. parent is passed only so the root can get layout params
    // from it, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_student_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, since addView is called on it whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backgroundQR;
      RelativeLayout backgroundQR = ViewBindings.findChildViewById(rootView, id);
      if (backgroundQR == null) {
        break missingId;
      }

      id = R.id.branchName;
      AutoSizeText branchName = ViewBindings.findChildViewById(rootView, id);
      if (branchName == null) {
        break missingId;
      }

      // The id is change_photo while the field is changePhoto. The same snake_case-to-camelCase
      // difference applies to id_layout, id_text_view, qr_message and share_qr, so renaming an id
      // in the layout means changing the lookup here too.
      id = R.id.change_photo;
      AppCompatTextView changePhoto = ViewBindings.findChildViewById(rootView, id);
      if (changePhoto == null) {
        break missingId;
      }

      id = R.id.group;
      AutoSizeText group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.id_layout;
      LinearLayout idLayout = ViewBindings.findChildViewById(rootView, id);
      if (idLayout == null) {
        break missingId;
      }

      id = R.id.id_text_view;
      AutoSizeText idTextView = ViewBindings.findChildViewById(rootView, id);
      if (idTextView == null) {
        break missingId;
      }

      id = R.id.lastName;
      AutoSizeText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.lastNameLayout;
      LinearLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.level;
      AutoSizeText level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.name;
      AutoSizeText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.numberRounds;
      AutoSizeText numberRounds = ViewBindings.findChildViewById(rootView, id);
      if (numberRounds == null) {
        break missingId;
      }

      // Example: if every view up to numberRounds exists but qrImage does not, the block is left
      // with id equal to R.id.qrImage, and qr_message, rootViewActivity and the rest are never
      // searched.
      id = R.id.qrImage;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.qr_message;
      TextView qrMessage = ViewBindings.findChildViewById(rootView, id);
      if (qrMessage == null) {
        break missingId;
      }

      id = R.id.rootViewActivity;
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.rounds;
      LinearLayout rounds = ViewBindings.findChildViewById(rootView, id);
      if (rounds == null) {
        break missingId;
      }

      id = R.id.share_qr;
      ImageView shareQr = ViewBindings.findChildViewById(rootView, id);
      if (shareQr == null) {
        break missingId;
      }

      id = R.id.studentsLayout;
      LinearLayout studentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (studentsLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarNewBinding.bind runs only after the toolbar view is found, and whatever it throws
      // propagates out of this method.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // All eighteen lookups have succeeded to reach here. The argument order must match the
      // constructor's parameter list, because many neighbours share types such as AutoSizeText, so
      // a swap would still compile.
      return new ActivityStudentDetailsBinding((RelativeLayout) rootView, backgroundQR, branchName,
          changePhoto, group, idLayout, idTextView, lastName, lastNameLayout, level, name,
          numberRounds, qrImage, qrMessage, rootViewActivity, rounds, shareQr, studentsLayout,
          binding_toolbar);
    }
    // getResourceName gives the full package:type/entry name, so the qrImage example above yields
    // a message ending in id/qrImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
