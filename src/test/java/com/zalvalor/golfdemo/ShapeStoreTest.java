/*
 * Checks how shape rows are stored. The constructor that takes a context and no id picks the next
 * id for its path and window, save inserts or updates, and rows are read back by path, id and
 * window. It also covers listing a path's shapes in one window, clearing every selection, and
 * updating or deleting one shape without touching its neighbours.
 */
package com.zalvalor.golfdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShapeStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private shape saveNew(String path, int selected, int window) {
        // The four numbers are the coordinates, so startX is 1 on every shape made here, and the
        // radio is 0.
        shape made = new shape(context, path, "L", 1, 2, 3, 4, 0, selected, window);
        made.save_shape_to_db(context);
        return made;
    }

    @Test
    public void newShapesTakeTheNextIdPerPathAndWindow() {
        assertEquals(1, saveNew("p", 0, 1).shape_id);
        assertEquals(2, saveNew("p", 0, 1).shape_id);
        // Ids are counted separately for each path and window: window 2 of "p" and window 1 of "q"
        // both start again at 1.
        assertEquals(1, saveNew("p", 0, 2).shape_id);
        assertEquals(1, saveNew("q", 0, 1).shape_id);
        // The highest id counts, not the last one saved.
        new shape("p", 7, "C", 0, 0, 0, 0, 5, 0, 3).save_shape_to_db(context);
        new shape("p", 3, "C", 0, 0, 0, 0, 5, 0, 3).save_shape_to_db(context);
        // With ids 7 and 3 stored for "p" in window 3, the next one is 7 + 1 = 8.
        assertEquals(8, saveNew("p", 0, 3).shape_id);
    }

    @Test
    public void saveInsertsThenUpdatesAndLoadsByPathIdAndWindow() {
        shape circle = new shape("p", 1, "C", 10, 20, 30, 40, 5, 1, 2);
        circle.save_shape_to_db(context);
        shape loaded = new shape(context, "p", 1, 2);
        assertEquals("C", loaded.shape_type);
        assertEquals(40, loaded.endY);
        assertEquals(5, loaded.radio);

        circle.radio = 9;
        circle.save_shape_to_db(context);
        assertEquals(9, new shape(context, "p", 1, 2).radio);
        assertEquals(1, shape.videoShapes(context, "p", 2).size());

        // Loading a row that does not exist keeps the path, id and window that were asked for and
        // fills the rest with the "N" type and zeros.
        shape none = new shape(context, "p", 1, 1);
        assertEquals("p|1|1", none.video_path + "|" + none.shape_id + "|" + none.window_type);
        assertEquals("N", none.shape_type);
        assertEquals(0, none.radio);
    }

    @Test
    public void videoShapesListsAPathsShapesInAWindowOrNull() {
        saveNew("p", 0, 1);
        saveNew("p", 0, 1);
        saveNew("p", 0, 2);
        saveNew("q", 0, 1);
        ArrayList<shape> shapes = shape.videoShapes(context, "p", 1);
        assertEquals(2, shapes.size());
        assertEquals(1, shapes.get(0).shape_id);
        assertEquals(2, shapes.get(1).shape_id);
        // An empty result is null, not an empty list, both for a window with no shapes and for an
        // unknown path.
        assertNull(shape.videoShapes(context, "p", 3));
        assertNull(shape.videoShapes(context, "none", 1));
    }

    @Test
    public void updateAllToZerosClearsEverySelection() {
        saveNew("p", 1, 1);
        saveNew("q", 1, 2);
        shape.updateAllToZeros(context);
        assertEquals(0, new shape(context, "p", 1, 1).selected);
        assertEquals(0, new shape(context, "q", 1, 2).selected);
    }

    @Test
    public void updateShapeAndDeleteShapeChangeOnlyThatShape() {
        shape first = saveNew("p", 0, 1);
        saveNew("p", 0, 1);
        first.startX = 99;
        first.updateShape(context);
        assertEquals(99, new shape(context, "p", 1, 1).startX);
        assertEquals(1, new shape(context, "p", 2, 1).startX);

        first.deleteShape(context);
        assertEquals("N", new shape(context, "p", 1, 1).shape_type);
        assertEquals("L", new shape(context, "p", 2, 1).shape_type);
    }
}
