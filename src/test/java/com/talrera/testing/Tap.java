package com.talrera.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Taps as a user does: on the control that shows a word, as laid out on the screen. */
public final class Tap {
    private Tap() {
    }

    /** Clicks the view under root that takes taps and shows label (itself or a parent of the text), once it has a size. */
    public static void on(View root, String label) {
        View v = shown(root, label);
        assertNotNull("no " + label + " shown", v);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        assertNotNull(label + " takes no tap", v);
        assertTrue(label + " has no size on the screen", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
    }

    private static View shown(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
