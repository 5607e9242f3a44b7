// Stand-in for the outside library me.toptas.fancyshowcase (FancyShowCaseView), written for this project.
package me.toptas.fancyshowcase.listener;

/** Told when a showcase is dismissed (onDismiss) or not shown at all (onSkipped). */
public interface DismissListener {
    void onDismiss(String tag);

    void onSkipped(String tag);
}
