// Stand-in for the outside library com.daimajia.swipe (SwipeLayout), written for this project.
package com.daimajia.swipe.interfaces;

/** An adapter whose rows hold a SwipeLayout, found by this id. */
public interface SwipeAdapterInterface {
    int getSwipeLayoutResourceId(int position);
}
