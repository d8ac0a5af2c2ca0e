/*
 * Full-screen editor for the navigation tabs, inflated from XML, that shows subscribed and
 * unsubscribed items in two drag grids backed by lists taken from the app's cached UI data. It
 * runs in two modes. In select mode a tap on a subscribed item closes the editor and reports that
 * item's id; in edit mode the same tap unsubscribes it. A long press or the sort button switches
 * modes. List changes and re-ranking are delegated to an external SubscribeHandler, and closing
 * reports the tab to show through TabEditorCloseCallback. open must only be called after
 * inflation, since it relies on the adapters built in init.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.adapter.TabEditorAdapter;

import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.LocalAppData;
import mobile.xinhuamm.datamanager.UIData;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.uibase.control.dragview.DragGridView;

/**
 * Handles full screen tab editor
 * 
 */

public class NavigationEditorView extends RelativeLayout implements TabEditorAdapter.LongClickNotifyListener {
    private Context mContext;

    /**
     * Holds MODE_SELECT or MODE_EDIT; the constructor sets edit and init then switches to select,
     * so a fully inflated view always starts in select mode.
     */
    private int CURRENT_MODE;
    private final int MODE_SELECT = 1;
    private final int MODE_EDIT = 2;

    private TextView mTabEditorTitleA;
    private TextView mTabEditorTitleB;
    private TextView mTabEditorSortBtn;
    private TextView mTabEditorTitlebarB;
    private ImageButton mTabEditorSwitch;

    private DragGridView mSubscribedView;
    private DragGridView mUnSubscribedGridView;
    private TabEditorAdapter mSubscribedAdapter;
    private TabEditorAdapter mUnSubscribedAdapter;

    private List<NavigationItemWrapper> mSubscribedList;
    private List<NavigationItemWrapper> mUnSubscribedList;

    /**
     * Id of the tab that was showing when the editor opened; the switch button reports it back,
     * and it is replaced by the first subscribed item's id if that tab is unsubscribed.
     */
    private long mCurrentIndexID = 0;

    private SubscribeHandler mSubscribeHandler;

    private TabEditorCloseCallback mCallback;

    /**
     * Only the XML constructor exists, so views and adapters are built later in onFinishInflate,
     * not here.
     */
    public NavigationEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CURRENT_MODE = MODE_EDIT; // default is edit mode
        this.mContext = context;
    }

    /**
     * Called by either adapter on a long press; it enters edit mode from select mode and does
     * nothing when already editing.
     */
    @Override
    public void handleLongClick() {
        if (CURRENT_MODE == MODE_SELECT) {
            changeMode();
        }
    }

    /**
     * Builds the child views, wires the listeners and loads both lists; it runs from
     * onFinishInflate, so findViewById sees the freshly inflated layout.
     */
    private void init() {

        this.inflate(mContext, R.layout.tab_editor_view_layout, this);

        mTabEditorTitleA = (TextView) findViewById(R.id.tab_editor_titleA);
        mTabEditorTitleB = (TextView) findViewById(R.id.tab_editor_titleB);
        mTabEditorSortBtn = (TextView) findViewById(R.id.tab_editor_sort_btn);
        mTabEditorTitlebarB = (TextView) findViewById(R.id.tab_editor_titlebarB);
        mTabEditorSwitch = (ImageButton) findViewById(R.id.tab_editor_switch);

        mTabEditorSwitch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes with the id stored at open time, so the tab shown before opening is
                // reported again.
                close(true, mCurrentIndexID);
                updateEditing(false); // set editing flag to false
            }
        });

        mSubscribedView = (DragGridView) findViewById(R.id.tab_editor_on_using_grid);
        mUnSubscribedGridView = (DragGridView) findViewById(R.id.tab_editor_tobeuse_grid);

        // After the user drags subscribed items into a new order, the handler is asked to store
        // the new ranking.
        mSubscribedView.setOnDragFinishedHandler(new DragGridView.IOnDragFinished() {

            @Override
            public void onDragFinished() {
                if (mSubscribeHandler != null) {
                    mSubscribeHandler.setupSubscribeNavigationRanking();
                }
            }
        });

        mTabEditorTitleA.setText("切换栏目");
        mTabEditorSortBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeMode();
            }
        });

        mTabEditorTitlebarB.setText("点击添加更多栏目");

        GlobalCache cache = DataManager.getInstance(mContext).getGlobalCache();
        LocalAppData appData = cache.getLocalAppData(cache.AppId);
        // Adapters and lists are created only when cached app data exists; open, updateEditing and
        // isModify all rely on them.
        if (appData != null) {
            UIData uiData = appData.getUIData();

            mSubscribedList = uiData.getSubscribedNavigation();
            mUnSubscribedList = uiData.getUnSubscribedNavigation();

            mSubscribedAdapter = new TabEditorAdapter(mContext, mSubscribedList, this);
            mSubscribedView.setAdapter(mSubscribedAdapter);

            mUnSubscribedAdapter = new TabEditorAdapter(mContext, mUnSubscribedList, this);
            mUnSubscribedGridView.setAdapter(mUnSubscribedAdapter);
        }

        // Select-mode setup, matching what changeMode applies when it leaves edit mode.
        CURRENT_MODE = MODE_SELECT; // start in select mode
        mTabEditorTitleB.setVisibility(View.INVISIBLE);
        mTabEditorSortBtn.setText("排序删除");
        mSubscribedView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                close(true, mSubscribedList.get(position).getData().Id);
            }
        });
        mUnSubscribedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleSubscribe(position);
            }
        });
    }

    /**
     * Sets the editing flag on every subscribed item and redraws the subscribed grid; unsubscribed
     * items are left alone.
     */
    private void updateEditing(boolean editing) {
        for (NavigationItemWrapper wrapper : mSubscribedList) {
            wrapper.setEditingFlag(editing);
        }

        mSubscribedAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles between the two modes. The subscribed grid's click listener is swapped so that a tap
     * either closes the editor with that item's id (select) or unsubscribes it (edit), and the
     * button label and second title follow the mode.
     */
    public void changeMode() {
        // The unsubscribed grid subscribes on tap in both modes, so this is the same listener that
        // init installs.
        mUnSubscribedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleSubscribe(position);
            }
        });

        if (CURRENT_MODE == MODE_EDIT) {
            CURRENT_MODE = MODE_SELECT;
            mTabEditorTitleB.setVisibility(View.INVISIBLE);
            mTabEditorSortBtn.setText("排序删除");
            mSubscribedView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    close(true, mSubscribedList.get(position).getData().Id);
                }
            });
            updateEditing(false);
        } else if (CURRENT_MODE == MODE_SELECT) {
            CURRENT_MODE = MODE_EDIT;
            mTabEditorTitleB.setVisibility(View.VISIBLE);
            mTabEditorSortBtn.setText("完成");
            mSubscribedView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    handleUnsubscribe(position);
                }
            });
            updateEditing(true);
        }

    }

    /**
     * Does not move the item between lists itself; it delegates that to the handler and then
     * refreshes both grids.
     */
    private void handleSubscribe(int position) {

        NavigationItemWrapper item = mUnSubscribedAdapter.getItem(position);

        // The item takes the current mode's editing flag before it joins the subscribed grid, so
        // it matches its new neighbours; for example, a subscribe in edit mode arrives already
        // marked as editing.
        if (CURRENT_MODE == MODE_EDIT) {
            item.setEditingFlag(true);
        } else {
            item.setEditingFlag(false);
        }
        if (mSubscribeHandler != null) {
            mSubscribeHandler.subscribeNavigation(position, true);

            // Ranking is requested at once because the new item changes the subscribed order.
            mSubscribeHandler.setupSubscribeNavigationRanking();
        }

        mSubscribedAdapter.notifyDataSetChanged();
        mUnSubscribedAdapter.notifyDataSetChanged();
    }

    /**
     * Unsubscribes the tapped item in edit mode, except for default items, and keeps the current
     * tab id pointing at a subscribed item.
     */
    private void handleUnsubscribe(int position) {

        // default items (flag 1 or 2) cannot be unsubscribed
        if (mSubscribedAdapter.getItem(position).isDefault() == 2
                || mSubscribedAdapter.getItem(position).isDefault() == 1) {
            return;
        }

        NavigationItemWrapper item = mSubscribedAdapter.getItem(position);
        item.setEditingFlag(false);

        // If the tab being removed is the one to return to, the first subscribed item becomes
        // current. For example, removing current id 7 at position 3 makes the id of
        // mSubscribedList.get(0) current, and both adapters are given the new id.
        if (item.getData().Id == mCurrentIndexID) {
            mCurrentIndexID = mSubscribedList.get(0).getData().Id;
            mSubscribedAdapter.setCurrentIndexId(mCurrentIndexID);
            mUnSubscribedAdapter.setCurrentIndexId(mCurrentIndexID);
        }

        if (mSubscribeHandler != null) {
            // Unlike subscribing, no ranking call follows here; close asks for the ranking when
            // the editor shuts.
            mSubscribeHandler.subscribeNavigation(position, false);
        }

        mSubscribedAdapter.notifyDataSetChanged();
        mUnSubscribedAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // init needs the inflated children, so it runs only after the superclass has finished
        // inflation.
        init();
    }

    /**
     * Slides the editor in over 400 ms and keeps the end state, making the view visible when the
     * animation ends; the given id becomes the current tab and is passed to both adapters.
     */
    public void open(long indexId) {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_in);
        anim.setDuration(400);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.VISIBLE);
            }
        });
        this.startAnimation(anim);
        mCurrentIndexID = indexId;
        mSubscribedAdapter.setCurrentIndexId(mCurrentIndexID);
        mUnSubscribedAdapter.setCurrentIndexId(mCurrentIndexID);
    }

    /**
     * Slides the editor out, over 400 ms or immediately when isAnim is false, and hides it at the
     * end. Before reporting, it leaves edit mode so the editing flags and click listeners return
     * to select mode, and it asks the handler for the ranking.
     */
    private void close(boolean isAnim, final long indexID) {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_out);
        if (isAnim) {
            anim.setDuration(400);
        } else {
            anim.setDuration(0);
        }
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }
        });
        this.startAnimation(anim);

        if (CURRENT_MODE == MODE_EDIT) {
            changeMode();
        }

        if (mSubscribeHandler != null) {
            mSubscribeHandler.setupSubscribeNavigationRanking();
        }

        // The callback fires right away, before the slide-out animation has finished.
        if (mCallback != null) {
            mCallback.onEditorClose(indexID);
        }
    }

    public void setOnCloseCallback(TabEditorCloseCallback callback) {
        mCallback = callback;
    }

    public void setSubscribeHandler(SubscribeHandler h) {
        mSubscribeHandler = h;
    }

    /**
     * True when either adapter reports a modification.
     */
    public boolean isModify() {
        return mSubscribedAdapter.isModify() || mUnSubscribedAdapter.isModify();
    }

    public interface TabEditorCloseCallback {
        /**
         * call back after tab editor is closed
         * 
         * @param indexId
         *            the indexId to open
         */
        void onEditorClose(long indexId);
    }

    /**
     * Both calls receive grid positions: for subscribe the position is in the unsubscribed grid,
     * for unsubscribe it is in the subscribed grid.
     */
    public interface SubscribeHandler {
        void subscribeNavigation(int position, boolean subscribe);

        void setupSubscribeNavigationRanking();
    }
}
