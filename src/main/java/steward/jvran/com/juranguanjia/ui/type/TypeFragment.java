/*
 * Builds a category screen: a vertical tab strip drives a ViewPager, and each tab has its own
 * right-hand page fragment. Tabs come from three requests made one after another. The presenter's
 * second-level data arrives through TwoTypeSuccess or TwoTypeFail, and both then call
 * getProjectCategory. getProjectCategory always calls getFirstTypeList on success or error, and
 * only getFirstTypeList builds the adapter. Each step appends to the shared tabs and fragments
 * lists, so the final tab order follows the request order. An image above the pager opens the same
 * page that ProjectFragment does, and the tab listener hides it on the "免费设计" tab.
 */
package steward.jvran.com.juranguanjia.ui.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.TabView;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectCategoryBean;
import steward.jvran.com.juranguanjia.data.source.entity.SecondTypeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ServiceFristTypeBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.ThreadTypeRepository;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.BDataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.type.adapter.TypeLeftAdapter;
import steward.jvran.com.juranguanjia.ui.type.constract.ThreadTypeContract;
import steward.jvran.com.juranguanjia.ui.type.presenter.ThreadTypePresenterIma;
import steward.jvran.com.juranguanjia.utils.Logger;

public class TypeFragment extends BaseFragment implements ThreadTypeContract.TypeView {

    private VerticalTabLayout mTabLayout;
    private ViewPager typeVp;
    /**
     * fragments and tabs are parallel lists. The title at index i in tabs labels the page at index
     * i in fragments, and every step in this class appends to both together so the indexes stay
     * aligned for TypeLeftAdapter.
     */
    List<Fragment> fragments = new ArrayList<>();
    private LinearLayoutManager mManager;
    ArrayList<String> tabs = new ArrayList<>();
    private ThreadTypeContract.TypePresenter mPresenter;
    private ImageView imgProject;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new presenter is built on each attach, and setPresenter attaches this fragment to it
        // as the view that receives TwoTypeSuccess and TwoTypeFail.
        mPresenter = new ThreadTypePresenterIma(ThreadTypeRepository.getInstance(context));
        setPresenter(mPresenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type, container, false);
        initView(view);
        // Both lists are fields, so they outlive the view. Clearing them before the chain starts
        // keeps a recreated view from appending a second copy of every tab.
        tabs.clear();
        fragments.clear();
        // The loading page is removed when getFirstTypeList finishes, whether it succeeds or fails.
        showLoadingPage();
        // No adapter is set until getFirstTypeList runs at the end of the chain, so the pager
        // stays empty until then.
        mPresenter.TwoTypeData();
        return view;
    }

    private void initView(View view) {
        mTabLayout = view.findViewById(R.id.type_tab_layout);
        typeVp = view.findViewById(R.id.type_tab_vp);
        imgProject = view.findViewById(R.id.project_img);
        // This image has the same target as ProjectFragment's image. tabListener hides it while
        // the "免费设计" tab is selected.
        imgProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HtmlWebView.class);
                intent.putExtra("title","方案设计");
                intent.putExtra("url", AppConstact.ninePointNineUrl);
                startActivity(intent);
            }
        });
    }

    //获取一级分类列表
    private void getFirstTypeList() {
        // This is the last step of the chain. It is the only place where the pager adapter is
        // built and the tab strip is bound to the ViewPager.
        HttpUtils.obserableNoBaseUtils(BDataService.getService().getFristTypeList(), new IBaseHttpResultCallBack<ServiceFristTypeBean>() {
            @Override
            public void onSuccess(ServiceFristTypeBean serviceFristTypeBean) {
                removeLoadingPage();
                //设置一级分类适配器
                if(serviceFristTypeBean.getData()!=null){
                    for (int i = 0; i < serviceFristTypeBean.getData().size(); i++) {
                        // getProjectCategory adds a "智能方案" tab on success, so the entry with
                        // that name here is skipped to avoid a second one.
                        if(!serviceFristTypeBean.getData().get(i).getCategory_name().equals("智能方案")){
                            tabs.add(serviceFristTypeBean.getData().get(i).getCategory_name());
                            fragments.add(TypeRight3TabFragment.newInstance(serviceFristTypeBean.getData().get(i).getChildren()));
                        }
                    }
                    // On both success branches "免费设计" is appended last, after every category tab.
                    tabs.add("免费设计");
                    fragments.add(new ProjectFragment());
                    TypeLeftAdapter adapter = new TypeLeftAdapter(getChildFragmentManager(), tabs, fragments, getContext());
                    typeVp.setAdapter(adapter);
                    mTabLayout.setupWithViewPager(typeVp);
                    // The tab listener is only registered on the success branches. After onError
                    // the image stays visible on every tab.
                    tabListener();
                }else{
                    // Any exception thrown while setting up the pager is caught and ignored, here
                    // and in onError.
                    try{
                        tabs.add("免费设计");
                        fragments.add(new ProjectFragment());
                        TypeLeftAdapter adapter = new TypeLeftAdapter(getChildFragmentManager(), tabs, fragments, getContext());
                        typeVp.setAdapter(adapter);
                        mTabLayout.setupWithViewPager(typeVp);
                        tabListener();
                    }catch (Exception e){

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                removeLoadingPage();
                try{
                    // On error the pager shows only the tabs from the earlier steps, with no
                    // first-level tabs and no "免费设计" tab.
                    TypeLeftAdapter adapter = new TypeLeftAdapter(getChildFragmentManager(), tabs, fragments, getContext());
                    typeVp.setAdapter(adapter);
                    mTabLayout.setupWithViewPager(typeVp);
                }catch (Exception e1){

                }
            }
        });
    }

    private void getProjectCategory() {
        // The request body is the JSON object {"level":1}, sent with the media type
        // application/json.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("level",1);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paramObject.toString());
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getProjectCategory(requestBody), new IBaseHttpResultCallBack<ProjectCategoryBean>() {
                @Override
                public void onSuccess(ProjectCategoryBean projectCategoryBean) {
                    // Only code 200 adds the "智能方案" tab. Any other code, or onError, skips it
                    // and goes on to getFirstTypeList.
                    if(projectCategoryBean.getCode()==200){
                        ArrayList<ProjectCategoryBean.DataData> categoryBeanList = new ArrayList<>(projectCategoryBean.getData());
                        tabs.add("智能方案");
                        fragments.add(TypeRightProjectFragment.newInstance(categoryBeanList));
                    }
                    getFirstTypeList();
                }

                @Override
                public void onError(Throwable e) {
                    getFirstTypeList();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //免费设计页签下隐藏方案设计入口图
    private void tabListener(){
        // A listener is added on each call, and this method runs once per successful
        // getFirstTypeList.
        mTabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {

                // The match is on the tab's title text. It only works if the title equals the
                // exact string appended in getFirstTypeList.
                if(tab.getTitle().getContent().equals("免费设计")){
                    imgProject.setVisibility(View.GONE);
                }else{
                    imgProject.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabView tab, int position) {
            }
        });
    }

    @Override
    public void TwoTypeSuccess(SecondTypeBeans secondTypeBeans) {
        // The first entry gets its own tab, and the rest are grouped under "到家服务". Example: data
        // [A, B, C] adds the tabs "A" (TypeRight2Fragment with A's id) and "到家服务"
        // (TypeRightTabFragment with [B, C]). With only [A], the "到家服务" tab is still added with an
        // empty list. Any other status code adds neither tab.
        if(secondTypeBeans.getStatusCode()==200){
            ArrayList<SecondTypeBeans.DataBean> fourList = new ArrayList<>();
            for (int i = 0; i < secondTypeBeans.getData().size(); i++) {
                if(i==0){
                    tabs.add(secondTypeBeans.getData().get(i).getName());
                    fragments.add(new TypeRight2Fragment(secondTypeBeans.getData().get(i).getId()));
                }else{
                    fourList.add(secondTypeBeans.getData().get(i));
                }
            }
            tabs.add("到家服务");
            fragments.add(TypeRightTabFragment.newInstance(fourList));
        }
        //获取智能方案列表
        getProjectCategory();
    }

    @Override
    public void TwoTypeFail(String msg) {
        // Failure is logged and the chain continues without the second-level tabs.
        Logger.i("dev %s",msg+"=====");
        getProjectCategory();
    }

    @Override
    public void setPresenter(ThreadTypeContract.TypePresenter presenter) {
        // Attaching the view is what lets the presenter call back TwoTypeSuccess and TwoTypeFail
        // on this fragment.
        mPresenter = presenter;
        mPresenter.attachView(this);
    }

    @Override
    public Context getContextObject() {
        return getContext();
    }
}
