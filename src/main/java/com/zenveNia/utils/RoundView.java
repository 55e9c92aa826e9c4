/*
 * Builds a drawable filled with a single colour and with rounded corners, used as a view
 * background.
 */
package com.zenveNia.utils;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

/** A background of one colour with rounded corners. */
public class RoundView extends ShapeDrawable {

    public RoundView(int color, float[] radii) {
        // Null inset and inner radii give a solid shape with no hole in the middle.
        super(new RoundRectShape(radii, null, null));
        getPaint().setColor(color);
    }

    /** The same radius at all four corners, as RoundRectShape takes them. */
    public static float[] getRadius(int radius) {
        // RoundRectShape takes eight values, an x and a y radius for each corner, so a radius of 8
        // becomes eight 8s.
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        return radii;
    }
}
