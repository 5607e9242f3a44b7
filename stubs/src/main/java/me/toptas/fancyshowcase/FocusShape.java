// Stand-in for the outside library me.toptas.fancyshowcase (FancyShowCaseView), written for this project.
package me.toptas.fancyshowcase;

/** Shape of the clear area that the showcase cuts around the focused view. */
public enum FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}
