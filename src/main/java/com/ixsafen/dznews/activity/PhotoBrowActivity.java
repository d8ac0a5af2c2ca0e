/*
 * A full-screen image gallery that is fed in one of two ways. With a nonzero newsId, the image
 * news presenter fetches the gallery and fills it through initGalleryData. With an imgArr of plain
 * URLs and a start index, the images are shown at once and the collect, share and comment buttons
 * are hidden. Both paths append GalleryData items to the shared datas list, give it to the
 * PhotoDraweeViewPager, and show the page number, title and caption through setDataByPosition,
 * which onPageSelected repeats on each swipe. A single short tap above the bottom icon row toggles
 * the top bar and bottom panel through a delayed handler message and slide animations. Button
 * handlers ask the presenter to collect the news, save the current image or record a forward, or
 * they open comments or the share sheet.
 */
package com.ixsafen.dznews.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixsafen.dznews.DZApp;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.Share;
import com.ixsafen.dznews.ShareUtil;

import java.util.ArrayList;

import mobile.xinhuamm.common.network.status.NetWork;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.ImageNewsGalleryResult;
import mobile.xinhuamm.presenter.news.detail.ImageNewsDetailPresenter;
import mobile.xinhuamm.presenter.news.detail.ImageNewsDetailWrapper;
import mobile.xinhuamm.uibase.control.photobrow.PhotoDraweeViewPager;
import mobile.xinhuamm.uibase.control.photobrow.PhotoImgUrl;

public class PhotoBrowActivity extends BaseActivity
		implements PhotoDraweeViewPager.OnPageSelectedListener, ImageNewsDetailWrapper.ViewModel, ShareUtil.IShareCallBack {
	PhotoDraweeViewPager photoViewPager;

	private TextView tvPageNum, tvImgContent, tvImgTitle;
	private View llBottom, rlTopBar, rlBottomIcon;
	private View vClickContainer;
	private ImageNewsDetailWrapper.Presenter mPresenter;
	private ImageNewsGalleryResult.DataWrapper mSimpleNews;
	private long newsId;
	private TextView rightComment;
	private boolean canComment = false;

	private long commentsCount = 0;
	private boolean isCollected = false;
	private boolean isLiked = false;
	private ImageButton ibtnCollection;
	/**
	 * Shared by both loading paths; initGalleryData appends to it and never clears it.
	 */
	ArrayList<GalleryData> datas = new ArrayList<GalleryData>();
	float initX = 0f;
	float initY = 0f;
	/**
	 * Whether the bars are currently shown. Only the handler flips it, right after it starts the
	 * animations.
	 */
	private boolean isShow = true;
	private ImageView mViewHolder;
	private boolean isPush;

	@Override
	public void shareSuccess(SHARE_MEDIA platform) {
		int plat = ShareUtil.changePlatform(platform);
		// The forward is reported with this gallery's newsId and the platform code; the result
		// reaches handleForwordNews, which does nothing.
		mPresenter.forwordNews(newsId, plat);
	}

	/**
	 * One pager page. For a fetched gallery, title is the gallery title on every page and
	 * description is the per-photo caption; setDataByPosition shows both.
	 */
	public class GalleryData {
		public String description;
		@PhotoImgUrl
		public String imgUrl;
		public long newsId;
		public String title;

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

	}

	protected boolean isSupportSwipeBack() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_brow);
		rightComment = (TextView) findViewById(R.id.rightComment);
		ibtnCollection = (ImageButton) findViewById(R.id.ibtnCollection);
		tvPageNum = (TextView) findViewById(R.id.tvPageNum);
		rlTopBar = findViewById(R.id.rlTopBar);
		llBottom = findViewById(R.id.llBottom);
		photoViewPager = (PhotoDraweeViewPager) findViewById(R.id.photoViewPager);
		tvImgTitle = (TextView) findViewById(R.id.tvImgTitle);
		tvImgContent = (TextView) findViewById(R.id.tvImgContent);
		tvImgContent.setMovementMethod(new ScrollingMovementMethod());
		rlBottomIcon = findViewById(R.id.rlBottomIcon);
		// Consumes touches on the icon row so they do not reach views underneath.
		// dispatchTouchEvent still sees them first, and it skips the bar toggle for taps that
		// start inside this row.
		rlBottomIcon.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		mViewHolder = (ImageView) findViewById(R.id.view_holder);
		initAnim();

		Intent intent = getIntent();
		newsId = intent.getLongExtra("newsId", 0L);
		isPush = getIntent().getBooleanExtra("isPush", false);
		mPresenter = new ImageNewsDetailPresenter(this, this);
		// A newsId of 0 means no fetch, so only the imgArr path can fill the pager.
		if (newsId != 0) {
			mPresenter.getGallery(newsId);
		}

		final String[] imgArr = intent.getStringArrayExtra("imgArr");
		final int index = intent.getIntExtra("index", 0);

		if (imgArr != null && imgArr.length > 0) {
			findViewById(R.id.ibtnCollection).setVisibility(View.GONE);
			findViewById(R.id.ibtnShare).setVisibility(View.GONE);
			rightComment.setVisibility(View.GONE);

			for (int i = 0; i < imgArr.length; i++) {
				GalleryData model = new GalleryData();
				// description stays null, so the caption shows nothing for these URL-only pages.
				model.title = "";
				model.imgUrl = imgArr[i];
				datas.add(model);
			}

			photoViewPager.setData(datas);
			photoViewPager.setCurrentItem(index);
			photoViewPager.setOnPageSelectedListener(this);
			// Recorded here because onPageSelected is not relied on for the initial item, and
			// onDownImgBtnClick reads pageIndex.
			pageIndex = index;
			setDataByPosition(index);
		}

		if (!NetWork.getNetworkStatus(this)) {
			Toast.makeText(this, "当前网络不给力", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		//判断是否是从通知栏消息进来的并且应用已经退出
		if (isPush&&!DZApp.getInstance().isHasOpenApp()){
			Intent intent =new Intent();
			intent.setClass(this,SplashActivity.class);
			startActivity(intent);
		}
	}

	private void setDataByPosition(int index) {
		// Out-of-range indexes are ignored. For example, index 2 of 5 items shows "3/5".
		if (datas != null && index < datas.size()) {
			GalleryData model = datas.get(index);
			tvPageNum.setText((index + 1) + "/" + datas.size());
			tvImgTitle.setText(model.title);
			tvImgContent.setText(model.description);
		}
	}

	private Animation animTopOut, animbottomOut;
	private Animation animTopIn, animBottomIn;

	/**
	 * The out animations hide views when they end, and the in animations show views when they
	 * start. The top pair uses AnimListener, which reads isShow after the handler has already
	 * flipped it.
	 */
	private void initAnim() {
		animTopOut = AnimationUtils.loadAnimation(this, R.anim.photo_push_top_out);
		animTopOut.setAnimationListener(new AnimListener());
		animbottomOut = AnimationUtils.loadAnimation(this, R.anim.photo_push_bottom_out);
		animbottomOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				llBottom.setVisibility(View.GONE);
			}
		});
		animTopIn = AnimationUtils.loadAnimation(this, R.anim.photo_push_top_in);
		animTopIn.setAnimationListener(new AnimListener());
		animBottomIn = AnimationUtils.loadAnimation(this, R.anim.photo_push_bottom_in);
		animBottomIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (llBottom != null)
					llBottom.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}

	/**
	 * When the bars are being shown, isShow is already true at animation start, so the top bar
	 * becomes visible. When they are being hidden, isShow is false at the end, so both bars are
	 * set GONE.
	 */
	public class AnimListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

			if (isShow) {
				if (rlTopBar != null)
					rlTopBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (!isShow) {
				if (rlTopBar != null)
					rlTopBar.setVisibility(View.GONE);
				if (llBottom != null)
					llBottom.setVisibility(View.GONE);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isShow) {
				if (llBottom != null) {
					llBottom.startAnimation(animbottomOut);
				}
				if (rlTopBar != null) {
					rlTopBar.startAnimation(animTopOut);
				}
			} else {
				if (llBottom != null) {
					llBottom.startAnimation(animBottomIn);
				}
				if (rlTopBar != null) {
					rlTopBar.startAnimation(animTopIn);
				}
			}
			isShow = !isShow;
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Multi-touch gestures pass straight through and never count as a tap.
		if (event.getPointerCount() > 1) {
			return super.dispatchTouchEvent(event);
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			initX = event.getX();
			initY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float movedX = Math.abs(event.getX() - initX);
			float movedY = Math.abs(event.getY() - initY);
			int[] point = new int[2];
			rlBottomIcon.getLocationOnScreen(point);
			int y = point[1];
			// Positive when the touch went down above the top edge of the bottom icon row.
			int dy = (int) (y - initY);
			// A tap is at most 5 px of movement on each axis. For example, down at (100,200) and
			// up at (103,202), with the icon row top at y=1500, gives dy=1300 and moves of 3 and
			// 2, so it counts.
			if (dy > 0 && !(movedX > 5) && !(movedY > 5)) {
				// A second tap within 300 ms cancels the pending toggle, so a double tap leaves
				// the bars as they were.
				if (handler.hasMessages(0)) {
					handler.removeMessages(0);
				} else {
					handler.sendEmptyMessageDelayed(0, 300);
				}
			}
			break;
		}
		// Tap detection never consumes the event; the pager still receives every touch.
		return super.dispatchTouchEvent(event);
	}

	private int pageIndex;

	@Override
	public void onPageSelected(int position) {
		// mViewHolder is shown when a page is selected and hidden whenever the scroll state
		// changes.
		mViewHolder.setVisibility(View.VISIBLE);
		pageIndex = position;
		setDataByPosition(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mViewHolder.setVisibility(View.INVISIBLE);
	}

	/**
	 * onBackPressed may also launch the splash screen for push entries; finish is then called as
	 * well.
	 */
	public void onBackBtnClick(View v) {
		onBackPressed();
		finish();
	}

	public void onRightCommentBtnClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, CommentListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("newsId", newsId);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	public void onCollectionBtnClick(View v) {
		Log.i("tag", "图集收藏");
		// The request direction comes from the local isCollected, which only changes in
		// handleCollectNewsResult after a successful response.
		if (isCollected) {
			mPresenter.collectNews(newsId, false);
		} else {
			mPresenter.collectNews(newsId, true);
		}

	}

	public void onDownImgBtnClick(View v) {
		// pageIndex comes from the start index or from onPageSelected. The saved file is named
		// from the current millisecond time, for example 1700000000000.jpg.
		if (datas != null && datas.size() > 0 && pageIndex >= 0) {
			GalleryData photo = datas.get(pageIndex);
			if (photo != null) {
				String url = photo.imgUrl;
				Toast.makeText(this, "图片下载", Toast.LENGTH_LONG).show();
				Log.i("tag", "");
				String fileName = System.currentTimeMillis() + ".jpg";
				mPresenter.saveImage(url, fileName);
			}
		}

	}

	@Override
	public void initGalleryData(ImageNewsGalleryResult result) {
		// A null result or missing Data skips everything except refreshing the collection icon.
		if (result != null && result.Data != null) {
			mSimpleNews = result.Data;
			if (result.Data.ContentImage != null && result.Data.ContentImage.size() > 0) {
				for (ImageNewsGalleryResult.Photo photo : result.Data.ContentImage) {
					GalleryData model = new GalleryData();
					model.title = result.Data.Title;
					model.newsId = photo.Id;
					model.description = photo.Meno;
					model.imgUrl = photo.ImgUrl;
					datas.add(model);
				}
				photoViewPager.setData(datas);
				photoViewPager.setOnPageSelectedListener(this);
				setDataByPosition(0);
			}
			// A positive count shows the number; zero or less shows the text label instead.
			if (result.Data.Comments > 0) {
				rightComment.setText(result.Data.Comments + "");
			} else {
				rightComment.setText("评论");
			}
			this.isCollected = result.Data.collected;
			// Only the value 1 enables commenting; any other value hides the comment button.
			if (result.Data.CanComment == 1) {
				canComment = true;
			} else {
				canComment = false;
			}
			if (canComment) {
				rightComment.setVisibility(View.VISIBLE);
			} else {
				rightComment.setVisibility(View.GONE);
			}
			commentsCount = result.Data.Comments;
		}
		updateCollectionState();
	}

	@Override
	public void handleCollectNewsResult(BaseResponse baseResult) {
		if (baseResult != null && baseResult.isSuccessful()) {
			// The response carries no collection state, so the local flag is inverted on success
			// and the icon is redrawn from it.
			isCollected = !isCollected;
			if (isCollected) {
				Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "取消收藏", Toast.LENGTH_SHORT).show();
			}
			updateCollectionState();
		}
	}

	@Override
	public void handleForwordNews(BaseResponse baseResult) {

	}

	@Override
	public void handleSaveImageSuccess() {
		// Posted to the UI thread so the toast shows on the main thread whichever thread the
		// presenter calls back from.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(PhotoBrowActivity.this, "成功保存到相册", Toast.LENGTH_LONG).show();
			}
		});

		Log.d("PhotoBrowActivity", "handleSaveImageSuccess");
	}

	@Override
	public void handelSaveImageFailed(String errorMsg) {
		Log.d("PhotoBrowActivity", "handelSaveImageFailed");
	}

	private void updateCollectionState() {
		if (isCollected) {
			ibtnCollection.setImageResource(R.mipmap.collection_selected);
		} else {
			ibtnCollection.setImageResource(R.mipmap.collection_normal);
		}
	}

	@Override
	public void showErrorTips(String errorMessage) {

	}

	@Override
	public void setPresenter(ImageNewsDetailWrapper.Presenter presenter) {
		// Replaces the presenter created in onCreate, so later button handlers use whichever
		// presenter was set last.
		mPresenter = presenter;
	}

	public void onShareBtnClick(View v) {
		// Does nothing until the gallery has loaded. The caption (Meno) is preferred over Title as
		// the first format argument, and ShareUrl is appended directly with no separator.
		if (mSimpleNews != null) {
			String content = getResources().getString(R.string.share_content);
			String name = getResources().getString(R.string.app_name);
			GlobalCache globalCache = DataManager.getInstance(this).getGlobalCache();
			String url = globalCache.UrlIndex;
			String meno = "";
			if (TextUtils.isEmpty(mSimpleNews.Meno)) {
				meno = String.format(content, mSimpleNews.Title + mSimpleNews.ShareUrl, name, url);
			} else {
				meno = String.format(content, mSimpleNews.Meno + mSimpleNews.ShareUrl, name, url);
			}
			Share.getInstance(this, this).shareNews(mSimpleNews.Title, meno, mSimpleNews.ShareUrl, mSimpleNews.ImgUrl);
		}
	}
}
