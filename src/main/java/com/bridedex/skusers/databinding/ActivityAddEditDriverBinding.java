/*
 * Gives typed access to the views of the activity_add_edit_driver layout, which has name,
 * last-name and email text fields, a circular image, photo controls, a delete button and an
 * included toolbar. Both inflate overloads inflate the layout without attaching it and then call
 * bind, the only path to the private constructor. bind checks each required child in a fixed
 * order, casts the root to RelativeLayout, and wraps the toolbar child in a ToolbarNewBinding
 * before building the instance. If any id is absent, the lookup stops and a NullPointerException
 * names that id, so every field of a returned binding is set.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.bridedex.skusers.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Being a ViewBinding lets callers use getRoot the same way for any layout binding.
 */
public final class ActivityAddEditDriverBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same object stored in the public rootView field.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final RelativeLayout backgroundCircleGradient;

  @NonNull
  public final ImageView buttonBackEmail;

  @NonNull
  public final ImageView buttonBackLastName;

  @NonNull
  public final ImageView buttonBackName;

  /**
   * Typed as CircleImageView, so the layout must use that class at this id or bind fails on the
   * cast.
   */
  @NonNull
  public final CircleImageView carImage;

  @NonNull
  public final Button delete;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TextInputLayout emailTextLayout;

  /**
   * A plain View with no narrower type, so callers get only View methods here.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final TextView labelPhoto;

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
   * Filled from the cast root in bind rather than from a descendant lookup, so it is identical to
   * getRoot().
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final ImageView takePhoto;

  /**
   * Nested binding for the included toolbar; its inner views live on this object.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  /**
   * Only bind calls this, after confirming every view exists; the references are stored as passed.
   */
  private ActivityAddEditDriverBinding(@NonNull RelativeLayout rootView_,
      @NonNull RelativeLayout backgroundCircle, @NonNull RelativeLayout backgroundCircleGradient,
      @NonNull ImageView buttonBackEmail, @NonNull ImageView buttonBackLastName,
      @NonNull ImageView buttonBackName, @NonNull CircleImageView carImage,
      @NonNull Button delete, @NonNull EditText emailEditText, @NonNull LinearLayout emailLayout,
      @NonNull TextInputLayout emailTextLayout, @NonNull View gradientView,
      @NonNull ImageView imageCheck, @NonNull TextView labelPhoto,
      @NonNull EditText lastNameEditText, @NonNull LinearLayout lastNameLayout,
      @NonNull TextInputLayout lastNameTextLayout, @NonNull EditText nameEditText,
      @NonNull LinearLayout nameLayout, @NonNull TextInputLayout nameTextLayout,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootViewActivity, @NonNull ImageView takePhoto,
      @NonNull ToolbarNewBinding toolbar) {
    this.rootView_ = rootView_;
    this.backgroundCircle = backgroundCircle;
    this.backgroundCircleGradient = backgroundCircleGradient;
    this.buttonBackEmail = buttonBackEmail;
    this.buttonBackLastName = buttonBackLastName;
    this.buttonBackName = buttonBackName;
    this.carImage = carImage;
    this.delete = delete;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.emailTextLayout = emailTextLayout;
    this.gradientView = gradientView;
    this.imageCheck = imageCheck;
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
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * No parent is given, so the inflated root has no parent layout params until the caller adds it
   * somewhere.
   */
  @NonNull
  public static ActivityAddEditDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is fixed at false, so a non-null parent only supplies layout params; with
   * attachToParent = true the parent must be non-null, since it then receives the root through
   * addView.
   */
  @NonNull
  public static ActivityAddEditDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_edit_driver, parent, false);
    if (attachToParent) {
      // Attaching manually keeps root as the layout root, whereas letting the inflater attach
      // would return the parent and break the cast in bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must come from this layout, have RelativeLayout as its root and contain all required
   * ids.
   */
  @NonNull
  public static ActivityAddEditDriverBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when one fails it still holds the id that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error code after it;
    // success returns from inside.
    missingId: {
      // The first missing view in this order is the one reported; if only emailEditText is absent,
      // the break happens with id = R.id.emailEditText and later views are never checked.
      id = R.id.backgroundCircle;
      // Searches the descendants of rootView and yields null when the id is not present.
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.backgroundCircleGradient;
      RelativeLayout backgroundCircleGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleGradient == null) {
        break missingId;
      }

      id = R.id.buttonBackEmail;
      ImageView buttonBackEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackEmail == null) {
        break missingId;
      }

      id = R.id.buttonBackLastName;
      ImageView buttonBackLastName = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackLastName == null) {
        break missingId;
      }

      id = R.id.buttonBackName;
      ImageView buttonBackName = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackName == null) {
        break missingId;
      }

      id = R.id.carImage;
      CircleImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailTextLayout;
      TextInputLayout emailTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTextLayout == null) {
        break missingId;
      }

      id = R.id.gradientView;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.imageCheck;
      ImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.labelPhoto;
      TextView labelPhoto = ViewBindings.findChildViewById(rootView, id);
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

      // The root is taken as it is and cast, so a root of another type fails with
      // ClassCastException rather than the missing-id error.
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

      id = R.id.toolbar;
      // Fetched as a plain View because it is needed only to build the nested toolbar binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only with a non-null toolbar view; the nested binding takes care of the toolbar's
      // inner views.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // rootView_ appears twice: as the root behind getRoot and as the value of the public
      // rootView field.
      return new ActivityAddEditDriverBinding(rootView_, backgroundCircle,
          backgroundCircleGradient, buttonBackEmail, buttonBackLastName, buttonBackName, carImage,
          delete, emailEditText, emailLayout, emailTextLayout, gradientView, imageCheck, labelPhoto,
          lastNameEditText, lastNameLayout, lastNameTextLayout, nameEditText, nameLayout,
          nameTextLayout, rootLayout, rootView_, rootViewActivity, takePhoto, binding_toolbar);
    }
    // Only reached by a break; the numeric id is turned into its package:type/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with a NullPointerException whose message ends with that resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
