/*
 * Shows a paged picker of style ids, plus a sub-menu with a "view all" action and a transparency
 * slider, inside a MenuBase. setViewParams chooses the photo or color style list, builds a
 * StyleAdapter that splits the list into pages of PageStyle.COLUMN_COUNT items, and turns to the
 * page holding the saved style. Style picks, the "view all" tap and alpha changes all go to the
 * OnStyleSelectedListener. setSubMenu decides whether the alpha controls are visible, and
 * updateMenu runs it again.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.data.DataInstance;

public class MenuStyle extends MenuBase{
    private View mAlphaDivider;
    /**
     * True when the color style list is in use because a bitmap was missing; setSubMenu then hides
     * every alpha control.
     */
    private boolean mIsColorStyle;

    /**
     * Splits mItems into pages of PageStyle.COLUMN_COUNT styles; every page gets the same image,
     * blurred image, text bitmap and canvas size.
     */
    private class StyleAdapter extends PagerAdapter {
        int[] mItems;
        int mPageCount;
        Bitmap mImage, mImageBlur, mTextBitmap;
        int mTextBackgroundCanvasSize;

        StyleAdapter(@NonNull int[] items, Bitmap image, Bitmap image_blur, Bitmap textbitmap, int canvasSize) {
            this.mItems = items;
            mImage = image;
            mImageBlur = image_blur;
            mTextBitmap = textbitmap;
            mTextBackgroundCanvasSize = canvasSize;

            // Rounds up so a final partial page is kept; for example, 10 styles with a column
            // count of 4 give 10 / 4.0 = 2.5, so 3 pages. An empty array gives 0 pages.
            mPageCount = (int)Math.ceil(items.length / (double) PageStyle.COLUMN_COUNT);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return mPageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            PageStyle item = new PageStyle(getContext());
            item.setBitmap(mImage, mImageBlur);
            item.setTextBitmap(mTextBitmap, mTextBackgroundCanvasSize);

            // Page p covers indices from p*COLUMN_COUNT up to COLUMN_COUNT more, clipped to the
            // array end; with 10 styles and a column count of 4, page 2 runs from 8 to 10, so it
            // holds two styles.
            int from = position * PageStyle.COLUMN_COUNT;
            int to = PageStyle.COLUMN_COUNT + from;
            if (to > mItems.length) {
                to = mItems.length;
            }
            int[] values = new int[to - from];
            System.arraycopy(mItems, from, values, 0, to - from);
            // Hands over the listener value held at the moment the page is built, so a listener
            // set later does not reach pages that already exist.
            item.setStyles(values, mListener);
            ((ViewPager) container).addView(item, 0);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged
         * instead of keeping the old ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Receives style picks through the pages, the "view all" tap and alpha changes; it may be
     * null, and each call site in this class checks for that.
     */
    private PageStyle.OnStyleSelectedListener mListener;
    private SeekBar mAlphaSeek;
    private TextView mAlphaText, mAlphaTitle;
    public MenuStyle(@NonNull Context context) {
        super(context);
    }

    public MenuStyle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuStyle(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void postInit(){
        super.postInit();

        // Runs after MenuBase's own setup, so this background is the one applied last.
        this.setBackgroundResource(R.color.backgroung_white);
    }

    public MenuStyle setOnStyleSelectedListener(PageStyle.OnStyleSelectedListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Color styles are used when either bitmap is null, and photo styles otherwise; textbitmap may
     * be null. Each call builds a new adapter and inflates another sub-menu view, which it adds to
     * the sub-menu frame.
     */
    public MenuStyle setViewParams(Bitmap image, Bitmap image_blur, @Nullable Bitmap textbitmap, int canvasSize) {
        int[] styles;
        if(image == null || image_blur == null){
            styles = EditConfig.COLOR_STYLE;
            mIsColorStyle = true;
        }else{
            styles = EditConfig.PHOTO_STYLE;
            mIsColorStyle = false;
        }
        mPagerView.setAdapter(new StyleAdapter(styles, image, image_blur, textbitmap, canvasSize));
        mIndicator.setViewPager(mPagerView);

        int style = DataInstance.GetStyleData(getContext()).getStyle();
        // Opens the page that holds the saved style. The loop does not stop at a match, so if a
        // style appears twice, the last match decides the page. If the style is not in the list,
        // the pager stays where the adapter put it.
        for (int i = 0; i < styles.length; i++) {
            if (style == styles[i]) {
                int page = i / PageStyle.COLUMN_COUNT;
                mPagerView.setCurrentItem(page);
                setPage(page);
            }
        }

        final FrameLayout subFrame = getSubMenuFrame();
        subFrame.setVisibility(VISIBLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_edit_detail_style_sub, null);
        ((TextView)view.findViewById(R.id.style_viewall)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onViewAll();
                }
            }
        });

        mAlphaText = (TextView)view.findViewById(R.id.style_trans_text);
        mAlphaSeek = (SeekBar)view.findViewById(R.id.style_trans_seekbar);
        mAlphaTitle = (TextView)view.findViewById(R.id.style_trans_title);
        mAlphaDivider = view.findViewById(R.id.style_trans_divider);
        int alpha = DataInstance.GetStyleData(getContext()).getAlpha();
        Log.e("alpha", "==" + alpha);
        // The saved alpha (0..255) is shown as a truncated percent; for example, 128 / 255 * 100 =
        // 50.19, which shows as "50".
        mAlphaText.setText(String.valueOf((int)(alpha / (float)255 * 100)));
        // The seek range matches the stored 0..255 alpha, so progress is the raw alpha value and
        // needs no conversion.
        mAlphaSeek.setMax(255);
        mAlphaSeek.setProgress(alpha);
        mAlphaSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // SeekBar also calls this for changes made in code, so the setProgress in
                // setSubMenu reports the alpha to the listener too.
                mAlphaText.setText(String.valueOf((int)(i / (float)255 * 100)));

                if(mListener != null){
                    mListener.onChangeAlpha(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Has to come after the four alpha views are looked up, because setSubMenu uses them
        // directly.
        setSubMenu();
        subFrame.addView(view);
        return this;
    }


    /**
     * Needs setViewParams to have run first, since setSubMenu reads the alpha views set up there.
     */
    @Override
    public void updateMenu(){
        super.updateMenu();
        setSubMenu();
    }

    /**
     * Shows the alpha controls only for photo styles whose saved style is not STYLE_CENTER_NONE,
     * and in that case refreshes the label and slider from the saved alpha. INVISIBLE keeps the
     * controls' space, so the layout does not shift when they hide.
     */
    private void setSubMenu(){
        if(mIsColorStyle){
            mAlphaText.setVisibility(INVISIBLE);
            mAlphaSeek.setVisibility(INVISIBLE);
            mAlphaTitle.setVisibility(INVISIBLE);
            mAlphaDivider.setVisibility(INVISIBLE);
        }else{
            int style = DataInstance.GetStyleData(getContext()).getStyle();
            if(style == EditConfig.STYLE_CENTER_NONE){
                mAlphaText.setVisibility(INVISIBLE);
                mAlphaSeek.setVisibility(INVISIBLE);
                mAlphaTitle.setVisibility(INVISIBLE);
                mAlphaDivider.setVisibility(INVISIBLE);
            }else{
                mAlphaText.setVisibility(VISIBLE);
                mAlphaSeek.setVisibility(VISIBLE);
                mAlphaTitle.setVisibility(VISIBLE);
                mAlphaDivider.setVisibility(VISIBLE);

                int alpha = DataInstance.GetStyleData(getContext()).getAlpha();
                int alpha_per = (int)(alpha / (float)255 * 100);
                if(mAlphaText != null) {
                    mAlphaText.setText(String.valueOf(alpha_per));
                }
                if(mAlphaSeek != null) {
                    mAlphaSeek.setProgress(alpha);
                }
            }
        }
    }
}
