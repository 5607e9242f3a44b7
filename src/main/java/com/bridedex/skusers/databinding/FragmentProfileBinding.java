/*
 * Holds typed references to the views of the profile layout that bind looks up, so callers read
 * fields instead of searching the tree. The inflate methods build R.layout.fragment_profile and
 * hand its root to bind. bind finds each view by id in a fixed order, stops at the first one
 * absent and throws a NullPointerException naming it. When all are found it passes them to the
 * private constructor, so instances come only from bind or inflate and every field is non-null.
 * The toolbar is kept as its own ToolbarNewBinding rather than as a plain view.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.SettingOptionView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * {@code ViewBinding} implementation for {@code R.layout.fragment_profile}.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind fills it and the public rootView field from the same root view,
   * so both refer to one object.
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

  @NonNull
  public final AppCompatTextView deleteAccount;

  @NonNull
  public final TextView deleteImage;

  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TextInputLayout emailTextLayout;

  @NonNull
  public final View gradientView;

  @NonNull
  public final ImageView imageCamera;

  @NonNull
  public final CircleImageView imageParent;

  @NonNull
  public final LinearLayout informationLayout;

  @NonNull
  public final TextView labelPhoto;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final LinearLayout lastNameLayout;

  @NonNull
  public final TextInputLayout lastNameTextLayout;

  @NonNull
  public final SettingOptionView logoutLayout;

  /**
   * Written with the fully qualified custom TextView type because the simple name TextView is
   * imported as android.widget.TextView for deleteImage and labelPhoto.
   */
  @NonNull
  public final com.bridedex.skusers.customsviews.TextView messagePassword;

  @NonNull
  public final EditText name;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextInputLayout nameTextLayout;

  @NonNull
  public final ScrollView optionsScrollLayout;

  @NonNull
  public final EditText password;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final TextInputLayout passwordTextLayout;

  @NonNull
  public final SettingOptionView privacyLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * The layout root itself, not a child: bind casts the root instead of looking it up, so this is
   * the object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout rootViewFragment;

  /**
   * Nested binding for the toolbar; bind finds the toolbar view by id and passes it to
   * ToolbarNewBinding.bind.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  @NonNull
  public final SettingOptionView versionLayout;

  /**
   * Private so instances come only from bind, which has checked every view first; the constructor
   * only stores the references.
   */
  private FragmentProfileBinding(@NonNull RelativeLayout rootView_,
      @NonNull RelativeLayout backgroundCircle, @NonNull RelativeLayout backgroundCircleGradient,
      @NonNull ImageView buttonBackEmail, @NonNull ImageView buttonBackLastName,
      @NonNull ImageView buttonBackName, @NonNull AppCompatTextView deleteAccount,
      @NonNull TextView deleteImage, @NonNull EditText email, @NonNull LinearLayout emailLayout,
      @NonNull TextInputLayout emailTextLayout, @NonNull View gradientView,
      @NonNull ImageView imageCamera, @NonNull CircleImageView imageParent,
      @NonNull LinearLayout informationLayout, @NonNull TextView labelPhoto,
      @NonNull EditText lastName, @NonNull LinearLayout lastNameLayout,
      @NonNull TextInputLayout lastNameTextLayout, @NonNull SettingOptionView logoutLayout,
      @NonNull com.bridedex.skusers.customsviews.TextView messagePassword, @NonNull EditText name,
      @NonNull LinearLayout nameLayout, @NonNull TextInputLayout nameTextLayout,
      @NonNull ScrollView optionsScrollLayout, @NonNull EditText password,
      @NonNull LinearLayout passwordLayout, @NonNull TextInputLayout passwordTextLayout,
      @NonNull SettingOptionView privacyLayout, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout rootView, @NonNull FrameLayout rootViewFragment,
      @NonNull ToolbarNewBinding toolbar, @NonNull SettingOptionView versionLayout) {
    this.rootView_ = rootView_;
    this.backgroundCircle = backgroundCircle;
    this.backgroundCircleGradient = backgroundCircleGradient;
    this.buttonBackEmail = buttonBackEmail;
    this.buttonBackLastName = buttonBackLastName;
    this.buttonBackName = buttonBackName;
    this.deleteAccount = deleteAccount;
    this.deleteImage = deleteImage;
    this.email = email;
    this.emailLayout = emailLayout;
    this.emailTextLayout = emailTextLayout;
    this.gradientView = gradientView;
    this.imageCamera = imageCamera;
    this.imageParent = imageParent;
    this.informationLayout = informationLayout;
    this.labelPhoto = labelPhoto;
    this.lastName = lastName;
    this.lastNameLayout = lastNameLayout;
    this.lastNameTextLayout = lastNameTextLayout;
    this.logoutLayout = logoutLayout;
    this.messagePassword = messagePassword;
    this.name = name;
    this.nameLayout = nameLayout;
    this.nameTextLayout = nameTextLayout;
    this.optionsScrollLayout = optionsScrollLayout;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.passwordTextLayout = passwordTextLayout;
    this.privacyLayout = privacyLayout;
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.rootViewFragment = rootViewFragment;
    this.toolbar = toolbar;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the View return type of the ViewBinding contract to RelativeLayout, so callers need
    // no cast.
    return rootView_;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this layout's own root rather than parent, which bind
    // needs; a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching is done by hand; attachToParent true with a null parent throws a
    // NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block and set before each lookup, so after a break it still
    // holds the id of the missing view.
    int id;
    // Labelled block used as a forward jump: a failed lookup breaks to the error path, while
    // success returns from inside, so the code after the block runs only on failure.
    missingId: {
      // Lookups follow field order; if several views are absent, only the first one's id is
      // reported.
      id = R.id.backgroundCircle;
      // findChildViewById searches the root's descendants, not the root, and returns null when no
      // view has the id. Its generic result is cast to the declared type, so a view with this id
      // but another class raises ClassCastException instead.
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

      id = R.id.deleteAccount;
      AppCompatTextView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.deleteImage;
      TextView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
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

      id = R.id.imageCamera;
      ImageView imageCamera = ViewBindings.findChildViewById(rootView, id);
      if (imageCamera == null) {
        break missingId;
      }

      id = R.id.imageParent;
      CircleImageView imageParent = ViewBindings.findChildViewById(rootView, id);
      if (imageParent == null) {
        break missingId;
      }

      id = R.id.informationLayout;
      LinearLayout informationLayout = ViewBindings.findChildViewById(rootView, id);
      if (informationLayout == null) {
        break missingId;
      }

      id = R.id.labelPhoto;
      TextView labelPhoto = ViewBindings.findChildViewById(rootView, id);
      if (labelPhoto == null) {
        break missingId;
      }

      id = R.id.lastName;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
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

      id = R.id.logoutLayout;
      SettingOptionView logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.messagePassword;
      com.bridedex.skusers.customsviews.TextView messagePassword = ViewBindings.findChildViewById(rootView, id);
      if (messagePassword == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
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

      id = R.id.optionsScrollLayout;
      ScrollView optionsScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsScrollLayout == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.passwordTextLayout;
      TextInputLayout passwordTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextLayout == null) {
        break missingId;
      }

      id = R.id.privacyLayout;
      SettingOptionView privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The rootView field is the layout root, which findChildViewById never matches, so it is
      // cast here; a root that is not a RelativeLayout throws ClassCastException before the
      // remaining lookups.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.rootViewFragment;
      FrameLayout rootViewFragment = ViewBindings.findChildViewById(rootView, id);
      if (rootViewFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View because only ToolbarNewBinding, bound on the following line, needs
      // its type.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      id = R.id.versionLayout;
      SettingOptionView versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      // rootView is cast again for rootView_, giving the same object as rootView2.
      return new FragmentProfileBinding((RelativeLayout) rootView, backgroundCircle,
          backgroundCircleGradient, buttonBackEmail, buttonBackLastName, buttonBackName,
          deleteAccount, deleteImage, email, emailLayout, emailTextLayout, gradientView, imageCamera,
          imageParent, informationLayout, labelPhoto, lastName, lastNameLayout, lastNameTextLayout,
          logoutLayout, messagePassword, name, nameLayout, nameTextLayout, optionsScrollLayout,
          password, passwordLayout, passwordTextLayout, privacyLayout, rootLayout, rootView2,
          rootViewFragment, binding_toolbar, versionLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here at bind time rather than as a null field read later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
