/*
 * Gives typed access to twenty child views of the activity_details_round layout and to its
 * included toolbar. The inflate overloads build the tree and pass its root to bind. bind looks up
 * each required view by ID in a fixed order and wraps the toolbar in a ToolbarNewBinding. Only
 * after that does it call the private constructor, so a returned instance has every field set. If
 * any lookup fails, no instance is made and bind throws. The fields are final, so a new binding is
 * needed whenever the layout is inflated again.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityDetailsRoundBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is distinct from the rootLayout and rootViewActivity fields, which are
   * children found below it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final RelativeLayout backgroundCircleGradient;

  @NonNull
  public final ImageView buttonBackLastName;

  @NonNull
  public final ImageView buttonBackName;

  @NonNull
  public final TextView dateRequest;

  @NonNull
  public final ImageView dateRequestImage;

  @NonNull
  public final Button delete;

  @NonNull
  public final LinearLayout eventualDate;

  /**
   * Declared as a plain View, so callers need a cast to use any widget-specific methods.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final ImageView imageCamera;

  /**
   * A circular image view from the de.hdodenhof circleimageview library, bound like any other
   * view.
   */
  @NonNull
  public final CircleImageView imageRound;

  @NonNull
  public final LinearLayout informationLayout;

  @NonNull
  public final TextView integrantsValue;

  @NonNull
  public final TextView labelPhoto;

  @NonNull
  public final LinearLayout lastNameLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView nameValue;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout rootViewActivity;

  /**
   * A nested binding for the included toolbar, not a View; toolbar.getRoot() gives the toolbar's
   * root.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  /**
   * Private, so the only way to get an instance is through bind, after all twenty-one lookups have
   * succeeded.
   */
  private ActivityDetailsRoundBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull RelativeLayout backgroundCircleGradient,
      @NonNull ImageView buttonBackLastName, @NonNull ImageView buttonBackName,
      @NonNull TextView dateRequest, @NonNull ImageView dateRequestImage, @NonNull Button delete,
      @NonNull LinearLayout eventualDate, @NonNull View gradientView,
      @NonNull ImageView imageCamera, @NonNull CircleImageView imageRound,
      @NonNull LinearLayout informationLayout, @NonNull TextView integrantsValue,
      @NonNull TextView labelPhoto, @NonNull LinearLayout lastNameLayout, @NonNull TextView name,
      @NonNull LinearLayout nameLayout, @NonNull TextView nameValue,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout rootViewActivity,
      @NonNull ToolbarNewBinding toolbar) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.backgroundCircleGradient = backgroundCircleGradient;
    this.buttonBackLastName = buttonBackLastName;
    this.buttonBackName = buttonBackName;
    this.dateRequest = dateRequest;
    this.dateRequestImage = dateRequestImage;
    this.delete = delete;
    this.eventualDate = eventualDate;
    this.gradientView = gradientView;
    this.imageCamera = imageCamera;
    this.imageRound = imageRound;
    this.informationLayout = informationLayout;
    this.integrantsValue = integrantsValue;
    this.labelPhoto = labelPhoto;
    this.lastNameLayout = lastNameLayout;
    this.name = name;
    this.nameLayout = nameLayout;
    this.nameValue = nameValue;
    this.rootLayout = rootLayout;
    this.rootViewActivity = rootViewActivity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailsRoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailsRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment is done separately so bind receives
    // the layout root. Passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_details_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailsRoundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and stop at the first miss, so if both delete and name are
    // missing, only delete is reported because it is checked first.
    missingId: {
      id = R.id.backgroundCircle;
      // findChildViewById searches only descendants of rootView, never rootView itself, and
      // returns null when the ID is absent.
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.backgroundCircleGradient;
      RelativeLayout backgroundCircleGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleGradient == null) {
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

      id = R.id.dateRequest;
      TextView dateRequest = ViewBindings.findChildViewById(rootView, id);
      if (dateRequest == null) {
        break missingId;
      }

      id = R.id.dateRequestImage;
      ImageView dateRequestImage = ViewBindings.findChildViewById(rootView, id);
      if (dateRequestImage == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.eventualDate;
      LinearLayout eventualDate = ViewBindings.findChildViewById(rootView, id);
      if (eventualDate == null) {
        break missingId;
      }

      id = R.id.gradientView;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.imageCamera;
      ImageView imageCamera = ViewBindings.findChildViewById(rootView, id);
      if (imageCamera == null) {
        break missingId;
      }

      id = R.id.imageRound;
      // The result is assigned to a CircleImageView local, so a view of another class under this
      // ID fails with ClassCastException here, not with the missing-view message.
      CircleImageView imageRound = ViewBindings.findChildViewById(rootView, id);
      if (imageRound == null) {
        break missingId;
      }

      id = R.id.informationLayout;
      LinearLayout informationLayout = ViewBindings.findChildViewById(rootView, id);
      if (informationLayout == null) {
        break missingId;
      }

      id = R.id.integrantsValue;
      TextView integrantsValue = ViewBindings.findChildViewById(rootView, id);
      if (integrantsValue == null) {
        break missingId;
      }

      id = R.id.labelPhoto;
      TextView labelPhoto = ViewBindings.findChildViewById(rootView, id);
      if (labelPhoto == null) {
        break missingId;
      }

      id = R.id.lastNameLayout;
      LinearLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.nameValue;
      TextView nameValue = ViewBindings.findChildViewById(rootView, id);
      if (nameValue == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.rootViewActivity;
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar comes back as a plain View because it is the root of an included layout.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarNewBinding.bind resolves the toolbar layout's own children from that root.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityDetailsRoundBinding((RelativeLayout) rootView, backgroundCircle,
          backgroundCircleGradient, buttonBackLastName, buttonBackName, dateRequest,
          dateRequestImage, delete, eventualDate, gradientView, imageCamera, imageRound,
          informationLayout, integrantsValue, labelPhoto, lastNameLayout, name, nameLayout,
          nameValue, rootLayout, rootViewActivity, binding_toolbar);
    }
    // Reached only by a break, so id is the first missing view's ID; getResourceName gives
    // package, type and entry, such as com.bridedex.skusers:id/delete.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
