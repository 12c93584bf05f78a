/*
 * A dialog that shows only the loading layout, with no title bar and a see-through window
 * background, so nothing but the layout's own drawing appears.
 */
package com.soldaro.textonbackground.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;

import com.soldaro.textonbackground.R;

/**
 * Loading spinner on a transparent, untitled window. Callers decide whether it is cancelable.
 */
public class DialogLoading extends AppCompatDialog {

    public DialogLoading(Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title request has to come before setContentView, because the window accepts
        // feature requests only until content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
    }
}
