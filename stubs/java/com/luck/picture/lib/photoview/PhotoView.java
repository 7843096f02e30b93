// Small stand-in for PictureSelector's PhotoView, written from this app's calls: an ImageView.
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
