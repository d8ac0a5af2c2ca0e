/*
 * Shows the signed-in user's nickname, phone and avatar and opens screens that edit them. Each
 * onResume asks CenterPresenter for the login user data, so values changed in those screens appear
 * on return; the result arrives in handleLoginUserDataResult. A new avatar is picked through
 * SelectPicActivity with request code 2001. onActivityResult then uploads the returned file path,
 * and a successful upload triggers another data fetch.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.ixsafen.dznews.R;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.user.CenterPresenter;
import mobile.xinhuamm.presenter.user.CenterWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 中心 个人信息
 */
public class UserInfoActivity extends BaseActivity implements CenterWrapper.ViewModel {

    private TextView tvNickName;
    private TextView tvPhone;
    private SimpleDraweeView ivHead;
    private CenterWrapper.Presenter mPresenter;


    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        mPresenter = new CenterPresenter(this, this);
        tvNickName = (TextView) findViewById(R.id.tvNickName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("个人资料");
        ivHead = (SimpleDraweeView) findViewById(R.id.ivHead);
    }

    public void onModifyHeadBtnClick(View view) {
        // Request code 2001 must match the check in onActivityResult, which uploads the picture
        // path this screen returns.
        Intent intent = new Intent(UserInfoActivity.this,
                SelectPicActivity.class);
        // 通过startActivityForResult启动跳转，这样可以接受返回数据时对应不同的跳转请求
        startActivityForResult(intent, 2001);
    }

    public void onModifyNickBtnClick(View view) {

        Intent i = new Intent();
        i.setClass(UserInfoActivity.this, ModifyNickActivity.class);
        // Started without a result; the new nickname shows through the refresh in onResume.
        startActivity(i);
    }

    public void onModifyPhoneBtnClick(View view) {
        Intent i = new Intent();
        i.setClass(UserInfoActivity.this, ModifyPhoneActivity.class);
        startActivity(i);
    }

    public void onModifyPwdBtnClick(View view) {
        Intent i = new Intent();
        i.setClass(UserInfoActivity.this, ModifyPwdActivity.class);
        startActivity(i);
    }


    @Override
    public void OnResume() {

    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {
        // A null or failed response leaves the previous values on screen.
        if (response != null && response.isSuccessful()) {
            tvNickName.setText(response.Data.Username);
            tvPhone.setText(response.Data.Mobile);

            // The avatar URI is evicted from Fresco's memory and disk caches before it is set, so
            // a new picture stored under the same address is fetched again instead of coming from
            // cache.
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            Uri fileUri=Uri.parse(response.Data.Avatar);
            imagePipeline.evictFromMemoryCache(fileUri);//清除内存缓存
            imagePipeline.evictFromDiskCache(fileUri);//清除本地缓存
            ivHead.setImageURI(Uri.parse(response.Data.Avatar));
        }
    }

    @Override
    public void handleLogout(BaseResponse baseResponse) {

    }

    @Override
    public void handleForwordNews(BaseResponse response) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (2001 == requestCode) {
            // With no returned Intent nothing is uploaded.
            if (data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            if (extras != null) {
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inJustDecodeBounds = true;

                // The path is read from the filePath extra and passed on as is; a missing extra
                // gives null.
                String path = data.getStringExtra("filePath");
                mPresenter.uploadAvatar(path);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return from the edit screens, refreshing all three
        // fields.
        mPresenter.getLoginUserData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void setPresenter(CenterWrapper.Presenter presenter) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handleUploadAvatarResult(LoginUserDataResult result) {
        if (result != null && result.isSuccessful()) {
            Toast.makeText(UserInfoActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
            // Fetching again reloads the fields, and the avatar goes through the cache eviction
            // above.
            mPresenter.getLoginUserData();
        }
    }
}
