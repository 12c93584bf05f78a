/*
 * Lists the saved stickers over the blurred background image and lets the user toggle, delete,
 * edit or add them; editing and adding happen in StickerDetailActivity. A row click records the
 * sticker's index as the edit position and starts the detail screen for a result. onActivityResult
 * then uses the result code to refresh that row, remove it, refresh all rows or close this screen
 * too. Visibility toggles and deletions change the StickerData objects and the list from
 * DataInstance directly, and onDestroy saves that list.
 */
package com.soldaro.textonbackground;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.data.StickerData;
import com.soldaro.textonbackground.utils.LogUtils;

import java.util.List;

public class StickerActivity extends AppCompatActivity {
    /**
     * Used for both adding and editing, so onActivityResult tells them apart only by the result
     * code and the adapter's edit position.
     */
    static int REQUEST_CODE_ADD_STICKER = 9921;

    @BindView(R.id.sticker_background_iv) ImageView mBackGroundImageView;
    @BindView(R.id.sticker_recyclerview) RecyclerView mRecyclerView;

    @OnClick(R.id.back_btn) void OnClose() {
        finish();
    }

    @OnClick(R.id.sticker_add) void OnAdd() {
        Intent i = new Intent(this, StickerDetailActivity.class);
        startActivityForResult(i, REQUEST_CODE_ADD_STICKER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sticker);
        ButterKnife.bind(this);
        // White shows behind the image view when there is no blurred bitmap to draw.
        mBackGroundImageView.setBackgroundColor(Color.WHITE);
        if(DataInstance.GetBackGroundBitmapBlur() != null) {
            mBackGroundImageView.setImageBitmap(DataInstance.GetBackGroundBitmapBlur());
        }
        setStickerView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQUEST_CODE_ADD_STICKER) {
            // Code 0, the platform's cancel code, closes this list as well as the detail screen.
            if(resultCode == 0) {
                finish();
                LogUtils.d("@@@@@@@@@@@@@@@@@@@@@@@@");
            } else if(resultCode == 1) {
                int editposition = ((StickerAdapter)mRecyclerView.getAdapter()).getEditPosition();
                if(editposition >= 0) {
                    mRecyclerView.getAdapter().notifyItemChanged(editposition);
                }
                LogUtils.d("$$$");
            } else if(resultCode == 2) {
                int editposition = ((StickerAdapter)mRecyclerView.getAdapter()).getEditPosition();
                if(editposition >= 0) {
                    mRecyclerView.getAdapter().notifyItemRemoved(editposition);
                }

            } else {
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the sticker list through DataInstance, so toggles and deletes made here persist;
        // the bitmap is then detached from the image view.
        DataInstance.SaveStickerDatas(this);
        mBackGroundImageView.setImageBitmap(null);
    }

    @Override
    public void onBackPressed() {
        // Back does the same as the close button.
        OnClose();
    }

    private void setStickerView() {
        // Row positions follow the list returned by GetStickDatas, and the click and delete
        // handlers look indexes up in that method's result.
        mRecyclerView.setAdapter(new StickerAdapter(DataInstance.GetStickDatas(this)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * StickerAdapter Class
     */
    public class StickerAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<StickerData> mRecyclerViewItems;
        /**
         * Sticker rows use type 0, and the single info row after them uses type 1.
         */
        final int TYPE_INFO = 1;
        final int TYPE_STICKER_ITEM = 0;

        int mGrayBackGroundColor;
        int mWhiteBackGroundColor;

        /**
         * Index of the last sticker opened for editing, -1 until a row is clicked;
         * onActivityResult reads it to update that row.
         */
        int mEditPosition;

        public StickerAdapter(List<StickerData> items) {
            mRecyclerViewItems = items;
            mEditPosition = -1;
            mGrayBackGroundColor = ContextCompat.getColor(StickerActivity.this, R.color.blur2);
            mWhiteBackGroundColor = ContextCompat.getColor(StickerActivity.this, R.color.backgroung_white);
        }

        public int getEditPosition() {
            return mEditPosition;
        }

        @Override
        public int getItemCount() {
            // one extra row for the info item at the end
            return mRecyclerViewItems.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType = TYPE_STICKER_ITEM ;

            // With 3 stickers there are 4 rows: positions 0 to 2 are stickers, and position 3,
            // equal to the size, is the info row.
            if (position >= mRecyclerViewItems.size()) {
                viewType = TYPE_INFO;
            }

            return viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            RecyclerView.ViewHolder viewHolder;
            switch (viewType) {
                case TYPE_STICKER_ITEM:
                    viewHolder = new StickItemViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.view_sticker_item, viewGroup, false));
                    break;
                case TYPE_INFO:
                // Unknown types fall back to the info layout.
                default:
                    viewHolder = new InfoViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.view_sticker_info, viewGroup, false));
                    break;
            }

            return viewHolder;
        }



        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            switch (getItemViewType(position)) {
                case TYPE_STICKER_ITEM:
                    StickItemViewHolder stickerholder = (StickItemViewHolder)viewHolder;
                    // Safe to index here, because the sticker type is only returned for positions
                    // below the list size.
                    StickerData data = mRecyclerViewItems.get(position);

                    // The tag links this row's click, delete and switch handlers to its
                    // StickerData. It is set before setChecked, so a recycled row's switch
                    // listener writes to this sticker, not to the one the row showed before.
                    stickerholder.root.setTag(data);

                    stickerholder.mSwitch.setChecked(data.getVisible() != 0);

                    stickerholder.mStyleView.setText(data.getText());
                    // The text is set before applyTextView, so the sticker's styling is applied to
                    // the preview's current text.
                    data.applyTextView(stickerholder.mStyleView, false);

                    break;
                // The info row has no data to bind.
                default:
                    break;


            }
        }

        /**
         *      StickItemViewHolder
         */
        class StickItemViewHolder extends RecyclerView.ViewHolder  {
            @BindView(R.id.sticker_style_view) TextView mStyleView;
            @BindView(R.id.sticker_switch) Switch mSwitch;
            @BindView(R.id.sticker_root) CardView root;
            @BindView(R.id.sticker_delete) TextView mDelete;


            @OnClick(R.id.sticker_root) void onClickImageView(View v) {
                // The tag holds the StickerData bound last, so the click opens the sticker the row
                // currently shows.
                if(root.getTag() != null && root.getTag() instanceof StickerData) {
                    List<StickerData> lists = DataInstance.GetStickDatas(StickerActivity.this);
                    // indexOf gives -1 if the sticker is no longer in the list; that value is
                    // still passed on as sticker_index and stored as the edit position.
                    int index = lists.indexOf(root.getTag());

                    Intent i = new Intent(StickerActivity.this, StickerDetailActivity.class);
                    i.putExtra("sticker_index", index);
                    mEditPosition = index;
                    startActivityForResult(i, REQUEST_CODE_ADD_STICKER);
                }
            }

            @OnClick(R.id.sticker_delete) void onDelete()  {
                if(root.getTag() != null && root.getTag() instanceof StickerData) {
                    StickerData stickerData = (StickerData)root.getTag();
                    List<StickerData> lists = DataInstance.GetStickDatas(StickerActivity.this);
                    // The index is taken before removal, because afterwards the sticker has no
                    // position to report to notifyItemRemoved.
                    int index = lists.indexOf(stickerData);
                    LogUtils.d("delete index " + index);
                    lists.remove(stickerData);
                    notifyItemRemoved(index);
                }
            }
            StickItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);

                // Registered once per holder, it reads the tag at the time of each change, so
                // after recycling it updates whichever sticker the row is bound to.
                mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Visibility is stored as 1 for on and 0 for off, which matches the != 0
                        // test in onBindViewHolder.
                        int nVisible = isChecked? 1 : 0;
                        if(root.getTag() != null && root.getTag() instanceof StickerData) {
                            StickerData stickerData = (StickerData)root.getTag();
                            stickerData.setVisible(nVisible);
                        }
                    }
                });

            }
        }

        /**
         * InfoViewHolder
         */
        class InfoViewHolder extends RecyclerView.ViewHolder {
            /**
             * The info row is a plain layout with no bound views or handlers.
             */
            InfoViewHolder(View view) {
                super(view);
            }
        }
    }
}
