// Stand-in for the OfferToro SDK's error view (com.offertoro.sdk.ui.view.ErrorView), which no
// registry here serves.
package com.offertoro.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ErrorView extends FrameLayout {

    public ErrorView(Context context) {
        super(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
