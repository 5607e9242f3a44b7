/*
 * Wraps an inflated activity_third_qr_contact view tree so callers reach its views through typed
 * fields instead of repeated lookups. Callers start with either inflate overload, which builds the
 * tree and hands it to bind; bind can also be called directly on a tree inflated elsewhere. bind
 * looks up the required children by id in a fixed order and stops at the first one it cannot find.
 * Otherwise it wraps the toolbar in its own nested binding and passes everything to the private
 * constructor. The object holds only final references, so it carries no state beyond the views it
 * was built with.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from bind, because the constructor is private, and bind null-checks every
 * looked-up view before constructing one.
 */
public final class ActivityThirdQrContactBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root for this and for the public rootView
   * field, so both refer to one object.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final RelativeLayout backgroundCircleGradient;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView instructions;

  /**
   * Declared as the platform TextView, while instructions uses the app's customsviews TextView;
   * each field's declared type has to match its view's class or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final android.widget.TextView labelPhoto;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final LinearLayout lastNameLayout;

  @NonNull
  public final TextInputLayout lastNameTextLayout;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextInputLayout nameTextLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it duplicates getRoot()
   * rather than naming a separate view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final ImageView takePhoto;

  @NonNull
  public final CircleImageView thirdImage;

  /**
   * A nested binding for the toolbar subtree rather than a raw View, so inner toolbar views are
   * reached as toolbar.<field>.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  /**
   * Only stores references and does no checks of its own; all null and type checking happens in
   * bind before this runs.
   */
  private ActivityThirdQrContactBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout backgroundCircle, @NonNull RelativeLayout backgroundCircleGradient,
      @NonNull Button confirm, @NonNull TextView instructions,
      @NonNull android.widget.TextView labelPhoto,
      @NonNull EditText lastNameEditText, @NonNull LinearLayout lastNameLayout,
      @NonNull TextInputLayout lastNameTextLayout, @NonNull EditText nameEditText,
      @NonNull LinearLayout nameLayout, @NonNull TextInputLayout nameTextLayout,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootViewActivity, @NonNull ImageView takePhoto,
      @NonNull CircleImageView thirdImage, @NonNull ToolbarNewBinding toolbar) {
    this.root = root;
    this.backgroundCircle = backgroundCircle;
    this.backgroundCircleGradient = backgroundCircleGradient;
    this.confirm = confirm;
    this.instructions = instructions;
    this.labelPhoto = labelPhoto;
    this.lastNameEditText = lastNameEditText;
    this.lastNameLayout = lastNameLayout;
    this.lastNameTextLayout = lastNameTextLayout;
    this.nameEditText = nameEditText;
    this.nameLayout = nameLayout;
    this.nameTextLayout = nameTextLayout;
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.rootViewActivity = rootViewActivity;
    this.takePhoto = takePhoto;
    this.thirdImage = thirdImage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and never attaches, so the caller must place getRoot() itself, for
   * example through setContentView.
   */
  @NonNull
  public static ActivityThirdQrContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the view it returns is the layout's own root
   * rather than the parent. Attaching is then done by hand with addView. Passing parent still lets
   * the inflater build layout params suited to it. If attachToParent is true, parent must be
   * non-null.
   */
  @NonNull
  public static ActivityThirdQrContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_third_qr_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in this fixed order, so when several views are missing only the first is reported.
   * For example, if both confirm and takePhoto are absent, the message names confirm. A child
   * whose class does not match its local variable's type fails with ClassCastException at that
   * assignment.
   */
  @NonNull
  public static ActivityThirdQrContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Breaking out of this labelled block skips construction and falls through to the throw below,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.backgroundCircleGradient;
      RelativeLayout backgroundCircleGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleGradient == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.labelPhoto;
      android.widget.TextView labelPhoto = ViewBindings.findChildViewById(rootView, id);
      if (labelPhoto == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      EditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameLayout;
      LinearLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.lastNameTextLayout;
      TextInputLayout lastNameTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextLayout == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.nameTextLayout;
      TextInputLayout nameTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameTextLayout == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups, so a root that is not a
      // RelativeLayout fails with ClassCastException before rootViewActivity, takePhoto,
      // thirdImage or toolbar are checked.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.rootViewActivity;
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.takePhoto;
      ImageView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.thirdImage;
      CircleImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View and only checked for existence here; ToolbarNewBinding.bind then
      // resolves the toolbar's inner views, and anything it raises comes from that call rather
      // than from the throw below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // Reached only when every lookup above succeeded. Arguments must follow the constructor's
      // parameter order, because many share a type and a swapped pair would still compile.
      return new ActivityThirdQrContactBinding((RelativeLayout) rootView, backgroundCircle,
          backgroundCircleGradient, confirm, instructions, labelPhoto, lastNameEditText,
          lastNameLayout, lastNameTextLayout, nameEditText, nameLayout, nameTextLayout, rootLayout,
          rootView_, rootViewActivity, takePhoto, thirdImage, binding_toolbar);
    }
    // Turns the numeric id of the failed lookup into its full resource name (package, type and
    // entry) so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it passes straight through either inflate overload to the caller without being
    // declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
