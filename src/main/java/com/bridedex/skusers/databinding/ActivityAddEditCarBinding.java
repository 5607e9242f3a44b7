/*
 * Gives typed access to the views of the activity_add_edit_car layout, a form with model, color
 * and plates text fields, a circular image, photo controls, a delete button and an included
 * toolbar. Instances come only from bind, which both inflate overloads call after inflating the
 * layout. bind finds each required child by id, casts the root to RelativeLayout, wraps the
 * toolbar child in its own ToolbarNewBinding and passes everything to the private constructor. A
 * missing view aborts with a NullPointerException naming that id, so a binding that is returned
 * has every field set. The fields are final, so they keep the views found at bind time.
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
 * Implementing ViewBinding lets generic code reach the inflated tree through getRoot without
 * knowing this layout's fields.
 */
public final class ActivityAddEditCarBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value returned by getRoot; bind passes the same object into
   * the public rootView field too.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final RelativeLayout backgroundCircleGradient;

  @NonNull
  public final ImageView buttonBackColor;

  @NonNull
  public final ImageView buttonBackModel;

  @NonNull
  public final ImageView buttonBackPlates;

  /**
   * Declared as CircleImageView, so the view at this id must be that class or a subclass, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CircleImageView carImage;

  @NonNull
  public final ImageView carList;

  @NonNull
  public final EditText colorEditText;

  @NonNull
  public final LinearLayout colorLayout;

  @NonNull
  public final ImageView colorList;

  @NonNull
  public final TextInputLayout colorTextLayout;

  @NonNull
  public final Button delete;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final TextView labelPhoto;

  @NonNull
  public final EditText modelEditText;

  @NonNull
  public final LinearLayout modelLayout;

  @NonNull
  public final TextInputLayout modelTextLayout;

  @NonNull
  public final EditText platesEditText;

  @NonNull
  public final LinearLayout platesLayout;

  @NonNull
  public final TextInputLayout platesTextLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Same instance as rootView_: bind fills it from the cast root, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final ImageView takePhoto;

  /**
   * Nested binding for the included toolbar; the toolbar's own children are reached through this
   * object, not through fields here.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  /**
   * Private, so the only way to build an instance is through bind after every view has been found;
   * the constructor stores the references without further checks.
   */
  private ActivityAddEditCarBinding(@NonNull RelativeLayout rootView_,
      @NonNull RelativeLayout backgroundCircle, @NonNull RelativeLayout backgroundCircleGradient,
      @NonNull ImageView buttonBackColor, @NonNull ImageView buttonBackModel,
      @NonNull ImageView buttonBackPlates, @NonNull CircleImageView carImage,
      @NonNull ImageView carList, @NonNull EditText colorEditText,
      @NonNull LinearLayout colorLayout, @NonNull ImageView colorList,
      @NonNull TextInputLayout colorTextLayout, @NonNull Button delete, @NonNull View gradientView,
      @NonNull ImageView imageCheck, @NonNull TextView labelPhoto, @NonNull EditText modelEditText,
      @NonNull LinearLayout modelLayout, @NonNull TextInputLayout modelTextLayout,
      @NonNull EditText platesEditText, @NonNull LinearLayout platesLayout,
      @NonNull TextInputLayout platesTextLayout, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout rootView, @NonNull RelativeLayout rootViewActivity,
      @NonNull ImageView takePhoto, @NonNull ToolbarNewBinding toolbar) {
    this.rootView_ = rootView_;
    this.backgroundCircle = backgroundCircle;
    this.backgroundCircleGradient = backgroundCircleGradient;
    this.buttonBackColor = buttonBackColor;
    this.buttonBackModel = buttonBackModel;
    this.buttonBackPlates = buttonBackPlates;
    this.carImage = carImage;
    this.carList = carList;
    this.colorEditText = colorEditText;
    this.colorLayout = colorLayout;
    this.colorList = colorList;
    this.colorTextLayout = colorTextLayout;
    this.delete = delete;
    this.gradientView = gradientView;
    this.imageCheck = imageCheck;
    this.labelPhoto = labelPhoto;
    this.modelEditText = modelEditText;
    this.modelLayout = modelLayout;
    this.modelTextLayout = modelTextLayout;
    this.platesEditText = platesEditText;
    this.platesLayout = platesLayout;
    this.platesTextLayout = platesTextLayout;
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
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent and
   * the caller must place getRoot() in a window or view itself.
   */
  @NonNull
  public static ActivityAddEditCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and a non-null parent is used only to build the
   * root's layout params; attachToParent = true therefore needs a non-null parent, which is then
   * attached by addView.
   */
  @NonNull
  public static ActivityAddEditCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_edit_car, parent, false);
    if (attachToParent) {
      // Attaching here rather than through the inflater keeps root pointing at the layout's own
      // root and not at the parent, which bind needs when it casts the root to RelativeLayout.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from this layout; it must be a RelativeLayout holding every
   * required id, or the call throws.
   */
  @NonNull
  public static ActivityAddEditCarBinding bind(@NonNull View rootView) {
    // Holds the id most recently tried, so after a break it names exactly the view that could not
    // be found.
    int id;
    // Labeled block that serves as the single exit for every failed lookup: leaving it by break
    // means a view was missing, and success leaves only through the return inside.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss; if backgroundCircle through
      // buttonBackPlates exist but carImage does not, id ends as R.id.carImage and only that name
      // is reported, even if later views are also missing.
      id = R.id.backgroundCircle;
      // findChildViewById searches the descendants of rootView and returns null when none carries
      // the id, which sends control to the error path.
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.backgroundCircleGradient;
      RelativeLayout backgroundCircleGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleGradient == null) {
        break missingId;
      }

      id = R.id.buttonBackColor;
      ImageView buttonBackColor = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackColor == null) {
        break missingId;
      }

      id = R.id.buttonBackModel;
      ImageView buttonBackModel = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackModel == null) {
        break missingId;
      }

      id = R.id.buttonBackPlates;
      ImageView buttonBackPlates = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackPlates == null) {
        break missingId;
      }

      id = R.id.carImage;
      CircleImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.carList;
      ImageView carList = ViewBindings.findChildViewById(rootView, id);
      if (carList == null) {
        break missingId;
      }

      id = R.id.colorEditText;
      EditText colorEditText = ViewBindings.findChildViewById(rootView, id);
      if (colorEditText == null) {
        break missingId;
      }

      id = R.id.colorLayout;
      LinearLayout colorLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorLayout == null) {
        break missingId;
      }

      id = R.id.colorList;
      ImageView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = R.id.colorTextLayout;
      TextInputLayout colorTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorTextLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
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

      id = R.id.modelEditText;
      EditText modelEditText = ViewBindings.findChildViewById(rootView, id);
      if (modelEditText == null) {
        break missingId;
      }

      id = R.id.modelLayout;
      LinearLayout modelLayout = ViewBindings.findChildViewById(rootView, id);
      if (modelLayout == null) {
        break missingId;
      }

      id = R.id.modelTextLayout;
      TextInputLayout modelTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (modelTextLayout == null) {
        break missingId;
      }

      id = R.id.platesEditText;
      EditText platesEditText = ViewBindings.findChildViewById(rootView, id);
      if (platesEditText == null) {
        break missingId;
      }

      id = R.id.platesLayout;
      LinearLayout platesLayout = ViewBindings.findChildViewById(rootView, id);
      if (platesLayout == null) {
        break missingId;
      }

      id = R.id.platesTextLayout;
      TextInputLayout platesTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (platesTextLayout == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout fails here with
      // ClassCastException instead of the missing-id message.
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
      // Looked up as a plain View because it is only handed to the nested binding, never stored
      // directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only once the toolbar view is known to exist; the toolbar's children are left to
      // ToolbarNewBinding.bind.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // rootView_ is passed twice, once as the root behind getRoot and once for the public
      // rootView field.
      return new ActivityAddEditCarBinding(rootView_, backgroundCircle, backgroundCircleGradient,
          buttonBackColor, buttonBackModel, buttonBackPlates, carImage, carList, colorEditText,
          colorLayout, colorList, colorTextLayout, delete, gradientView, imageCheck, labelPhoto,
          modelEditText, modelLayout, modelTextLayout, platesEditText, platesLayout,
          platesTextLayout, rootLayout, rootView_, rootViewActivity, takePhoto, binding_toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form, so the message shows the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying that name, so handlers that catch only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
