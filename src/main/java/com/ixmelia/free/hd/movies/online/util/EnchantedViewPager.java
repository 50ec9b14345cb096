package com.ixmelia.free.hd.movies.online.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages beside the current one can be drawn smaller (useScale) and faded. Fading
 * is on until removeAlpha is called; scaling is off until useScale is called.
 */
public class EnchantedViewPager extends ViewPager {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    private boolean scale = false;
    private boolean alpha = true;

    public EnchantedViewPager(@NonNull Context context) {
        super(context);
        init();
    }

    public EnchantedViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // position is 0 for the centred page and -1 or 1 for a page one width to either side, so
        // offset grows from 0 to 1 as a page leaves the centre.
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                float offset = Math.min(Math.abs(position), 1f);
                float size = scale ? 1f - (1f - MIN_SCALE) * offset : 1f;
                page.setScaleX(size);
                page.setScaleY(size);
                page.setAlpha(alpha ? 1f - (1f - MIN_ALPHA) * offset : 1f);
            }
        });
    }

    public void useScale() {
        scale = true;
    }

    public void removeAlpha() {
        alpha = false;
    }
}
