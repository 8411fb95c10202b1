/*
 * A TextView that, when built from XML, replaces its typeface with the font asset "a.ttf", loading
 * the asset again for each instance.
 */
package com.lorvinor.nftartphotomaker.Util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRegularFont();
    }
    private void setRegularFont(){
        this.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "a.ttf"));
    }
}
