/*
 * Holds typed references to the children of the reports-information layout, so callers can reach
 * them without repeated lookups. The two inflate overloads turn the layout resource into a view
 * tree and pass its root to bind. bind searches that tree for each required id in a fixed order,
 * wraps the included toolbar in its own ToolbarNewBinding, and hands all results to the private
 * constructor. If any id is absent, bind stops at the first one and throws with that resource's
 * name, so an instance only ever exists with every field filled.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityReportsInformationBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind stores the same object here and in the
   * public rootView field below.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final LinearLayout acceptLayout;

  @NonNull
  public final RelativeLayout backgroundCircleEmployee;

  @NonNull
  public final RelativeLayout backgroundCircleStudent;

  @NonNull
  public final LinearLayout branch;

  @NonNull
  public final ImageView branchImage;

  @NonNull
  public final AutoSizeText branchName;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final LinearLayout confirmButton;

  @NonNull
  public final LinearLayout confirmedButton;

  @NonNull
  public final AutoSizeText dateAnnouncement;

  @NonNull
  public final TextView descriptionReport;

  @NonNull
  public final RelativeLayout headerView;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final CircleImageView imageStudent;

  @NonNull
  public final View line;

  @NonNull
  public final View lineFooterOne;

  @NonNull
  public final View lineFooterTwo;

  @NonNull
  public final View lineTitle;

  @NonNull
  public final AutoSizeText nameAnnouncement;

  @NonNull
  public final AutoSizeText nameStudent;

  @NonNull
  public final CircleImageView ownerIcon;

  @NonNull
  public final RecyclerView recyclerViewFiles;

  @NonNull
  public final RecyclerView recyclerViewStudentPermission;

  /**
   * Same object as rootView_: bind passes the cast root for both, so this field exposes the root
   * publicly without a separate lookup.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView students;

  @NonNull
  public final AutoSizeText titleReport;

  /**
   * Nested binding for the included toolbar layout rather than a raw view, so its children are
   * reached through the toolbar binding's own fields.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  /**
   * Only bind calls this, after every lookup succeeded, so each argument is non-null and the
   * constructor just stores them.
   */
  private ActivityReportsInformationBinding(@NonNull RelativeLayout rootView_,
      @NonNull LinearLayout acceptLayout, @NonNull RelativeLayout backgroundCircleEmployee,
      @NonNull RelativeLayout backgroundCircleStudent, @NonNull LinearLayout branch,
      @NonNull ImageView branchImage, @NonNull AutoSizeText branchName,
      @NonNull LinearLayout commentLayout, @NonNull LinearLayout confirmButton,
      @NonNull LinearLayout confirmedButton, @NonNull AutoSizeText dateAnnouncement,
      @NonNull TextView descriptionReport, @NonNull RelativeLayout headerView,
      @NonNull RelativeLayout imageLayout, @NonNull CircleImageView imageStudent,
      @NonNull View line, @NonNull View lineFooterOne, @NonNull View lineFooterTwo,
      @NonNull View lineTitle, @NonNull AutoSizeText nameAnnouncement,
      @NonNull AutoSizeText nameStudent, @NonNull CircleImageView ownerIcon,
      @NonNull RecyclerView recyclerViewFiles, @NonNull RecyclerView recyclerViewStudentPermission,
      @NonNull RelativeLayout rootView, @NonNull ScrollView scrollView,
      @NonNull TextView students, @NonNull AutoSizeText titleReport,
      @NonNull ToolbarNewBinding toolbar) {
    this.rootView_ = rootView_;
    this.acceptLayout = acceptLayout;
    this.backgroundCircleEmployee = backgroundCircleEmployee;
    this.backgroundCircleStudent = backgroundCircleStudent;
    this.branch = branch;
    this.branchImage = branchImage;
    this.branchName = branchName;
    this.commentLayout = commentLayout;
    this.confirmButton = confirmButton;
    this.confirmedButton = confirmedButton;
    this.dateAnnouncement = dateAnnouncement;
    this.descriptionReport = descriptionReport;
    this.headerView = headerView;
    this.imageLayout = imageLayout;
    this.imageStudent = imageStudent;
    this.line = line;
    this.lineFooterOne = lineFooterOne;
    this.lineFooterTwo = lineFooterTwo;
    this.lineTitle = lineTitle;
    this.nameAnnouncement = nameAnnouncement;
    this.nameStudent = nameStudent;
    this.ownerIcon = ownerIcon;
    this.recyclerViewFiles = recyclerViewFiles;
    this.recyclerViewStudentPermission = recyclerViewStudentPermission;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.students = students;
    this.titleReport = titleReport;
    this.toolbar = toolbar;
  }

  /**
   * Returns the top RelativeLayout of the tree, the same object bind cast from its argument.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * Shorthand with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityReportsInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportsInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching is
    // always false here and is done by hand below, so the view is added at most once.
    View root = inflater.inflate(R.layout.activity_reports_information, parent, false);
    // This path needs a non-null parent; addView makes the root its child before any lookups run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportsInformationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // Labeled block: each lookup stores its id first, so a break leaves id naming the view that
    // was not found. Lookups run in this fixed order, and the first missing one is the one
    // reported.
    missingId: {
      id = R.id.acceptLayout;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none has the id. The generic result is cast to LinearLayout on assignment, so a
      // view of another class under this id throws ClassCastException instead of breaking out.
      LinearLayout acceptLayout = ViewBindings.findChildViewById(rootView, id);
      if (acceptLayout == null) {
        break missingId;
      }

      id = R.id.backgroundCircleEmployee;
      RelativeLayout backgroundCircleEmployee = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleEmployee == null) {
        break missingId;
      }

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

      id = R.id.commentLayout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      LinearLayout confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmedButton;
      LinearLayout confirmedButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmedButton == null) {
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

      id = R.id.imageLayout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imageStudent;
      CircleImageView imageStudent = ViewBindings.findChildViewById(rootView, id);
      if (imageStudent == null) {
        break missingId;
      }

      id = R.id.line;
      // The declared type is plain View, so any view class with this id matches; only its absence
      // breaks out.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineFooterOne;
      View lineFooterOne = ViewBindings.findChildViewById(rootView, id);
      if (lineFooterOne == null) {
        break missingId;
      }

      id = R.id.lineFooterTwo;
      View lineFooterTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineFooterTwo == null) {
        break missingId;
      }

      id = R.id.lineTitle;
      View lineTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineTitle == null) {
        break missingId;
      }

      id = R.id.nameAnnouncement;
      AutoSizeText nameAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (nameAnnouncement == null) {
        break missingId;
      }

      id = R.id.nameStudent;
      AutoSizeText nameStudent = ViewBindings.findChildViewById(rootView, id);
      if (nameStudent == null) {
        break missingId;
      }

      id = R.id.ownerIcon;
      CircleImageView ownerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ownerIcon == null) {
        break missingId;
      }

      id = R.id.recyclerViewFiles;
      RecyclerView recyclerViewFiles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFiles == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudentPermission;
      RecyclerView recyclerViewStudentPermission = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudentPermission == null) {
        break missingId;
      }

      // Cast once and reused for both root fields; throws ClassCastException if the layout's root
      // is not a RelativeLayout. It does no lookup, so id is not changed here.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.students;
      TextView students = ViewBindings.findChildViewById(rootView, id);
      if (students == null) {
        break missingId;
      }

      id = R.id.titleReport;
      AutoSizeText titleReport = ViewBindings.findChildViewById(rootView, id);
      if (titleReport == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Included layout: found as a plain View, then ToolbarNewBinding.bind builds the nested
      // binding over that subtree.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // rootView1 appears twice, filling both rootView_ and the public rootView.
      return new ActivityReportsInformationBinding(rootView1, acceptLayout, backgroundCircleEmployee,
          backgroundCircleStudent, branch, branchImage, branchName, commentLayout, confirmButton,
          confirmedButton, dateAnnouncement, descriptionReport, headerView, imageLayout,
          imageStudent, line, lineFooterOne, lineFooterTwo, lineTitle, nameAnnouncement,
          nameStudent, ownerIcon, recyclerViewFiles, recyclerViewStudentPermission, rootView1,
          scrollView, students, titleReport, binding_toolbar);
    }
    // Reached only by a break. getResourceName gives package:type/entry, so a missing branchImage,
    // for example, yields a message ending in :id/branchImage.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null being returned, so callers never receive a
    // half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
