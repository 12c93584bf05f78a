/*
 * Lets the user search photos from the Unsplash API, browse them in a list or a 3-column grid, and
 * pick one to crop and then edit. A word typed in the box or chosen from SearchMenu goes through
 * loadUnsplash to SearchTask. SearchTask turns Korean words into English and reads the page from a
 * file cache younger than 24 hours, the network, an older cache file or bundled assets, in that
 * order; it hands the parsed photos to setRecyclerView on the UI thread. When scrolling stops on
 * the last item, moreUnsplash asks for the next page, and mPage and mListitemNoMore carry the
 * paging state between these steps. Tapping a photo runs DownloadImage and then startCropActivity;
 * the crop result returns in onActivityResult, which resets DataInstance, opens EditActivity and
 * may show an interstitial ad.
 */
package com.soldaro.textonbackground;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.crash.FirebaseCrash;
import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.ui.unsplash.SearchMenu;
import com.soldaro.textonbackground.unslpash.JsonData;
import com.soldaro.textonbackground.unslpash.UnsplashService;
import com.soldaro.textonbackground.utils.Config;
import com.soldaro.textonbackground.utils.HttpRequestor;
import com.soldaro.textonbackground.utils.LogUtils;
import com.soldaro.textonbackground.utils.NaverPapago;
import com.soldaro.textonbackground.utils.PreferevceClass;
import com.soldaro.textonbackground.utils.StreamUtils;
import com.soldaro.textonbackground.view.DialogPhotoEdit;
import com.soldaro.textonbackground.view.ProgressTask;
import com.soldaro.textonbackground.view.SpacesItemDecoration;
import com.soldaro.textonbackground.view.SqureFrameLayout;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class SearchActivity extends AppCompatActivity {

    /**
     * Highest page number SearchTask will request; both moreUnsplash and doInBackground check
     * against it.
     */
    private static final int MAX_PAGE = 10;
    /**
     * Search words equal to these aliases read the /photos feed in "popular" or "latest" order
     * instead of a keyword search. Their responses are parsed as a plain JSON array.
     */
    private static final String TOP_ALIAS_STRING = "_top_unsplash";
    private static final String NEAR_ALIAS_STRING = "_near_unsplash";

    @BindView(R.id.search_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.search_edit)
    EditText mEditText;

    @BindView(R.id.search_close_btn)
    ImageButton mSearchClose;

    @BindView(R.id.search_menu)
    SearchMenu mSearchMenu;

    @BindView(R.id.noimage_textview)
    TextView mNoImageView;

    @BindView(R.id.btn_view_trans)
    ImageButton mViewTransBtn;

    /**
     * Screen size in pixels, read in onCreate; the width sets each list cell's height in
     * onBindViewHolder.
     */
    private int mWindowWidth;
    private int mWindowHeight;

    /**
     * The same list object mAdapter holds, so each change here must be followed by a notify call
     * on mAdapter; only JsonData.Photos entries are added.
     */
    private List<Object> mItems;
    private UnsplashAdapter mAdapter;

    /**
     * Replaced by setListViewType on each layout switch; the scroll listener reads whichever
     * manager is current.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Set by onScrolled while the last item is on screen, and read when scrolling stops to decide
     * whether to load the next page.
     */
    private boolean mLastitemVisibleFlag;
    /**
     * Set when a page comes back empty or fails; it stops moreUnsplash until loadUnsplash resets
     * it for a new word.
     */
    private boolean mListitemNoMore;
    /**
     * Next page to request: 1 after a new search, then raised by one for each non-empty page in
     * setRecyclerView.
     */
    private int mPage;
    /**
     * Last searched word; after each SearchTask it holds the word the task actually used, which
     * may be the English translation.
     */
    private String mSearchWord;

    /**
     * Spacing decoration, present only in grid mode; kept so it can be removed before the next
     * switch.
     */
    private SpacesItemDecoration mItemDecoration;

    /**
     * Read by the adapter's getItemViewType, so every bound cell follows the current mode.
     */
    private boolean mIsListView;

    /**
     * True only once loadInterstitialAdMob has created mInterstitialAd, so showInterstitial never
     * calls a null ad.
     */
    boolean loadAd = false;


    @OnClick(R.id.btn_view_trans)
    void OnViewTrans() {
        setListViewType(!mIsListView);
    }

    /**
     * Back and back_btn share this order: drop the keyboard focus first, then bring back
     * the hidden category menu, and only then leave the activity.
     */
    @OnClick(R.id.back_btn)
    void OnClose() {
        if (isEditFocus()) {
            clearEditFocus();
        } else if (mSearchMenu.getVisibility() == View.GONE) {
            mSearchMenu.setVisibility(View.VISIBLE);

            // The menu starts invisible and 300 pixels lower, then fades in and slides up over 300
            // ms; the null listener drops any listener left from an earlier animation.
            mSearchMenu.setAlpha(0f);
            mSearchMenu.setTranslationY(300);
            mSearchMenu.animate().alpha(1f).translationY(0f).setDuration(300).setListener(null);
        } else {
            finish();
        }
    }

    @OnClick(R.id.search_close_btn)
    void OnSearchClose(View v) {
        // The tag comes from changeEditFocus. true means the box is unfocused and showing the
        // search icon, so a tap focuses it; false means the close icon is showing, so a tap drops
        // focus. With no tag yet, the tap focuses the box.
        boolean issearch = true;
        if (v.getTag() != null) {
            issearch = (boolean) v.getTag();
        }

        if (issearch) {
            requestEditFocus();
        } else {
            clearEditFocus();
        }
    }

    @OnFocusChange(R.id.search_edit)
    void OnChangeEditFocus(View v, boolean f) {
        // Keeps the button's icon and tag in step with the box's focus.
        changeEditFocus(f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // Starts loading the interstitial early; showInterstitial shows it only once it has
        // finished loading.
        loadInterstitialAdMob();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mWindowWidth = metrics.widthPixels;
        mWindowHeight = metrics.heightPixels;


        // The keyboard's search action starts a search, and blank text is ignored. Returning true
        // consumes every editor action, not only search.
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = mEditText.getText().toString();

                    if (!search.isEmpty()) {
                        mSearchMenu.setVisibility(View.GONE);
                        loadUnsplash(search);
                    }
                }
                return true;
            }

        });

        // Until a search runs, mSearchWord is null and moreUnsplash returns early; loadUnsplash
        // sets the real starting page.
        mPage = 0;
        mLastitemVisibleFlag = false;

        mItems = new ArrayList<Object>();
        mAdapter = new UnsplashAdapter(SearchActivity.this, mItems);
        mItemDecoration = null;

        // Starts in list mode; this also installs mLayoutManager and attaches mAdapter, which the
        // scroll listener below relies on.
        setListViewType(true);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 맨 마지막 Item이 보여지면...
                int itemCount = mItems.size();
                // Example: with 30 items the flag is set only while position 29 is the last
                // visible one.
                if (itemCount > 0 && itemCount - 1 == mLayoutManager.findLastVisibleItemPosition()) {
                    mLastitemVisibleFlag = true;
                } else {
                    mLastitemVisibleFlag = false;
                }
            }

            /* ListView의 Scroll이 멈춘때, 다시 새로운 Item들을 가져오도록 재조회시작 */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastitemVisibleFlag) {
                    moreUnsplash();
                }
            }
        });

        // Sets the button's icon and tag for the starting focus state, before any focus change has
        // fired.
        changeEditFocus(isEditFocus());
        mSearchMenu.setMenuListener(new SearchMenu.OnMenuListener() {
            @Override
            public void onSelected(SearchMenu.SearchMenuItem item) {
                // A null selection is ignored; otherwise the menu hides and the item's English
                // word is searched.
                if (item != null) {
                    mSearchMenu.setVisibility(View.GONE);
                    loadUnsplash(item.getEn());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back follows the same steps as the on-screen back button.
        OnClose();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful UCrop result moves on: the crop output becomes the data of the
        // EditActivity intent, with EDIT_MODE false.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            DataInstance.RecycleBackGroundBitmap();       //모든 이미지와 뷰 객체지우기

            // A fresh data set with a black background is prepared before EditActivity starts.
            DataInstance.NewDataSet(this, Color.BLACK);

            final Uri resultUri = UCrop.getOutput(data);

            LogUtils.d(resultUri.toString());

            Intent i = new Intent(this, EditActivity.class);
            i.setData(resultUri);
            i.putExtra("EDIT_MODE", false);
            startActivity(i);

            // Called after EditActivity is started; showInterstitial decides whether any ad
            // actually appears.
            showInterstitial();

        } else if (resultCode == UCrop.RESULT_ERROR) {
            LogUtils.e(UCrop.getError(data));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide's memory cache is emptied when the activity is destroyed.
        Glide.get(this).clearMemory();
    }

    private void moveCropActivity(JsonData.Urls urls) {
        // Only the regular-size URL is downloaded for cropping; if it is missing, the tap does
        // nothing.
        if (urls != null && urls.getRegular() != null) {
            new DownloadImage(this).execute(urls.getRegular());
        }
    }

    /**
     * Switches between a one-column list and a 3-column grid. The old decoration is removed first
     * so spacing does not stack, and a new layout manager is installed. The adapter is set again
     * so cells are recreated with the view type for the new mode.
     */
    private void setListViewType(boolean isList) {
        mIsListView = isList;

        if (mItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mItemDecoration);
            mItemDecoration = null;
        }

        if (mIsListView) {
            mViewTransBtn.setImageResource(R.drawable.ic_view_module_black_24dp);
            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            mViewTransBtn.setImageResource(R.drawable.ic_view_list_black_24dp);
            mLayoutManager = new GridLayoutManager(this, 3);
            mRecyclerView.setLayoutManager(mLayoutManager);

            // Grid mode only: 3 columns with the item_inset_size spacing.
            mItemDecoration = new SpacesItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.item_inset_size), false);
            mRecyclerView.addItemDecoration(mItemDecoration);

        }
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Drops focus and hides the keyboard; the focus change then switches the button back to the
     * search icon through OnChangeEditFocus.
     */
    private void clearEditFocus() {
        mEditText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void requestEditFocus() {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * True when the window's focused view is the search box; false when nothing has focus.
     */
    private boolean isEditFocus() {
        View v = getCurrentFocus();
        return (v != null && v.getId() == R.id.search_edit);
    }

    /**
     * Tag false marks close mode and true marks search mode; OnSearchClose reads this tag to
     * decide what a tap does.
     */
    private void changeEditFocus(boolean f) {
        if (f) {
            mSearchClose.setImageResource(R.drawable.ic_close_black_24dp);
            mSearchClose.setTag(false);
        } else {
            mSearchClose.setImageResource(R.drawable.ic_search_black_24dp);
            mSearchClose.setTag(true);
        }
    }

    /**
     * Repeating the current word only hides the keyboard and keeps the loaded results. A new word
     * empties the list and notifies the adapter before any refill. It then restarts at page 1,
     * clears mListitemNoMore and starts SearchTask for that page.
     */
    private void loadUnsplash(String search) {
        if (mSearchWord != null && mSearchWord.equals(search)) {
            clearEditFocus();
        } else {
            mSearchWord = search;

            mItems.clear();
            mAdapter.notifyDataSetChanged();

            mPage = 1;
            mListitemNoMore = false;
            clearEditFocus();
            new SearchTask(this).execute(search, "1");
        }
    }

    private void moreUnsplash() {
        // No paging happens before a first search, past MAX_PAGE, or after an empty page. Example:
        // mPage reaches 10 once pages 1 to 9 have loaded, so page 10 is the last one this path
        // requests.
        if (mSearchWord == null || mPage > MAX_PAGE || mListitemNoMore) return;

        new SearchTask(this).execute(mSearchWord, Integer.toString(mPage));
    }

    /**
     * Appends one page of results and updates the view. Photos with no width, no height or no URLs
     * are dropped. A null or empty page marks the end of paging and leaves mPage as it is.
     * Example: with 30 items shown, a page of 30 with 2 invalid photos gives addPosition 30 and
     * addCount 28.
     */
    private void setRecyclerView(List<JsonData.Photos> datas) {


        int addPosition = mItems.size();
        int addCount = 0;


        if (datas == null || datas.size() <= 0) {
            mListitemNoMore = true;
        } else {
            for (JsonData.Photos photo : datas) {
                if (photo.getWidth() > 0 && photo.getHeight() > 0 && photo.getUrls() != null) {
                    mItems.add(photo);
                }
            }

            // only the photos that passed the filter were added
            addCount = mItems.size() - addPosition;
            ++mPage;
        }


        // The empty-text view replaces the list only when nothing at all has loaded; a later empty
        // page leaves earlier results on screen.
        if (mItems.size() == 0) {

            mRecyclerView.setVisibility(View.GONE);
            mNoImageView.setVisibility(View.VISIBLE);
        } else {

            mNoImageView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.notifyItemRangeInserted(addPosition, addCount);
        }

    }

    /**
     * Static so DownloadImage can call it with the activity it holds. It shows DialogPhotoEdit;
     * once a shape is chosen, it starts UCrop on the given uri and writes the crop to sample.dat
     * in the cache directory. The result arrives in the given activity's onActivityResult.
     */
    public static void startCropActivity(final Activity activity, @NonNull final Uri uri) {
        DialogPhotoEdit dialogPhotoEdit = new DialogPhotoEdit(activity) {
            @Override
            protected void update(int position) {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                File file = new File(Configure.GetCacheDir(activity).getPath(), "sample.dat");

                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                options.setToolbarTitle(activity.getString(R.string.crop_title));
                options.setCompressionQuality(100);

                UCrop uCrop = UCrop.of(uri, Uri.fromFile(file));
                // Largest output side is the screen height minus two list-item heights, capped at
                // 2048. Example: a 1920-pixel screen with 168-pixel items gives 1920 − 336 = 1584.
                int maxsize = metrics.heightPixels - activity.getResources().getDimensionPixelSize(R.dimen.listitem_1_height) * 2;
                if (maxsize > 2048)
                    maxsize = 2048;

                // Choice 0 crops square and limits the output to the screen width; choice 1 crops
                // at 4:5 with the height-based limit; any other choice leaves the aspect ratio
                // free.
                if (position == 0) {
                    uCrop = uCrop.withAspectRatio(1.0f, 1.0f);
                    maxsize = metrics.widthPixels;
                } else if (position == 1) {
                    uCrop = uCrop.withAspectRatio(4.0f, 5.0f);
                }
                uCrop.withMaxResultSize(maxsize, maxsize).withOptions(options).start(activity);
            }
        };
        dialogPhotoEdit.show();
    }

    InterstitialAd mInterstitialAd;

    /**
     * Shows nothing when offline, before SlashActivity has set both ad flags, or when
     * loadBooleanAd returns true. bannerAdStatus 1 uses StartAppAd; 2 uses the interstitial, which
     * must already be loaded.
     */
    public void showInterstitial() {

        if (Config.isNetworkAvailable(this) && SlashActivity.adsStatusDone && SlashActivity.adsIdDone) {
            if (PreferevceClass.loadBooleanAd(this))
                return;

            if (Config.bannerAdStatus == 1)
                StartAppAd.showAd(this);
            else if (Config.bannerAdStatus == 2) {

                // Show the ad if it's ready.
                if (loadAd && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

            }
        }

    }

    /**
     * Builds and loads the interstitial only when SlashActivity has the unit ID ready, then sets
     * loadAd so showInterstitial may use it. Closing a shown ad loads the next one, so the same
     * object can be shown again.
     */
    public void loadInterstitialAdMob() {
        Log.e("InterstitalAdunitID", "==" + Config.InterstitalAdunitID + "|==");
        if (SlashActivity.adsIdDone) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(Config.InterstitalAdunitID);
            mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
            loadAd = true;

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
                }
            });

        }
    }


    /**
     * An inner class, so it reads mIsListView, mWindowWidth and moveCropActivity from the
     * activity. Its list is mItems itself, and every row takes the layout of the current mode
     * rather than a type of its own.
     */
    class UnsplashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context mContext;
        private final List<Object> mRecyclerViewItems;
        private final int MENU_ITEM_TYPE_GRID = 1;
        private final int MENU_ITEM_TYPE_LIST = 0;

        public UnsplashAdapter(Context context, List<Object> recyclerViewItems) {
            mContext = context;
            mRecyclerViewItems = recyclerViewItems;
        }

        @Override
        public int getItemCount() {
            return mRecyclerViewItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            return (mIsListView) ? MENU_ITEM_TYPE_LIST : MENU_ITEM_TYPE_GRID;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder;
            // Any view type other than the list type gets the grid layout.
            switch (viewType) {
                case MENU_ITEM_TYPE_LIST:
                    holder = new MenuItemListViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_unsplash, viewGroup, false));
                    break;
                default:
                    holder = new MenuItemGridViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_photogrid, viewGroup, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Only JsonData.Photos entries are bound; for any other entry the holder is left as it
            // was.
            int viewType = getItemViewType(position);

            JsonData.User user = null;
            JsonData.Urls urls = null;

            if (mRecyclerViewItems.get(position) instanceof JsonData.Photos) {
                JsonData.Photos item = (JsonData.Photos) mRecyclerViewItems.get(position);

                if (item != null) user = item.getUser();
                if (item != null) urls = item.getUrls();

                switch (viewType) {
                    case MENU_ITEM_TYPE_LIST:
                        if (item != null) {
                            MenuItemListViewHolder menuItemHolder = (MenuItemListViewHolder) holder;

                            // The author frame is hidden first and shown again only if this photo
                            // has a user, so a recycled cell does not keep the previous author.
                            menuItemHolder.signFrame.setVisibility(View.GONE);
                            menuItemHolder.imageView.setBackground(null);

                            ViewGroup.LayoutParams params;

                            if (item.getHeight() > 0 && item.getWidth() > 0) {
                                // Cell height keeps the photo's aspect ratio at full screen width.
                                // Example: a 4000×6000 photo on a 1080-pixel screen gives 6000 ×
                                // 1080 / 4000 = 1620. Missing sizes fall back to a square cell.
                                int height = item.getHeight() * mWindowWidth / item.getWidth();
                                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                            } else {
                                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mWindowWidth);
                            }

                            menuItemHolder.container.setLayoutParams(params);

                            if (user != null) {
                                menuItemHolder.signFrame.setVisibility(View.VISIBLE);
                                menuItemHolder.name.setText(item.getUser().getName());
                                // This tag carries the user to onClickProfile, and the container's
                                // tag carries the urls to onClickImageView.
                                menuItemHolder.name.setTag(user);
                            }

                            if (urls != null) {
                                menuItemHolder.container.setTag(urls);

                                // List cells load the small image and grid cells the thumb; both
                                // skip Glide's memory cache.
                                Glide.with(mContext)
                                        .load(urls.getSmall())
                                        .skipMemoryCache(true)
                                        .into(menuItemHolder.imageView);
                            }
                        }
                        break;
                    case MENU_ITEM_TYPE_GRID:

                        if (urls != null) {
                            MenuItemGridViewHolder menuItemGridHolder = (MenuItemGridViewHolder) holder;

                            menuItemGridHolder.imageView.setBackground(null);
                            menuItemGridHolder.container.setTag(urls);

                            Glide.with(mContext)
                                    .load(urls.getThumb())
                                    .skipMemoryCache(true)
                                    .into(menuItemGridHolder.imageView);
                        }

                        break;
                }
            }
        }

        /**
         * Holds an ad cell and starts loading its ad as soon as the holder is built.
         */
        class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.adView)
            AdView nativeExpressAdView;

            NativeExpressAdViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                nativeExpressAdView.loadAd(new AdRequest.Builder().build());
            }
        }

        class MenuItemListViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.rlContainer)
            RelativeLayout container;

            @BindView(R.id.unslpashsign)
            LinearLayout signFrame;

            @BindView(R.id.profiletext)
            TextView name;

            @BindView(R.id.unslpashtext)
            TextView unsplash;

            @BindView(R.id.imageview)
            ImageView imageView;


            MenuItemListViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            /**
             * A tap does nothing unless onBindViewHolder has put a JsonData.Urls in the
             * container's tag.
             */
            @OnClick(R.id.rlContainer)
            void onClickImageView(View v) {
                if (v.getTag() != null && v.getTag() instanceof JsonData.Urls) {
                    moveCropActivity((JsonData.Urls) v.getTag());
                }
            }

            @OnClick(R.id.profiletext)
            void onClickProfile(View v) {
                // Opens the author's page through UnsplashService.PhotoLink, using the user stored
                // in the tag.
                if (v.getTag() != null && v.getTag() instanceof JsonData.User) {
                    UnsplashService.PhotoLink(mContext, (JsonData.User) v.getTag());
                }
            }

            @OnClick(R.id.unslpashtext)
            void onClickUnsplash(View v) {
                UnsplashService.AppLink(mContext);
            }
        }

        class MenuItemGridViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.sfContainer)
            SqureFrameLayout container;

            @BindView(R.id.item_photogrid_iv)
            ImageView imageView;

            MenuItemGridViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            @OnClick(R.id.sfContainer)
            void onClickImageView(View v) {
                if (v.getTag() != null && v.getTag() instanceof JsonData.Urls) {
                    moveCropActivity((JsonData.Urls) v.getTag());
                }
            }
        }
    }

    /**
     * Loads one page of results off the UI thread. params[0] is the word and params[1] the page
     * number as text. The word actually used, possibly translated, is kept in mSearchWord and
     * copied to the activity in onPostExecute. The activity is reached through mRef, and a null
     * context ends the task with null.
     */
    private static class SearchTask extends ProgressTask {
        String mSearchWord;

        SearchTask(Activity act) {
            super(act);
        }

        @Override
        protected List<JsonData.Photos> doInBackground(String... params) {

            String page = params[1];

            // Pages past MAX_PAGE give null, which setRecyclerView treats as the end of results.
            if (Integer.parseInt(page) > MAX_PAGE) return null;

            Context context = mRef.get();
            if (context == null) return null;

            String searchWord;
            // If translation throws, the original word is used and the error is reported.
            try {
                searchWord = convertEn(params[0]);
            } catch (Exception e) {
                searchWord = params[0];
                FirebaseCrash.report(e);
            }

            mSearchWord = searchWord;

            String data = null;

            // Cache and asset files share the name word_page.json; for example, page 2 of "sea" is
            // sea_2.json.
            String fileName = searchWord + "_" + page + ".json";

            List<JsonData.Photos> datas = null;

            try {
                File dir = new File(Configure.GetUnsplashJsonDir(context), "");
                File file = new File(Configure.GetUnsplashJsonDir(context), fileName);
                // A word containing path parts such as "../" can resolve outside the cache
                // directory, or into a folder that doesn't exist ("AC/DC"). In those cases the
                // file cache is neither read nor written.
                boolean cacheable = isInsideDir(dir, file) && file.getParentFile().isDirectory();

                boolean isLoad = false;
                if (cacheable && file.exists()) {
                    boolean refreshData = false;

                    // Example: a file written 25 hours ago gives pastHour 25 and is fetched again,
                    // while one 23 hours 59 minutes old is still read from disk.
                    long pastTime = System.currentTimeMillis() - file.lastModified();

                    int pastSec = (int) (pastTime / 1000);
                    int pastMin = pastSec / 60;
                    int pastHour = pastMin / 60;

                    LogUtils.d("pastTime = " + pastTime
                            + " / pastSec = " + pastSec
                            + " / pastMin = " + pastMin
                            + " / pastHour = " + pastHour
                            + " / ");

                    if (pastHour >= 24) refreshData = true;

                    if (refreshData) {
                        isLoad = false;
                    } else {
                        isLoad = true;
                    }
                }

                if (isLoad) {
                    FileInputStream in = new FileInputStream(file);
                    data = StreamUtils.readStream(in);
                    in.close();

                    if (data != null) datas = getData(data, searchWord);

                    // A cache file that parses to no photos is deleted, and the network is tried
                    // instead.
                    if (datas == null || datas.size() == 0) {
                        file.delete();
                        isLoad = false;
                        data = null;
                        LogUtils.d("Unsplash Loaded SD + " + file.getPath());
                    } else {
                        LogUtils.d("Unsplash Loaded SD + " + file.getPath());
                        return datas;
                    }
                }

                if (!isLoad) {

                    // The two aliases read the ordered /photos feed; any other word is a keyword
                    // search.
                    if (TOP_ALIAS_STRING.equals(searchWord)) {
                        data = getPhotos(page, "popular");
                    } else if (NEAR_ALIAS_STRING.equals(searchWord)) {
                        data = getPhotos(page, "latest");
                    } else {
                        data = getSearch(searchWord, page);
                    }

                    // A fresh response overwrites the cache. If the network fails, an expired
                    // cache file is still used.
                    if (data != null) {
                        if (cacheable) {
                            FileWriter fileWriter = new FileWriter(file);
                            try {
                                fileWriter.write(data);
                            } finally {
                                fileWriter.close();
                            }
                        }
                        LogUtils.d("Unsplash Loaded Web + " + file.getPath());
                    } else if (cacheable && file.exists()) {
                        FileInputStream in = new FileInputStream(file);
                        data = StreamUtils.readStream(in);
                        in.close();
                        LogUtils.d("Unsplash Loaded SD2 + " + file.getPath());
                    }
                }

                // Last resort: a file of the same name bundled in the unsplash assets folder.
                if (data == null) {
                    AssetManager am = context.getAssets();
                    String[] ss = am.list("unsplash");

                    for (String name : ss) {
                        if (name.equals(fileName)) {
                            InputStream is = am.open("unsplash/" + fileName);
                            data = StreamUtils.readStream(is);
                            is.close();
                            LogUtils.d("Unsplash Loaded Asset + " + fileName);
                            break;
                        }
                    }
                }

                if (data != null) datas = getData(data, searchWord);

                return datas;
            } catch (Exception e) {
                FirebaseCrash.report(e);
            }

            return datas;
        }

        /**
         * Only words containing Korean characters are translated; null, empty and other words come
         * back unchanged. Every '@' is removed from the reply before parsing, and if any step
         * fails the original word is kept.
         */
        private String convertEn(String word) {
            String result = word;

            if (word != null && !word.isEmpty() && isHangeul(word)) {
                try {
                    String value = NaverPapago.translate(word);
                    NaverPapago.PapagoData msg = JSON.parseObject(value.replaceAll("@", ""), NaverPapago.PapagoData.class);
                    if (msg != null) {
                        result = msg.getMessage().getResult().getTranslatedText();
                    }

                } catch (Exception e) {
                    LogUtils.e(e);
                }

            }
            return result;
        }

        /**
         * True when the word has at least one Korean jamo or syllable character.
         */
        private boolean isHangeul(String word) {
            return word.matches(".*[ㄱ-ㅎㅏ-ㅣ가-힣]+.*");
        }

        /**
         * Compares canonical paths, so ".." parts are resolved first. A separator is added to the
         * base so that a sibling such as json2 does not pass as inside json; a path equal to the
         * base itself also fails. Any I/O error counts as outside.
         */
        private static boolean isInsideDir(File dir, File file) {
            try {
                String base = dir.getCanonicalPath();
                String path = file.getCanonicalPath();
                String prefix = base.endsWith(File.separator) ? base : base + File.separator;
                return path.startsWith(prefix);
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * Alias responses are a JSON array of photos; search responses are an object whose results
         * hold the photos. Parse errors are logged and give null.
         */
        private List<JsonData.Photos> getData(String data, String searchWord) {
            List<JsonData.Photos> ret = null;
            try {
                if (data != null) {
                    LogUtils.d(data);
                    try {

                        if (TOP_ALIAS_STRING.equals(searchWord) || NEAR_ALIAS_STRING.equals(searchWord)) {
                            ret = JSON.parseArray(data, JsonData.Photos.class);
                        } else {
                            JsonData.Search result = JSON.parseObject(data, JsonData.Search.class);
                            if (result != null) {
                                ret = result.getResults();
                            }
                        }

                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }


            return ret;
        }

        /**
         * Requests one page of 30 photos from the /photos feed in the given order. Any non-OK
         * status or exception gives null, which the caller treats as a network failure.
         */
        private String getPhotos(String page, String order) {
            HttpRequestor.Result response;
            String s = null;
            try {
                HttpRequestor requestor = new HttpRequestor(new URL(Configure.GetUnsplashApiUrl() + "/photos"));
                requestor.addParameter("client_id", Configure.GetUnsplashAccessKey());
                requestor.addParameter("page", page);
                requestor.addParameter("per_page", "30");
                requestor.addParameter("order_by", order);

                response = requestor.sendGet();

                if (response != null && response.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                    InputStream in = response.getInputStream();
                    s = StreamUtils.convertStreamToString(in);
                    in.close();
                }

            } catch (Exception e) {
                LogUtils.e(e.toString());
            }

            return s;
        }

        /**
         * Same request shape as getPhotos, but against /search/photos with the word as query.
         * Although it is declared to throw, errors are caught and give null.
         */
        private String getSearch(String word, String page) throws Exception {
            HttpRequestor.Result response;
            String s = null;
            try {
                HttpRequestor requester = new HttpRequestor(new URL(Configure.GetUnsplashApiUrl() + "/search/photos"));
                requester.addParameter("client_id", Configure.GetUnsplashAccessKey());
                requester.addParameter("query", word);
                requester.addParameter("page", page);
                requester.addParameter("per_page", "30");
                response = requester.sendGet();

                if (response != null && response.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                    InputStream in = response.getInputStream();
                    s = StreamUtils.convertStreamToString(in);
                    in.close();
                }

            } catch (Exception e) {
                LogUtils.e(e.toString());
            }

            return s;
        }

        @Override
        protected void onPostExecute(Object datas) {
            super.onPostExecute(datas);

            // If the activity is gone by the time the task ends, the results are dropped. The cast
            // holds because doInBackground returns only a list or null.
            SearchActivity act = (SearchActivity) mRef.get();
            if (act != null) {
                act.mSearchWord = this.mSearchWord;
                act.setRecyclerView((List<JsonData.Photos>) datas);
            }
        }
    }

    /**
     * Downloads the image at params[0] into unsplash.dat in the cache directory, replacing the
     * previous download. It returns the file's path, or null on a non-OK status or any failure.
     * onPostExecute then opens the crop dialog for that file if the activity is still there.
     */
    private static class DownloadImage extends ProgressTask {

        public DownloadImage(Activity act) {
            super(act);
        }


        @Override
        protected String doInBackground(String... params) {
            Context context = mRef.get();
            if (context == null) return null;

            try {
                URL url = new URL(params[0]);

                LogUtils.d(url.getFile());
                LogUtils.d(url.getPath());
                LogUtils.d(url.getQuery());

                HttpRequestor requester = new HttpRequestor(url);
                HttpRequestor.Result result = requester.sendGet();

                if (result == null || result.getResponseCode() != HttpsURLConnection.HTTP_OK)
                    return null;

                // fileLength is used only in the progress log.
                int fileLength = result.getContentLength();
                InputStream inputStream = result.getInputStream();
                File file = new File(Configure.GetCacheDir(context), "unsplash.dat");
                FileOutputStream fos = new FileOutputStream(file);

                LogUtils.d(file.getPath());

                byte[] buffer = new byte[4096];

                int bufferLength, tot = 0;

                // Both streams are closed even if a read or write fails; the exception then
                // reaches the outer catch and null is returned.
                try {
                    while ((bufferLength = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, bufferLength);
                        tot += bufferLength;
                        LogUtils.d("download ( " + tot + "/" + fileLength + ")");
                    }
                } finally {
                    fos.close();
                    inputStream.close();
                }

                return file.getPath();

            } catch (Exception e) {
                FirebaseCrash.report(e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object s) {
            super.onPostExecute(s);

            SearchActivity act = (SearchActivity) mRef.get();
            if (act != null && s != null) {
                startCropActivity(act, Uri.fromFile(new File((String) s)));
            }
        }
    }
}
