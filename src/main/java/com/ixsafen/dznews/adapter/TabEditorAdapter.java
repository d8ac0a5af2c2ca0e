/*
 * Backs a draggable grid of navigation tabs, answering the drag view's IDragGridAdapter callbacks.
 * During a drag, hideView marks the dragged cell's position so getView draws it blank; swapView
 * reorders the list and moves that blank cell to the target; showHideView restores it. isPin
 * reports tabs whose isDefault() is 1, and mCurrentIndexID picks the highlighted tab. isModify
 * tells callers whether any swap happened.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsafen.dznews.R;

import java.util.List;

import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.uibase.control.dragview.IDragGridAdapter;

public class TabEditorAdapter extends BaseAdapter implements IDragGridAdapter {

    public static class ViewHolder {
        public TextView title;
        public TextView newIcon;
        public ImageView removeItem;
    }
    /**
     * -1 means no cell is hidden; any other value blanks that position in getView.
     */
    private int mHidePosition = -1;
    private Context mContext;
    private List<NavigationItemWrapper> mList;
    private boolean mModify = false;
    private LongClickNotifyListener mListener;
    private long mCurrentIndexID;

    public TabEditorAdapter(Context context, List<NavigationItemWrapper> list, LongClickNotifyListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NavigationItemWrapper getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever swapView or removeView moves it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NavigationItemWrapper nodeData = mList.get(position);
        ViewHolder viewHolder = null;

        if (null == convertView) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_editor_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.tab_editor_item_txt);
            viewHolder.newIcon = (TextView) convertView.findViewById(R.id.tab_editor_item_new_icon);
            viewHolder.removeItem = (ImageView) convertView.findViewById(R.id.tab_editor_item_remove);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }

        // The hidden cell keeps its slot but draws nothing, leaving a gap where the dragged tab
        // will land.
        if (position != mHidePosition) {

            if (nodeData.isNew()) {
                viewHolder.newIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.newIcon.setVisibility(View.INVISIBLE);
            }

            if (nodeData.IsEditing()) {
                viewHolder.removeItem.setVisibility(View.VISIBLE);
            } else {
                viewHolder.removeItem.setVisibility(View.INVISIBLE);
            }
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title.setText(nodeData.getData().Title);

            int color = mContext.getResources().getColor(R.color.navigation_common_item_text);
            // The tab whose Id matches mCurrentIndexID gets the default item text color; all other
            // tabs get the common color.
            if (nodeData.getData().Id == mCurrentIndexID) {
                color = mContext.getResources().getColor(R.color.navigation_default_item_text);
            }
            viewHolder.title.setTextColor(color);
        } else {

            viewHolder.title.setVisibility(View.INVISIBLE);
            viewHolder.newIcon.setVisibility(View.INVISIBLE);
            viewHolder.removeItem.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public void hideView(int pos) {
        mHidePosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public void showHideView() {
        mHidePosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public void removeView(int pos) {
        mList.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public void swapView(int draggedPos, int destPos) {
        // Inserting before removing keeps the dragged item's index valid. For [A,B,C,D], moving 0
        // to 2 adds A at 3, giving [A,B,C,A,D], then removes index 0, giving [B,C,A,D]. Moving 3
        // to 1 adds D at 1, giving [A,D,B,C,D], then removes index 4.
        if (draggedPos < destPos) {
            mList.add(destPos + 1, getItem(draggedPos));
            mList.remove(draggedPos);
        } else if (draggedPos > destPos) {
            mList.add(destPos, getItem(draggedPos));
            mList.remove(draggedPos + 1);
        }
        // The blank cell follows the dragged item to destPos, even when both positions are equal
        // and the list is unchanged.
        mHidePosition = destPos;
        notifyDataSetChanged();

        // Set on every swap, including a swap to the same position; removeView does not set it.
        mModify = true;

    }

    @Override
    public boolean isPin(int pos) {
        return mList.get(pos).isDefault() == 1;
    }

    @Override
    public void notifyLongClick() {
        if (mListener != null) {
            mListener.handleLongClick();
        }
    }

    public interface LongClickNotifyListener {
        public void handleLongClick();
    }

    public boolean isModify() {
        return mModify;
    }

    public void setCurrentIndexId(long idx) {
        this.mCurrentIndexID = idx;
        this.notifyDataSetChanged();
    }
}
