// Stand-in for the outside library me.toptas.fancyshowcase (FancyShowCaseView), written for this project.
package me.toptas.fancyshowcase.listener;

/** Told when the showcase has faded in and when it has faded out. */
public interface AnimationListener {
    void onEnterAnimationEnd();

    void onExitAnimationEnd();
}
