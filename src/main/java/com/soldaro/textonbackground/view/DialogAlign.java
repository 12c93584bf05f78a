/*
 * Shows a small untitled dialog with left, center and right buttons plus a close button, and
 * reports the choice to a subclass through update. Each constructor runs init, which sets up the
 * window and binds the click handlers. A tap on an alignment button maps the button to a code,
 * calls update, then dismisses.
 */
package com.soldaro.textonbackground.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.textonbackground.R;

public abstract class DialogAlign extends AppCompatDialog {

    public DialogAlign(Context context) {
        super(context);
        init();
    }

    public DialogAlign(Context context, int theme) {
        super(context, theme);
        init();
    }

    public DialogAlign(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The no-title feature must be requested before setContentView adds content, and
        // ButterKnife.bind needs the inflated views, so these steps must stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_align);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.dialog_close)
    void onClose() {
        dismiss();
    }

    @OnClick({R.id.dialog_align_left, R.id.dialog_align_center, R.id.dialog_align_right})
    void OnClick(View v) {
        // Codes are 0 for left, 1 for center and 2 for right. An unmatched id keeps -1, which
        // skips update but still dismisses.
        int align = -1;
        if (v.getId() == R.id.dialog_align_left) {
            align = 0;
        } else if (v.getId() == R.id.dialog_align_center) {
            align = 1;
        } else if (v.getId() == R.id.dialog_align_right) {
            align = 2;
        }

        if (align >= 0) {
            update(align);
        }

        dismiss();
    }

    protected abstract void update(int align);
}
