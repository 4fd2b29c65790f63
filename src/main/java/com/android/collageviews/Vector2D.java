/*
 * Subclasses PointF without adding fields or methods, so it carries only the inherited x and y.
 */
package com.android.collageviews;

import android.annotation.SuppressLint;
import android.graphics.PointF;

/**
 * PointF is Parcelable, so this silences lint's warning that the subclass lacks its own CREATOR.
 */
@SuppressLint("ParcelCreator")
public class Vector2D extends PointF {
}
