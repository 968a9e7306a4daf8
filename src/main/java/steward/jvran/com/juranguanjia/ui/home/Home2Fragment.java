/*
 * Shows the home screen for one city. It reads the city name, open status and city id from the
 * fragment arguments and asks the presenter for home data by city id. It then fills a banner
 * carousel, two recommendation images and a list of chosen items from the result. The presenter is
 * built in onAttach, before onCreateView calls HomeData, and it delivers results through
 * HomeSuccess, which hands non-null data to setData. Taps on the banner, the images or the list
 * open a service, goods, web, customer-service or product screen, chosen by each item's type code;
 * the search box opens the product screen with the query.
 */
package steward.jvran.com.juranguanjia.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.WebGWActivity;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.data.source.entity.HomeEntity;
import steward.jvran.com.juranguanjia.data.source.entity.QueryCityIdBeans;
import steward.jvran.com.juranguanjia.data.source.remote.HomeReposstory;
import steward.jvran.com.juranguanjia.ui.home.adapter.HomeChooseAdapter;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeServiceXQActivity;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeSpXqActivity;
import steward.jvran.com.juranguanjia.ui.home.particulars.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.home.product.ProductActivity;
import steward.jvran.com.juranguanjia.ui.my.KfzxActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressList.CityPickerActivity;
import steward.jvran.com.juranguanjia.utils.Logger;

public class Home2Fragment extends BaseFragment implements HomeContract.HomeView, View.OnClickListener {


    /**
     * Created in onAttach and then stored again by setPresenter, so both paths hold the same
     * instance.
     */
    private HomeContract.HomePresenter mPresenter;
    private SearchView searchview;
    private TextView tvMyLocation2;
    private Banner homeBanner2;
    private ImageView homeImgAzwx;
    private ImageView homeImgHxby;
    private RecyclerView homeRvJs;
    /**
     * Filled from the arguments in onCreateView and passed unchanged to the city picker; city is
     * shown as the location title.
     */
    private String city;
    /**
     * Without arguments this stays 0, as does cityId, and the home request is then sent with "0".
     */
    private int openStatus;
    private int cityId;
    /**
     * Stays null until setData runs; onClick reads items 0 and 1, which is only reachable once
     * setData has attached listeners for the items that exist.
     */
    private List<HomeEntity.DataBean.RecommendBean> recommend;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The repository is passed to the presenter as its model, so the presenter's requests go
        // through it.
        HomeReposstory homeReposstory = HomeReposstory.getInstance(context);
        mPresenter = new HomePresenterIma(homeReposstory);
        // Attaching this fragment as the view is what lets the presenter's callbacks reach
        // HomeSuccess and HomeFail.
        setPresenter(mPresenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //布局填充器
        View view = inflater.inflate(R.layout.fragment_home2, container, false);
        //找控件
        initView(view);

        // When there are no arguments the three fields keep their current values, which are null
        // and 0 on a new instance.
        Bundle arguments = getArguments();
        if (arguments != null) {
            city = arguments.getString("city");
            openStatus = arguments.getInt("openStatus");
            cityId = arguments.getInt("cityId");
            Logger.i("zhu %s", cityId + city);
        }
        //  设置标题
        tvMyLocation2.setText(city);

        Logger.i("zhu %s", cityId);
        // The id is turned into text before the request; for example, cityId 12 is sent as "12".
        mPresenter.HomeData(cityId + "");

        //设置点击事件
        tvMyLocation2.setOnClickListener(this);

        return view;
    }

    //找控件
    private void initView(View view) {
        tvMyLocation2 = view.findViewById(R.id.tv_my_location2);
        searchview = view.findViewById(R.id.searchview);
        homeBanner2 = view.findViewById(R.id.home_banner2);
        homeImgAzwx = view.findViewById(R.id.home_img_azwx);
        homeImgHxby = view.findViewById(R.id.home_img_hxby);
        homeRvJs = view.findViewById(R.id.home_rv_js);
        // Search checks that the query is not empty and passes it to ProductActivity as "word".
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            //点击搜索按钮时触发方法
            @Override
            public boolean onQueryTextSubmit(String query) {
                // isEmpty treats both null and "" as empty, so no blank search is started.
                if (TextUtils.isEmpty(query)) {
                    Toast.makeText(getActivity(), "请输入查找内容！", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), ProductActivity.class);
                    intent.putExtra("word", query);
                    startActivity(intent);
                }
                // Returning false leaves SearchView to carry out its own default submit handling
                // after the new screen is started.
                return false;
            }

            //搜索框内容改变时触发方法
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    public void HomeSuccess(HomeEntity.DataBean dataBeans) {


        // A successful call with null data is shown to the user as a network error instead of
        // being drawn.
        if (dataBeans != null) {
            setData(dataBeans);
        } else {
            Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void HomeFail(String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_location2:
                Intent intent5 = new Intent(getActivity(), CityPickerActivity.class);
                intent5.putExtra("city", city);
                intent5.putExtra("openStatus", openStatus);
                intent5.putExtra("cityId", cityId);
                // The picker gets the current city, status and id and is started under request
                // code 8.
                startActivityForResult(intent5, 8);
                break;
            // This listener is set only when the recommend list has at least one item, so index 0
            // exists here.
            case R.id.home_img_azwx:
                Logger.i("zhu %s", "点击++++++");
                Logger.i("zhu %s", "" + recommend.get(0).getType());

                // Type codes: 1 opens service detail and 2 opens goods detail, both by spuId; 3
                // opens WebGWActivity with the item's link; 4 opens customer service with no
                // extras; 5 opens the product list with spuId as "cId". Any other value does
                // nothing.
                switch (recommend.get(0).getType()) {
                    case 1:
                        //跳到服务详情
                        Intent intent3 = new Intent(getActivity(), HomeServiceXQActivity.class);
                        intent3.putExtra("id", recommend.get(0).getSpuId());
                        intent3.putExtra("title", "商品详情");
                        startActivity(intent3);
                        break;
                    case 2:
                        //跳到商品详情
                        Intent intent2 = new Intent(getActivity(), HomeSpXqActivity.class);
                        intent2.putExtra("id", recommend.get(0).getSpuId());
                        intent2.putExtra("title", "商品详情");
                        startActivity(intent2);
                        break;

                    case 3:
                        //跳到网页详情
                        Intent intent1 = new Intent(getActivity(), WebGWActivity.class);
                        intent1.putExtra("url", recommend.get(0).getLink());
                        intent1.putExtra("title", "商品详情");
                        startActivity(intent1);

                        break;
                    case 4:
                        //跳到顾服中心
                        Intent intent6 = new Intent(getContext(), KfzxActivity.class);
                        startActivity(intent6);
                        break;
                    case 5:
                        //分类ID
                        Intent intent7 = new Intent(getActivity(), ProductActivity.class);
                        intent7.putExtra("cId", recommend.get(0).getSpuId());
                        startActivity(intent7);
                        break;
                }
                break;
            // This listener is set only when the list has at least two items, so index 1 is valid;
            // the type codes here are the same as for the first image.
            case R.id.home_img_hxby:
                switch (recommend.get(1).getType()) {
                    case 1:
                        //跳到服务详情
                        Intent intent3 = new Intent(getActivity(), HomeServiceXQActivity.class);
                        intent3.putExtra("id", recommend.get(1).getSpuId());
                        intent3.putExtra("title", "商品详情");
                        Logger.i("zhu %s", recommend.get(0).getSpuId() + "===");
                        startActivity(intent3);
                        break;
                    case 2:
                        //跳到商品详情
                        Intent intent2 = new Intent(getActivity(), HomeSpXqActivity.class);
                        intent2.putExtra("id", recommend.get(1).getSpuId());
                        intent2.putExtra("title", "商品详情");
                        startActivity(intent2);
                        break;

                    case 3:
                        //跳到网页详情
                        Intent intent1 = new Intent(getActivity(), WebGWActivity.class);
                        intent1.putExtra("url", recommend.get(1).getLink());
                        intent1.putExtra("title", "商品详情");
                        startActivity(intent1);
                        break;
                    case 4:
                        //跳到顾服中心
                        Intent intent6 = new Intent(getContext(), KfzxActivity.class);
                        startActivity(intent6);
                        break;
                    case 5:
                        //分类ID
                        Intent intent7 = new Intent(getActivity(), ProductActivity.class);
                        intent7.putExtra("cId", recommend.get(1).getSpuId());
                        startActivity(intent7);
                        break;
                }
                break;
        }


    }

    @Override
    public void setPresenter(HomeContract.HomePresenter presenter) {
        mPresenter = presenter;
        // Attaching here means the view is known to the presenter as soon as onAttach has run.
        mPresenter.attachView(this);
    }

    @Override
    public Context getContextObject() {
        // Fragment.getContext returns null while the fragment is not attached to a context.
        return getContext();
    }

    //数据适配UI
    public void setData(final HomeEntity.DataBean dataBeans) {
        //推荐位置
        recommend = dataBeans.getRecommend();
        // A null list counts as zero, so the image and listener steps below skip items that do not
        // exist.
        int recommendCount = recommend == null ? 0 : recommend.size();
        //图片
        if (recommendCount > 0) {
            Logger.i("zhu %s", dataBeans.getRecommend().get(0).getSpuId() + "=====================");
            // Only the first two recommend items are drawn: index 0 goes to the first image and
            // index 1 to the second.
            Glide.with(getContext()).load(dataBeans.getRecommend().get(0).getUrl()).into(homeImgAzwx);
        }
        if (recommendCount > 1) {
            Glide.with(getContext()).load(dataBeans.getRecommend().get(1).getUrl()).into(homeImgHxby);
        }

        //点击事件
        homeImgAzwx.setOnClickListener(recommendCount > 0 ? this : null);
        homeImgHxby.setOnClickListener(recommendCount > 1 ? this : null);




        // URLs are added in header-banner order, so a carousel position matches the same index in
        // getHeaderBanner.
        final ArrayList<String> list_path = new ArrayList<>();
        // With no header-banner list the carousel is neither configured nor started.
        if (dataBeans.getHeaderBanner() != null) {
            for (int i = 0; i < dataBeans.getHeaderBanner().size(); i++) {
                list_path.add(dataBeans.getHeaderBanner().get(i).getBannerUrl());
            }
            //设置图片集合
            homeBanner2.setImages(list_path);
            //设置轮播时间
            homeBanner2.setDelayTime(5000);
            //设置自动轮播
            homeBanner2.isAutoPlay(true);
            //设置图片加载器
            homeBanner2.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // path is one of the URL strings from list_path, loaded into the slide's
                    // ImageView.
                    Glide.with(context).load(path).into(imageView);
                }
            });
            //设置点击事件
            //  跳转到详情
            // 类型：  1管家服务产品  2管家商品 3 网页H5 4 顾服中心 5管家服务分类
            homeBanner2.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // position indexes getHeaderBanner directly. Types 1, 2, 4 and 5 act as they
                    // do for the recommend images, but type 3 opens HtmlWebView with no title, and
                    // type 5 sends spuId as a String.
                    switch (dataBeans.getHeaderBanner().get(position).getType()) {
                        case 1:
                            //  进入服务详情
                            Intent intent = new Intent(getActivity(), HomeServiceXQActivity.class);
                            intent.putExtra("id", dataBeans.getHeaderBanner().get(position).getSpuId());
                            intent.putExtra("title", "商品详情");
                            startActivity(intent);
                            break;
                        case 2:
                            //进入商品详情
                            Intent intent4 = new Intent(getActivity(), HomeSpXqActivity.class);
                            intent4.putExtra("id", dataBeans.getHeaderBanner().get(position).getSpuId());
                            intent4.putExtra("title", "商品详情");
                            startActivity(intent4);


                            break;
                        case 3:
                            //进入网页
                            Intent intent3 = new Intent(getActivity(), HtmlWebView.class);
                            Logger.i("zhu %s", dataBeans.getHeaderBanner().get(position).getLink() + "");
                            intent3.putExtra("url", dataBeans.getHeaderBanner().get(position).getLink());
                            startActivity(intent3);
                            break;
                        case 4:
                            //跳到顾服中心
                            Intent intent6 = new Intent(getContext(), KfzxActivity.class);
                            startActivity(intent6);
                            break;
                        case 5:
                            //分类ID
                            Intent intent7 = new Intent(getActivity(), ProductActivity.class);
                            intent7.putExtra("cId", String.valueOf(dataBeans.getHeaderBanner().get(position).getSpuId()));
                            startActivity(intent7);
                            break;
                    }
                }
            });
            //轮播图开始
            homeBanner2.start();

        }


        //热销推荐

        if (dataBeans.getChosen() != null) {
            //热销适配器
            HomeChooseAdapter homeChooseAdapter = new HomeChooseAdapter(getContext(), dataBeans.getChosen());
            //布局显示方式
            homeRvJs.setLayoutManager(new LinearLayoutManager(getContext()));
            //设置适配器
            homeRvJs.setAdapter(homeChooseAdapter);
            //设置点击事件
            homeChooseAdapter.setmClickListener(new HomeChooseAdapter.mClick() {
                // Items whose type is "fuwu" open service detail and items whose type is "goods"
                // open goods detail, each with the item's id and its name as the title; other
                // types do nothing.
                @Override
                public void onClickListener(int pos) {
                    //热销的点击item
                    if (dataBeans.getChosen().get(pos).getType().equals("fuwu")) {
                        //服务详情
                        Intent intent3 = new Intent(getActivity(), HomeServiceXQActivity.class);
                        intent3.putExtra("id", dataBeans.getChosen().get(pos).getId());
                        intent3.putExtra("title", dataBeans.getChosen().get(pos).getName());
                        startActivity(intent3);

                    } else if (dataBeans.getChosen().get(pos).getType().equals("goods")) {
                        //商品详情
                        Intent intent2 = new Intent(getActivity(), HomeSpXqActivity.class);
                        intent2.putExtra("id", dataBeans.getChosen().get(pos).getId());
                        intent2.putExtra("title", dataBeans.getChosen().get(pos).getName());
                        startActivity(intent2);
                    }
                }
            });
        }





    }



    @Override
    public void QueryCitySuccess(QueryCityIdBeans.DataBean dataBean) {

    }

    @Override
    public void QueryCityFail(String message) {

    }

}
