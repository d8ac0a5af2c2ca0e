/*
 * Translates between a binding layout's resource id, the tag on its root view and the binding
 * class that wraps it, and also names each binding variable by id. A root tag goes through
 * getLayoutId to a layout id, and getDataBinder turns that id into a binding object for the view.
 * An unknown tag yields 0 and an unknown id yields null. The switch cases in both methods must
 * name the same layouts, or a tagged layout would resolve to an id that has no binding.
 */
package android.databinding;

import android.view.View;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.databinding.ListItemCommentLayoutBinding;
import com.ixsafen.dznews.databinding.ListItemNewsCollectionBinding;

/**
 * What the data-binding compiler would generate: maps the binding layouts to their binding classes.
 * Each binding layout's root carries the tag {@code layout/<name>_0}.
 */
class DataBinderMapper {

    final static int TARGET_MIN_SDK = 15;

    /** The variable names by their BR ids. */
    private static final String[] BR_NAMES = {"_all", "news", "node"};

    public DataBinderMapper() {
    }

    /**
     * Binds a single root view by layout id: each case calls the bind method of that layout's
     * binding class with the given component. Ids that are not listed, including the 0 that
     * getLayoutId returns for unknown tags, return null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.list_item_comment_layout:
                return ListItemCommentLayoutBinding.bind(view, bindingComponent);
            case R.layout.list_item_news_collection:
                return ListItemNewsCollectionBinding.bind(view, bindingComponent);
            case R.layout.t_listitem_basenews_rat:
                return com.ixsafen.dznews.databinding.TListitemBasenewsRatBinding.bind(view, bindingComponent);
            case R.layout.t_listitem_basenews_ox:
                return com.ixsafen.dznews.databinding.TListitemBasenewsOxBinding.bind(view, bindingComponent);
            case R.layout.t_listitem_imagenews_rat:
                return com.ixsafen.dznews.databinding.TListitemImagenewsRatBinding.bind(view, bindingComponent);
            case R.layout.t_listitem_imagenews_ox:
                return com.ixsafen.dznews.databinding.TListitemImagenewsOxBinding.bind(view, bindingComponent);
            case R.layout.t_listitem_imagenews_tiget:
                return com.ixsafen.dznews.databinding.TListitemImagenewsTigetBinding.bind(view, bindingComponent);
            case R.layout.t_listitem_videonews_rat:
                return com.ixsafen.dznews.databinding.TListitemVideonewsRatBinding.bind(view, bindingComponent);
            case R.layout.t_listitem_videonews_ox:
                return com.ixsafen.dznews.databinding.TListitemVideonewsOxBinding.bind(view, bindingComponent);
            case R.layout.list_item_area_search:
                return com.ixsafen.dznews.databinding.ListItemAreaSearchBinding.bind(view, bindingComponent);
            case R.layout.my_comment_list_item_layout:
                return com.ixsafen.dznews.databinding.MyCommentListItemLayoutBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Binding from an array of root views returns null for every layout id, so only the
     * single-view overload produces bindings.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Tags have the form layout/<name>_0; for example, "layout/list_item_area_search_0" maps to
     * R.layout.list_item_area_search. A null tag or one that is not listed gives 0, which
     * getDataBinder treats as no binding.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/list_item_comment_layout_0":
                return R.layout.list_item_comment_layout;
            case "layout/list_item_news_collection_0":
                return R.layout.list_item_news_collection;
            case "layout/t_listitem_basenews_rat_0":
                return R.layout.t_listitem_basenews_rat;
            case "layout/t_listitem_basenews_ox_0":
                return R.layout.t_listitem_basenews_ox;
            case "layout/t_listitem_imagenews_rat_0":
                return R.layout.t_listitem_imagenews_rat;
            case "layout/t_listitem_imagenews_ox_0":
                return R.layout.t_listitem_imagenews_ox;
            case "layout/t_listitem_imagenews_tiget_0":
                return R.layout.t_listitem_imagenews_tiget;
            case "layout/t_listitem_videonews_rat_0":
                return R.layout.t_listitem_videonews_rat;
            case "layout/t_listitem_videonews_ox_0":
                return R.layout.t_listitem_videonews_ox;
            case "layout/list_item_area_search_0":
                return R.layout.list_item_area_search;
            case "layout/my_comment_list_item_layout_0":
                return R.layout.my_comment_list_item_layout;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // Ids index BR_NAMES directly, matching BR: 1 gives "news" and 2 gives "node". Any id
        // outside 0 to 2 returns null rather than throwing.
        return id < 0 || id >= BR_NAMES.length ? null : BR_NAMES[id];
    }
}
