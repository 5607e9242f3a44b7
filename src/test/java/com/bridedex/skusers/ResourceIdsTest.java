package com.bridedex.skusers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource table the build links keeps the ids of the committed R class. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void committedIdsNameTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.bridedex.skusers:string/app_name",
                context.getResources().getResourceName(R.string.app_name));
        assertEquals("Salida escolar", context.getString(R.string.app_name));
    }
}
