/*
 * Shows a text field with OK and close buttons. OK passes the field's current text to a subclass's
 * update and dismisses, while close discards the text. setInputText can preset the field after
 * construction.
 */
package com.soldaro.textonbackground.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.textonbackground.R;

public abstract class DialogEditText extends AppCompatDialog {

    @BindView(R.id.dialog_sign_edit)
    EditText mEditText;

    public DialogEditText(Context context) {
        super(context);
        init();
    }

    public DialogEditText(Context context, int theme) {
        super(context, theme);
        init();
    }

    public DialogEditText(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sign_edit);
        ButterKnife.bind(this);
        // Clearing the field here gives every new instance an empty field until setInputText
        // supplies text.
        mEditText.setText(null);
    }

    @OnClick(R.id.dialog_close)
    void onClose() {
        dismiss();
    }

    @OnClick(R.id.dialog_ok)
    void onOK() {
        // An untouched field yields the empty string, not null, so update always receives a
        // non-null String.
        String text = mEditText.getText().toString();
        update(text);
        dismiss();
    }

    public DialogEditText setInputText(String text) {
        // Null or empty input is ignored and leaves whatever the field already holds, such as text
        // typed or set earlier.
        if (text != null && !text.isEmpty()) {
            mEditText.setText(text);
        }
        return this;
    }

    protected abstract void update(String text);
}
