/*
 * Shows one content article, identified by the "code" intent extra, together with a promotional
 * banner and lists of related goods, schemes and articles. onCreate reads the code, binds the
 * views, requests the banner, shows a loading page and fetches the article details. When the
 * details succeed, the callback fills the header, sets up the WebView body, and uses the article
 * title as the keyword for two more requests that fill the related sections. The fields code and
 * articleData are shared by all of these callbacks. The share button depends on articleData, which
 * is set only once the details have arrived. Each section hides itself when its data is missing.
 */
package steward.jvran.com.juranguanjia.ui.smartcircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anet.channel.GlobalAppRuntimeInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.ArticleDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.ArticleDetailsListBean;
import steward.jvran.com.juranguanjia.data.source.entity.SearchListBean;
import steward.jvran.com.juranguanjia.data.source.entity.SiteBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.search.adapter.SearchCmsRvAdapter;
import steward.jvran.com.juranguanjia.ui.shop.ShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.smartcircle.adapter.ArticlesProductGridRvAdapter;
import steward.jvran.com.juranguanjia.ui.smartcircle.adapter.ArticlesProjectGridRvAdapter;
import steward.jvran.com.juranguanjia.ui.store.ProjectDetailActivity;
import steward.jvran.com.juranguanjia.ui.store.ProjectShopDetailsActivity;
import steward.jvran.com.juranguanjia.utils.DensityUtil;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.ShareUtils;
import steward.jvran.com.juranguanjia.view.consecutiveScrollerLayout.ConsecutiveScrollerLayout;

/**
 *  内容界面
 */

public class ArticlesDetailsActivity extends BaseActivity {


    /**
     * View references bound by initView right after setContentView; the network callbacks later
     * write into them, so initView must run before any request is started.
     */
    private Toolbar articlesDetailsToolbar;
    private RImageView articlesImg,articleBannerImg;
    private TextView tvTitle, articlesNameTv, articleSourceTv, articleTimeTv;
    private ImageView articleShareImg;
    private WebView articleDetailsWeb;
    private ConsecutiveScrollerLayout scrollerLayout;
    private RecyclerView articleShopRv,articleProjectRv,articleArticleRv;
    private LinearLayout articleDetailsShopTitleLayout,articleDetailsProjectTitleLayout,articleDetailsArticleTitleLayout;

   /**
    * Key of the article on screen, taken from the "code" intent extra. It is sent in the details
    * request, passed to the share helper, and compared against related articles so this one can be
    * filtered out.
    */
   private   String code;
    /**
     * Set only in the details success callback with a 200 code; it stays null until then, and the
     * share click reads it.
     */
    private ArticleDetailsBean.DataBean articleData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articles_details);
        // The code is read before initView and getArticlesDetails, because the share listener and
        // the details request both read this field.
        code=getIntent().getStringExtra("code");
        initView();

        //banner，点击跳转内部浏览器
        getSiteImg("weapp_pool_cms");
        // The loading page shown here is removed in the details callback, either on a 200 result
        // or on error.
        showLoadingPage();
        getArticlesDetails();

    }

    private void getArticlesDetails(){
        // The details request result arrives through onSuccess or onError; everything else that
        // depends on the article is started from inside onSuccess.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getArticlesDetails(code), new IBaseHttpResultCallBack<ArticleDetailsBean>() {
            @Override
            public void onSuccess(ArticleDetailsBean data) {
                // A 200 inside the response body is the success test; any other code leaves the
                // views untouched.
                if(data.getCode()==200){
                    removeLoadingPage();
                    articleData=data.getData();
                    settingWeb(articleData);
                    tvTitle.setText(articleData.getTitle());
                    // Both related-content requests are keyed on the article title, so they can
                    // only start after the details have arrived. They run independently of each
                    // other.
                    getSearchList(articleData.getTitle());
                    getCmsList(articleData.getTitle());
                   // Author fields come from role_info. Each of avatar, name and role name is
                   // applied only when non-empty, otherwise the layout's default stays.
                   if(articleData.getRole_info()!=null){
                       if(!articleData.getRole_info().getAvatar().isEmpty()){
                           Glide.with(ArticlesDetailsActivity.this).load(articleData.getRole_info().getAvatar()).into(articlesImg);
                       }
                       if(!articleData.getRole_info().getName().isEmpty()){
                           articlesNameTv.setText(articleData.getRole_info().getName());
                       }
                       if(!articleData.getRole_info().getRole_name().isEmpty()){
                           articleSourceTv.setText(articleData.getRole_info().getRole_name());
                       }
                   }
                    if(!articleData.getCreate_time().isEmpty()){
                        // Only the part of create_time before the first space is shown. For
                        // example, a value of "A B" splits into ["A","B"] and the label shows "A".
                        String[] time = articleData.getCreate_time().split(" ");
                        if(time!=null&&time.length>=0){
                            articleTimeTv.setText(time[0]);
                        }
                    }
                }


            }

            @Override
            public void onError(Throwable e) {
                removeLoadingPage();
            }
        });
    }

    /**
     * Binds all views by id and wires the toolbar back button and the share button.
     */
    private void initView() {
        articlesDetailsToolbar = findViewById(R.id.articles_details_toolbar);
        articlesImg = findViewById(R.id.articles_img);
        tvTitle = findViewById(R.id.articles_title_tv);
        articlesNameTv = findViewById(R.id.articles_name_tv);
        articleSourceTv = findViewById(R.id.article_source_tv);
        articleTimeTv = findViewById(R.id.article_time_tv);

        articleShareImg = findViewById(R.id.article_share_img);
        articleDetailsWeb = findViewById(R.id.article_details_web);
        articleBannerImg = findViewById(R.id.article_banner_img);

        articleDetailsShopTitleLayout = findViewById(R.id.article_details_shop_title_layout);
        articleShopRv = findViewById(R.id.article_shop_rv);
        articleDetailsProjectTitleLayout = findViewById(R.id.article_details_project_title_layout);
        articleProjectRv = findViewById(R.id.article_project_rv);
        articleDetailsArticleTitleLayout = findViewById(R.id.article_details_article_title_layout);
        articleArticleRv = findViewById(R.id.article_article_rv);

        scrollerLayout = findViewById(R.id.scrollview);
        // Scrollbars and overscroll glow are turned off on the outer scroller that holds the web
        // body and the related lists.
        scrollerLayout.setVerticalScrollBarEnabled(false);
        scrollerLayout.setHorizontalScrollBarEnabled(false);
        scrollerLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);

        articlesDetailsToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        articleShareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share call reads title and picture from articleData, so it depends on the
                // details having loaded. This screen passes 0 as the last argument, while shares
                // from the related list pass 1.
                ShareUtils.shareArticleWeChat(ArticlesDetailsActivity.this,code,articleData.getTitle(),articleData.getPicture(),0);

            }
        });

    }
    /**
     * Fetches related articles. It posts a JSON body with the title as keyname, source "cms", a
     * limit of 4 results and a fixed set of parent category ids, then fills the article list or
     * hides that section.
     */
    private void getCmsList(String keywords) {
        try {

            JSONObject json = new JSONObject();
            json.put("keyname", keywords);
            json.put("source", "cms");
            json.put("nums", 4);
            // cms 的文章分类
            json.put("category_parent_id", "95,102,107,110");
            // The JSON object is sent as a raw application/json body rather than as form fields.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getSearchList(body), new IBaseHttpResultCallBack<SearchListBean>() {
                @Override
                public void onSuccess(SearchListBean beans) {
                    if (beans.getCode() == 200) {
                        // A null data wrapper, a null inner list or an empty list all hide the
                        // article title row and list through the else branch.
                        if (beans.getData() != null && beans.getData().getData() != null &&beans.getData().getData().size()>0) {

                            final List<SearchListBean.DataData.QuestionData.DataDataX> mCmsList = beans.getData().getData();
                            //过滤掉自己
                            for(int i=0;i<mCmsList.size();i++){
                                if(mCmsList.get(i).getSource_code().equals(code)){
                                    mCmsList.remove(i);
                                }
                            }
                            // If filtering left nothing, the section is hidden; the adapter is
                            // still attached below with the empty list.
                            if(mCmsList.size()<=0){
                                articleArticleRv.setVisibility(View.GONE);
                                articleDetailsArticleTitleLayout.setVisibility(View.GONE);

                            }
                            articleArticleRv.setLayoutManager(new LinearLayoutManager(ArticlesDetailsActivity.this));
                            // The adapter gets the global application context from
                            // GlobalAppRuntimeInfo, not this activity.
                            final SearchCmsRvAdapter adapter = new SearchCmsRvAdapter(mCmsList, GlobalAppRuntimeInfo.getContext());
                            articleArticleRv.setAdapter(adapter);

                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                                    Intent intent=null;
                                    // Items of type 2 open the video details screen; every other
                                    // type opens a new instance of this activity with the item's
                                    // code.
                                    if(mCmsList.get(i).getItemType()==2){
                                        intent = new Intent(ArticlesDetailsActivity.this, ArticlesVideoDetailsActivity.class);

                                    }else {
                                        intent = new Intent(ArticlesDetailsActivity.this, ArticlesDetailsActivity.class);

                                    }
                                    intent.putExtra("code", mCmsList.get(i).getSource_code());
                                    startActivity(intent);
                                }
                            });
                            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                                    // Only the share area inside an item is handled; it shares
                                    // that item with its own code, title and picture.
                                    switch (view.getId()){
                                        case R.id.video_share_layout:
                                            ShareUtils.shareArticleWeChat(ArticlesDetailsActivity.this,mCmsList.get(position).getSource_code()
                                                    ,mCmsList.get(position).getTitle()
                                                    ,mCmsList.get(position).getPicture(),1);
                                            break;
                                    }

                                }
                            });

                        } else {
                            articleArticleRv.setVisibility(View.GONE);
                            articleDetailsArticleTitleLayout.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Failures are only logged; the article section keeps its layout defaults.
                    Logger.e("zhu %s", "====" + e.getMessage());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Fetches related goods and schemes. It posts the title as keyname with a limit of 4; the
     * response carries an item list for goods and a project list for schemes.
     */
    private void getSearchList(String keywords) {
        try {

            JSONObject json = new JSONObject();
            json.put("keyname", keywords);
            json.put("nums", 4);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getArticleDetailList(body), new IBaseHttpResultCallBack<ArticleDetailsListBean>() {
                @Override
                public void onSuccess(ArticleDetailsListBean beans) {
                    if (beans.getCode() == 200) {
                        final ArticleDetailsListBean.DataData dataData = beans.getData();
                        //商品
                        if(dataData.getItem()!=null){
                            // Goods and schemes are both laid out in a two-column grid.
                            articleShopRv.setLayoutManager(new GridLayoutManager(ArticlesDetailsActivity.this, 2));
                            ArticlesProductGridRvAdapter adapter = new ArticlesProductGridRvAdapter(R.layout.project_details_shop_item, dataData.getItem(), ArticlesDetailsActivity.this);
                            articleShopRv.setAdapter(adapter);

                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                                    Intent intent = new Intent(ArticlesDetailsActivity.this, ShopDetailsActivity.class);
                                    // The good's source_id is passed as shopId, together with a
                                    // fixed page title.
                                    intent.putExtra("shopId", dataData.getItem().get(i).getSource_id());
                                    intent.putExtra("shopName", "商品详情");
                                    startActivity(intent);
                                }
                            });
                        }else{
                            articleShopRv.setVisibility(View.GONE);
                            articleDetailsShopTitleLayout.setVisibility(View.GONE);
                        }

                        //方案
                        if(dataData.getProject()!=null&&dataData.getProject().size()>0){

                            articleProjectRv.setLayoutManager(new GridLayoutManager(ArticlesDetailsActivity.this, 2));
                            ArticlesProjectGridRvAdapter adapter2 = new ArticlesProjectGridRvAdapter(R.layout.article_details_project_item, dataData.getProject(),ArticlesDetailsActivity.this);
                            articleProjectRv.setAdapter(adapter2);


                            adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                                    Intent intent;
                                    // A category_parent_id of "2" opens ProjectDetailActivity and
                                    // any other value opens ProjectShopDetailsActivity; both
                                    // receive the same three extras.
                                    if(dataData.getProject().get(i).getCategory_parent_id().equals("2")){
                                        intent = new Intent(ArticlesDetailsActivity.this, ProjectDetailActivity.class);

                                    }else{
                                        intent = new Intent(ArticlesDetailsActivity.this, ProjectShopDetailsActivity.class);

                                    }

                                    intent.putExtra("status", dataData.getProject().get(i).getStatus());
                                    // The scheme's source_id travels under the "storeCode" key.
                                    intent.putExtra("storeCode", dataData.getProject().get(i).getSource_id());
                                    intent.putExtra("title", "方案详情");
                                    startActivity(intent);
                                }
                            });
                        }else{
                            articleDetailsProjectTitleLayout.setVisibility(View.GONE);
                            articleProjectRv.setVisibility(View.GONE);
                        }



                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Failures are only logged, so neither grid is filled or hidden.
                    Logger.e("zhu %s", "====" + e.getMessage());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the banner for the given site key. The parameter hides the field of the same name, and
     * the key is passed as both request arguments. Only the first child of the returned data is
     * used.
     */
    private void getSiteImg(String code) {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getSiteData(code, code), new IBaseHttpResultCallBack<SiteBeans>() {
            @Override
            public void onSuccess(final SiteBeans data) {
                if (data.getCode() == 200) {
                    if (data.getData().getChildren()!=null&&data.getData().getChildren().size() > 0) {
                        // The banner shows only when the first child has a non-empty picture.
                        // Every other outcome hides the banner: an empty picture, no children, a
                        // non-200 code or an error.
                        if(!TextUtils.isEmpty(data.getData().getChildren().get(0).getPicture())){
                            Glide.with(ArticlesDetailsActivity.this).load(data.getData().getChildren().get(0).getPicture()).into(articleBannerImg);
                            // A tap opens the in-app web page with the first child's name as title
                            // and its urlto as the address.
                            articleBannerImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        Intent intent = new Intent(ArticlesDetailsActivity.this, HtmlWebView.class);
                                        intent.putExtra("title", data.getData().getChildren().get(0).getName());
                                        intent.putExtra("url", data.getData().getChildren().get(0).getUrlto());
                                        startActivity(intent);

                                }
                            });
                        }else{
                            articleBannerImg.setVisibility(View.GONE);
                        }



                    }else{
                        articleBannerImg.setVisibility(View.GONE);
                    }
                }else{
                    articleBannerImg.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Throwable e) {
                articleBannerImg.setVisibility(View.GONE);
            }
        });

    }
    /**
     * Sets up the WebView and loads the article body, either from the remote link in tolink or
     * from the inline HTML content.
     */
    private void settingWeb(ArticleDetailsBean.DataBean articleData){
        WebSettings webSettings = articleDetailsWeb.getSettings();
        articleDetailsWeb.setVerticalScrollbarOverlay(false);
        // DOM storage and JavaScript are enabled so the page's scripts can run; the image-resize
        // script injected after load also needs JavaScript.
        webSettings.setDomStorageEnabled(true);
        /**
         * 支持javascript
         */
        webSettings.setJavaScriptEnabled(true);
        /**
         * 加载网络图片
         */
        webSettings.setBlockNetworkImage(false);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);//设置WebView能够加载图片资源

        articleDetailsWeb.getSettings().setDefaultTextEncodingName("UTF-8");

        // A non-empty tolink loads that URL directly; otherwise the HTML held in content is
        // rendered locally.
        if(!articleData.getTolink().isEmpty()){
            articleDetailsWeb.loadUrl(articleData.getTolink());
            // The client is set right after loadUrl, and its onPageFinished hook runs the
            // image-shrinking script each time a page finishes loading.
            articleDetailsWeb.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    String screenwidth= String.valueOf(DensityUtil.getScreenWidth(ArticlesDetailsActivity.this));
                    //定义限制图片最大宽度的方法
                    view.loadUrl("javascript:function ResizeImages() {" +
                            "var myimg,oldwidth;" +
                            "var maxwidth = document.body.clientWidth;" + //页面宽度
                            "for(i=0;i <document.images.length;i++){" +
                            "myimg = document.images[i];" +
                            "if(myimg.width > maxwidth){" +
                            "oldwidth = myimg.width;" +
                            "myimg.width = maxwidth;" +
                            "}" +
                            "}" +
                            "}");
                    //方法执行
                    view.loadUrl("javascript:ResizeImages();");
                }
            });

        }else{
            // Every "<img" gets an inline style of max-width 100% and height auto, so pictures
            // shrink to the view width and keep their proportions. For example, "<img src=x>"
            // becomes "<img style="max-width:100%;height:auto" src=x>".
            String htmlData = articleData.getContent().getContent().replace("<img", "<img style=\"max-width:100%;height:auto\"");
            // With a null base URL, the WebView uses about:blank as the base, so relative links
            // inside the content have no site to resolve against.
            articleDetailsWeb.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        }

    }

}
