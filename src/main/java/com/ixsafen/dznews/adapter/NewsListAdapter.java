/*
 * Binds a RecyclerView list of BaseNewsNode rows, choosing each row's layout and binding code from
 * the node's displayType. getItemViewType reads displayType and getItemLayoutId maps it to a
 * layout. bindData then draws an optional group header and hands the row to one init method per
 * type. Each init method pushes the node into data binding, then sets images, tag colors and the
 * read-state title color; one video layout also gets like and dislike handlers. Those clicks go to
 * the presenter chosen by mIsTopic, which setPresenter and setTopicPresenter switch, so the last
 * of the two calls wins.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.BR;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.activity.TopicThemeContentActivity;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.view.TagTextView;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.presenter.news.TopicContentPresenterWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

/**
 * Adapter，负责加载新闻列表元素界面
 */
public class NewsListAdapter extends BaseRecyclerAdapter<BaseNewsNode> {

    public final String TAG = NewsListAdapter.class.getName();
    private boolean mShowFocus;
    private List<CarouselNews> mFocus;
    private List<CarouselNews> mRolling;
    private List<CarouselNews> mRecommend;
    /**
     * Width in pixels of each of the three side-by-side images in the atlas layout handled by
     * initT_ListItem_ImageNews_Rat. It is computed once, in the constructor, from the screen width
     * at that time.
     */
    private float atlasWidth = 0;
    private NewsListWrapper.Presenter mPresenter;
    private TopicContentPresenterWrapper.Presenter mTopicContentPresenter;
    /**
     * Read on every bindData call; changed only through enableStickHeader.
     */
    private boolean mEnableStickHeader = false;
    /**
     * Selects which presenter receives like and dislike calls: true routes to
     * mTopicContentPresenter, false to mPresenter.
     */
    private boolean mIsTopic = false;

    public NewsListAdapter(Context ctx, List<BaseNewsNode> list) {
        super(ctx, list);
        // Screen width minus the list item padding on both sides and two 5dp gaps, split three
        // ways. For example, a 1080px screen with 30px padding at density 3 (5dp = 15px) gives
        // (1080 - 60 - 30) / 3 = 330px.
        atlasWidth = ((float) UiUtils.getWidth(ctx) -
                ctx.getResources().getDimension(R.dimen.listitem_padding) * 2.0f -
                UiUtils.dp2px(ctx, 5.0f) * 2.0f) / 3.0f;
    }

    @Override
    public int getItemViewType(int position) {
        // A null node yields -1, which getItemLayoutId's default branch also maps to -1.
        BaseNewsNode item = mData.get(position);
        if (null != item) {
            return item.displayType;
        }
        return -1;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        int id = -1;
        // Types 4 and 7 share one layout and, in bindData, one init method; any value outside 0..7
        // returns -1.
        switch (viewType) {
            case 0:
                id = R.layout.t_listitem_basenews_rat;
                break;
            case 1:
                id = R.layout.t_listitem_basenews_ox;
                break;
            case 2:
                id = R.layout.t_listitem_imagenews_rat;
                break;
            case 3:
                id = R.layout.t_listitem_imagenews_ox;
                break;
            case 4:
                id = R.layout.t_listitem_imagenews_tiget;
                break;
            case 5:
                id = R.layout.t_listitem_videonews_rat;
                break;
            case 6:
                id = R.layout.t_listitem_videonews_ox;
                break;
            case 7:
                id = R.layout.t_listitem_imagenews_tiget;
                break;
            default:
                break;
        }

        return id;
    }

    @Override
    public void bindData(final RecyclerViewHolder holder, final int position, final BaseNewsNode item) {
        // These lookups run for every layout. The header code below only proceeds when
        // tv_sticky_header_view exists, and then it also expects sticky_container and
        // tv_sticky_header_more.
        View stickyContainer = holder.getView(R.id.sticky_container);
        TextView stickyHeader = (TextView) holder.getView(R.id.tv_sticky_header_view);
        TextView stickyHeaderMore = (TextView) holder.getView(R.id.tv_sticky_header_more);

        if (null != stickyHeader) {
            if (mEnableStickHeader) {
                // The first row always opens a group, so it always shows its header.
                if (position == 0) {
                    stickyContainer.setVisibility(View.VISIBLE);
                    stickyHeader.setVisibility(View.VISIBLE);
                    stickyHeader.setText(item.groupName);
                    // The item view's tag records the header state: 1 for the first row, 2 for a
                    // later row that starts a new group, 3 for a row inside a group.
                    holder.itemView.setTag(1);
                } else if (!TextUtils.equals(item.groupName, mData.get(position - 1).groupName)) {
                    // A row shows a header when its groupName differs from the previous row's.
                    // TextUtils.equals treats two nulls as equal, so consecutive rows without a
                    // group name share the header of the first one.
                    stickyContainer.setVisibility(View.VISIBLE);
                    stickyHeader.setVisibility(View.VISIBLE);
                    stickyHeader.setText(item.groupName);
                    holder.itemView.setTag(2);
                } else {
                    // Same group as the row above, so this row's header is hidden.
                    stickyContainer.setVisibility(View.GONE);
                    stickyHeader.setVisibility(View.GONE);
                    holder.itemView.setTag(3);
                }
                // Every row wires the "more" link to its own theme, so a recycled view keeps no
                // other theme's listener.
                stickyHeaderMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, TopicThemeContentActivity.class);
                        intent.putExtra("themeID", item.themeID);
                        intent.putExtra("titleText", item.groupName);
                        mContext.startActivity(intent);
                    }
                });
                // Set for every row while headers are enabled, including rows whose header is
                // hidden.
                holder.itemView.setContentDescription(item.groupName);
            } else {
                // Only the container is hidden here; the header text and the tag keep what a
                // recycled view last had.
                stickyContainer.setVisibility(View.GONE);
            }
        }

        // Dispatch must stay in step with getItemLayoutId, since each init method looks up view
        // ids from its own layout. Types 4 and 7 both use the tiger binder.
        switch (item.displayType) {
            case 0:
                initT_ListItem_BaseNews_Rat(holder, item);
                break;
            case 1:
                initT_ListItem_BaseNews_Ox(holder, item);
                break;
            case 2:
                initT_ListItem_ImageNews_Rat(holder, item);
                break;
            case 3:
                initT_ListItem_ImageNews_Ox(holder, item);
                break;
            case 4:
                initT_ListItem_ImageNews_Tiger(holder, item);
                break;
            case 5:
                initT_ListItem_VideoNews_Rat(holder, item);
                break;
            case 6:
                initT_ListItem_VideoNews_Ox(holder, item);
                break;
            case 7:
                initT_ListItem_ImageNews_Tiger(holder, item);
                break;
            default:
                break;
        }
    }

    /**
     * Restyles a tag view with the focus tab color and the blue stroke background.
     */
    public void tagBlue(TextView tag) {
        tag.setTextColor(mContext.getResources().getColor(R.color.tab_text_focus));
        tag.setBackgroundResource(R.drawable.blue_stoke_bg);
    }

    /**
     * Restyles a tag view with the platform light red color and the red stroke background.
     */
    public void tagRed(TextView tag) {
        tag.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));
        tag.setBackgroundResource(R.drawable.red_stoke_bg);
    }

    /**
     * 初始化基本新闻 - 鼠
     */
    private void initT_ListItem_BaseNews_Rat(RecyclerViewHolder holder, final BaseNewsNode item) {
        // Binding variable BR.node receives the node for data binding. Every init method sets it
        // before touching individual views.
        holder.getBinding().setVariable(BR.node, item);
        SimpleDraweeView dv = holder.getDraweeView(R.id.t_listitem_basenews_rat_image);
        // With no image URL, the drawee is cleared of the recycled holder's last image.
        if (item.getImageUrl() != null) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(item.getImageUrl())
                    .setAutoPlayAnimations(true)
                    .build();
            dv.setController(controller);
        } else {
            dv.setImageURI((String) null);
        }

        // The tag view is optional in this layout, so a null lookup skips tag styling.
        TagTextView tagView = (TagTextView) holder.getView(R.id.t_listitem_basenews_rat_tag);
        if (null != tagView) {
            if (TextUtils.isEmpty(item.getFirstTag())) {
                // INVISIBLE keeps the tag's space so the row layout does not shift when a node has
                // no tag.
                tagView.setVisibility(View.INVISIBLE);
            } else {
                if (TextUtils.isEmpty(item.data.TagsColor)) {
                    // The default color is written back into the node's data, so later binds of
                    // the same node skip this branch.
                    item.data.TagsColor = "#ffff0000";
                }
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so TagsColor must be a valid color string.
                int color = Color.parseColor(item.data.TagsColor);
                // Text and stroke share one color, and update() applies both to the view.
                tagView.textColor(color).strokeColor(color).update();
                tagView.setVisibility(View.VISIBLE);
            }
        }

        TextView title = holder.getTextView(R.id.t_listitem_basenews_rat_title);
        // Read items get the normal tab color and unread items the list title color. Every init
        // method repeats this step for its own title view.
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }

    }

    /**
     * 初始化基本新闻 - 牛
     */
    private void initT_ListItem_BaseNews_Ox(RecyclerViewHolder holder, final BaseNewsNode item) {
        holder.getBinding().setVariable(BR.node, item);
        SimpleDraweeView dv = holder.getDraweeView(R.id.t_listitem_basenews_ox_image);
        // Fresco's aspect ratio is width divided by height, so a 900px-wide image is drawn 300px
        // tall.
        dv.setAspectRatio(3);
        TagTextView tagView = (TagTextView) holder.getView(R.id.t_listitem_basenews_ox_tag);
        if (null != tagView) {
            if (TextUtils.isEmpty(item.getFirstTag())) {
                tagView.setVisibility(View.INVISIBLE);
            } else {
                if (TextUtils.isEmpty(item.data.TagsColor)) {
                    item.data.TagsColor = "#ffff0000";
                }
                int color = Color.parseColor(item.data.TagsColor);
                tagView.textColor(color).strokeColor(color).update();
                tagView.setVisibility(View.VISIBLE);
            }
        }
        // With no URL, the image is cleared so a recycled holder does not keep the previous node's
        // picture.
        if (item.getImageUrl() != null) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(item.getImageUrl())
                    .setAutoPlayAnimations(true)
                    .build();
            dv.setController(controller);
        } else {
            dv.setImageURI((String) null);
        }
        TextView title = holder.getTextView(R.id.t_listitem_basenews_ox_title);
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }

    }

    /**
     * 初始化图集新闻 - 鼠
     */
    private void initT_ListItem_ImageNews_Rat(RecyclerViewHolder holder, final BaseNewsNode item) {
        holder.getBinding().setVariable(BR.node, item);
        SimpleDraweeView image1 = holder.getDraweeView(R.id.t_listitem_imagenews_tiger_image1);
        SimpleDraweeView image2 = holder.getDraweeView(R.id.t_listitem_imagenews_tiger_image2);
        SimpleDraweeView image3 = holder.getDraweeView(R.id.t_listitem_imagenews_tiger_image3);
        // Each of the three images is sized to atlasWidth. With the 330px example, the 1.33 ratio
        // below gives a height of about 248px.
        image1.getLayoutParams().width = (int) atlasWidth;
        image1.requestLayout();
        image2.getLayoutParams().width = (int) atlasWidth;
        image3.getLayoutParams().width = (int) atlasWidth;

        image1.setAspectRatio(1.33f);
        image2.setAspectRatio(1.33f);
        image3.setAspectRatio(1.33f);
        // Each slot is loaded only when the URL list has that index and the URL there is not null.
        // A list with one URL fills image1 only, and slots past the list's size are not set here.
        if (item.getImageUrlList() != null) {
            if (item.getImageUrlList().size() > 0 && item.getImageUrlList().get(0) != null) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(item.getImageUrlList().get(0))
                        .setAutoPlayAnimations(true)
                        .build();
                image1.setController(controller);
            }
            if (item.getImageUrlList().size() > 1 && item.getImageUrlList().get(1) != null) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(item.getImageUrlList().get(1))
                        .setAutoPlayAnimations(true)
                        .build();
                image2.setController(controller);
            }
            if (item.getImageUrlList().size() > 2 && item.getImageUrlList().get(2) != null) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(item.getImageUrlList().get(2))
                        .setAutoPlayAnimations(true)
                        .build();
                image3.setController(controller);
            }
        }

        TagTextView tagView = (TagTextView) holder.getView(R.id.t_listitem_imagenews_tiger_tag);
        if (null != tagView) {
            if (TextUtils.isEmpty(item.getFirstTag())) {
                tagView.setVisibility(View.INVISIBLE);
            } else {
                if (TextUtils.isEmpty(item.data.TagsColor)) {
                    item.data.TagsColor = "#ffff0000";
                }
                int color = Color.parseColor(item.data.TagsColor);
                tagView.textColor(color).strokeColor(color).update();
                tagView.setVisibility(View.VISIBLE);
            }
        }
        TextView title = holder.getTextView(R.id.t_listitem_imagenews_tiger_title);
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }
    }

    /**
     * 初始化图集新闻 - 牛
     */
    private void initT_ListItem_ImageNews_Ox(RecyclerViewHolder holder, final BaseNewsNode item) {
        holder.getBinding().setVariable(BR.node, item);
        SimpleDraweeView image1 = holder.getDraweeView(R.id.t_listitem_imagenews_ox_image1);
        SimpleDraweeView image2 = holder.getDraweeView(R.id.t_listitem_imagenews_ox_image2);
        SimpleDraweeView image3 = holder.getDraweeView(R.id.t_listitem_imagenews_ox_image3);
        // Unlike the rat atlas layout, the widths here come from the layout; only the 1.33 ratio
        // is set in code.
        image1.setAspectRatio(1.33f);
        image2.setAspectRatio(1.33f);
        image3.setAspectRatio(1.33f);
        if (item.getImageUrlList() != null) {
            if (item.getImageUrlList().size() > 0 && item.getImageUrlList().get(0) != null) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(item.getImageUrlList().get(0))
                        .setAutoPlayAnimations(true)
                        .build();
                image1.setController(controller);
            }
            if (item.getImageUrlList().size() > 1 && item.getImageUrlList().get(1) != null) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(item.getImageUrlList().get(1))
                        .setAutoPlayAnimations(true)
                        .build();
                image2.setController(controller);
            }
            if (item.getImageUrlList().size() > 2 && item.getImageUrlList().get(2) != null) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(item.getImageUrlList().get(2))
                        .setAutoPlayAnimations(true)
                        .build();
                image3.setController(controller);
            }
        }
        TextView title = holder.getTextView(R.id.t_listitem_imagenews_ox_title);
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }
    }

    /**
     * 初始化图集新闻 - 虎
     */
    private void initT_ListItem_ImageNews_Tiger(RecyclerViewHolder holder, final BaseNewsNode item) {
        // Single image at a 3:1 ratio, with no tag handling.
        holder.getBinding().setVariable(BR.node, item);
        SimpleDraweeView dv = holder.getDraweeView(R.id.t_listitem_imagenews_rat_image1);
        dv.setAspectRatio(3);
        if (item.getImageUrl() != null) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(item.getImageUrl())
                    .setAutoPlayAnimations(true)
                    .build();
            dv.setController(controller);
        } else {
            dv.setImageURI((String) null);
        }
        TextView title = holder.getTextView(R.id.t_listitem_imagenews_tiger_title);
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }
    }

    /**
     * 初始化视频新闻 - 鼠
     */
    private void initT_ListItem_VideoNews_Rat(RecyclerViewHolder holder, BaseNewsNode item) {
        holder.getBinding().setVariable(BR.node, item);
        VideoPlayerView player = (VideoPlayerView) holder.getView(R.id.t_listitem_videonews_rat_player);
        // The player is set up only when a video URL exists, and the cover image only when an
        // image URL exists.
        if (item.getVideoUrl() != null) {
            player.setUp(item.getVideoUrl(), "");
        }
        if (item.getImageUrl() != null) {
            player.setVideoImgStub(item.getImageUrl(), 2f);
        }

        TextView upText = holder.getTextView(R.id.t_listitem_videonews_rat_up_count);
        ImageView upBtn = (ImageView) holder.getView(R.id.t_listitem_videonews_rat_up);
        // Icon and count colors come from the node's like state at bind time. The click handlers
        // below change only the node and call the presenter; they do not restyle these views.
        if (item.isLiked()) {
            upText.setTextColor(mContext.getResources().getColor(R.color.tab_text_focus));
            upBtn.setImageResource(R.drawable.up_news_icon_focus);
        } else {
            upText.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
            upBtn.setImageResource(R.drawable.up_news_icon_select);
        }
        TextView downText = holder.getTextView(R.id.t_listitem_videonews_rat_down_count);
        ImageView downBtn = (ImageView) holder.getView(R.id.t_listitem_videonews_rat_down);
        if (item.isHated()) {
            downText.setTextColor(mContext.getResources().getColor(R.color.tab_text_focus));
            downBtn.setImageResource(R.drawable.down_news_icon_focus);
        } else {
            downText.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
            downBtn.setImageResource(R.drawable.down_news_icon_select);
        }

        holder.setClickListener(R.id.up_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已经被踩的状态优先级：赞 大于 踩，此逻辑是点赞时去掉踩状态
                if (item.isHated() && !item.isLiked()) {
                    // Clears the dislike before the like is toggled. Example: liked=false,
                    // hated=true; a tap gives hateNews(id, false), then praiseNews(id, true). A
                    // second tap only calls praiseNews(id, false).
                    item.setHateStatus(!item.isHated());
                    if (mIsTopic) {
                        if (null != mTopicContentPresenter) {
                            mTopicContentPresenter.hateNews(item.getId(), item.isHated());
                        }
                    } else if (null != mPresenter) {
                        mPresenter.hateNews(item.getId(), item.isHated());
                    }

                }
                // The like always toggles on a tap, whether or not a dislike was cleared first.
                item.setLikeStatus(!item.isLiked());
                // When mIsTopic is true, only the topic presenter is called; if it is null, the
                // tap updates the node but reports nothing. The same holds for mPresenter when
                // mIsTopic is false.
                if (mIsTopic) {
                    if (null != mTopicContentPresenter) {
                        mTopicContentPresenter.praiseNews(item.getId(), item.isLiked());
                    }
                } else if (null != mPresenter) {
                    mPresenter.praiseNews(item.getId(), item.isLiked());
                }

            }
        });
        holder.setClickListener(R.id.down_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已经被踩的状态优先级：赞 大于 踩，此逻辑是踩时去掉赞状态
                if (item.isLiked() && !item.isHated()) {
                    // Mirror of the up handler: a like is cleared and reported before the dislike
                    // toggles. Example: liked=true, hated=false gives praiseNews(id, false), then
                    // hateNews(id, true).
                    item.setLikeStatus(!item.isLiked());
                    if (mIsTopic) {
                        if (null != mTopicContentPresenter) {
                            mTopicContentPresenter.praiseNews(item.getId(), item.isLiked());
                        }
                    } else if (null != mPresenter) {
                        mPresenter.praiseNews(item.getId(), item.isLiked());
                    }
                }
                item.setHateStatus(!item.isHated());
                if (mIsTopic) {
                    if (null != mTopicContentPresenter) {
                        mTopicContentPresenter.hateNews(item.getId(), item.isHated());
                    }
                } else if (null != mPresenter) {
                    mPresenter.hateNews(item.getId(), item.isHated());
                }
            }
        });
        TextView title = holder.getTextView(R.id.t_listitem_videonews_rat_title);
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }
    }

    /**
     * 初始化视频新闻 - 牛
     */
    private void initT_ListItem_VideoNews_Ox(RecyclerViewHolder holder, BaseNewsNode item) {
        holder.getBinding().setVariable(BR.node, item);
        // This layout shows only a cover image and a tag, with no player and no like or dislike
        // controls.
        SimpleDraweeView dv = holder.getDraweeView(R.id.t_listitem_videonews_ox_image);
        if (item.getImageUrl() != null) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(item.getImageUrl())
                    .setAutoPlayAnimations(true)
                    .build();
            dv.setController(controller);
        } else {
            dv.setImageURI((String) null);
        }
        TagTextView tagView = (TagTextView) holder.getView(R.id.t_listitem_videonews_ox_tag);
        if (null != tagView) {
            if (TextUtils.isEmpty(item.getFirstTag())) {
                tagView.setVisibility(View.INVISIBLE);
            } else {
                if (TextUtils.isEmpty(item.data.TagsColor)) {
                    item.data.TagsColor = "#ffff0000";
                }
                int color = Color.parseColor(item.data.TagsColor);
                tagView.textColor(color).strokeColor(color).update();
                tagView.setVisibility(View.VISIBLE);
            }
        }
        TextView title = holder.getTextView(R.id.t_listitem_videonews_ox_title);
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }
    }

    /**
     * Switches like and dislike routing to the list presenter. The topic presenter reference is
     * kept but no longer used.
     */
    public void setPresenter(NewsListWrapper.Presenter presenter) {
        this.mPresenter = presenter;
        mIsTopic = false;
    }

    /**
     * Switches routing to the topic presenter, the reverse of setPresenter.
     */
    public void setTopicPresenter(TopicContentPresenterWrapper.Presenter topicPresenter) {
        this.mTopicContentPresenter = topicPresenter;
        mIsTopic = true;
    }

    /**
     * Takes effect on the next bind only, because no notify call is made here.
     */
    public void enableStickHeader(boolean yesOrNo) {
        this.mEnableStickHeader = yesOrNo;
    }
}
