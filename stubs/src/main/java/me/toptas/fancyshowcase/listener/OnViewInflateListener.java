// Stand-in for the outside library me.toptas.fancyshowcase (FancyShowCaseView), written for this project.
package me.toptas.fancyshowcase.listener;

import android.view.View;

/** Receives the custom layout once the showcase has inflated it over the activity. */
public interface OnViewInflateListener {
    void onViewInflated(View view);
}
