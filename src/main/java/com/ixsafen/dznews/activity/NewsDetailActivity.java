/*
 * Shows one news article in a WebView, with bottom actions for comments, like and dislike,
 * collecting, sharing and font size, plus an optional audio player. onCreate wires the views,
 * loads an intent-supplied link at once, and asks the presenter for the article details.
 * handleNewsDetailResult stores mSimpleNews, loads its LinkUrl when no link was passed, and sets
 * the button states. Each button sends a request through mPresenter, and the matching handle
 * callback updates mSimpleNews and the icons. mSimpleNews is assigned only by a successful details
 * result, and most handlers read it.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixsafen.dznews.DZApp;
import com.ixsafen.dznews.JavaScriptInterface;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.Share;
import com.ixsafen.dznews.ShareUtil;
import com.ixsafen.dznews.view.WapView;

import java.util.Calendar;

import mobile.xinhuamm.common.network.status.NetWork;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailPresenter;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailWrapper;
import mobile.xinhuamm.uibase.control.comment.UICommentInputView;
import mobile.xinhuamm.uibase.control.fontbar.HorizontalFontBar;
import mobile.xinhuamm.uibase.control.voice.VoicePlayView;
import mobile.xinhuamm.uibase.control.webview.BaseLocalWebView;

/**
 * Implements the presenter's view callbacks, the font bar's upFontSize, and the share callback
 * shareSuccess, so all three report back into this activity.
 */
public class NewsDetailActivity extends BaseActivity implements WebNewsDetailWrapper.ViewModel,HorizontalFontBar.IFontSizeCallBack,ShareUtil.IShareCallBack{
	private TextView tvComments;
    private ImageView mLikeBtn, mHateBtn;
    private BaseLocalWebView webView;

    private WebNewsDetailWrapper.Presenter mPresenter;
    /**
     * Taken from the "newsId" extra, defaulting to 0. It is used for the details, comment,
     * collect, forward and comment-list requests.
     */
    private long mNewsId;
    private UICommentInputView uiCommentView;
    private TextView tvCommentEditor;
	private HorizontalFontBar fontBar;
    private VoicePlayView voiceView;
    private View loadingView;
    /**
     * Optional "linkUrl" extra. When non-empty it is loaded immediately, and it sets which origin
     * counts as in-site in shouldOverrideUrlLoading.
     */
    private String mLink;
    private SimpleNews mSimpleNews;
	private ImageButton ibtnCollection;
	/**
	 * From the "isPush" extra; onBackPressed uses it to decide whether to start SplashActivity.
	 */
	private boolean isPush;
    private int Forward=0;

	protected boolean isSupportSwipeBack() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		
		tvComments = (TextView) findViewById(R.id.tvComments);
		// Taps that come within a second of the last accepted tap are dropped, so a quick double
		// tap opens the comment list once.
		tvComments.setOnClickListener(new NoDoubleClickListener(){
			@Override
			void onNoDoubleClick(View v) {
				onRightCommentBtnClick(v);				
			}			
		});
		tvCommentEditor = (TextView) findViewById(R.id.comment_editor);
		tvCommentEditor.setOnClickListener(new NoDoubleClickListener(){
			@Override
			void onNoDoubleClick(View v) {
		
				onCommentBtnClick(v);				
			}			
		});
		ibtnCollection = (ImageButton) findViewById(R.id.ibtnCollection);
		mLikeBtn = (ImageView) findViewById(R.id.ibtnUp);
        mHateBtn = (ImageView) findViewById(R.id.ibtnDown);
		fontBar = (HorizontalFontBar)findViewById(R.id.fontBar);
		// Six size labels; their index is passed to upFontSize, and index 2 is selected at the end
		// of onCreate.
		String[] items = new String[]{"小", "中", "大", "巨大", "极大", "最大"};
		fontBar.setItems(items);
		fontBar.setIFontSizeCallBack(this);		
        voiceView = (VoicePlayView)findViewById(R.id.voiceView);
        voiceView.setVisibility(View.GONE);
        loadingView = findViewById(R.id.loading);
		isPush = getIntent().getBooleanExtra("isPush",false);
		uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
		uiCommentView.setLoginActivity(LoginActivity.class);
		uiCommentView.setTitle("写评论");
		uiCommentView.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {
			@Override
			public void showState(boolean isShow) {
			}

			@Override
			public void submit(String content) {
				// Sends the typed text with both id arguments set to 0 and an empty final string;
				// the outcome arrives in handleCommentResult.
				mPresenter.commentNews(mNewsId,uiCommentView.getComments()+"",0L,0L,"");
			}
		});


		webView=(BaseLocalWebView) findViewById(R.id.webView);
		webView.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter() {
					@Override
					public void cancelProgress() {

					}

					@Override
					public void loadState(boolean isLoadOk) {
						if(!isLoadOk){
							webView.post(new Runnable() {
								@Override
								public void run() {

								}
							});
						}
					}
				});
		
		webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(TextUtils.isEmpty(url) || url.endsWith("apk") || url.startsWith("tel:") || url.startsWith("intent://")){
                    return true;
                }
                // Only the schemes accepted by isURL are acted on. The origin is compared with
                // mLink, or with mSimpleNews.LinkUrl when no link was passed.
                if(isURL(url)) {
                    if(TextUtils.equals(WapView.originOf(url), WapView.originOf(TextUtils.isEmpty(mLink) ? mSimpleNews.LinkUrl : mLink))) {
                        // Following an in-site link hides the audio player before the new page
                        // loads.
                        voiceView.setVisibility(View.GONE);
                        view.loadUrl(url);
                    } else {
                        // Other sites open in the browser, away from the page's jsInterface.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
                // Returning true for every URL means the WebView never navigates by itself; any
                // page change goes through the loadUrl call above.
                return true;
            }

			@Override
			public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
				// Cancelling aborts any load whose certificate check fails instead of proceeding.
				handler.cancel();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// After the default handling, the failed load is stopped and the view is cleared.
				view.stopLoading();
				view.clearView();
			}
		});
		// Pages shown in this WebView can call JavaScriptInterface methods under the name
		// jsInterface.
		webView.addJavascriptInterface(new JavaScriptInterface(this),"jsInterface");
        mPresenter=new WebNewsDetailPresenter(this,NewsDetailActivity.this);


		Intent intent=getIntent();
		if(intent!=null){
			mNewsId=intent.getLongExtra("newsId", 0L);
			mLink = intent.getStringExtra("linkUrl");
			// With a link, the page starts loading at once and the details request still runs for
			// the buttons; handleNewsDetailResult then skips loading LinkUrl.
			if(!TextUtils.isEmpty(mLink)) {
			    webView.loadUrl(mLink);
            }
            // Without a network no details are requested, so mSimpleNews stays unset and the
            // bottom icon bar is never made visible.
            if(NetWork.getNetworkStatus(this)) {//网络状态良好
                mPresenter.getNewsDetail(mNewsId);
            } else {
                Toast.makeText(this,"当前网络不给力",Toast.LENGTH_SHORT).show();
            }

			fontBar.upPosition(2);
		}
	}

    @Override
	public void onBackPressed() {
        super.onBackPressed();
		// After the default back handling, a push-opened article starts SplashActivity when DZApp
		// reports that the app has not been opened.
		if(isPush){//推送返回
			if(!DZApp.getInstance().isHasOpenApp()){//没有开启过app
				Intent intent = new Intent();
				intent.setClass(this, SplashActivity.class);
				startActivity(intent);
			}
		}



    }

    public static boolean isURL(String url) {
        String strTemp=url.toLowerCase();
        if (strTemp.startsWith("http://")||strTemp.startsWith("https://")||strTemp.startsWith("ftp://")||strTemp.startsWith("rtsp://")||strTemp.startsWith("mms://"))
        {
            return true;
        }
        return false;
    }
	
	/**
	 * 收藏按钮
	 * @param v
	 */
	public void onCollectionBtnClick(View v){
    	// Asks for the opposite of the current state; collected flips only when
    	// handleCollectResult sees success.
    	if(mSimpleNews.collected){
    		mPresenter.collectNews(mNewsId, false);
    	}else{
    		mPresenter.collectNews(mNewsId, true);
    	}
	}
	
	/**
	 * 共享
	 * @param v
	 */
	public void onShareBtnClick(View v) {
		if(mSimpleNews!=null) {
			String template = getResources().getString(R.string.share_content);
			String appName = getResources().getString(R.string.app_name);
			GlobalCache globalCache=DataManager.getInstance(this).getGlobalCache();
			String downLoadUrl= globalCache.UrlIndex;
			// The share text is Meno when present, otherwise Title, with ShareUrl appended. It is
			// formatted into share_content together with the app name and GlobalCache.UrlIndex.
			String meno="";
			if(TextUtils.isEmpty(mSimpleNews.Meno)){
				 meno = String.format(template, mSimpleNews.Title +mSimpleNews.ShareUrl, appName, downLoadUrl);
			}else {
				 meno = String.format(template, mSimpleNews.Meno+ mSimpleNews.ShareUrl, appName, downLoadUrl);

			}
			Share.getInstance(this, this)
					.shareNews(mSimpleNews.Title, meno, mSimpleNews.ShareUrl, mSimpleNews.ImgUrl);
		}
	}

	/**
	 * 字体大小控制
	 * @param v
     */
	public void onFontBtnClick(View v){
	    fontBar.show();
    }

	/**
	 * 故事评价赞
	 * @param v
	 */
	public void onUpBtnClick(View v){
    	// Keeps like and dislike exclusive. For example, hated=true and liked=false first sends
    	// hateNews(id,false), then sets liked to true and sends upNews(id,true). handlePraiseNews
    	// then applies the returned state.
    	if(mSimpleNews.hated && !mSimpleNews.liked){
    		mSimpleNews.hated = !mSimpleNews.hated;
    		mPresenter.hateNews(mSimpleNews.Id, mSimpleNews.hated);
    	}
    	mSimpleNews.liked = mSimpleNews.liked?false:true;
    	mPresenter.upNews(mSimpleNews.Id, mSimpleNews.liked);
	}
	
	/**
	 * 故事评价踩
	 * @param v
	 */
	public void onDownBtnClick(View v){
		// Mirror of onUpBtnClick: an active like is withdrawn before the dislike is toggled and
		// sent.
		if(mSimpleNews.liked && !mSimpleNews.hated){
			mSimpleNews.liked = !mSimpleNews.liked;
    		mPresenter.upNews(mSimpleNews.Id, mSimpleNews.liked);
		}
		mSimpleNews.hated = mSimpleNews.hated?false:true;
    	mPresenter.hateNews(mSimpleNews.Id, mSimpleNews.hated);		
	}
	
	/**
	 * 评论按钮
	 * @param v
	 */
	public void onCommentBtnClick(View v){
		// Login data is fetched first; handleLoginUserDataResult opens the comment input on
		// success, or LoginActivity otherwise.
		mPresenter.getLoginUserData();
	}

	/**
	 * 查看评论按钮
	 * @param v
	 */
	public void onRightCommentBtnClick(View v){
		Intent intent = new Intent();
		intent.setClass(this, CommentListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("newsId", mNewsId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 返回
	 * @param v
	 */
	public void onBackBtnClick(View v) {
        // Goes through onBackPressed, including the push splash check, before calling finish.
        onBackPressed();
		finish();
	}

	@Override
	public void setPresenter(WebNewsDetailWrapper.Presenter presenter) {
		mPresenter=presenter;		
	}

	@Override
	public void showErrorTips(String errorMessage) {
		
	}

	@Override
	public void handleNewsDetailResult(final SimpleNewsDetailResult ret) {
		if (ret != null && ret.isSuccessful() && ret.Data!=null) {
			mSimpleNews = ret.Data;
			findViewById(R.id.rlBottomIcon).setVisibility(View.VISIBLE);

			// When commenting is off, only the editor is hidden, and tvComments keeps its
			// visibility from the layout.
			if (mSimpleNews.CanComment == 1) {
				if(ret.Data.Comments > 0) {
					tvComments.setText(ret.Data.Comments + "");
				} else {
					tvComments.setText("评论");
				}
				tvComments.setVisibility(View.VISIBLE);
				tvCommentEditor.setVisibility(View.VISIBLE);
			} else {
				tvCommentEditor.setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(mLink)) {
                webView.loadUrl(mSimpleNews.LinkUrl);
            }

		    // A SoundUrl containing "mp" or "aac" counts as audio. When commenting is off, the
		    // player is positioned above the bottom icon bar.
		    if(!TextUtils.isEmpty(ret.Data.SoundUrl) && (ret.Data.SoundUrl.contains("mp") || ret.Data.SoundUrl.contains("aac"))){
                if(mSimpleNews.CanComment != 1) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)voiceView.getLayoutParams();
                    params.addRule(RelativeLayout.ABOVE, R.id.rlBottomIcon);
                    voiceView.setLayoutParams(params);
                }

            }

            // The Handler is bound to the thread running this callback. Player setup runs on a new
            // thread, and the visibility change is posted back through the Handler.
            final Handler handler = new Handler();
            Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// The player is set up for any SoundUrl, but it is shown only when the same
					// mp/aac test passes.
					voiceView.setVoiceUrl(ret.Data.SoundUrl);
					voiceView.initMediaPlayer();
					handler.post(new Runnable() {
						@Override
						public void run() {
							if(!TextUtils.isEmpty(ret.Data.SoundUrl) && (ret.Data.SoundUrl.contains("mp") || ret.Data.SoundUrl.contains("aac"))){//音频
								voiceView.setVisibility(View.VISIBLE);
							}
						}
					});
				}
			});
            thread.start();

			//赞 踩 状态
			if(mSimpleNews.liked) {
                mLikeBtn.setImageResource(R.mipmap.detail_up_focus);
            } else {
                mLikeBtn.setImageResource(R.mipmap.detail_up_normal);
            }
            if(mSimpleNews.hated) {
                mHateBtn.setImageResource(R.mipmap.detail_down_focus);
            } else {
                mHateBtn.setImageResource(R.mipmap.detail_down_normal);
            }

            updateCollectionState();

            loadingView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void handlePraiseNews(long id, boolean doOrNot) {

        // Applies the returned state and keeps Likes in step: +1 when set and -1 when cleared.
        mSimpleNews.liked = doOrNot;
        if(mSimpleNews.liked) {
            mLikeBtn.setImageResource(R.mipmap.detail_up_focus);
        } else {
            mLikeBtn.setImageResource(R.mipmap.detail_up_normal);
        }
        if(doOrNot){
            mSimpleNews.Likes++;
        }else{
            mSimpleNews.Likes--;
        }
	}

	@Override
	public void handleHateNews(long id, boolean doOrNot) {

        // Same as handlePraiseNews, but for the dislike state, its icon and the Hates counter.
        mSimpleNews.hated = doOrNot;
        if(mSimpleNews.hated) {
            mHateBtn.setImageResource(R.mipmap.detail_down_focus);
        } else {
            mHateBtn.setImageResource(R.mipmap.detail_down_normal);
        }
        if(doOrNot){
            mSimpleNews.Hates++;
        }else{
            mSimpleNews.Hates--;
        }
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pauses the audio whenever the activity stops.
		voiceView.onPause();
	}

	@Override
	public void handleCommentResult(BaseResponse response) {
		if(response!=null && response.isSuccessful()) {
			uiCommentView.clearComments();
			Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	public void upFontSize(int fontIndex) {
		// Calls the page's fontSize function with the chosen index; for example, index 3 loads
		// "javascript:fontSize(3)".
		webView.loadUrl("javascript:fontSize("+fontIndex+")");
		
	}

	@Override
	public void handleCollectResult(BaseResponse response) {
		if(response!=null && response.isSuccessful()) {
			// onCollectionBtnClick always requested the opposite state, so flipping on success
			// matches the server.
			mSimpleNews.collected = !mSimpleNews.collected;
			if(mSimpleNews.collected) {
				Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "取消收藏", Toast.LENGTH_SHORT).show();
			}
			updateCollectionState();
		}
	}

	private void updateCollectionState() {
		if(mSimpleNews.collected) {
            ibtnCollection.setImageResource(R.mipmap.collection_selected);
        } else {
            ibtnCollection.setImageResource(R.mipmap.collection_normal);
        }
	}

	@Override
	public void handleForwordNews(BaseResponse response) {
		if(response!=null && response.isSuccessful()) {
		}
	}

	private void updateForwordState() {

	}

	@Override
	public void handleLoginUserDataResult(LoginUserDataResult response) {
		if(response != null && response.isSuccessful()) {
			uiCommentView.show();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void shareSuccess(SHARE_MEDIA platform) {
		// Converts the share platform to its int code and reports the forward; the response
		// reaches handleForwordNews.
		int plat = ShareUtil.changePlatform(platform);
		mPresenter.forwordNews(mNewsId,plat);
	}

	/**
	 * Each instance keeps its own lastClickTime. A tap counts only if more than 1000 ms have
	 * passed since the last accepted tap, and ignored taps do not reset the timer. For example,
	 * with taps at t, t+500 and t+1200, the first and third fire.
	 */
	public abstract class NoDoubleClickListener implements View.OnClickListener {
		public static final int MIN_CLICK_DELAY_TIME = 1000;
		private long lastClickTime = 0L;
		@Override
		public void onClick(View v) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				onNoDoubleClick(v);
			}
		}

		abstract void onNoDoubleClick(View v);
	}
}
