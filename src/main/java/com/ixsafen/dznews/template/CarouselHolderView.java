/*
 * Builds and fills one banner page. createView inflates the item layout and caches its root, image
 * and title views, and UpdateUI then binds a CarouselNews to those cached views, so createView
 * must run on the same instance before UpdateUI.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.Holder;

public class CarouselHolderView implements Holder<CarouselNews> {

    private View mItemView;

    private SimpleDraweeView mImage;

    private TextView mTitle;

    @Override
    public View createView(Context context) {
        mItemView = LayoutInflater.from(context).inflate(R.layout.imageindicator_item_layout, null);
        mImage = (SimpleDraweeView) mItemView.findViewById(R.id.ivHeadImg);
        mTitle = (TextView) mItemView.findViewById(R.id.tvTitle);

        return mItemView;
    }

    @Override
    public void UpdateUI(final Context context, final int position, final CarouselNews data) {
        // Auto-play is on, so an animated image starts playing as soon as it loads. The URI is
        // taken straight from the item's ImgUrl.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(data.ImgUrl)
                .setAutoPlayAnimations(true)
                .build();
        mImage.setController(controller);
        mTitle.setText(data.Title);

        // Each bind replaces the page's click listener, so a tap always hands the most recently
        // bound item to UITemplateMatcher for routing.
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UITemplateMatcher.getInstance().handleItemOnclick(context, data);
            }
        });
    }

}
