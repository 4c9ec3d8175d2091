// Stand-in for android-viewbadger's BadgeView (not served here): a TextView badge on a target view.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
    private final View target;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
    }

    /** Wraps the target in a FrameLayout (same slot in its parent) and shows the badge at its top-right. */
    public void show() {
        // Here the target is wrapped on first show, with no badge background; android-viewbadger
        // wraps it at construction and draws a red rounded badge.
        ViewParent p = target.getParent();
        if (getParent() == null && p instanceof ViewGroup && !(p instanceof AdapterView)) {
            ViewGroup parent = (ViewGroup) p;
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            parent.addView(frame, index, lp);
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
