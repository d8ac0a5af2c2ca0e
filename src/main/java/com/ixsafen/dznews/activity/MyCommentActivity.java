/*
 * Shows the current user's comments in a list that refreshes on pull-down and loads further pages
 * on pull-up. onCreate hands mData to the adapter, creates the presenter and requests page 1. The
 * presenter reports back through handleCommentListResult, which refills or appends to mData and
 * updates mCurrentPage so the next load-more asks for the following page.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.adapter.MyCommentListAdapter;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.user.GetUserCommentResult;
import mobile.xinhuamm.presenter.user.commentlist.CommentListPresenter;
import mobile.xinhuamm.presenter.user.commentlist.CommentListWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerItemDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class MyCommentActivity extends BaseActivity implements CommentListWrapper.ViewModel
{
    private View ivNoData;
	private TitleBar mTitle;
	private TextView mStickyHeaderView;
	
	private RefreshRecyclerView mList;
	private MyCommentListAdapter mAdapter;
	/**
	 * Given to the adapter in onCreate; handleCommentListResult clears or extends it in place,
	 * then calls notifyDataSetChanged.
	 */
	private List<GetUserCommentResult.CommentItem> mData=new ArrayList<>();
	private CommentListWrapper.Presenter mPresenter;
	
	/**
	 * Last page that loaded successfully: 0 before any result, set to 1 by a refresh, and raised
	 * by one for each successful load-more.
	 */
	private int mCurrentPage=0;
	
	protected boolean isSupportSwipeBack() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_comment);
        ivNoData = findViewById(R.id.ivNoData);

		mTitle = (TitleBar) findViewById(R.id.titleBar);
		mTitle.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
		mTitle.setLeftBtnOnClickListen(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyCommentActivity.this.finish();
			}
		});
		
		
		mTitle.setTitle(R.string.my_comment_list_title);
		mList=(RefreshRecyclerView) findViewById(R.id.my_comment_list);
		mAdapter=new MyCommentListAdapter(this,mData,true);
		RecyclerViewManager.with(mAdapter, new LinearLayoutManager(this))
		.setMode(RecyclerMode.BOTH).addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL,getResources().getColor(R.color.listitem_line)))
		.setOnBothRefreshListener(new OnBothRefreshListener() {

			@Override
			public void onPullDown()
			{
				mPresenter.getMyCommentList(1, true);
			}

			@Override
			public void onLoadMore() {
				// Asks for the page after the last one loaded. For example, once pages 1 and 2
				// have arrived, mCurrentPage is 2 and this requests page 3; false marks the result
				// as an append.
				mPresenter.getMyCommentList(mCurrentPage+1, false);
				
			}
		}).into(mList, this);
		
		// The listeners above read mPresenter only when they fire, so assigning it here is enough.
		// The first request uses refresh=true, so its result resets the page counter.
		mPresenter=new CommentListPresenter(this,this);
		mPresenter.start();
		mPresenter.getMyCommentList(1, true);
		
		
	}

	@Override
	public void handleCommentListResult(GetUserCommentResult ret,boolean refresh) {
		if (ret != null && ret.isSuccessful()) 
		{
		    
			// The counter moves only on a successful result, so a failed load-more leaves it
			// unchanged and the next pull retries the same page.
			if(refresh)
			{
				mData.clear();
				mCurrentPage=1;
			}
			else mCurrentPage++;
			
			// An empty page shows the toast only when items are already listed; an empty first
			// refresh falls through to the no-data view below.
			if(ret.Data.size()==0)
			{
				if(mData.size()>0)
					Toast.makeText(this, "暂无更新", Toast.LENGTH_LONG).show();
			}
			else
			{
				for(GetUserCommentResult.CommentItem item:ret.Data)
					mData.add(item);
				
			}
			
			mAdapter.notifyDataSetChanged();
		
			
		}
		
		// Runs on failure too: any refresh that leaves mData empty swaps the list for the
		// placeholder.
		if(refresh){
			if(mData.size()==0){
				ivNoData.setVisibility(View.VISIBLE);  
				mList.setVisibility(View.GONE);
			}
			}
		
		// Ends the refresh or load-more indicator whether the request succeeded or not.
		mList.onRefreshCompleted();
		
	}

	@Override
	public void setPresenter(CommentListWrapper.Presenter presenter) {
		mPresenter=presenter;
		
	}

	@Override
	public void showErrorTips(String errorMessage) {
	}

}
