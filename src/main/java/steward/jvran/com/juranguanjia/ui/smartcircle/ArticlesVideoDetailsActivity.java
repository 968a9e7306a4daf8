/*
 * Shows one circle article as a full-screen looping video. onCreate builds the player and its
 * controller, then requests the article by the code passed in the intent. Only when that answer
 * arrives is the article added to the list and the vertical paging RecyclerView built. The layout
 * manager's page callbacks then drive startPlay, which moves the one shared VideoView into the
 * visible page's container and starts it, while mCurPos records which position owns playback. The
 * activity lifecycle methods pause, resume and release that same player.
 */
package steward.jvran.com.juranguanjia.ui.smartcircle;

import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.ArticleDetailsBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.smartcircle.adapter.ArticleVideoAdapter;
import steward.jvran.com.juranguanjia.ui.smartcircle.adapter.OnViewPagerListener;
import steward.jvran.com.juranguanjia.utils.ShareUtils;
import steward.jvran.com.juranguanjia.utils.VideoUtils;
import steward.jvran.com.juranguanjia.view.video.cache.PreloadManager;
import steward.jvran.com.juranguanjia.view.video.controller.TikTokController;
import steward.jvran.com.juranguanjia.view.video.render.TikTokRenderViewFactory;

import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

/**
 * <ol>
 * <li><p>@ClassName: ArticlesVideoDetailsActivity</p></li>
 * <li><p>@Description: (圈子视频文章) 视频简易播放器。</p></li>
 * </ol>
 */
public class ArticlesVideoDetailsActivity extends BaseActivity {
    private RecyclerView videoRv;
    /**
     * Article code from the launching intent, used both for the detail request and for sharing.
     */
    private String code;
    /**
     * Position currently playing; it starts at 0 and is set only after a page's playback starts,
     * so page callbacks can tell whether an event concerns the playing item.
     */
    private int mCurPos;
    private ArticleDetailsBean.DataBean articleData;
    private VideoView mVideoView;
    private TikTokController tikTokController;
    /**
     * Backs the adapter; getArticlesDetails adds the fetched article before the RecyclerView is
     * built, so the adapter is never created over an empty list.
     */
    private ArrayList<ArticleDetailsBean.DataBean> mVideoList = new ArrayList<>();

    private void initRecyclerView() {
        videoRv = findViewById(R.id.video_rv);
        ArticleVideoAdapter adapter = new ArticleVideoAdapter(mVideoList);
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        videoRv.setLayoutManager(layoutManager);
        videoRv.setAdapter(adapter);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                // Starts the first page once the layout manager reports its initial layout, when a
                // child view and its holder exist for startPlay to read.
                startPlay(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases the player only when the page leaving the screen is the one playing, so
                // pages scrolling by do not stop the current video.
                if (mCurPos == position) {
                    mVideoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Ignores reselection of the page already playing, which includes position 0 after
                // onInitComplete has started it.
                if (mCurPos == position) return;
                startPlay(position);
            }
        });
        videoRv.scrollToPosition(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articles_video_details);
        code = getIntent().getStringExtra("code");
        showLoadingPage();
        getArticlesDetails();

        // The player is created once and reused for every page; startPlay only moves it between
        // page containers.
        mVideoView = new VideoView(this);
        mVideoView.setLooping(true);

        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());

        tikTokController = new TikTokController(this);
        mVideoView.setVideoController(tikTokController);

        VodControlView vodControlView = new VodControlView(this);
        tikTokController.addControlComponent(vodControlView);
    }

    private void getArticlesDetails() {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getArticlesDetails(code),
                new IBaseHttpResultCallBack<ArticleDetailsBean>() {
            @Override
            public void onSuccess(ArticleDetailsBean data) {
                // Only a 200 code dismisses the loading page and builds the list; any other code
                // on the success path leaves the screen unchanged.
                if (data.getCode() == 200) {
                    removeLoadingPage();
                    articleData = data.getData();
                    mVideoList.add(articleData);
                    initRecyclerView();
                }
            }

            @Override
            public void onError(Throwable t) {
                removeLoadingPage();
            }
        });

    }

    /**
     * 开始播放
     *
     * @param position 列表位置
     */
    private void startPlay(int position) {
        // Reads the holder from the first attached child, which with one page per screen is the
        // visible page.
        ArticleVideoAdapter.VideoHolder holder = ((ArticleVideoAdapter.VideoHolder) videoRv.getChildAt(0).getTag());
        // Releasing and detaching first lets the single VideoView be re-added to the new page's
        // container without already having a parent.
        mVideoView.release();
        VideoUtils.removeViewFormParent(mVideoView);

        ArticleDetailsBean.DataBean tiktokBean = mVideoList.get(position);
        //边播边存
        String proxyUrl = PreloadManager.getInstance(this).getPlayUrl(tiktokBean.getTolink());
        L.i("startPlay: " + "position: " + position + "  url: " + proxyUrl);
        mVideoView.setUrl(proxyUrl);
        // Hooks this page's overlay view into the shared controller for the new video.
        tikTokController.addControlComponent(holder.mTikTokView, true);

        // Index 0 puts the video beneath the page's other children, leaving its overlays and
        // buttons on top.
        holder.mPlayerContainer.addView(mVideoView, 0);
        holder.layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares with the intent code plus the fetched article's title and picture.
                ShareUtils.shareArticleWeChat(ArticlesVideoDetailsActivity.this, code, articleData.getTitle(), articleData.getPicture(), 1);
            }
        });

        mVideoView.start();
        // Updated only after start, so later page callbacks compare against the page that now owns
        // the player.
        mCurPos = position;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the player first chance at the back key; the activity's default handling runs only
        // when the player does not consume it.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
