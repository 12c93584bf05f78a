/*
 * Shows a three-column grid of search categories read from a JSON asset and reports the one the
 * user taps. init inflates the layout, binds the RecyclerView and builds the item list once. The
 * adapter fills each cell with a thumbnail and a title that depends on the language, and stores
 * the SearchMenuItem as the tag of the cell's root. A tap reads that tag back and passes it to the
 * listener set with setMenuListener, if there is one. Read or parse errors go to crash reporting
 * and leave the grid empty.
 */
package com.soldaro.textonbackground.ui.unsplash;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.firebase.crash.FirebaseCrash;
import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.utils.AndroidUtils;
import com.soldaro.textonbackground.utils.StreamUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SearchMenu extends LinearLayout{

    @BindView(R.id.search_menu_rv) RecyclerView mRecyclerView;

    /**
     * May be null or set at any time. Clicks check it only when they happen, so a listener set
     * after init still receives them.
     */
    private OnMenuListener mListener;
    /**
     * Filled once in init and not replaced afterwards. The adapter counts from its own reference
     * to this list and reads items from this field by position.
     */
    private List<Object> mItems;

    public void setMenuListener(OnMenuListener listener){
        mListener = listener;
    }

    public SearchMenu(@NonNull Context context) {
        super(context);
        init();
    }

    public SearchMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchMenu(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.view_unslpash_menu, this);
        ButterKnife.bind(this);

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blur));
        setOrientation(LinearLayout.VERTICAL);

        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0, 6, 17, 43, 50 and 59 take two of the three columns, and every other
                // position takes one. For example, row one holds item 0 (width 2) and item 1
                // (width 1), and item 6 (width 2) completes the row begun by item 5. The positions
                // are fixed here, not read from the JSON.
                if (position == 0 || position == 6 || position == 17 || position == 43 || position == 50 || position == 59)
                    return 2;
                return 1;
            }
        });
        // Items are loaded before the adapter is created. An empty list after a failure simply
        // shows no cells.
        mItems = createMenuItems();
        mRecyclerView.setAdapter(new MenuAdapter(mItems));
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public interface OnMenuListener{
        void onSelected(SearchMenuItem item);
    }

    public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private final List<Object> mRecyclerViewItems;
        public MenuAdapter(List<Object> items){
            mRecyclerViewItems = items;
        }

        @Override
        public int getItemCount() {
            return mRecyclerViewItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every cell uses the same layout, so every position reports type 0 and only
            // MenuItemGridViewHolder is ever created.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new MenuItemGridViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_unslpash_menu_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MenuItemGridViewHolder menuItemGridHolder = (MenuItemGridViewHolder) holder;

            // Only SearchMenuItem entries are bound. createMenuItems adds nothing else to the
            // list.
            if (mItems.get(position) instanceof  SearchMenuItem) {
                final SearchMenuItem item = (SearchMenuItem)mItems.get(position);

                if (item != null) {

                    Glide.with(getContext())
                            .load(item.getThumnail())
                            .into(menuItemGridHolder.imageView);
                    // In Korean the alias field is shown. In any other language the en field is
                    // shown, with two special keys swapped for English labels: for example, en
                    // "_top_unsplash" displays as Popular.
                    if ("ko".equals(AndroidUtils.getCurrentLanguage(getContext()))){
                        menuItemGridHolder.title.setText(item.getAlias());
                    } else {
                        String title = item.getEn();
                        if (title.equals("_top_unsplash")){
                            title = "Popular";
                        } else if (title.equals("_near_unsplash")){
                            title = "Recently";
                        }
                        menuItemGridHolder.title.setText(title);
                    }
                    // The tag hands the item to the click handler, which reads it back from this
                    // view rather than from the adapter position.
                    menuItemGridHolder.root.setTag(item);
                }
            }
        }

        class MenuItemGridViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.search_menu_root)  FrameLayout root;
            @BindView(R.id.search_menu_image) ImageView imageView;
            @BindView(R.id.search_menu_text)  TextView title;

            @OnClick({R.id.search_menu_root})
            void onClickImageView(View view){
                // Taps on a cell whose root was never tagged with an item are ignored.
                if (view.getTag() != null && view.getTag() instanceof SearchMenuItem){
                    if (mListener != null){
                        mListener.onSelected((SearchMenuItem)view.getTag());
                    }
                }
            }

            MenuItemGridViewHolder(View view) {
                super(view);
                // Binding in the constructor sets each holder's fields once, and they are reused
                // whenever the RecyclerView recycles the holder.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * fastjson fills one of these from each object in the JSON array whose keys match the property
     * names alias, en and thumnail.
     */
    public static class SearchMenuItem{
        String alias;
        String en;
        String thumnail;

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public String getThumnail() {
            return thumnail;
        }

        public void setThumnail(String thumnail) {
            this.thumnail = thumnail;
        }
    }

    /**
     * Reads the whole asset into a string, then parses it as an array of SearchMenuItem. Any
     * exception, such as a missing asset or malformed JSON, is caught and reported. Parsing
     * finishes before the loop starts, so a parse failure returns an empty list.
     */
    private List<Object> createMenuItems(){
        final List<Object> result = new ArrayList<>();
        try {
            InputStream is = getContext().getAssets().open("unsplash/menulist.json");
            String json = StreamUtils.readStream(is);
            is.close();

            if (json != null){
                for(SearchMenuItem item : JSON.parseArray(json, SearchMenuItem.class)){
                    result.add(item);
                }
            }
        } catch (Exception e){
            FirebaseCrash.report(e);
        }
        return result;
    }
}
