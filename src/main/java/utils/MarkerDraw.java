package utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import widgets.MyItem;

/**
 * Builds marker icons. Each call returns its own mutated drawable, so the alpha a caller sets on
 * one marker does not fade the other markers of the same type.
 */
public final class MarkerDraw {
    public static Drawable getDraw(Context context, int resId, MyItem item) {
        // mutate must come before any change. Setting alpha first would still alter the shared
        // state.
        return context.getResources().getDrawable(resId).mutate();
    }
}
