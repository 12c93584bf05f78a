/*
 * Provides a reusable message dialog with a title, two subtitle lines and two optional buttons,
 * all hidden at first and shown only when their setters are called. Each setter fills its view,
 * shows it and returns the dialog, so calls can be chained before show. The two button setters
 * also store a listener. A tap on either button dismisses first and then calls its listener if one
 * was given, while the close button only dismisses.
 */
package com.soldaro.textonbackground.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.textonbackground.R;

public class DialogBase extends AppCompatDialog {

    public DialogBase(Context context) {
        super(context);
        init();
    }

    public DialogBase(Context context, int theme) {
        super(context, theme);
        init();
    }

    public DialogBase(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * Runs from every constructor, so each instance starts in the same state: a transparent
     * window, no title bar, the layout inflated and the views bound.
     */
    private void init() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Requested before setContentView, since window features cannot be added once content is
        // set. Binding comes after inflation so the layout's views exist.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base);
        ButterKnife.bind(this);
        // Hiding everything here means a dialog built with only setBaseTitle and setNormalBtn
        // shows just the title and that one button.
        mNormalBtnFrame.setVisibility(View.GONE);
        mColorBtnFrame.setVisibility(View.GONE);
        mTitle.setVisibility(View.GONE);
        mSub1.setVisibility(View.GONE);
        mSub2.setVisibility(View.GONE);
    }

    @BindView(R.id.dialog_title)
    protected TextView mTitle;
    public DialogBase setBaseTitle(@StringRes int stringId) {
        mTitle.setText(stringId);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public DialogBase setBaseTitle(String content) {
        mTitle.setText(content);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    @BindView(R.id.dialog_sub1)
    protected TextView mSub1;
    public DialogBase setSub1(@StringRes int stringId) {
        this.mSub1.setText(stringId);
        this.mSub1.setVisibility(View.VISIBLE);
        return this;
    }

    public DialogBase setSub1(String content) {
        this.mSub1.setText(content);
        this.mSub1.setVisibility(View.VISIBLE);
        return this;
    }

    @BindView(R.id.dialog_sub2)
    protected TextView mSub2;
    public DialogBase setSub2(@StringRes int stringId) {
        this.mSub2.setText(stringId);
        this.mSub2.setVisibility(View.VISIBLE);
        return this;
    }

    @BindView(R.id.dialog_color_btn)
    protected Button mColorBtn;
    @BindView(R.id.dialog_color_btn_frame)
    protected LinearLayout mColorBtnFrame;
    private OnListener mColorBtnListener;
    /**
     * Calling this again replaces both the label and the stored listener. A null listener leaves
     * the button working as a plain dismiss.
     */
    public DialogBase setColorBtn(@StringRes int stringId, OnListener listener) {
        this.mColorBtn.setText(stringId);
        this.mColorBtnFrame.setVisibility(View.VISIBLE);
        this.mColorBtnListener = listener;
        return this;
    }

    @BindView(R.id.dialog_btn_frame)
    protected LinearLayout mNormalBtnFrame;
    @BindView(R.id.dialog_btn)
    protected Button mNormalBtn;
    private OnListener mNormalBtnListener;
    public DialogBase setNormalBtn(@StringRes int stringId, OnListener listener) {
        this.mNormalBtn.setText(stringId);
        this.mNormalBtnFrame.setVisibility(View.VISIBLE);
        this.mNormalBtnListener = listener;
        return this;
    }

    @OnClick(R.id.dialog_close)
    void onClickClose() {
        dismiss();
    }

    @OnClick(R.id.dialog_color_btn)
    void onClickYes() {
        // Dismissing before the callback means the listener runs with this dialog already closed.
        dismiss();
        if (mColorBtnListener != null) {
            mColorBtnListener.onClick();
        }
    }

    @OnClick(R.id.dialog_btn)
    void onClickNo() {
        dismiss();
        if (mNormalBtnListener != null) {
            mNormalBtnListener.onClick();
        }
    }

    /**
     * Callback for the two action buttons. It takes no arguments, so the caller must capture any
     * context it needs.
     */
    public interface OnListener {
        void onClick();
    }
}
