// Stand-in for uCrop (com.yalantis.ucrop): a label for one crop ratio, with the member names the app calls.
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/** Shows a crop ratio as "x:y"; f is the ratio x / y, h and i are x and y. */
public class AspectRatioTextView extends AppCompatTextView {
    public float f;
    public float h;
    public float i;

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Writes the label from h and i. */
    public void b() {
        setText((int) h + ":" + (int) i);
    }
}
