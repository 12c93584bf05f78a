/*
 * Edits one text sticker over the blurred app background. The sticker is either an existing entry
 * of the shared sticker list chosen by the "sticker_index" extra, or a fresh StickerData when that
 * index is absent or out of range. Every control writes straight into mStickerData and then calls
 * updateContents, which redraws the preview and the value labels from that object, so the data,
 * not the widgets, holds the state. The font and color pickers share mPopupFrame, and at most one
 * of them is open at a time. Leaving goes through OnClose and OnAdd, which set result code 0
 * (insert), 1 (update) or 2 (delete), and onStop saves the whole list.
 */
package com.soldaro.textonbackground;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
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
import com.soldaro.textonbackground.data.StickerData;
import com.soldaro.textonbackground.font.TypefaceProvider;
import com.soldaro.textonbackground.ui.edit.FontEventInterface;
import com.soldaro.textonbackground.ui.edit.ViewAllColor;
import com.soldaro.textonbackground.ui.edit.ViewAllFont;
import com.soldaro.textonbackground.utils.LogUtils;
import com.soldaro.textonbackground.view.DialogAlign;
import com.soldaro.textonbackground.view.DialogBase;
import com.soldaro.textonbackground.view.DialogEditText;

import java.util.List;
import java.util.Locale;

public class StickerDetailActivity extends AppCompatActivity {

  @BindView(R.id.sign_alpha_text)
  TextView mAlphaView;
  @BindView(R.id.sign_shadow_dist_text)
  TextView mShadowDistView;
  @BindView(R.id.sign_shadow_radius_text)
  TextView mShadowRadiusView;
  @BindView(R.id.sign_shadow_dist_seek)
  SeekBar mShadowDistSeekBar;
  @BindView(R.id.sign_shadow_radius_seek)
  SeekBar mShadowRadiusSeekBar;
  @BindView(R.id.sign_rotate_seek)
  SeekBar mRotateSeek;
  @BindView(R.id.sign_rotate_text)
  TextView mRotateText;
  @BindView(R.id.sign_switch)
  Switch mSwitch;
  @BindView(R.id.sign_content_frame)
  LinearLayout mSignContents;
  @BindView(R.id.sign_background_imageview)
  ImageView mBackGroundImageView;
  @BindView(R.id.sign_name_frame)
  FrameLayout mSignNameFrame;

  @BindView(R.id.sign_name)
  TextView mSignName;
  @BindView(R.id.sign_font_name)
  TextView mSignFontName;
  @BindView(R.id.sign_size_view)
  TextView mSizeView;
  @BindView(R.id.sign_size_seek)
  SeekBar mSizeSeekBar;
  @BindView(R.id.sign_alpha_seek)
  SeekBar mAlphaSeekBar;
  @BindView(R.id.sign_color_view)
  View mSignColorView;
  @BindView(R.id.sign_shadow_color_view)
  View mSignShadowColorView;
  @BindView(R.id.sign_align_image)
  ImageView mAlignImage;

  @BindView(R.id.popup_frame)
  FrameLayout mPopupFrame;

  /**
   * The sticker being edited. For an existing index it is the object returned by the shared list,
   * so the update path in OnAdd does no write-back. It is set in onCreate and is not null after
   * that.
   */
  private StickerData mStickerData;
  /**
   * Is -1 when no extra is passed. Any negative value makes OnAdd insert the sticker instead of
   * reporting an update.
   */
  private int mStickerIndex;


  /**
   * The back button and system back both land here. A press with a picker open only closes the
   * picker; a press with no picker open finishes through OnAdd, so leaving always applies the same
   * save or delete rules.
   */
  @OnClick(R.id.back_btn)
  void OnClose() {
    if (mPopupFrame.getChildCount() > 0) {
      mPopupFrame.removeAllViews();
      mPopupFrame.setVisibility(View.GONE);
    } else
      OnAdd();
  }

  @OnClick(R.id.sticker_add_done)
  void OnAdd() {
    if (mStickerData != null) {
      // Empty text counts as no sticker. A new sticker is dropped without asking, while an
      // existing one is removed only after the user confirms.
      if ((mStickerData.getText() == null || mStickerData.getText().isEmpty())) {
        if (mStickerIndex < 0) {
          finish();
          return;
        }

        DialogBase dialog = new DialogBase(this);
        dialog.setBaseTitle(R.string.sticker_alert_textempty)
            .setSub1(R.string.sticker_alert_textempty2)
            .setNormalBtn(R.string.common_ok, new DialogBase.OnListener() {
              @Override
              public void onClick() {

                // The bounds check guards the remove because the list is shared and the index came
                // from the intent.
                List<StickerData> datas = DataInstance.GetStickDatas(StickerDetailActivity.this);
                if (mStickerIndex >= 0 && mStickerIndex < datas.size())
                  datas.remove(mStickerIndex);

                // Result 2 tells the caller that the sticker at mStickerIndex was deleted.
                setResult(2);
                finish();
              }
            })
            .show();
        return;
      }

      if (mStickerIndex < 0) {
        // A new sticker starts one list-item height above the origin (a negative Y). It is
        // inserted at the front, which shifts every existing index by one.
        mStickerData.setY(-getResources().getDimensionPixelSize(R.dimen.listitem_2_height));
        DataInstance.GetStickDatas(this).add(0, mStickerData);
        setResult(0); // insert
      } else {
        setResult(1); // update
      }
    }
    finish();
  }

  @OnClick({R.id.sign_name_frame, R.id.sign_name_button})
  void OnSign() {
    // The dialog hands back the edited string, and null is turned into an empty string so the
    // stored text is never null after an edit.
    DialogEditText dialog = new DialogEditText(this) {
      @Override
      protected void update(String text) {
        if (text == null || text.isEmpty())
          text = "";
        mStickerData.setText(text);

        updateContents();
      }
    };
    dialog.setInputText(mStickerData.getText())
        .show();
  }

  @OnClick(R.id.sign_font)
  void OnFont() {
    // Pressing the font button while any picker is open only closes that picker; a second press
    // opens the font list. This toggle keeps at most one child in mPopupFrame.
    if (mPopupFrame.getChildCount() > 0) {
      mPopupFrame.removeAllViews();
      mPopupFrame.setVisibility(View.GONE);
      return;
    }

    String checkedFont = mStickerData.getFont();
    ViewAllFont viewAllFont = new ViewAllFont(this);
    viewAllFont.setListener(new FontEventInterface() {
      @Override
      public void onViewAll() {

      }

      @Override
      public void onClose() {
        mPopupFrame.removeAllViews();
        mPopupFrame.setVisibility(View.GONE);
      }

      // Choosing a font applies it, refreshes the preview and closes the picker in one step.
      @Override
      public void onSelected(String font) {
        mStickerData.setFont(font);
        updateContents();
        mPopupFrame.removeAllViews();
        mPopupFrame.setVisibility(View.GONE);
      }
    });
    viewAllFont.setCheckedFont(checkedFont);
    mPopupFrame.addView(viewAllFont);
    mPopupFrame.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.sign_color)
  void OnColor() {
    // Uses the same toggle as OnFont, so a press while a picker is open only closes it.
    if (mPopupFrame.getChildCount() > 0) {
      mPopupFrame.removeAllViews();
      mPopupFrame.setVisibility(View.GONE);
      return;
    }

    int color = mStickerData.getColor();
    ViewAllColor viewAllColor = new ViewAllColor(this);
    viewAllColor.setListener(new ViewAllColor.OnColorAllListener() {
      @Override
      public void onClose() {
        mPopupFrame.removeAllViews();
        mPopupFrame.setVisibility(View.GONE);
      }

      @Override
      public void onSelectedColor(int color) {
        mStickerData.setColor(color);
        updateContents();
        mPopupFrame.removeAllViews();
        mPopupFrame.setVisibility(View.GONE);
      }
    });
    viewAllColor.setCheckedColor(color);
    mPopupFrame.addView(viewAllColor);
    mPopupFrame.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.sign_shadow_color)
  void OnShadowColor() {
    if (mPopupFrame.getChildCount() > 0) {
      mPopupFrame.removeAllViews();
      mPopupFrame.setVisibility(View.GONE);
      return;
    }

    // Same flow as OnColor, but it reads and writes the shadow color.
    int color = mStickerData.getShadowcolor();
    ViewAllColor viewAllColor = new ViewAllColor(this);
    viewAllColor.setListener(new ViewAllColor.OnColorAllListener() {
      @Override
      public void onClose() {
        mPopupFrame.removeAllViews();
        mPopupFrame.setVisibility(View.GONE);
      }

      @Override
      public void onSelectedColor(int color) {
        mStickerData.setShadowcolor(color);
        updateContents();
        mPopupFrame.removeAllViews();
        mPopupFrame.setVisibility(View.GONE);
      }
    });
    viewAllColor.setCheckedColor(color);
    mPopupFrame.addView(viewAllColor);
    mPopupFrame.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.sign_align_frame)
  void OnAlign() {
    // The align dialog reports a value that updateContents maps as 0, 1 or 2. Any other value
    // leaves the align icon as it was.
    DialogAlign dialog = new DialogAlign(this) {
      @Override
      protected void update(int align) {
        mStickerData.setAlign(align);
        updateContents();
      }
    };
    dialog.show();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_sticker_detail);
    ButterKnife.bind(this);

    // The background color is always applied. The blurred bitmap, if one exists, is drawn over it
    // by the image view.
    mBackGroundImageView.setBackgroundColor(DataInstance.GetStyleData(this).getColor());
    if (DataInstance.GetBackGroundBitmapBlur() != null)
      mBackGroundImageView.setImageBitmap(DataInstance.GetBackGroundBitmapBlur());

    mStickerIndex = -1;
    List<StickerData> datas = DataInstance.GetStickDatas(this);
    if (getIntent() != null && getIntent().hasExtra("sticker_index")) {
      mStickerIndex = getIntent().getIntExtra("sticker_index", -1);
      if (mStickerIndex >= 0 && mStickerIndex < datas.size())
        mStickerData = datas.get(mStickerIndex);
    }
    // A missing extra and an index outside the list both fall back to a blank sticker.
    if (mStickerData == null)
      mStickerData = new StickerData();

    // Each control is set from the data before its listener is attached. That way these first
    // setChecked and setProgress calls fire no callback that would rewrite the data, such as
    // turning a stored 45 degrees into 40.
    mSwitch.setChecked(mStickerData.getVisible() == 1);
    mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mStickerData.setVisible(isChecked ? 1 : 0);
        updateContents();
      }
    });

    // Size maps progress 0..50 to 12..62. A stored size of 20 shows as progress 8, and moving the
    // slider to 30 stores 42.
    mSizeSeekBar.setMax(50);
    mSizeSeekBar.setProgress(mStickerData.getSize() - 12);
    mSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mStickerData.setSize(progress + 12);
        updateContents();
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    int alpha = mStickerData.getAlpha();
    // Alpha uses the full 0..255 range directly as progress.
    mAlphaSeekBar.setMax(255);
    mAlphaSeekBar.setProgress(alpha);
    mAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mStickerData.setAlpha(progress);
        updateContents();
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    float shadowDist = mStickerData.getShadowx();
    // Progress 0..10 maps to offsets -5..5, so a stored shadowx of 2.0 shows as 7. The int cast
    // truncates fractional offsets.
    mShadowDistSeekBar.setMax(10);
    mShadowDistSeekBar.setProgress((int) shadowDist + 5);
    mShadowDistSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // One slider drives both axes, so after a move shadowx and shadowy are equal. The label
        // shows only x.
        mStickerData.setShadowx(progress - 5);
        mStickerData.setShadowy(progress - 5);

        updateContents();
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });

    float shadowRadius = mStickerData.getShadowradius();
    // Radius covers 0..20 in whole steps, and a fractional stored radius is truncated when shown.
    mShadowRadiusSeekBar.setMax(20);
    mShadowRadiusSeekBar.setProgress((int) shadowRadius);
    mShadowRadiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mStickerData.setShadowradius(progress);
        updateContents();
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });

    // Rotation uses 10-degree steps over progress 0..36, which is -180..180. Integer division
    // truncates toward zero, so a stored 45 shows as progress 22 and becomes 40 only if the slider
    // is moved.
    int progressDegree = mStickerData.getDegree() / 10;
    mRotateSeek.setMax(36);
    mRotateSeek.setProgress(progressDegree + 18);
    mRotateSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mStickerData.setDegree((progress - 18) * 10);
        updateContents();
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    // updateContents at the end of onCreate overwrites this with the stored degree.
    mRotateText.setText(String.format(Locale.getDefault(), "%d", 10));

    mPopupFrame.removeAllViews();
    // Clickable so that touches on an open picker's backdrop are consumed instead of reaching the
    // controls beneath it.
    mPopupFrame.setClickable(true);
    mPopupFrame.setVisibility(View.GONE);

    // Fills the preview and the labels once, since no listener has fired yet.
    updateContents();
  }

  @Override
  public void onBackPressed() {
    OnClose();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Runs on every stop, including stops where the user has not pressed done, so in-place edits
    // to an existing sticker are passed to the save as well.
    DataInstance.SaveStickerDatas(this);
    // Drops the reference to the blurred bitmap while the screen is hidden; onRestart sets it
    // again.
    mBackGroundImageView.setImageBitmap(null);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // onStop let go of the blurred bitmap, so it is shown again when the user comes back.
    if (DataInstance.GetBackGroundBitmapBlur() != null)
      mBackGroundImageView.setImageBitmap(DataInstance.GetBackGroundBitmapBlur());
  }

  /**
   * Rebuilds every visible part of the editor from mStickerData. Every change handler calls it
   * right after writing a field.
   */
  private void updateContents() {
    if (mStickerData.getVisible() == 1)
      mSignContents.setVisibility(View.VISIBLE);
    else
      mSignContents.setVisibility(View.GONE);

    // Empty text shows a touch-to-edit prompt, while the data keeps the empty string.
    if (mStickerData.getText() != null && !mStickerData.getText().isEmpty())
      mSignName.setText(mStickerData.getText());
    else
      mSignName.setText(R.string.edit_touch_message);

    // Runs after setText so the sticker's styling lands on whichever text is shown, the prompt
    // included.
    mStickerData.applyTextView(mSignName, false);

    mSizeView.setText(String.valueOf(mStickerData.getSize()));
    mAlphaView.setText(String.valueOf(mStickerData.getAlpha()));
    mShadowDistView.setText(String.valueOf((int) mStickerData.getShadowx()));
    mShadowRadiusView.setText(String.valueOf((int) mStickerData.getShadowradius()));

    int rotate = mStickerData.getDegree();
    mRotateText.setText(String.format(Locale.getDefault(), "%d", rotate));

    mSignFontName.setText(TypefaceProvider.GetTypefaceName(this, mStickerData.getFont()));

    mSignColorView.setBackgroundColor(mStickerData.getColor());
    mSignShadowColorView.setBackgroundColor(mStickerData.getShadowcolor());

    // 0 = left, 1 = center, 2 = right
    final int align = mStickerData.getAlign();
    if (align == 0)
      mAlignImage.setImageResource(R.drawable.ic_align_left_normal);
    else if (align == 1)
      mAlignImage.setImageResource(R.drawable.ic_align_center_normal);
    else if (align == 2)
      mAlignImage.setImageResource(R.drawable.ic_align_right_normal);
  }

  /**
   * Resizes the name frame so a rotated label fits. It rotates the label's drawing rect about its
   * center, takes the height of the rotated bounding box and snaps it to a 200px band. For
   * example, a 300x100 rect at 90 degrees gives a height of 300, which becomes 400.
   */
  Runnable rotateRun = new Runnable() {
    @Override
    public void run() {
      int rotate = mStickerData.getDegree();
      if( rotate != 0 ) {
        Rect rect = new Rect();
        mSignName.getDrawingRect(rect);
        RectF rectF = new RectF(rect.left, rect.top, rect.right, rect.bottom);
        LogUtils.d("before"+rectF.toShortString());
        Matrix matrix = new Matrix();
        matrix.setRotate(rotate, rect.centerX(), rect.centerY());

        matrix.mapRect(rectF);
        LogUtils.d("after"+rectF.toShortString());

        // round the rotated height up to the next 200px step
        int height = (int)rectF.height();
        // Exact multiples go up a band (200 becomes 400), and heights of 800 or more are kept as
        // measured.
        if(height<200){
          height = 200;
        }
        else if(height<400){
          height = 400;
        }
        else if(height<600){
          height = 600;
        }
        else if(height<800){
          height = 800;
        }
        mSignNameFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
      }
      else {
        // With no rotation the frame simply wraps the label.
        mSignNameFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      }

    }
  };
}
