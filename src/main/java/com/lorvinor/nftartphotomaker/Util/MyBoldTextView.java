/*
 * A TextView that, when built from XML, replaces its typeface with the font asset "b.ttf", loading
 * the asset again for each instance.
 */
package com.lorvinor.nftartphotomaker.Util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyBoldTextView extends TextView {
    public MyBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBoldFont();
    }
    private void setBoldFont(){
        this.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(),"b.ttf"));
    }
}
