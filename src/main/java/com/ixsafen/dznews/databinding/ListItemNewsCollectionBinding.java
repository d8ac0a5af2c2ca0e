/*
 * Binds a row of the list_item_news_collection layout to a BaseNewsNode. The row's root is a
 * SwipeHorizontalMenuLayout holding a content area and a right-side menu with a delete button.
 * Only the news title is bound, into an unnamed TextView found by its layout tag, while the other
 * views are exposed as public fields. setNews marks bit 0x1 dirty and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the lock, then
 * writes the title when either is set.
 */
package com.ixsafen.dznews.databinding;

import com.ixsafen.dznews.BR;
import com.ixsafen.dznews.R;

public class ListItemNewsCollectionBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids cover the content area, the menu and the delete button in slots 2 to 4; the root and the
     * title view are located by tag at slots 0 and 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.smContentView, 2);
        sViewsWithIds.put(R.id.smMenuViewRight, 3);
        sViewsWithIds.put(R.id.btDelete, 4);
    }

    public final android.widget.TextView btDelete;
    // views
    private final mobile.xinhuamm.uibase.control.swip.SwipeHorizontalMenuLayout mboundView0;
    private final android.widget.TextView mboundView1;
    public final android.widget.LinearLayout smContentView;
    public final android.widget.LinearLayout smMenuViewRight;
    // variables
    private com.ixsafen.dznews.model.news.BaseNewsNode mNews;
    private long mDirtyFlags = -1;

    public ListItemNewsCollectionBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btDelete = (android.widget.TextView) bindings[4];
        this.mboundView0 = (mobile.xinhuamm.uibase.control.swip.SwipeHorizontalMenuLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Both tag-located views have their binding tags cleared once captured; the id-located
        // views are left as they are.
        this.mboundView1.setTag(null);
        this.smContentView = (android.widget.LinearLayout) bindings[2];
        this.smMenuViewRight = (android.widget.LinearLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags instead of OR-ing them in, yet 0x2 still passes the 0x3 mask,
            // so the title is rewritten from whatever mNews holds.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.news:
                // A value that is not a BaseNewsNode fails this cast; any id other than BR.news
                // falls to the default branch and returns false.
                setNews((com.ixsafen.dznews.model.news.BaseNewsNode) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setNews(com.ixsafen.dznews.model.news.BaseNewsNode news) {
        // The field is assigned before the lock is taken, and the rebind is only requested, so the
        // TextView changes when executeBindings later runs.
        this.mNews = news;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.news);
        super.requestRebind();
    }

    public com.ixsafen.dznews.model.news.BaseNewsNode getNews() {
        return mNews;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String newsTitle = null;
        com.ixsafen.dznews.model.news.BaseNewsNode news = mNews;

        // Example: a fresh setNews after a completed bind gives flags 0x1, and 0x1 & 0x3 = 0x1, so
        // getTitle is called; if the news is null, newsTitle stays null and the text is cleared.
        if ((dirtyFlags & 0x3L) != 0) {


            if (news != null) {
                // read news.title
                newsTitle = news.getTitle();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on the same mask as the read, so the text is written exactly when the title was
            // recomputed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, newsTitle);
        }
    }

    public static ListItemNewsCollectionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ListItemNewsCollectionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ListItemNewsCollectionBinding>inflate(inflater, R.layout.list_item_news_collection, root, attachToRoot, bindingComponent);
    }

    public static ListItemNewsCollectionBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ListItemNewsCollectionBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_news_collection, null, false), bindingComponent);
    }

    public static ListItemNewsCollectionBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ListItemNewsCollectionBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/list_item_news_collection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemNewsCollectionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): news
        flag 1 (0x2L): null
    flag mapping end*/
}
