/*
 * Scales sp by the display's scaled density and rounds to the nearest pixel: 10 sp at a scale of
 * 1.5 gives 15.
 */
package com.library.utils;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {

    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}
