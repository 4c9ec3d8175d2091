// Stand-in for Play services' PlusOneButton (not served here): a plain view with a no-op initialize.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PlusOneButton extends View {
    public PlusOneButton(Context context) { super(context); }
    public PlusOneButton(Context context, AttributeSet attrs) { super(context, attrs); }

    public void initialize(String url, int activityRequestCode) {}
}
