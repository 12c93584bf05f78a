/*
 * Provides an editing screen that lays text, a signature, a date/time view and stickers over a
 * background photo or a plain colour, draws a style box behind the text, and saves the composed
 * frame as a project. onCreate reads the reload flag and project key from the extras, loads the
 * background bitmaps named by the intent data, sizes the layout from the aspect ratio and attaches
 * drag listeners. The detail menus and view-all panels write into the shared DataInstance objects
 * (text, style, sign, date, stickers). They then call setEditTextFont and setImageStyle so the
 * frame redraws from that state. onStop persists the data. Saving renders mEditFrameRoot to a
 * bitmap on the UI thread, and SaveTask writes JPEG files and a project JSON in the background
 * before either finishing or showing SaveView.
 */
package com.soldaro.textonbackground;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bumptech.glide.Glide;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.data.DateData;
import com.soldaro.textonbackground.data.ProjectData;
import com.soldaro.textonbackground.data.SignData;
import com.soldaro.textonbackground.data.StickerData;
import com.soldaro.textonbackground.data.StyleData;
import com.soldaro.textonbackground.data.TextData;
import com.soldaro.textonbackground.font.TypefaceProvider;
import com.soldaro.textonbackground.ui.daytimeview.DayTimeView;
import com.soldaro.textonbackground.ui.edit.EditConfig;
import com.soldaro.textonbackground.ui.edit.EditImageView;
import com.soldaro.textonbackground.ui.edit.FontEventInterface;
import com.soldaro.textonbackground.ui.edit.MenuColor;
import com.soldaro.textonbackground.ui.edit.MenuEdit;
import com.soldaro.textonbackground.ui.edit.MenuEffect;
import com.soldaro.textonbackground.ui.edit.MenuFont;
import com.soldaro.textonbackground.ui.edit.MenuStyle;
import com.soldaro.textonbackground.ui.edit.MenuTopAlign;
import com.soldaro.textonbackground.ui.edit.MenuTopFont;
import com.soldaro.textonbackground.ui.edit.MenuTopStyle;
import com.soldaro.textonbackground.ui.edit.PageColors;
import com.soldaro.textonbackground.ui.edit.PageStyle;
import com.soldaro.textonbackground.ui.edit.SaveView;
import com.soldaro.textonbackground.ui.edit.ViewAllColor;
import com.soldaro.textonbackground.ui.edit.ViewAllFont;
import com.soldaro.textonbackground.ui.edit.ViewAllStyle;
import com.soldaro.textonbackground.utils.BitmapUtils;
import com.soldaro.textonbackground.utils.IOUtils;
import com.soldaro.textonbackground.utils.LogUtils;
import com.soldaro.textonbackground.utils.PreferenceUtils;
import com.soldaro.textonbackground.view.AspectFrameLayout;
import com.soldaro.textonbackground.view.DialogBase;
import com.soldaro.textonbackground.view.ProgressTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

/**
 * Editor activity; most UI state lives in DataInstance objects, which are read each time they are
 * needed rather than cached in fields, so changes made by SignActivity, TimeActivity or sticker
 * screens show up on return.
 */
public class EditActivity extends AppCompatActivity {

    /**
     * Boolean extra; true means an existing project is being edited again: the OK button reads
     * "save", back finishes instead of going home, and a successful save finishes with RESULT_OK.
     */
    public final static String MODE_EXTRA_KEY = "EDIT_MODE";
    /**
     * Key of the project being edited; SaveTask names the JSON file p_<key>.json, so reusing the
     * key overwrites that project, and when it is absent the save time in milliseconds becomes the
     * key.
     */
    public final static String PROJECT_EXTRA_KEY = "PROJECT_KEY";
    public final static String COLOR_RATIO_EXTRA_KEY = "COLOR_RATIO_KEY";

    /**
     * Menu names in array order; showDetailMenu maps the name MenuEdit reports to its index (0
     * style, 1 font, 2 colour, 3 effect, 4 sign, 5 time, 6 sticker), so reordering the array
     * changes which menu opens.
     */
    @BindArray(R.array.edit_menu) String[] mMenuArray;
    @BindArray(R.array.style_colors) int[] mStyleColors;

    /**
     * Editing frame whose aspect ratio is set by setLayoutUi and whose full bounds are rendered to
     * the output bitmap on save.
     */
    @BindView(R.id.editframe_root)
    AspectFrameLayout mEditFrameRoot;

    /**
     * Container for the detail menus; its shown state is what isShowDetailMenu reports, and it
     * gates touch dragging and back handling.
     */
    @BindView(R.id.edit_menu_detail_frame)
    LinearLayout mDetailFrame;
    @BindView(R.id.edit_menu_detail_top_contents)
    FrameLayout mDetailTopContents;
    @BindView(R.id.edit_menu_detail_contents)
    FrameLayout mDetailContents;

    /**
     * Main text; its translation is the position stored in TextData as x/y, and its bounds plus
     * translation are the text area the style box is drawn around.
     */
    @BindView(R.id.editframe_edittext)
    EditText mEditText;   // 편집 에디터
    /**
     * Shown only while the keyboard is open, in place of mEditOK; the keyboard listener swaps the
     * two.
     */
    @BindView(R.id.edit_text_ok)
    ImageButton mEditTextOK;
    @BindView(R.id.editframe_signtext)
    TextView mSignText;  //싸인
    @BindView(R.id.editframe_stiker_frame)
    FrameLayout mStickerFrame;  //스티커
    @BindView(R.id.editframe_timeframe)
    DayTimeView mDayTimeView;  //시간 표시

    @BindView(R.id.base_root)
    ViewGroup mBaseRootView;
    /**
     * Shows the blurred background and takes the style colour as its background colour in
     * setImageStyle.
     */
    @BindView(R.id.base_imageview)
    ImageView mBaseImageView;
    /**
     * Receives the sharp and blurred bitmaps, the style, and the rectangles of the text, sign,
     * time and stickers, and draws the styled frame from them.
     */
    @BindView(R.id.editframe_imageview)
    EditImageView mEditImageView;

    @BindView(R.id.editframe_text)
    FrameLayout mTextFrame;   //edittext, edittextButtons

    @BindView(R.id.edit_menu_edit)
    MenuEdit mMenuEdit;
    @BindView(R.id.edit_ok)
    Button mEditOK;

    /**
     * Holds the save view; setLayoutUi gives it the computed editor height.
     */
    @BindView(R.id.editframe_saveframe)
    FrameLayout mSaveFrame;  //saveview
    @BindView(R.id.save_view)
    SaveView mSaveView;

    /**
     * Full-screen "view all" panel; it holds at most one child, and closeViewAll uses that child's
     * type to reopen the matching detail menu.
     */
    @BindView(R.id.viewall_layout)
    FrameLayout mViewAllFrame;


    /**
     * Set once OK is pressed; moveHome only counts a home start when a save was requested here.
     */
    private boolean mIsSave;
    private boolean mIsReload;
    private String mProjectKey;
    /**
     * Background photo path from the intent data, kept only when both bitmaps loaded; stays null
     * for a colour project, and SaveTask copies the file only when it is non-null.
     */
    private String mBitmapPath;

    /**
     * Main-looper handler; posting to it defers work until the current focus and layout callbacks
     * finish.
     */
    private Handler mUIHandler;
    private Unregistrar mUnregistrarKeyboard;

    /**
     * Snapshot of the edit text used by the style previews; it is recycled before each replacement
     * and in onDestroy.
     */
    private Bitmap mTextBitmap;
    /**
     * How far a dragged view may stick out past the edit image before modifyOutofRectangle pulls
     * it back.
     */
    private int mTextPaddingSize;



    @OnClick(R.id.edit_text_ok)
    void OnTextOK(View v) {
        // Clearing focus here triggers OnChangeEditFocus, which stores the text and redraws.
        hideSoftKeyInput();
    }

    @OnClick(R.id.edit_back)
    void OnBack() {
        // Back is handled in priority order: an open view-all panel (closeViewAll already reopens
        // its detail menu, hence the empty branch), then the save view, then the detail menu, then
        // the keyboard; only when none of these applied is the leave dialog shown.
        if(closeViewAll()) {

        } else if(mSaveView.getVisibility()==View.VISIBLE) {  //세이브뷰가 보일때
            mSaveView.setVisibility(View.GONE);

        } else if(isShowDetailMenu()) {
            closeDetailmenu();
        } else if(!hideSoftKeyInput()) {
            showMoveHomeDialog();
        }
    }

    @OnClick(R.id.edit_ok)
    void OnOk(View v) {
        // Hiding the keyboard first clears focus, so the focus handler stores the text and resets
        // the hint and background before the frame is captured.
        hideSoftKeyInput();
        mIsSave = true;

        // Posted so the capture runs after the redraw that setImageStyle queued during the focus
        // change above.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Renders the whole editing frame; the project key and bitmap path may both be
                // null, which SaveTask handles as a new key and no background copy.
                new SaveTask(EditActivity.this, BitmapUtils.view2bitmap(mEditFrameRoot, new Rect(0, 0, mEditFrameRoot.getWidth(), mEditFrameRoot.getHeight())))
                        .execute(mProjectKey, mBitmapPath);
            }
        });
    }

    /**
     * 세부 메뉴 닫기 버튼 클릭
     */
    @OnClick(R.id.edit_menu_detail_close)
    void OnDetailClose() {
        closeDetailmenu();
    }

    /**
     * edittext forcus check
     * @param v
     * @param isfocus
     */
    @OnFocusChange({R.id.editframe_edittext})
    void OnChangeEditFocus(View v, boolean isfocus) {
        // On focus the box gets its editing background; a hint of spaces keeps some width at the
        // right while typing.
        if(isfocus) {
            mEditText.setBackgroundResource(R.drawable.shape_edit_edittext_back);
            mEditText.setHint("   ");//우측 여백
        } else {
            // Leaving an empty box restores the placeholder hint and tinted background, reapplies
            // the default font and re-places the box by style, since the hint changes its size.
            if(mEditText.length()<=0) {
                mEditText.setBackgroundColor(ContextCompat.getColor(this, R.color.blur2));
                mEditText.setHint(R.string.edit_touch_message);
                setEditTextFont();  // 디폴트 font 설정
                setEditTextPos();
            } else {
                mEditText.setBackgroundResource(android.R.color.transparent);
                mEditText.setHint("");
            }
            // The text is written to TextData on every focus loss, so this handler is what keeps
            // the stored text current.
            TextData textdata = DataInstance.GetTextData(this);
            textdata.setText(mEditText.getText().toString());
            setImageStyle();
        }
    }


    /*********************************************************************
     * Activity onCreate, onResume, onPause, onStop, onDestroy
     ********************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        // Clears the image and typeface caches before loading, so previous images and fonts are
        // released first.
        Glide.get(this).clearMemory();
        TypefaceProvider.ClearTypeFace(this);
        mProjectKey = null;
        mIsSave = false;
        mUIHandler = new Handler(Looper.getMainLooper());
        // Slack in pixels used by modifyOutofRectangle when keeping views inside the frame.
        mTextPaddingSize = getResources().getDimensionPixelSize(R.dimen.edittext_padding);
        mBitmapPath = null;

        // Puts the shared EditImageView into editing mode rather than sample mode.
        mEditImageView.setSampleView(false);

        Bundle extras = getIntent().getExtras();
        // Defaults to a new project unless the extra says otherwise; the flag drives the OK label,
        // back behaviour and save result.
        mIsReload = false;
        if(extras!=null) {
            if(extras.containsKey(MODE_EXTRA_KEY)) {
                mIsReload = extras.getBoolean(MODE_EXTRA_KEY, false);
            }

            if(extras.containsKey(PROJECT_EXTRA_KEY)) {
                mProjectKey = extras.getString(PROJECT_EXTRA_KEY);
            }
        }

        if(mIsReload) {
            mEditOK.setText(R.string.edit_ok_save);
        } else {
            mEditOK.setText(R.string.edit_ok_share);
        }


        // The background path comes from the intent data URI; cached bitmaps are reused when both
        // are present and not recycled, otherwise they are loaded again from the path.
        if(getIntent()!=null && getIntent().getData()!=null) {
            String bitmappath = getIntent().getData().getPath();

            Bitmap bmp = DataInstance.GetBackGroundBitmap();
            Bitmap blur_bmp = DataInstance.GetBackGroundBitmapBlur();
            if(bmp==null || bmp.isRecycled() || blur_bmp==null || blur_bmp.isRecycled()) {
                DataInstance.LoadBackGroundBitmap(bitmappath);
                bmp = DataInstance.GetBackGroundBitmap();
                blur_bmp = DataInstance.GetBackGroundBitmapBlur();
            }
            // Only when both bitmaps exist is the path kept and shown; if loading failed,
            // mBitmapPath stays null and the project is saved without a background copy.
            if(bmp!=null && !bmp.isRecycled() && blur_bmp!=null && !blur_bmp.isRecycled()) {
                mBaseImageView.setImageBitmap(blur_bmp);
                mEditImageView.setImageBitmap(bmp, blur_bmp);
                mBitmapPath = bitmappath;
            }
        }

        // For a new project, any visible sticker left over from earlier work triggers a dialog:
        // the colour button's listener takes no action and keeps them, while the normal button
        // hides them all, saves and clears the frame.
        if(!mIsReload) {
            //액티비티 스터커 제거
            boolean hasActivitySticker = false;
            for(StickerData stickerData:DataInstance.GetStickDatas(this)) {
                if (stickerData.getVisible() == 1) {
                    hasActivitySticker = true;
                    break;
                }
            }
            if(hasActivitySticker) {
                new DialogBase(this).setBaseTitle(R.string.edit_sticker_remove_title)
                        .setColorBtn(R.string.edit_sticker_remove_yes, new DialogBase.OnListener() {
                            @Override
                            public void onClick() {

                            }
                        })
                        .setNormalBtn(R.string.edit_sticker_remove_no, new DialogBase.OnListener() {
                            @Override
                            public void onClick() {
                                for(StickerData stickerData:DataInstance.GetStickDatas(EditActivity.this)) {
                                    if (stickerData.getVisible() == 1) {
                                        stickerData.setVisible(0);
                                    }
                                }
                                DataInstance.SaveStickerDatas(EditActivity.this);
                                mStickerFrame.removeAllViews();
                            }
                        })
                        .show();
            }
        }


        // Layout aspect comes from the stored style when there is no photo; with a photo it is
        // width/height (1080x1920 gives 0.5625), and that value is written back to StyleData.
        Bitmap bmp = DataInstance.GetBackGroundBitmap();
        if (bmp == null) {  //no getBackGroundbitmap
            setLayoutUi(DataInstance.GetStyleData(this).getAspect());
        } else {  // ok getBackGroundbitmap
            double aspect = (double) bmp.getWidth() / (double) bmp.getHeight();
            setLayoutUi(aspect);
            DataInstance.GetStyleData(this).setAspect((float)aspect); //setAspect
        }

        /**
         * 편집 Menu
         */
        mMenuEdit.setOnEditSelectedListener(new MenuEdit.OnMenuSelectedListener() {
            @Override
            public void onSelected(String name) {
                // MenuEdit reports the tapped menu by name; showDetailMenu turns it into an index
                // or closes an open menu.
                showDetailMenu(name);
            }
        });


        /**
         *  A listener for keyboard visibility which allows
         *  you to be notified on the keyboard visibility state.
         */
        mUnregistrarKeyboard = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // Keyboard open: swap in the text OK button and move the caret to the end;
                // keyboard closed by other means: clear focus so the focus handler stores the
                // text.
                if(isOpen) {
                    mEditTextOK.setVisibility(View.VISIBLE);
                    mEditOK.setVisibility(View.GONE);
                    mEditText.setSelection(mEditText.length());
                } else {
                    mEditTextOK.setVisibility(View.GONE);
                    mEditOK.setVisibility(View.VISIBLE);
                    if(isEditFocus()) {
                        mEditText.clearFocus();
                    }
                }
            }
        });

        // The home action in the save view asks before leaving, as back does.
        mSaveView.setActionBarItem(R.drawable.ic_home_white_24dp, new View.OnClickListener() {
                                 @Override
                                 public void onClick(View view) {
                                     showMoveHomeDialog();
                                 }
                             } );

        /**
         * 에디트 텍스트 설정
         */
        String txt = DataInstance.GetTextData(this).getText();
        // Restores saved text with a transparent background and no hint, matching the non-empty
        // state set by the focus handler.
        if (txt != null && !txt.isEmpty()) {
            mEditText.setText(txt);
            mEditText.setBackgroundResource(android.R.color.transparent);
            mEditText.setHint("");
        }


        // Replaces the selection menu with size actions handled by EditActionStyleCallback.
        mEditText.setCustomSelectionActionModeCallback(new EditActionStyleCallback());

        // Mode numbers tell the listener which view it drags: 1 text, 2 sign, 3 time; stickers use
        // 5 in addSticker.
        mEditText.setOnTouchListener(new ViewTouchListener(mEditText, 1));
        mSignText.setOnTouchListener(new ViewTouchListener(mSignText, 2));
        mDayTimeView.setOnTouchListener(new ViewTouchListener(mDayTimeView, 3));

        mSaveView.setVisibility(View.GONE);

        // Starts the closing animation on the detail frame and makes the OK button visible.
        closeDetailmenu(); //편집 hide
        setEditTextFont();
        // First draw of the style box from stored data, posted so it uses the laid-out text
        // bounds.
        setImageStyle();   // 에디터를 그리는 부분.
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Syncs the two OK buttons with the keyboard state, since focus can survive a pause.
        if(isEditFocus()) {
            mEditOK.setVisibility(View.GONE);
            mEditTextOK.setVisibility(View.VISIBLE);
        } else {
            mEditOK.setVisibility(View.VISIBLE);
            mEditTextOK.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume(); //sign, time
        // Reapplied on every resume so edits made in SignActivity and TimeActivity appear on
        // return; a value other than 1 hides the view.
        SignData signData = DataInstance.GetSignData(this);
        if(signData.getVisible()==1) {
            signData.applyTextView(mSignText);
            mSignText.setText(signData.getText());
            mSignText.setVisibility(View.VISIBLE);
        } else {
            mSignText.setVisibility(View.GONE);
        }

        DateData dateData = DataInstance.GetDateData(this);
        if(dateData.getVisible()==1) {
            mDayTimeView.setDayTime(dateData);
            mDayTimeView.setTranslationX(dateData.getX());
            mDayTimeView.setTranslationY(dateData.getY());
            mDayTimeView.setVisibility(View.VISIBLE);
        } else {
            mDayTimeView.setVisibility(View.GONE);
        }

        // Stickers are rebuilt from data each time, covering additions, edits and removals made
        // elsewhere.
        addSticker();

        // A short delay gives layout a chance to run first, because modifyOutofRectangle reads
        // left/right/top/bottom to keep restored views inside the frame.
        mUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSignText.getVisibility() == View.VISIBLE) {
                    modifyOutofRectangle(mSignText);
                }
                if (mDayTimeView.getVisibility() == View.VISIBLE) {
                    modifyOutofRectangle(mDayTimeView);
                }
                for (int i = 0; i < mStickerFrame.getChildCount(); i++) {
                    modifyOutofRectangle(mStickerFrame.getChildAt(i));
                }
            }
        }, 10);
    }

    @Override
    public void onBackPressed() {
        OnBack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen hides the keyboard and triggers the focus handler.
        hideSoftKeyInput();
    }

    @Override
    protected void onStop() {
        // All editing data is persisted whenever the activity stops, including trips to the sign,
        // time and sticker screens.
        super.onStop();
        DataInstance.SaveSignData(this);
        DataInstance.SaveTextData(this);
        DataInstance.SaveStyleData(this);
        DataInstance.SaveDateData(this);
        DataInstance.SaveStickerDatas(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views drop their bitmaps before the shared background bitmaps are recycled, so nothing
        // draws a recycled bitmap.
        if(mBaseImageView!=null) mBaseImageView.setImageBitmap(null);
        mEditImageView.setImageBitmap(null, null);
        DataInstance.RecycleBackGroundBitmap();
        if(mTextBitmap!=null && !mTextBitmap.isRecycled()) {
            mTextBitmap.recycle();
            mTextBitmap = null;
        }
        // Stops keyboard callbacks that would otherwise reach views of a destroyed activity.
        mUnregistrarKeyboard.unregister();
        mSaveView.destroy();
        Glide.get(this).clearMemory();
    }


    /**
     *  저장된 이미지를 최종적으로 보여줌
     * @param image_path : 저장된 이미지 파일 경로
     */
    public void showSaveView(@NonNull String image_path) {
        // Slides the save view in from 100 px right while fading from 0.2 to 1 over 300 ms; a null
        // listener clears any earlier one on this animator.
        mSaveView.setVisibility(View.VISIBLE);
        mSaveView.setImagePath(this, image_path);
        mSaveView.setAlpha(0.2f);
        mSaveView.setTranslationX(100);
        mSaveView.animate()
                .alpha(1f)
                .translationX(0)
                .setDuration(300)
                .setListener(null);
    }

    private void showMoveHomeDialog() {
        new DialogBase(EditActivity.this).setBaseTitle(R.string.edit_move_back)
                .setNormalBtn(R.string.common_ok, new DialogBase.OnListener() {
                    @Override
                    public void onClick() {
                        // A reloaded project returns to whatever screen opened it; a new one goes
                        // home.
                        if(mIsReload) finish();
                        else moveHome();
                    }
                })
                .show();
    }

    private void moveHome() {
        // Home start is counted only if a save was requested in this session.
        if(mIsSave) {
            PreferenceUtils.addHomeStartCount(EditActivity.this);
        }
        Intent intent = new Intent(EditActivity.this, MainActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses the existing home activity and removes the activities
        // above it, this one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /**
     * Keyboard Visiable On
     */
    private void showSoftKeyInput() {
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Keyboard Visibale Off
     * @return
     */
    private boolean hideSoftKeyInput() {
        // Returns true only when the edit text held focus and the keyboard was asked to hide;
        // OnBack uses that to decide whether back was used up.
        boolean retval = false;
        View view = getCurrentFocus();
        if(view!=null && view.getId()==R.id.editframe_edittext) {
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            mEditText.clearFocus();
            retval = true;
        }
        return retval;
    }

    private boolean isEditFocus() {
        View view = getCurrentFocus();
        // Focus is checked by view id, so any other focused view counts as not editing.
        return view!=null && view.getId()==R.id.editframe_edittext;
    }

    /**
     * Main UI 그리기
     */
    private void setImageStyle() {
        // Posted so the text area is read after pending layout; all values come from StyleData, so
        // callers only need to update data and call this.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                int edittextX =0, edittextY = 0;

                StyleData styleData = DataInstance.GetStyleData(EditActivity.this);
                boolean blur;  //논블러 버튼처리
                int style = styleData.getStyle();
                Log.e("style EditActivity" , "==" + style);
                int color = styleData.getColor();
                int alpha = styleData.getAlpha();   // 투명도
                // StyleData stores blur as an int; only 1 means blurred.
                if(styleData.getBlur()==1) blur = true;
                else blur = false;   //블러처리


                // On a photo, style 0 is drawn as style 4 with a fully transparent colour and zero
                // alpha. A colour project keeps style 0, which fills the frame with its colour.
                if(style==EditConfig.STYLE_CENTER_NONE && DataInstance.GetBackGroundBitmap()!=null) {
                    // On a photo, style 0 is drawn as style 4 with a fully transparent colour and
                    // zero alpha. A colour project keeps style 0, which fills the frame with its
                    // colour.
                    style = EditConfig.STYLE_CENTER_ALPHA_HORIZONTAL;
                    color = Color.TRANSPARENT;
                    alpha = 0;
                }

                // Text area is layout bounds plus translation, e.g. left 100 with translation 40
                // gives 140.
                edittextX = (int)mEditText.getTranslationX();
                edittextY = (int)mEditText.getTranslationY();

                // In a colour project this colour shows as the page background.
                mBaseImageView.setBackgroundColor(color);

                Log.e("perameter===", "style="+style+"| styleColor="+color+"| blur="+blur+"| alpha="+alpha);
                mEditImageView.setStyle(style, color, blur);
                mEditImageView.setStyleAlpha(alpha);
                // Rotation of the text from TextData, so the style box can follow it.
                mEditImageView.setTextDegree(DataInstance.GetTextData(EditActivity.this).getDegree());
                mEditImageView.setTextArea(mEditText.getLeft() + edittextX,
                            mEditText.getTop() + edittextY,
                            mEditText.getRight() + edittextX,
                            mEditText.getBottom() + edittextY);

                mEditImageView.invalidate();
            }
        });
    }

    /**
     * editText에 Font set
     */
    private void setEditTextFont() {
        // Font, size, colour, alignment and effects all come from TextData, so menus change
        // TextData and then call this.
        TextData textData = DataInstance.GetTextData(this);
        textData.applyTextView(mEditText);
    }

    /**
     * edittext set
     */
    private void setEditTextPos() {
        // Moves the text by the current style, then stores the result as the text position so a
        // later reload places it the same way.
        setViewTranslationByStyle(mEditText, DataInstance.GetStyleData(this).getStyle());
        TextData textData = DataInstance.GetTextData(this);
        textData.setX((int) mEditText.getTranslationX());
        textData.setY((int) mEditText.getTranslationY());
    }

    private void addSticker() {
        // Views are recreated from data; only stickers with visible 1 are added, and the tag
        // carries the data object so the touch listener can write its position back.
        mStickerFrame.removeAllViews();
        // Padding around each sticker gives a larger touch target; it is included in the bounds
        // checked by modifyOutofRectangle.
        int padding = getResources().getDimensionPixelSize(R.dimen.size_10dp);
        for (StickerData stickerData : DataInstance.GetStickDatas(this)) {
            if (stickerData.getVisible() != 1) {
                continue;
            }
            TextView sticker = new TextView(this);
            sticker.setText(stickerData.getText());
            stickerData.applyTextView(sticker);
            sticker.setTag(stickerData);
            sticker.setPadding(padding, padding, padding, padding);
            sticker.setOnTouchListener(new ViewTouchListener(sticker, 5));

            // Stickers start centred by gravity, and their translation moves them from there.
            mStickerFrame.addView(sticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /**
     * Main Style에 따른 위치 설정
     * @param view
     * @param style
     */
    private void setViewTranslationByStyle(View view, int style) {
        // Edge padding from EditConfig, computed from the view size and the editor size on each
        // axis.
        int padding_x = EditConfig.GetLeftStylePadding(view.getWidth(), mEditImageView.getWidth());
        int padding_y = EditConfig.GetLeftStylePadding(view.getHeight(), mEditImageView.getHeight());
        int dx = 0, dy = 0;

        // 텍스트 박스의 left, right, top, bottom 좌표
        int x1, x2, y1, y2;
        x1 = view.getLeft();
        x2 = view.getRight();
        y1 = view.getTop();
        y2 = view.getBottom();

        // 아직 배치되지 않은 경우 중앙 기준
        if(x1==0 && x2==0) {
            x1 = x2 = mEditImageView.getWidth()/2;
        }
        if(y1==0 && view.getBottom()==0) {
            y1 = y2 = mEditImageView.getHeight()/2;
        }
        // Only edge styles move the view; every other style leaves dx and dy at 0, which resets
        // the translation and returns the view to its layout position.
        switch (style) {
            case EditConfig.STYLE_LEFT_ALPHA:
            case EditConfig.STYLE_LEFT_GRADIENT:
                // Left edge lands at the padding: with padding 40 and layout left 300, dx is -260.
                dx = padding_x - x1;
                break;
            case EditConfig.STYLE_RIGHT_ALPHA:
            case EditConfig.STYLE_RIGHT_GRADIENT:
                // Right edge lands one padding in from the right: width 1000, right 700, padding
                // 40 gives dx 260.
                dx = mEditImageView.getWidth()-x2-padding_x;
                break;
            case EditConfig.STYLE_TOP_ALPHA:
            case EditConfig.STYLE_TOP_GRADIENT:
                dy = padding_y - y1;
                break;
            case EditConfig.STYLE_BOTTOM_ALPHA:
            case EditConfig.STYLE_BOTTOM_GRADIENT:
                dy = mEditImageView.getHeight()-y2-padding_y;
                break;
        }

        view.setTranslationX(dx);
        view.setTranslationY(dy);
    }

    /**
     * TextList Detail Menu 보여준다.
     * @param name
     */
    private void showDetailMenu(String name) {
        // Acts as a toggle: any tap on a menu while a detail menu is shown only closes it.
        if(isShowDetailMenu()) {
            closeDetailmenu();
        } else {
            ViewGroup layoutA = null, layoutB = null;
            int type = -1;

            if(name!=null) {
                // Name-to-index lookup; an unknown or null name leaves type at -1 and nothing
                // happens.
                for(int i=0;i<mMenuArray.length;i++) {
                    if(mMenuArray[i].equals(name)) type = i;
                }
            }
            if(type>=0) {
                switch (type) {
                    case 0: {  //스타일메뉴  (문양 처리)
                        // The old snapshot is recycled before the text is captured again at its
                        // translated bounds, for the style previews.
                        if(mTextBitmap!=null && !mTextBitmap.isRecycled()) {
                            mTextBitmap.recycle();
                            mTextBitmap = null;
                        }
                        mTextBitmap = BitmapUtils.view2bitmap(mEditText, getRect(mEditText));
                        final MenuStyle styleview = new MenuStyle(this);
                        styleview.setViewParams(DataInstance.GetBackGroundBitmap(),
                                DataInstance.GetBackGroundBitmapBlur(), mTextBitmap, mEditImageView.getWidth());
                        styleview.setOnStyleSelectedListener(new PageStyle.OnStyleSelectedListener() {
                            @Override
                            public void onChangeAlpha(int alpha) {  //스타일 투명도
                                DataInstance.GetStyleData(EditActivity.this).setAlpha(alpha);
                                setImageStyle();
                            }

                            @Override
                            public void onSelected(int style) {   //main선택

                                DataInstance.GetStyleData(EditActivity.this).setStyle(style);
                                // Choosing a style resets alpha to that style's default and
                                // re-places the text for it.
                                DataInstance.GetStyleData(EditActivity.this).setAlpha(EditConfig.GetStyleAlpha(style));
                                setEditTextPos();
                                setImageStyle();

                                styleview.updateMenu();
                            }

                            @Override
                            public void onViewAll() {  //스타일 더보기
                                closeDetailmenu();
                                showViewAll(0);
                            }
                        });

                        final MenuTopStyle topStyle = new MenuTopStyle(this);   //상단 스타일 메뉴
                        topStyle.setOnStyleColorSelectedListener(new MenuTopStyle.OnStyleColorSelectedListener() {
                            @Override
                            public void onSelectedColor(int color) {
                                DataInstance.GetStyleData(EditActivity.this).setColor(color);
                                setImageStyle();
                                styleview.updateMenu();
                            }

                            @Override
                            public void onCheckBlur(boolean blur) {
                                DataInstance.GetStyleData(EditActivity.this).setBlur(blur?1:0);
                                setImageStyle();
                                styleview.updateMenu();
                            }
                        });

                        // The blur option is offered only when there is a background photo.
                        topStyle.setVisibleBlurBox((DataInstance.GetBackGroundBitmap()!=null)); //blur
                        layoutA = styleview;
                        layoutB = topStyle;
                        break;
                    }
                    case 1: {  //폰트선택 메뉴
                        final MenuFont menuFont = new MenuFont(this); //하단 폰트
                        menuFont.setOnFontSelectedListener(new FontEventInterface() {
                            @Override
                            public void onSelected(String fontpath) {
                                DataInstance.GetTextData(EditActivity.this).setFont(fontpath);
                                setEditTextFont();
                                setImageStyle();
                                menuFont.updateMenu();
                            }

                            @Override
                            public void onViewAll() {
                                closeDetailmenu();
                                showViewAll(1);    // more 선택시
                            }

                            @Override
                            public void onClose() {

                            }
                        });

                        MenuTopFont menuSize = new MenuTopFont(this); //상단폰트 크기
                        menuSize.setOnFontSizeChangeListener(new MenuTopFont.OnFontSizeChangeListener() {
                            @Override
                            public void onChanged(int fontsize) {
                                DataInstance.GetTextData(EditActivity.this).setSize(fontsize);
                                setEditTextFont();
                                setImageStyle(); // main에 적용
                            }
                        });

                        layoutA = menuFont;
                        layoutB = menuSize;

                        break;
                    }
                    case 2: {   //메뉴색
                        final MenuColor colorView = new MenuColor(this);  //하단 색상
                        colorView.setOnColorSelectedListener(new PageColors.OnColorSelectedListener() {
                            @Override
                            public void onSelected(int color) {
                                DataInstance.GetTextData(EditActivity.this).setColor(color);
                                setEditTextFont();
                                setImageStyle(); //main에 적용
                                colorView.updateMenu();
                            }

                            @Override
                            public void onViewAll() {
                                closeDetailmenu();
                                showViewAll(2);
                            }
                        });

                        layoutA = colorView;

                        MenuTopAlign alignView = new MenuTopAlign(this); //상단 정렬
                        alignView.setOnFontAlignSelectedListener(new MenuTopAlign.OnFontAlignSelectedListener() {
                            @Override
                            public void onSelected(int align) {
                                DataInstance.GetTextData(EditActivity.this).setAlign(align);
                                setEditTextFont();
                                setImageStyle(); //main에 적용
                            }
                        });

                        layoutB = alignView;
                        break;
                    }
                    case 3: {    //효과
                        MenuEffect effectView = new MenuEffect(this);
                        effectView.setUpdateListener(new MenuEffect.OnUpdateListener() {
                            // Effects are stored by the menu itself; this callback only refreshes
                            // the text view and the frame.
                            @Override
                            public void onUpdate() {
                                setEditTextFont();
                                setImageStyle();
                            }
                        });

                        layoutA = effectView; //하단 효과 선택
                        layoutB = null; //상단메뉴는 사라짐.
                        break;
                    }
                    case 4: {  //싸인
                        // Sign, time and sticker menus open another activity and return early, so
                        // the detail frame and OK button stay as they were.
                        moveSignActivity();
                        return;
                    }
                    case 5: {
                        moveTimeActivity();
                        return;
                    }

                    case 6: {
                        Intent stick = new Intent(this, StickerActivity.class);
                        startActivity(stick);
                        return;
                    }
                }

                // Contents are swapped, then the frame slides up 300 px while fading in over 300
                // ms; type 3 leaves the top area empty.
                if(layoutA!=null) {
                    mDetailContents.removeAllViews();
                    mDetailTopContents.removeAllViews();

                    mDetailContents.addView(layoutA);
                    if(layoutB!=null) {
                        mDetailTopContents.addView(layoutB);
                    }
                    mDetailFrame.setVisibility(View.VISIBLE);
                    mDetailFrame.setAlpha(0);
                    mDetailFrame.setTranslationY(300);
                    mDetailFrame.animate()
                            .alpha(1)
                            .translationY(0)
                            .setDuration(300)
                            .setListener(null);
                }

                // The OK button is reset to shown, then slides 300 px right and fades out,
                // becoming GONE when the animation ends.
                mEditOK.setAlpha(1);
                mEditOK.setTranslationX(0);

                mEditOK.animate()
                        .alpha(0)
                        .translationX(300)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mEditOK.setVisibility(View.GONE);
                            }
                        });
            }
        }   //isShowDetailMenu
    }

    private boolean isShowDetailMenu() {
        // isShown needs this view and its ancestors visible; after the close animation sets GONE
        // it returns false.
        return mDetailFrame.isShown();
    }

    /**
     * 세부 메뉴 닫기 animation
     */
    private void closeDetailmenu() {
        // Snaps to fully shown before animating down, so closing an already hidden frame still
        // plays a full slide.
        mDetailFrame.setAlpha(1);
        mDetailFrame.setTranslationY(0);

        mDetailFrame.animate()
                .alpha(0)
                .translationY(300)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Contents are cleared only when the animation ends, so the menu stays
                        // visible while it slides away.
                        mDetailFrame.setVisibility(View.GONE);
                        mDetailContents.removeAllViews();
                        mDetailTopContents.removeAllViews();
                    }
                });


        // The OK button slides back in from 300 px right, undoing showDetailMenu.
        mEditOK.setVisibility(View.VISIBLE);
        mEditOK.setAlpha(0);
        mEditOK.setTranslationX(300);

        mEditOK.animate()
                .alpha(1)
                .translationX(0)
                .setDuration(300)
                .setListener(null);
    }
    /**
     * Function 보여주기
     */
    private void showViewAll(int type) {
        // Type 0 style, 1 font, 2 colour; any earlier panel is removed so only one child exists.
        if(mViewAllFrame.getChildCount()>0) {
            mViewAllFrame.removeAllViews();
        }
        View view = null;
        switch (type) {
            case 0: {  //스타일 전체보기
                ViewAllStyle style = new ViewAllStyle(this);
                // Style previews reuse the text snapshot taken when the style menu was opened.
                style.setViewParams(DataInstance.GetBackGroundBitmap(),
                        DataInstance.GetBackGroundBitmapBlur(), mTextBitmap, mEditImageView.getWidth());
                style.setListener(new ViewAllStyle.OnStyleAllListener() {
                    @Override
                    public void onSelected(int style) {
                        DataInstance.GetStyleData(EditActivity.this).setStyle(style);
                        DataInstance.GetStyleData(EditActivity.this).setAlpha(EditConfig.GetStyleAlpha(style));
                        setEditTextPos();
                        setImageStyle();
                        // Closing after a pick also reopens the matching detail menu through
                        // closeViewAll.
                        closeViewAll();
                    }

                    @Override
                    public void onClose() {
                        closeViewAll();
                    }
                });
                view = style;
                break;
            }
            case 1: {  //폰트 전체보기
                String fontpath = DataInstance.GetTextData(this).getFont();

                ViewAllFont font = new ViewAllFont(this);
                font.setListener(new FontEventInterface() {
                    @Override
                    public void onSelected(String fontpath) {
                        DataInstance.GetTextData(EditActivity.this).setFont(fontpath);
                        setEditTextFont();
                        setImageStyle();
                        closeViewAll();
                    }

                    @Override
                    public void onViewAll() {

                    }

                    @Override
                    public void onClose() {
                        closeViewAll();
                    }
                });
                // Marks the current font before the panel is shown.
                font.setCheckedFont(fontpath);
                view = font;
                break;
            }
            case 2: {   //색상 전체보기
                int color = DataInstance.GetTextData(this).getColor();

                ViewAllColor colorview = new ViewAllColor(this);
                colorview.setListener(new ViewAllColor.OnColorAllListener() {
                    @Override
                    public void onSelectedColor(int color) {
                        DataInstance.GetTextData(EditActivity.this).setColor(color);
                        setEditTextFont();
                        setImageStyle(); //main에 적용
                        closeViewAll();
                    }

                    @Override
                    public void onClose() {
                        closeViewAll();
                    }
                });
                colorview.setCheckedColor(color);
                view = colorview;
                break;
            }
        }

        if(view!=null) {
            mViewAllFrame.addView(view);
            mViewAllFrame.setVisibility(View.VISIBLE);
        }
    }

    private boolean closeViewAll() {
        boolean retval = false;
        // The panel type chooses which detail menu to reopen; the result is true only when a panel
        // was present.
        if(mViewAllFrame.getChildCount()>0) {
            View v = mViewAllFrame.getChildAt(0);
            if(v instanceof ViewAllColor) {
                showDetailMenu(getString(R.string.edit_menu_font_color));
            } else if(v instanceof ViewAllStyle) {
                showDetailMenu(getString(R.string.edit_menu_style));
            } else if(v instanceof ViewAllFont) {
                showDetailMenu(getString(R.string.edit_menu_font));
            }
            retval = true;
        }
        mViewAllFrame.removeAllViews();
        mViewAllFrame.setVisibility(View.GONE);
        return retval;
    }

    /**
     * main panel를 벗어난 부분 회복
     */
    private void modifyOutofRectangle(View view) {
        // Brings a view back so it sticks out by at most mTextPaddingSize on each side. With width
        // 1000, padding 20, right 1050 and translation 30, the new translation is
        // 30-(1050-1000-20)=0.
        Rect rect = getRect(view);
        int dx = (int) view.getTranslationX();
        if (rect.left < -mTextPaddingSize) {
            // Left case: left -50 with padding 20 adds 30 to the translation, leaving the left
            // edge at -20.
            view.setTranslationX(dx - (rect.left + mTextPaddingSize));
        }
        // Both horizontal checks start from the same dx; when a view is wider than the frame plus
        // slack, the right check runs last and wins.
        if (rect.right > mEditImageView.getWidth() + mTextPaddingSize) {
            view.setTranslationX(dx - (rect.right - mEditImageView.getWidth() - mTextPaddingSize));
        }
        int dy = (int) view.getTranslationY();

        if (rect.top < -mTextPaddingSize) {   //top
            view.setTranslationY(dy - (rect.top + mTextPaddingSize));
        }
        if (rect.bottom > mEditImageView.getHeight() + mTextPaddingSize) {
            view.setTranslationY(dy - (rect.bottom - mEditImageView.getHeight() - mTextPaddingSize));
        }
    }

    //TimeActivity 들어가기
    private void moveTimeActivity() {
        Intent intent = new Intent(EditActivity.this, TimeActivity.class);
        startActivity(intent);
    }
    //SignActivity 들어가기
    private void moveSignActivity() {
        Intent intent = new Intent(EditActivity.this, SignActivity.class);
        startActivity(intent);
    }

    /**
     * View의 실제(Translation 적용한) Rect를 반환
     * @param view
     * @return
     */
    private Rect getRect(View view) {
        // Bounds of the view after translation, rounded down to ints; the frame the style box and
        // the clamping use.
        return new Rect((int) (view.getLeft() + view.getTranslationX()),
                        (int) (view.getTop() + view.getTranslationY()),
                        (int) (view.getRight() + view.getTranslationX()),
                        (int) (view.getBottom() + view.getTranslationY()));
    }


    /**
     * Main Layout 구성
     * @param aspect
     */
    private void setLayoutUi(double aspect) {
        // Splits the screen height between the editor and the edit menu, using the full width and
        // the aspect ratio.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int actionbar_height = getResources().getDimensionPixelSize(R.dimen.listitem_1_height);
        // Editor height at full width: 1080 wide at aspect 1.0 gives 1080.
        int w_height = (int)(metrics.widthPixels/aspect);

        int view_height = w_height;
        int menu_height = metrics.heightPixels-(actionbar_height+view_height);
        // When the menu would be shorter than a third of the width, it shrinks to one action-bar
        // height in its small form. For 1080x1920, action bar 168, aspect 0.5625: the menu would
        // be -168, so it becomes 168 and the editor 1584.
        if(menu_height<metrics.widthPixels/3) {
            menu_height = actionbar_height;
            view_height = metrics.heightPixels-(actionbar_height+menu_height);
            mMenuEdit.setMenuSize(0);
        } else {
            // The menu is capped so the editor is never shorter than a square at full width: with
            // aspect 2.0 the menu would be 1212 and is capped at 672, with the editor 1080.
            int max_menu_height = metrics.heightPixels-(metrics.widthPixels+actionbar_height);
            if(menu_height>max_menu_height) {
                view_height = metrics.widthPixels;
                menu_height = max_menu_height;
            }
        }

        mSaveFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, view_height)); // 콘텐츠 백그라운드


        mMenuEdit.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, menu_height)); //menuedit
        // The frame keeps the true aspect inside the height chosen above.
        mEditFrameRoot.setAspectRatio(aspect);       //에디터 뷰(Viewframe) 비율 설정
    }

    /**
     * Background save; the activity is reached through mRef from ProgressTask, and the bitmap is
     * owned by this task and recycled once written.
     */
    private static class SaveTask extends ProgressTask {

        Bitmap mOutImage;

        SaveTask(EditActivity act, Bitmap outImage) {
            super(act);
            mOutImage = outImage;
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the project key and params[1] the background path; either may be null,
            // and the result is the output path or null on failure.
            String retval = null;
            String project_key = params[0];
            String background_path = params[1];

            Context c = mRef.get();
            if (c != null) {
                try {
                    // Data is saved before the project file so the stored state matches the image.
                    DataInstance.SaveSignData(c);
                    DataInstance.SaveTextData(c);
                    DataInstance.SaveStyleData(c);
                    DataInstance.SaveDateData(c);
                    DataInstance.SaveStickerDatas(c);

                    if (mOutImage != null) {
                        // One timestamp names the output image and the background copy and, for a
                        // new project, the key, so the files of one save share it.
                        long cur = System.currentTimeMillis();
                        File out_dir = Configure.GetProjectDir(c); //project directory
                        File bmp_out_dir = Configure.GetProjectBitmapDir(c);

                        File outfile = new File(bmp_out_dir, "out_"+cur+".jpg"); //out_ (edit된 그림 저장)
                        OutputStream fOut = new FileOutputStream(outfile);
                        // JPEG at quality 100; the bitmap is recycled right after writing.
                        mOutImage.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.close();
                        mOutImage.recycle();
                        mOutImage = null;
                        String dest_path = outfile.getPath();
                        String src_path = null;

                        //backgroundBitmap이 선택 되었을 경우
                        if (background_path != null) {
                            File src_file_tmp = new File(background_path);

                            File dest_file_tmp = new File(bmp_out_dir, "back_"+cur+".jpg"); //back_(배경이미지 복사)

                            IOUtils.copyFile(src_file_tmp, dest_file_tmp);
                            src_path = dest_file_tmp.getPath();
                        }

                        //ProjectData Set
                        ProjectData pd = new ProjectData();
                        pd.setSrcpath(src_path);
                        pd.setDestpath(dest_path);
                        pd.setDate(DataInstance.GetDateData(c));
                        pd.setText(DataInstance.GetTextData(c));
                        pd.setSign(DataInstance.GetSignData(c));
                        pd.setStyle(DataInstance.GetStyleData(c));

                        // Only visible stickers are recorded in the project.
                        List<StickerData> stickerList = new ArrayList<>();
                        for(StickerData stickerData:DataInstance.GetStickDatas(c)) {
                            if (stickerData.getVisible() == 1) {
                                stickerList.add(stickerData);
                            }
                        }
                        pd.setStickers(stickerList);


                        if (project_key == null) {
                            project_key = String.valueOf(cur);
                        }
                        pd.setKey(project_key);

                        File proj_file = new File(out_dir, "p_" + project_key + ".json");

                        // When the project already exists, its earlier background copy is deleted
                        // before the new data replaces it.
                        if(proj_file.exists()) {
                            String json = EditActivity.loadJSONFromFile(proj_file.getPath());
                            ProjectData oldpd = new Gson().fromJson(json, ProjectData.class);
                            if (oldpd.getSrcpath() != null) {
                                File file2 = new File(oldpd.getSrcpath());
                                if (file2.exists()) file2.delete();
                            }
                        }

                        //Set Value To Json
                        DataInstance.SaveProject(pd, proj_file);
                        // A non-null result is what onPostExecute takes as success; an exception
                        // in any step leaves it null and is reported.
                        retval = dest_path;
                    } else { //out not iamge
                        LogUtils.d("Outomage nulll!!!!!!!!!!!!!!");
                    }
                } catch (Exception ex) {
                    FirebaseCrash.report(ex);
                    LogUtils.e(ex);
                }
            }
            return retval;
        }

        @Override
        protected void onPostExecute(Object s) {
            super.onPostExecute(s);
            EditActivity activity = (EditActivity) mRef.get();

            if (activity != null) {
                // Null result shows an error dialog; a reload returns RESULT_OK to the caller; a
                // new project shows the saved image and then the prompt.
                if (s == null) {
                    new DialogBase(activity).setBaseTitle(R.string.save_error).setNormalBtn(R.string.common_ok, null).show();
                } else if (activity.mIsReload) {
                    activity.setResult(RESULT_OK);
                    activity.finish();
                } else {
                    activity.showSaveView((String) s);    //show save
                    activity.showAddGeulgramAlert(); //geulgram alert
                }
            }
        }
    }

    private void showAddGeulgramAlert() {
        // Shown after every new-project save until the user picks the "don't ask again" button,
        // which sets the preference.
        if(!PreferenceUtils.isShowAddGeulgramAlert(this)) {
            new DialogBase(this).setBaseTitle(R.string.edit_add_alert_sub1)
                    .setSub1(R.string.edit_add_alert_sub2)
                    .setNormalBtn(R.string.common_noretry, new DialogBase.OnListener() {
                        @Override
                        public void onClick() {
                            PreferenceUtils.setAddGeulgramAlert(EditActivity.this);
                        }
                    })
                    .show();
        }
    }

    /**
     * Drags the view it was made for by its translation, treats a touch that stays within 15 px of
     * the down point as a tap, and on release clamps the view and writes its position to the data
     * object.
     */
    private class ViewTouchListener implements View.OnTouchListener {
        /**
         * Translation at touch down, used to measure the 15 px tap tolerance.
         */
        private int mTranslationOldX = 0;
        private int mTranslationOldY = 0;
        /**
         * Offset between translation and raw touch point at down, so moves keep the finger's grip
         * on the view.
         */
        private float mTranslationX, mTranslationY;
        /**
         * Last handled action; ACTION_DOWN still set at release means the touch was a tap.
         */
        private int mEvent;
        private View mView;
        private int mMode = 0;

        public ViewTouchListener(View view, int mode) {
            mView = view;
            mMode = mode;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While a detail menu is open every touch is consumed without moving anything.
            boolean retval = true;

            if(isShowDetailMenu()) {
                retval = true;
            } else if(event.getPointerCount()>1) {    //point 2개 이상  -> return false 해당 이벤트 사용 안함.
                retval = false;
            } else {
                // Returning false for the focused text lets the EditText handle its own cursor and
                // selection while drag tracking continues.
                if(isEditFocus() && mMode==1) {
                    retval = false;
                }

                if(event.getAction()==MotionEvent.ACTION_DOWN) { //down touch시 위치
                    // Offset = translation - raw; on move x = offset + raw. Translation 50 and
                    // down at raw 300 give -250, so raw 340 moves it to 90.
                    mTranslationX = (mView.getTranslationX()-event.getRawX()); //view입장에서 down val
                    mTranslationY = (mView.getTranslationY()-event.getRawY());
                    mTranslationOldX = (int) mView.getTranslationX(); //view입장 down val
                    mTranslationOldY = (int) mView.getTranslationY();
                    mEvent = MotionEvent.ACTION_DOWN;
                } else if(event.getAction()==MotionEvent.ACTION_MOVE) { //drag
                    int x = (int) (mTranslationX+event.getRawX());  //view
                    int y = (int) (mTranslationY+event.getRawY());

                    // Within 15 px of the down position the touch is not yet a drag, and mEvent
                    // stays ACTION_DOWN so release still counts as a tap.
                    if(mEvent==MotionEvent.ACTION_DOWN && Math.abs(x-mTranslationOldX)<15 && Math.abs(y-mTranslationOldY)<15)  {   //둘 중 하나가 벗어났을 때만 움직임
                        retval = false;
                    } else {
                        if(mMode==1 || mMode==5) {   //edittext, sticker
                            // Text and stickers snap to translation 0 within 15 px, which lines
                            // them up with their layout position.
                            if(Math.abs(x)<15) x = 0;
                            if(Math.abs(y)<15) y = 0;
                        }

                        mView.setTranslationX(x);
                        mView.setTranslationY(y);
                        mView.invalidate();

                        // Tells the image view which kind of view is moving while the drag lasts;
                        // reset to -1 on release.
                        mEditImageView.setMoveLine(mMode);
                        if(mMode==1) {  //edit
                            mEditImageView.setTextArea(mView.getLeft() + x, mView.getTop() + y, mView.getRight() + x, mView.getBottom() + y);

                            // Dragging the focused text hides the keyboard; retval is false here
                            // only because focus was found above.
                            if(isEditFocus() && !retval) {
                                hideSoftKeyInput();
                            }
                        } else if(mMode==2) {   //sign
                            mEditImageView.setSignTextArea(mView.getLeft() + x, mView.getTop() + y, mView.getRight() + x, mView.getBottom() + y);
                        } else if(mMode==3) {  //time
                            mEditImageView.setTimeTextArea(mView.getLeft() + x, mView.getTop() + y, mView.getRight() + x, mView.getBottom() + y);
                        } else if(mMode==4) {
                            mEditText.setTranslationX(x);
                            mEditText.setTranslationY(y);
                        } else if(mMode==5) {
                            mEditImageView.setStickerTextArea(mView.getLeft() + x, mView.getTop() + y, mView.getRight() + x, mView.getBottom() + y);
                        }


                        mEditImageView.invalidate();

                        mEvent = MotionEvent.ACTION_MOVE;
                    }
                } else {   //drag event 종료(중요)
                    // Release or any other action ends the gesture; for the text, a drag is
                    // clamped and stored, while a tap gives focus and opens the keyboard.
                    if(mMode==1) {  //edit
                        if(mEvent!=MotionEvent.ACTION_DOWN) {
                            modifyOutofRectangle(mView);
                            // The style box follows the text to where it was pulled back.
                            Rect rect = getRect(mView);
                            // The style box follows the text to where it was pulled back.
                            mEditImageView.setTextArea(rect.left, rect.top, rect.right, rect.bottom);

                            TextData textData = DataInstance.GetTextData(EditActivity.this);
                            textData.setX((int) mEditText.getTranslationX());
                            textData.setY((int) mEditText.getTranslationY());
                        } else {  //touch focus
                            if(!isEditFocus()) {
                                mView.requestFocus();
                                showSoftKeyInput();
                            }
                        }
                    } else if(mMode==2) {    //sign
                        // Tapping the sign opens its editor; dragging it clamps and stores the
                        // position.
                        if(mEvent==MotionEvent.ACTION_DOWN) {
                            moveSignActivity();
                        } else {  //move sign
                            modifyOutofRectangle(mSignText);

                            SignData signData = DataInstance.GetSignData(EditActivity.this);
                            signData.setX((int) mSignText.getTranslationX());
                            signData.setY((int) mSignText.getTranslationY());
                        }
                    } else if(mMode==3) { //daytimeview
                        if(mEvent==MotionEvent.ACTION_DOWN) {
                            moveTimeActivity();
                        } else {  //move time
                            modifyOutofRectangle(mDayTimeView);

                            DateData dateData = DataInstance.GetDateData(EditActivity.this);
                            dateData.setX((int) mDayTimeView.getTranslationX());
                            dateData.setY((int) mDayTimeView.getTranslationY());
                        }
                    } else if(mMode==5) { //sticker
                        if(mView.getTag()!=null && mView.getTag() instanceof StickerData) {
                            StickerData stickerData = (StickerData)mView.getTag();
                            if(mEvent==MotionEvent.ACTION_DOWN) {
                                // The sticker's index in the data list is passed as
                                // "sticker_index", so the list order must not change before the
                                // detail screen reads it.
                                int index = DataInstance.GetStickDatas(EditActivity.this).indexOf(stickerData);
                                Intent i = new Intent(EditActivity.this, StickerDetailActivity.class);
                                i.putExtra("sticker_index", index);
                                startActivity(i);
                            } else {  //move sticker
                                modifyOutofRectangle(mView);

                                stickerData.setX((int) mView.getTranslationX());
                                stickerData.setY((int) mView.getTranslationY());
                            }
                        }
                    }
                    // Gesture state is reset so the next gesture starts fresh.
                    mTranslationX = -1;
                    mTranslationY = -1;
                    mEvent = MotionEvent.ACTION_UP;
                    mEditImageView.setMoveLine(-1);
                    mEditImageView.invalidate();
                }
            }
            return retval;
        }
    }

    private class EditActionStyleCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Adds the size actions; from Android M on the system share item is removed.
            mode.getMenuInflater().inflate(R.menu.editstyle, menu);//Inflating the Context Aware Contextual Action bar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                menu.removeItem(android.R.id.shareText);
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean retval = true;
            // The selected range gets a relative size; 0.625 is 1/1.6, so making text bigger and
            // then smaller restores its size.
            int start =  mEditText.getSelectionStart();
            int end = mEditText.getSelectionEnd();
            SpannableStringBuilder ssb = new SpannableStringBuilder(mEditText.getText());

            try {
                switch (item.getItemId()) {
                    case R.id.edittext_actionmenu_sizebig:  //글자 사이즈 크게 설정
                        ssb.setSpan(new RelativeSizeSpan(1.6f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Setting the text rebuilds the content with the new span; a range the
                        // builder rejects is caught below and reported.
                        mEditText.setText(ssb);
                        break;
                    case R.id.edittext_actionmenu_sizesmall: //사이즈 작게 설정
                        ssb.setSpan(new RelativeSizeSpan(0.625f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mEditText.setText(ssb);
                        break;
                    default:
                        retval = false;
                }
            }catch (IndexOutOfBoundsException e){
                FirebaseCrash.report(e);
                retval = false;
            }
            return retval;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }

    }

    /**
     * Reads the whole file as UTF-8 using the size from available(); returns null when the file is
     * missing or reading fails.
     */
    public static String loadJSONFromFile(String path) {
        String json = null;
        try {
            File file = new File(path);
            if(file.exists()) {
                FileInputStream is = new FileInputStream(file.getAbsolutePath());
                try {
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    json = new String(buffer, "UTF-8");
                } finally {
                    is.close();
                }
            } else {
                json = null;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            json = null;
        }
        return json;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform status bar dimension by name; 0 when the platform has none.
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

}//EditActivity
