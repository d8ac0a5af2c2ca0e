package com.ixsafen.dznews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixsafen.dznews.activity.NewsDetailActivity;
import com.ixsafen.dznews.activity.OutdoorActivity;
import com.ixsafen.dznews.activity.PhotoBrowActivity;
import com.ixsafen.dznews.activity.TopicNewsActivity;
import com.ixsafen.dznews.activity.WapActivity;

import com.ixsafen.dznews.model.FooterTabItem;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;

/**
 * Maps the server's template codes to the app's layouts and screens.
 */
public class UITemplateMatcher {

    public static final String FOOTER_NEWS = "Footer_Tab_News";
    public static final String FOOTER_CENTER = "Footer_Tab_Center";
    public static final String ITEM_NEWS = "TNEWS001";
    public static final String ITEM_PHOTO = "TPHOTO001";
    public static final String ITEM_LINK = "TLINK001";
    public static final String ITEM_TOPIC = "TTOPIC001";

    /**
     * The class keeps no state, so one shared instance serves every caller.
     */
    private static final UITemplateMatcher sInstance = new UITemplateMatcher();

    public static UITemplateMatcher getInstance() {
        return sInstance;
    }

    /**
     * @return the bottom tab for a footer template, or null for a template the app does not know.
     */
    public FooterTabItem getFooterItem(String template) {
        if (FOOTER_NEWS.equals(template)) {
            return new FooterTabItem(R.layout.footer_tab_news, R.string.footer_news, R.drawable.footer_news_normal,
                    R.drawable.footer_news_focus, R.color.tab_text_normal, R.color.tab_text_focus);
        }
        if (FOOTER_CENTER.equals(template)) {
            return new FooterTabItem(R.layout.footer_tab_center, R.string.footer_center, R.drawable.footer_center_normal,
                    R.drawable.footer_center_focus, R.color.tab_text_normal, R.color.tab_text_focus);
        }
        return null;
    }

    /**
     * @return the layout of a channel's page for its template (TCOL001 and TCOL002 lists, TLINK001 a
     * web page), or 0 for a template the app does not know.
     */
    public int getNavigatorTemplate(String template) {
        // TCOL001 and TCOL002 share the same list layout.
        if ("TCOL001".equals(template) || "TCOL002".equals(template)) {
            return R.layout.template_navigator_list_wrapper;
        }
        if ("TLINK001".equals(template)) {
            return R.layout.template_navigator_link_wrapper;
        }
        return 0;
    }

    /**
     * A list row for the news item; groupName and themeId name the topic theme it belongs to.
     */
    public BaseNewsNode buildNewsNode(SimpleNews news, String groupName, long themeId) {
        BaseNewsNode node = new BaseNewsNode();
        node.data = news;
        node.displayType = news.DisplayType;
        node.groupName = groupName;
        node.themeID = themeId;
        return node;
    }

    /**
     * node.data must not be null.
     */
    public void handleItemOnclick(Context context, BaseNewsNode node, boolean isPush) {
        handleItemOnclick(context, node.getId(), node.data.Template, node.data.LinkUrl, node.getTitle(), isPush, false);
    }

    /**
     * Carousel items are never push opens and never channels.
     */
    public void handleItemOnclick(Context context, CarouselNews news) {
        handleItemOnclick(context, news.Id, news.Template, news.LinkUrl, news.Title, false, false);
    }

    /**
     * Opens the screen that the item's template names; a channel (isChannel: a recommended one) opens
     * as its list or link in a title-bar screen.
     */
    public void handleItemOnclick(Context context, long id, String template, String linkUrl, String title,
                                  boolean isPush, boolean isChannel) {
        Intent intent = new Intent();
        // Branch order matters. A TLINK001 item opens a plain web page unless isChannel is set; a
        // TLINK001 channel falls through to the navigator branch, which also maps TLINK001. A
        // template that no branch knows makes the click do nothing.
        if (ITEM_NEWS.equals(template)) {
            intent.setClass(context, NewsDetailActivity.class);
            intent.putExtra("newsId", id);
            intent.putExtra("linkUrl", linkUrl);
        } else if (ITEM_PHOTO.equals(template)) {
            intent.setClass(context, PhotoBrowActivity.class);
            intent.putExtra("newsId", id);
        } else if (ITEM_TOPIC.equals(template)) {
            intent.setClass(context, TopicNewsActivity.class);
            intent.putExtra("newsId", id);
        } else if (ITEM_LINK.equals(template) && !isChannel) {
            intent.setClass(context, WapActivity.class);
            intent.putExtra("url", linkUrl);
            intent.putExtra("title", title);
        } else if (getNavigatorTemplate(template) != 0) {
            intent.setClass(context, OutdoorActivity.class);
            intent.putExtra("template", template);
            intent.putExtra("contentId", id);
            intent.putExtra("link", linkUrl);
            intent.putExtra("title", title);
            intent.putExtra("isShare", true);
            // This is the layout OutdoorActivity shows, e.g. template_navigator_list_wrapper for
            // TCOL001.
            intent.putExtra("viewId", getNavigatorTemplate(template));
        } else {
            return;
        }
        intent.putExtra("isPush", isPush);
        // Starting an activity from a context that is not an activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
