/*
 * Edits the sign overlay (text, visibility, size, alpha, shadow offset and radius, text and shadow
 * colors, font and alignment) over the blurred background. Each control writes its value into the
 * sign data from DataInstance.GetSignData and then calls updateContents. updateContents re-reads
 * every value and redraws the preview and the value labels. The data is saved in onStop. Font and
 * color pickers share one popup frame, and the openers add a picker only when the frame is empty.
 * Text and alignment use dialogs whose update callbacks follow the same write-then-refresh path.
 */
package com.soldaro.textonbackground;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.data.SignData;
import com.soldaro.textonbackground.font.TypefaceProvider;
import com.soldaro.textonbackground.ui.edit.FontEventInterface;
import com.soldaro.textonbackground.ui.edit.ViewAllColor;
import com.soldaro.textonbackground.ui.edit.ViewAllFont;
import com.soldaro.textonbackground.view.DialogAlign;
import com.soldaro.textonbackground.view.DialogEditText;

public class SignActivity extends AppCompatActivity {
    /**
     * Holds the live sign preview. updateContents sets it to GONE when the sign's visible flag is
     * not 1, so the whole preview disappears, not only the text.
     */
    @BindView(R.id.sign_content_frame)
    LinearLayout mSignContents;
    @BindView(R.id.sign_background_imageview)
    ImageView mBackGroundImageView;
    /**
     * Hosts the font or color picker. Each opener adds a view only when the frame is empty, and
     * every close path both removes the children and sets GONE, so a child count above zero is how
     * the code tells that a picker is open.
     */
    @BindView(R.id.popup_frame)
    FrameLayout mPopupFrame;

    @BindView(R.id.sign_name)
    TextView mSignName;
    @BindView(R.id.sign_switch)
    Switch mSwitch;
    @BindView(R.id.sign_size_view)
    TextView mSizeView;
    @BindView(R.id.sign_alpha_text)
    TextView mAlphaView;
    @BindView(R.id.sign_shadow_dist_text)
    TextView mShadowDistView;
    @BindView(R.id.sign_shadow_radius_text)
    TextView mShadowRadiusView;
    @BindView(R.id.sign_color_view)
    View mSignColorView;
    @BindView(R.id.sign_font_name)
    TextView mSignFontName;
    @BindView(R.id.sign_shadow_color_view)
    View mSignShadowColorView;
    @BindView(R.id.sign_align_image)
    ImageView mAlignImage;
    @BindView(R.id.sign_size_seek)
    SeekBar mSizeSeekBar;
    @BindView(R.id.sign_alpha_seek)
    SeekBar mAlphaSeekBar;
    @BindView(R.id.sign_shadow_dist_seek)
    SeekBar mShadowDistSeekBar;
    @BindView(R.id.sign_shadow_radius_seek)
    SeekBar mShadowRadiusSeekBar;
    /**
     * Used by both the back button and onBackPressed. An open picker is dismissed first, and the
     * activity finishes only when no picker is showing, so one press never both closes a picker
     * and leaves the screen.
     */
    @OnClick(R.id.back_btn)
    void OnClose() {
        if(mPopupFrame.getChildCount() > 0) {
            mPopupFrame.removeAllViews();
            mPopupFrame.setVisibility(View.GONE);
        }
        else {
            finish();
        }
    }
    @OnClick({R.id.sign_name_button, R.id.sign_name_frame})
    void OnSign() {
        DialogEditText dialog = new DialogEditText(this) {
            @Override
            protected void update(String text) {
                // A null or empty result is stored as the empty string, which updateContents then
                // shows on screen as the touch-to-edit message.
                if (text == null || text.isEmpty()) {
                    text = "";
                }
                DataInstance.GetSignData(getContext()).setText(text);
                updateContents();
            }
        };
        // Prefills the dialog with the stored text so that editing starts from the current sign.
        dialog.setInputText(DataInstance.GetSignData(this).getText());
        dialog.show();
    }
    /**
     * Works as a toggle. If any picker is open, including a color picker, this click only closes
     * it, and a second click is needed to open the font list.
     */
    @OnClick(R.id.sign_font)
    void OnFont() {
        if(mPopupFrame.getChildCount() > 0) {
            mPopupFrame.removeAllViews();
            mPopupFrame.setVisibility(View.GONE);
        }
        else {
            String fontname = DataInstance.GetSignData(this).getFont();
            ViewAllFont fontView = new ViewAllFont(this);
            // onSelected stores the font, refreshes and closes the popup, while onViewAll does
            // nothing here.
            fontView.setListener(new FontEventInterface() {
                @Override
                public void onSelected(String fontName) {
                    DataInstance.GetSignData(SignActivity.this).setFont(fontName);
                    updateContents();
                    mPopupFrame.removeAllViews();
                    mPopupFrame.setVisibility(View.GONE);
                }
                @Override
                public void onViewAll() {

                }
                @Override
                public void onClose() {
                    mPopupFrame.removeAllViews();
                    mPopupFrame.setVisibility(View.GONE);
                }
            });
            // Marks the currently stored font in the list before it is shown.
            fontView.setCheckedFont(fontname);
            mPopupFrame.addView(fontView);
            mPopupFrame.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Follows the same toggle rule as OnFont. The picker starts on the stored text color, and a
     * choice replaces that color, refreshes and closes the popup.
     */
    @OnClick(R.id.sign_color)
    void OnColor() {
        if(mPopupFrame.getChildCount() > 0) {
            mPopupFrame.removeAllViews();
            mPopupFrame.setVisibility(View.GONE);
        }
        else {
            int color = DataInstance.GetSignData(this).getColor();
            ViewAllColor colorView = new ViewAllColor(this);
            colorView.setListener(new ViewAllColor.OnColorAllListener() {
                @Override
                public void onSelectedColor(int color) {
                    DataInstance.GetSignData(SignActivity.this).setColor(color);
                    updateContents();
                    mPopupFrame.removeAllViews();
                    mPopupFrame.setVisibility(View.GONE);
                }

                @Override
                public void onClose() {
                    mPopupFrame.removeAllViews();
                    mPopupFrame.setVisibility(View.GONE);
                }
            });
            colorView.setCheckedColor(color);
            mPopupFrame.addView(colorView);
            mPopupFrame.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Mirrors OnColor but reads and writes the shadow color, so both color buttons use one
     * ViewAllColor type while editing different fields.
     */
    @OnClick(R.id.sign_shadow_color)
    void OnShadowColor() {
        if(mPopupFrame.getChildCount() > 0) {
            mPopupFrame.removeAllViews();
            mPopupFrame.setVisibility(View.GONE);
        }
        else {
            int color = DataInstance.GetSignData(this).getShadowcolor();
            ViewAllColor colorView = new ViewAllColor(this);
            colorView.setListener(new ViewAllColor.OnColorAllListener() {
                @Override
                public void onSelectedColor(int color) {
                    DataInstance.GetSignData(SignActivity.this).setShadowcolor(color);
                    updateContents();
                    mPopupFrame.removeAllViews();
                    mPopupFrame.setVisibility(View.GONE);
                }

                @Override
                public void onClose() {
                    mPopupFrame.removeAllViews();
                    mPopupFrame.setVisibility(View.GONE);
                }
            });
            colorView.setCheckedColor(color);
            mPopupFrame.addView(colorView);
            mPopupFrame.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Unlike the pickers, this opens a dialog on every click regardless of the popup. A chosen
     * alignment is stored, and the preview and align icon refresh.
     */
    @OnClick(R.id.sign_align_frame)
    void OnAlign() {
        DialogAlign dialog = new DialogAlign(this) {
            @Override
            protected void update(int align) {
                DataInstance.GetSignData(getContext()).setAlign(align);
                updateContents();
            }
        };
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);

        // The style's background color is always set, and the blurred bitmap is drawn over it only
        // when one exists.
        mBackGroundImageView.setBackgroundColor(DataInstance.GetStyleData(this).getColor());
        if(DataInstance.GetBackGroundBitmapBlur() != null) {
            mBackGroundImageView.setImageBitmap(DataInstance.GetBackGroundBitmapBlur());
        }

        SignData signData = DataInstance.GetSignData(this);

        // State is pushed into the switch before its listener is attached, so this initial
        // setChecked neither writes back to the data nor refreshes early. The seek bars below
        // follow the same order.
        mSwitch.setChecked(signData.getVisible() == 1);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DataInstance.GetSignData(SignActivity.this).setVisible(isChecked ? 1 : 0);
                updateContents();
            }
        });

        // seek bar covers text sizes 12..62
        mSizeSeekBar.setMax(50);
        // A stored size of 30 gives progress 18, while progress 0 maps back to 12 and progress 50
        // to 62.
        mSizeSeekBar.setProgress(signData.getSize() - 12);
        mSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DataInstance.GetSignData(SignActivity.this).setSize(progress + 12);
                updateContents();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Alpha maps one to one onto progress 0..255 with no offset.
        int alpha = signData.getAlpha();
        mAlphaSeekBar.setMax(255);
        mAlphaSeekBar.setProgress(alpha);
        mAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DataInstance.GetSignData(SignActivity.this).setAlpha(progress);
                updateContents();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // seek bar covers shadow offsets -5..5, applied to both x and y
        float shadowdist = signData.getShadowx();
        mShadowDistSeekBar.setMax(10);
        // The float offset is truncated toward zero before the shift. A stored x of 2.7 gives
        // progress 7, and moving the bar writes back a whole number, so the fraction is lost.
        mShadowDistSeekBar.setProgress((int)shadowdist + 5);
        mShadowDistSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only x is read when the bar is set up, and any change writes the same value to
                // both x and y. For example, progress 3 sets both to -2, so a separate y value is
                // overwritten on the first move.
                DataInstance.GetSignData(SignActivity.this).setShadowx(progress - 5);
                DataInstance.GetSignData(SignActivity.this).setShadowy(progress - 5);
                updateContents();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        float shadowradius = signData.getShadowradius();
        // Radius covers 0..20 with no offset. As with the distance, a fractional radius is
        // truncated when placed on the bar, so 4.5 gives progress 4.
        mShadowRadiusSeekBar.setMax(20);
        mShadowRadiusSeekBar.setProgress((int)shadowradius);
        mShadowRadiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DataInstance.GetSignData(SignActivity.this).setShadowradius(progress);
                updateContents();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Starts with no picker open. Making the frame clickable lets it consume touches itself
        // rather than passing them to the controls beneath it while a picker is shown.
        mPopupFrame.removeAllViews();
        mPopupFrame.setClickable(true);
        mPopupFrame.setVisibility(View.GONE);
        // One refresh runs after all controls are set, so the preview and labels match the stored
        // data when the screen first appears.
        updateContents();
    }
    /**
     * Routes the system back key through OnClose so it closes an open picker before leaving.
     */
    @Override
    public void onBackPressed() {
        OnClose();
    }

    /**
     * Saves the edited sign data whenever the screen leaves view and drops the background bitmap
     * from the ImageView.
     */
    @Override
    protected void onStop() {
        super.onStop();
        DataInstance.SaveSignData(this);
        mBackGroundImageView.setImageBitmap(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop let go of the blurred bitmap, so it is shown again when the user comes back.
        if(DataInstance.GetBackGroundBitmapBlur() != null) {
            mBackGroundImageView.setImageBitmap(DataInstance.GetBackGroundBitmapBlur());
        }
    }

    /**
     * Rebuilds the whole preview from the stored sign data on every change rather than patching
     * single views, so each handler only has to write its field and call this.
     */
    private void updateContents() {
        SignData signData = DataInstance.GetSignData(this);
        boolean visible = signData.getVisible() == 1;
        if(visible) {
            mSignContents.setVisibility(View.VISIBLE);
        }
        else {
            mSignContents.setVisibility(View.GONE);
        }
        if(signData.getText() == null || signData.getText().isEmpty()) {
            mSignName.setText(R.string.edit_touch_message);
        }
        else {
            mSignName.setText(signData.getText());
        }
        // Applies the stored styling to the preview text after its content has been set.
        signData.applyTextView(mSignName, false);
        mSizeView.setText(String.valueOf(signData.getSize()));
        mAlphaView.setText(String.valueOf(signData.getAlpha()));
        // Offsets and radius are shown as truncated ints, matching the seek bar positions.
        mShadowDistView.setText(String.valueOf((int)signData.getShadowx()));
        mShadowRadiusView.setText(String.valueOf((int)signData.getShadowradius()));
        // The label shows the name from TypefaceProvider for the stored font value rather than the
        // value itself.
        mSignFontName.setText(TypefaceProvider.GetTypefaceName(this, signData.getFont()));
        mSignColorView.setBackgroundColor(signData.getColor());
        mSignShadowColorView.setBackgroundColor(signData.getShadowcolor());

        // 0 = left, 1 = center, 2 = right
        int align = signData.getAlign();
        // Any other value matches none of the branches and leaves the previously shown icon in
        // place.
        if(align == 0) {
            mAlignImage.setImageResource(R.drawable.ic_align_left_normal);
        }
        else if(align == 1) {
            mAlignImage.setImageResource(R.drawable.ic_align_center_normal);
        }
        else if(align == 2) {
            mAlignImage.setImageResource(R.drawable.ic_align_right_normal);
        }
    }
}
