/*
 * Checks that the generated R class agrees with the resources Robolectric loads for the app,
 * comparing the ids it finds by field name and resource type.
 */
package com.zalvalor.golfdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    /** R.java is the R class: every resource that src/main/res defines must carry its id. */
    @Test
    public void definedResourcesHaveTheIdsOfRJava() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int defined = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // getIdentifier returns 0 for a name it cannot find, so those fields are skipped
                // rather than failing.
                int id = resources.getIdentifier(field.getName(), type.getSimpleName(), "com.zalvalor.golfdemo");
                if (id != 0) {
                    assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
                    defined++;
                }
            }
        }
        // Guards against a pass where no name matched at all, which would check nothing.
        assertTrue(defined > 0);
    }
}
