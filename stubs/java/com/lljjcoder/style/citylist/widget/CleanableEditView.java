// Small stand-in for CityPicker's CleanableEditView, written from this app's calls: an EditText.
package com.lljjcoder.style.citylist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CleanableEditView extends EditText {
    public CleanableEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
