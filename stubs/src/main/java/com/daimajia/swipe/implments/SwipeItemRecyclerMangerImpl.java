// Stand-in for the outside library com.daimajia.swipe (SwipeLayout), written for this project.
package com.daimajia.swipe.implments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps track of which positions of a RecyclerView adapter are swiped open. The adapter must
 * implement SwipeAdapterInterface, and call bindView for each row it binds. In Single mode (the
 * default) opening a row closes the others.
 */
public class SwipeItemRecyclerMangerImpl implements SwipeItemMangerInterface {

    private final RecyclerView.Adapter<?> adapter;
    private Attributes.Mode mode = Attributes.Mode.Single;
    private final Set<Integer> openPositions = new LinkedHashSet<>();
    /** The bound rows' layouts, each with the tracker that holds its position. */
    private final Map<SwipeLayout, Tracker> shownLayouts = new LinkedHashMap<>();

    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter<?> adapter) {
        if (!(adapter instanceof SwipeAdapterInterface)) {
            throw new IllegalArgumentException("adapter must implement SwipeAdapterInterface");
        }
        this.adapter = adapter;
    }

    /** Links the row's SwipeLayout to the position it now shows, and opens or closes it to match. */
    public void bindView(View view, int position) {
        int resId = ((SwipeAdapterInterface) adapter).getSwipeLayoutResourceId(position);
        SwipeLayout layout = view.findViewById(resId);
        if (layout == null) throw new IllegalStateException("no SwipeLayout with the given id in the row");
        Tracker tracker = (Tracker) layout.getTag(resId);
        if (tracker == null) {
            tracker = new Tracker();
            layout.addSwipeListener(tracker);
            layout.setTag(resId, tracker);
        }
        tracker.position = position;
        shownLayouts.put(layout, tracker);
        if (openPositions.contains(position)) layout.open(false);
        else layout.close(false);
    }

    private int positionOf(SwipeLayout layout) {
        Tracker tracker = shownLayouts.get(layout);
        return tracker == null ? RecyclerView.NO_POSITION : tracker.position;
    }

    private SwipeLayout layoutAt(int position) {
        for (Map.Entry<SwipeLayout, Tracker> shown : shownLayouts.entrySet()) {
            if (shown.getValue().position == position) return shown.getKey();
        }
        return null;
    }

    /**
     * Unlike the library, which records the position and then refreshes the whole adapter with
     * notifyDatasetChanged, this stub slides a shown row open with an animation and notifies only
     * that position when the row is not shown. closeItem below does the same when closing.
     */
    @Override
    public void openItem(int position) {
        if (mode == Attributes.Mode.Single) {
            for (Integer open : new ArrayList<>(openPositions)) {
                if (open != position) closeItem(open);
            }
        }
        openPositions.add(position);
        SwipeLayout layout = layoutAt(position);
        if (layout != null) layout.open(true);
        else adapter.notifyItemChanged(position);
    }

    @Override
    public void closeItem(int position) {
        openPositions.remove(position);
        SwipeLayout layout = layoutAt(position);
        if (layout != null) layout.close(true);
        else adapter.notifyItemChanged(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout other : new ArrayList<>(shownLayouts.keySet())) {
            if (other != layout) other.close(true);
        }
        openPositions.clear();
        if (layout != null && positionOf(layout) != RecyclerView.NO_POSITION) {
            openPositions.add(positionOf(layout));
        }
    }

    @Override
    public void closeAllItems() {
        openPositions.clear();
        for (SwipeLayout layout : new ArrayList<>(shownLayouts.keySet())) layout.close(true);
    }

    @Override
    public List<Integer> getOpenItems() {
        return new ArrayList<>(openPositions);
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> open = new ArrayList<>();
        for (SwipeLayout layout : shownLayouts.keySet()) {
            if (openPositions.contains(positionOf(layout))) open.add(layout);
        }
        return open;
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        shownLayouts.remove(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return openPositions.contains(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return mode;
    }

    /**
     * The library's setMode only clears the open positions and the shown layouts without touching
     * any view. This stub keeps the shown layouts and animates each of them closed.
     */
    @Override
    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        closeAllItems();
    }

    /** Records the open and closed rows as the user swipes them. */
    private class Tracker extends SimpleSwipeListener {
        int position = RecyclerView.NO_POSITION;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) closeAllExcept(layout);
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) openPositions.clear();
            openPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openPositions.remove(position);
        }
    }
}
