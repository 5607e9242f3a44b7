// Stand-in for the outside library com.daimajia.swipe (SwipeLayout), written for this project.
package com.daimajia.swipe.util;

public class Attributes {

    /** Single: opening a row closes the others. Multiple: any number of rows stay open. */
    public enum Mode {
        Single,
        Multiple
    }
}
