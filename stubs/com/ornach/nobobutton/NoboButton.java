// Stand-in for the NoboButton view library (com.ornach.nobobutton.NoboButton), which no registry
// here serves: a plain Button.
package com.ornach.nobobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Attributes such as corner radius or border, which NoboButton draws, are ignored by this plain
 * Button.
 */
public class NoboButton extends Button {

    public NoboButton(Context context) {
        super(context);
    }

    public NoboButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoboButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
