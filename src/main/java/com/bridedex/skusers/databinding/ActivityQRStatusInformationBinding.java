/*
 * Binds the activity_q_r_status_information layout: a header with a circular image, name, branch
 * and date texts, and a scrollable report title and description below a shared toolbar. Inflation
 * and binding follow one path: inflate creates the tree, bind checks sixteen child ids in order
 * and constructs the holder, and getRoot hands back the outer RelativeLayout. The toolbar is an
 * included layout, so its root view is found here and then wrapped by ToolbarNewBinding.bind,
 * which gives access to its inner views through the toolbar field. A missing child stops binding
 * with a NullPointerException naming that id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityQRStatusInformationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircleStudent;

  @NonNull
  public final LinearLayout branch;

  @NonNull
  public final ImageView branchImage;

  @NonNull
  public final AutoSizeText branchName;

  @NonNull
  public final AutoSizeText dateAnnouncement;

  @NonNull
  public final TextView descriptionReport;

  @NonNull
  public final RelativeLayout headerView;

  @NonNull
  public final ImageView imageDefault;

  @NonNull
  public final RelativeLayout imageLayout;

  /**
   * A CircleImageView from the hdodenhof library, typed as that class so callers can use its own
   * methods without casting.
   */
  @NonNull
  public final CircleImageView imageView;

  /**
   * line and lineTitle are plain View fields, so callers get only base View methods on them, such
   * as visibility or background changes.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View lineTitle;

  @NonNull
  public final AutoSizeText nameTextView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AutoSizeText titleReport;

  /**
   * Holds a nested binding rather than a View, so the toolbar's own children are reached as
   * toolbar's fields and its root through toolbar.getRoot().
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  private ActivityQRStatusInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircleStudent, @NonNull LinearLayout branch,
      @NonNull ImageView branchImage, @NonNull AutoSizeText branchName,
      @NonNull AutoSizeText dateAnnouncement, @NonNull TextView descriptionReport,
      @NonNull RelativeLayout headerView, @NonNull ImageView imageDefault,
      @NonNull RelativeLayout imageLayout, @NonNull CircleImageView imageView,
      @NonNull View line, @NonNull View lineTitle, @NonNull AutoSizeText nameTextView,
      @NonNull ScrollView scrollView, @NonNull AutoSizeText titleReport,
      @NonNull ToolbarNewBinding toolbar) {
    this.rootView = rootView;
    this.backgroundCircleStudent = backgroundCircleStudent;
    this.branch = branch;
    this.branchImage = branchImage;
    this.branchName = branchName;
    this.dateAnnouncement = dateAnnouncement;
    this.descriptionReport = descriptionReport;
    this.headerView = headerView;
    this.imageDefault = imageDefault;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.line = line;
    this.lineTitle = lineTitle;
    this.nameTextView = nameTextView;
    this.scrollView = scrollView;
    this.titleReport = titleReport;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQRStatusInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root view is built with no container layout params, which suits
    // setContentView use.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQRStatusInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation, not by the inflater, so a caller asking to attach
    // must supply a non-null parent or parent.addView throws.
    View root = inflater.inflate(R.layout.activity_q_r_status_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQRStatusInformationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup uses the same pattern: set id, search under rootView, and leave the block on
    // null, so the shared id variable always names the first view that could not be found.
    missingId: {
      id = R.id.backgroundCircleStudent;
      RelativeLayout backgroundCircleStudent = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleStudent == null) {
        break missingId;
      }

      id = R.id.branch;
      LinearLayout branch = ViewBindings.findChildViewById(rootView, id);
      if (branch == null) {
        break missingId;
      }

      id = R.id.branchImage;
      ImageView branchImage = ViewBindings.findChildViewById(rootView, id);
      if (branchImage == null) {
        break missingId;
      }

      id = R.id.branchName;
      AutoSizeText branchName = ViewBindings.findChildViewById(rootView, id);
      if (branchName == null) {
        break missingId;
      }

      id = R.id.dateAnnouncement;
      AutoSizeText dateAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (dateAnnouncement == null) {
        break missingId;
      }

      id = R.id.descriptionReport;
      TextView descriptionReport = ViewBindings.findChildViewById(rootView, id);
      if (descriptionReport == null) {
        break missingId;
      }

      id = R.id.headerView;
      RelativeLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.imageDefault;
      ImageView imageDefault = ViewBindings.findChildViewById(rootView, id);
      if (imageDefault == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      CircleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineTitle;
      View lineTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineTitle == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      AutoSizeText nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleReport;
      AutoSizeText titleReport = ViewBindings.findChildViewById(rootView, id);
      if (titleReport == null) {
        break missingId;
      }

      // The toolbar lookup is typed as View because only the included layout's root is needed
      // here; its children are resolved by the nested bind call.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // If the included toolbar's bind cannot find its own views it fails there, before this
      // holder is created.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // Arguments follow the constructor's parameter order, which is alphabetical by field name; a
      // reordering of two same-typed arguments, such as the AutoSizeText fields, would still
      // compile but bind the wrong views.
      return new ActivityQRStatusInformationBinding((RelativeLayout) rootView,
          backgroundCircleStudent, branch, branchImage, branchName, dateAnnouncement,
          descriptionReport, headerView, imageDefault, imageLayout, imageView, line, lineTitle,
          nameTextView, scrollView, titleReport, binding_toolbar);
    }
    // Only reached through a break, so id holds the failing lookup; getResourceName converts it to
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
