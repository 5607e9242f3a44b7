/*
 * Checks that every layout in R.layout inflates under the app theme inside a Robolectric-built
 * AppCompatActivity. Reflection walks R.layout's public fields and skips ids the resources cannot
 * name. Each remaining layout is inflated into a throwaway FrameLayout, and failures are collected
 * so one run reports them all.
 */
package com.bridedex.skusers;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates in the app's theme: its views, drawables, strings and styles exist. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before the inflater is taken, so attributes the layouts reference
        // resolve against the app theme.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            int id = field.getInt(null);
            try {
                activity.getResources().getResourceName(id);
            } catch (Resources.NotFoundException e) {
                continue; // a name of R.java that no code uses has no layout
            }
            try {
                // Passing a FrameLayout parent with attachToRoot false resolves the root's layout
                // params without adding the view anywhere.
                inflater.inflate(id, new FrameLayout(activity), false);
                inflated++;
            } catch (RuntimeException e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        assertTrue("failed: " + failed, failed.isEmpty());
        // The floor stops a vacuous pass: if reflection skipped every field, failed would still be
        // empty.
        assertTrue("inflated " + inflated, inflated > 200);
    }
}
