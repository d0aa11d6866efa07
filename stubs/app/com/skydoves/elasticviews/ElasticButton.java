// Stand-in for ElasticButton of the ElasticViews library (com.github.skydoves:elasticviews), which the
// package registry does not serve: a plain button without the elastic click animation.
package com.skydoves.elasticviews;

import android.content.Context;
import android.util.AttributeSet;

public class ElasticButton extends androidx.appcompat.widget.AppCompatButton {
    public ElasticButton(Context context) {
        super(context);
    }

    public ElasticButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
