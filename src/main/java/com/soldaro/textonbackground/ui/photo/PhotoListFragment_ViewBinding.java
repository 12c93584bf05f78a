/*
 * Binds a PhotoListFragment's views and click handlers from a source view, and undoes that
 * binding. The constructor finds the required views, assigns them to the fragment's fields, and
 * attaches debouncing listeners that call back into the fragment. unbind clears the fields and
 * listeners; it works only once.
 */
package com.soldaro.textonbackground.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

public class PhotoListFragment_ViewBinding implements Unbinder {
    private PhotoListFragment target;

    private View viewAllPhotoBtn;

    private View viewSpace;

    @UiThread
    public PhotoListFragment_ViewBinding(final PhotoListFragment target, View source) {
        this.target = target;

        View view;
        // The root view is fetched once because it is both the mAllPhotoBtn field and the
        // OnClickAllPhoto target; the next line casts it to ViewGroup.
        view = Utils.findRequiredView(source, R.id.listview_root, "field 'mAllPhotoBtn' and method 'OnClickAllPhoto'");
        target.mAllPhotoBtn = Utils.castView(view, R.id.listview_root, "field 'mAllPhotoBtn'", ViewGroup.class);
        // Kept so unbind can detach this listener later.
        viewAllPhotoBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickAllPhoto();
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.space_view, "method 'OnClickSpace'");
        viewSpace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickSpace(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoListFragment target = this.target;
        // A second unbind call fails here, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mAllPhotoBtn = null;
        target.mListView = null;

        // The anonymous listeners capture target, so leaving them attached would keep the fragment
        // reachable from these views.
        viewAllPhotoBtn.setOnClickListener(null);
        viewAllPhotoBtn = null;
        viewSpace.setOnClickListener(null);
        viewSpace = null;
    }
}
