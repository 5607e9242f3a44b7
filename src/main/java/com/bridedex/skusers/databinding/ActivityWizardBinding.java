/*
 * Binds the activity_wizard layout to typed fields: back and next buttons, a button bar, a dots
 * container, a message area, a title and a paging view. The buttons use the app's AutoSizeText
 * type and the pager uses CustomViewPage. inflate builds the tree and calls bind, which checks the
 * children in order and throws naming the first one that is missing. Otherwise bind builds the
 * binding around a RelativeLayout root.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;
import com.bridedex.skusers.customsviews.TextView;
import com.bridedex.skusers.views.adapter.viewpager.CustomViewPage;

public final class ActivityWizardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as AutoSizeText rather than Button, so click and text handling use that class; the
   * view with this id must be an AutoSizeText or bind throws ClassCastException.
   */
  @NonNull
  public final AutoSizeText backButton;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final LinearLayout layoutDots;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final AutoSizeText nextButton;

  @NonNull
  public final TextView titleWizard;

  /**
   * Typed as CustomViewPage from the adapter package, so the layout's view with id viewPager must
   * be that class.
   */
  @NonNull
  public final CustomViewPage viewPager;

  /**
   * Only stores references; bind has already confirmed that each one is present.
   */
  private ActivityWizardBinding(@NonNull RelativeLayout rootView, @NonNull AutoSizeText backButton,
      @NonNull RelativeLayout buttonLayout, @NonNull LinearLayout layoutDots,
      @NonNull LinearLayout layoutMessage, @NonNull AutoSizeText nextButton,
      @NonNull TextView titleWizard, @NonNull CustomViewPage viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonLayout = buttonLayout;
    this.layoutDots = layoutDots;
    this.layoutMessage = layoutMessage;
    this.nextButton = nextButton;
    this.titleWizard = titleWizard;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so the returned root is this layout's own RelativeLayout; manual
   * attachment needs parent to be non-null.
   */
  @NonNull
  public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and the first gap wins. For example, if titleWizard and viewPager
   * are both missing, the message names titleWizard.
   */
  @NonNull
  public static ActivityWizardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.backButton;
      AutoSizeText backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.layoutDots;
      LinearLayout layoutDots = ViewBindings.findChildViewById(rootView, id);
      if (layoutDots == null) {
        break missingId;
      }

      id = R.id.layoutMessage;
      LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.nextButton;
      AutoSizeText nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.titleWizard;
      TextView titleWizard = ViewBindings.findChildViewById(rootView, id);
      if (titleWizard == null) {
        break missingId;
      }

      // Unlike ActivityWelcomeBinding, this layout uses the id viewPager rather than view_pager.
      id = R.id.viewPager;
      CustomViewPage viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All seven children were found; the final cast still needs the root to be a RelativeLayout.
      return new ActivityWizardBinding((RelativeLayout) rootView, backButton, buttonLayout,
          layoutDots, layoutMessage, nextButton, titleWizard, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
