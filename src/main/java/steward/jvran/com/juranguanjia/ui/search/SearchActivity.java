/*
 * Runs a search screen with two states: a suggestion panel of hot-search and history tags, and a
 * results panel of six tabbed pages. onCreate loads stored history, wires the views through
 * initView and requests hot terms from the server. A term from the keyboard's search key, a hot
 * tag or a history tag is first written to the history database by addHistoryList and then passed
 * to setFragmentList. setFragmentList swaps the panels, saves the term in shared preferences and
 * rebuilds the tabs and pager in setTabVp, while focusing the search box swaps back to the
 * suggestion panel. historySeachlist is the in-memory copy of the history that setHistoryData
 * renders.
 */
package steward.jvran.com.juranguanjia.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.SearchHotBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.utils.DabaseUtils;
import steward.jvran.com.juranguanjia.utils.DaoBean.HistorySearchBean;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.utils.SoftKeyboardUtils;
import steward.jvran.com.juranguanjia.view.ScaleTransitionPagerTitleView;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText searchSearchView;
    private TextView searchCancel;
    private ImageView searchImgDelete;
    private TagFlowLayout searchHotTag;
    private TagFlowLayout searchHistoryTag;
    private TextView tvHistoryTitle;
    private LinearLayout searchLayout;
    private MagicIndicator searchTab;
    private ViewPager searchVp;
    private FragmentManager supportFragmentManager;
    private ConstraintLayout searchTagLayout;
    List<String> tabList = new ArrayList<>();
    /**
     * Tab titles. Their order must match the fragments added in setTabVp, the page indexes in the
     * source switch and the composite page's listener, because tab i opens fragments.get(i).
     */
    private String[] tabs = new String[]{"综合", "商品", "方案", "门店", "品牌", "资讯"};
    /**
     * Intent extra that picks the starting results tab in setTabVp. An empty or unmatched value
     * makes no tab change there.
     */
    private String source;
    /**
     * History terms without duplicates, in reverse of the order DabaseUtils.select returns rows.
     * addHistoryList rebuilds it, onRestart appends to it and the delete button empties it.
     */
    private ArrayList<String> historySeachlist;
    private ArrayList<String> hotSearchList;
    /**
     * Reassigned for both the hot and the history tags. Each tag layout keeps the adapter it was
     * given, so this field only holds the most recent one.
     */
    private TagAdapter<String> tagAdapter;
    private ImageView imgClose;
    private List<HistorySearchBean> select;
    /**
     * Intent extra shown as the box's hint. When the box is empty, the search key searches this
     * hint instead.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        supportFragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        source = intent.getStringExtra("source");
        keyword = intent.getStringExtra("keyword");
        // Arrays.asList gives a fixed-size list backed by tabs, so tabList can't grow or shrink.
        tabList = Arrays.asList(tabs);
        historySeachlist = new ArrayList<>();
        hotSearchList = new ArrayList<>();
        select = DabaseUtils.getInstance().select();
        // Walks the rows from last to first and keeps only the first sighting of each content.
        // Each term therefore appears once, at the place of its last row. Example: rows a, b, a
        // give the list a, b.
        if (select != null && select.size() > 0) {
            for (int i = select.size() - 1; i >= 0; i--) {
                if (!historySeachlist.contains(select.get(i).getContent())) {
                    historySeachlist.add(select.get(i).getContent());
                }

            }

        }
        // initView must run before the keyword block below, since it assigns searchSearchView and
        // renders the history loaded above.
        initView();
        // With a keyword, the box is focused and the soft keyboard forced visible, so the screen
        // opens ready for typing with the keyword as hint.
        if (keyword != null && !keyword.isEmpty()) {
            searchSearchView.setHint(keyword);
            searchSearchView.setFocusable(true);
            searchSearchView.setFocusableInTouchMode(true);
            searchSearchView.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Hot terms arrive asynchronously. Until onSuccess runs, the hot tag layout has no
        // adapter.
        getHotSearchList();
    }

    private void initView() {
        imgClose = findViewById(R.id.delete_text);
        // Clearing restores the default placeholder hint. The search-key handler treats that hint
        // as no keyword, so after this the passed keyword can't be searched from an empty box.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchSearchView.setText("");
                searchSearchView.setHint("搜索你想要的关键词");
            }
        });
        searchSearchView = findViewById(R.id.seach_searchview);
        searchCancel = findViewById(R.id.search_cancle);
        searchImgDelete = findViewById(R.id.seach_img_delete);
        searchHotTag = findViewById(R.id.search_hot_tag);
        searchHistoryTag = findViewById(R.id.search_history_tag);
        tvHistoryTitle = findViewById(R.id.textView65);
        searchLayout = findViewById(R.id.search_list);
        searchTab = findViewById(R.id.search_tab);
        searchVp = findViewById(R.id.search_vp);
        searchTagLayout = findViewById(R.id.search_tag_layout);
        setHistoryData(historySeachlist);
        searchCancel.setOnClickListener(this);
        //搜索框获取焦点展示要展示布局
        searchSearchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Losing focus runs setFragmentList with the box's current text. Focus loss alone,
                // without the search key, therefore shows results.
                if (b) {
                    searchLayout.setVisibility(View.GONE);
                    searchTagLayout.setVisibility(View.VISIBLE);
                } else {
                    setFragmentList(searchSearchView.getText().toString());
                }
            }

        });
        //editText内容监听
        searchSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the box holds text.
                if (!TextUtils.isEmpty(editable)) {
                    imgClose.setVisibility(View.VISIBLE);
                } else {
                    imgClose.setVisibility(View.GONE);
                }
            }


        });
        //设置搜索键监听动作
        searchSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is handled and consumed. Other editor actions return
                // false, so default handling goes on.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = textView.getText().toString();
                    // With an empty box the hint stands in for the term. An empty hint or the
                    // default placeholder only shows a toast; any other hint, such as the keyword
                    // extra, is saved and searched. Example: started with keyword "sofa", pressing
                    // search on an empty box searches "sofa".
                    if (keyword.isEmpty() || keyword == null) {
                        //内容为空的时候使用提示文本
                        if (searchSearchView.getHint().toString().isEmpty() || searchSearchView.getHint().toString() == null) {
                            ToastUtils.show("搜索你想要的关键词");
                        } else {
                            if (searchSearchView.getHint().toString().equals("搜索你想要的关键词")) {
                                ToastUtils.show("搜索你想要的关键词");
                            } else {
                                if (SoftKeyboardUtils.isSoftShowing(SearchActivity.this)) {
                                    SoftKeyboardUtils.showORhideSoftKeyboard(SearchActivity.this);
                                }
                                addHistoryList(searchSearchView.getHint().toString());
                                setFragmentList(searchSearchView.getHint().toString());
                            }
                        }
                    } else {
                        //点击搜索键关闭输入框隐藏tag，显示vp
                        if (SoftKeyboardUtils.isSoftShowing(SearchActivity.this)) {
                            SoftKeyboardUtils.showORhideSoftKeyboard(SearchActivity.this);
                        }
                        //判断搜索键内容，并开始搜索
                        addHistoryList(keyword);
                        setFragmentList(keyword);

                    }
                    return true;
                }
                return false;
            }

        });
        searchImgDelete.setOnClickListener(this);
    }

    /**
     * Stores s as a new row, then rebuilds historySeachlist from a fresh select with the same
     * reverse, de-duplicating walk as onCreate, and redraws the tags. Clearing first makes the
     * list mirror the database, unlike onRestart, which only appends.
     */
    public void addHistoryList(String s) {
        historySeachlist.clear();
        // Every new row is passed a null first argument. A repeated term gets a row of its own and
        // is folded together only when the list is rebuilt.
        DabaseUtils.getInstance().insert(new HistorySearchBean(null, s));
        List<HistorySearchBean> select = DabaseUtils.getInstance().select();
        if (select != null && select.size() > 0) {
            for (int i = select.size() - 1; i >= 0; i--) {
                if (!historySeachlist.contains(select.get(i).getContent())) {
                    historySeachlist.add(select.get(i).getContent());
                }

            }

        }
        setHistoryData(historySeachlist);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_cancle:
                finish();
                break;
            // Acts only when history exists. After the database delete, the empty list makes
            // setHistoryData hide the history title, tags and this button.
            case R.id.seach_img_delete:
                if (historySeachlist.size() > 0) {
                    DabaseUtils.getInstance().delete();
                    historySeachlist.clear();
                    setHistoryData(historySeachlist);
                }
                break;
        }
    }

    /**
     * 输入框隐藏tag替换vp
     */
    private void setFragmentList(String editText) {
        // The whole panel switch is skipped while the box has no window token, which
        // hideSoftInputFromWindow needs.
        if (searchSearchView != null && searchSearchView.getWindowToken() != null) {
            //隐藏键盘
            ((InputMethodManager) searchSearchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchSearchView.getWindowToken(), 0);
            // Writing the term into the box shows what was searched, including hot, history or
            // hint terms the user did not type.
            searchSearchView.setText(editText);
            //展示tv布局
            searchLayout.setVisibility(View.VISIBLE);
            searchTagLayout.setVisibility(View.GONE);
            //搜索框非焦点
            searchSearchView.clearFocus();
            // The pages are created with only a type and not the term; the term is kept in global
            // preferences under searchKeyWord.
            SharePreferenceUtils.saveToGlobalSp(this, "searchKeyWord", editText);
            // Each search builds a new navigator, fragment list and pager adapter.
            setTabVp();
        }
    }

    //初始化tab布局和vp
    private void setTabVp() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setLeftPadding(12);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from tabList, and the pager's getCount reads the same list,
                // so titles and pages stay aligned at six.
                return tabList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ScaleTransitionPagerTitleView myPagerTitleView = new ScaleTransitionPagerTitleView(context);
                myPagerTitleView.setNormalColor(getResources().getColor(R.color.tag_text_color));
                myPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorAccent));
                myPagerTitleView.setText(tabList.get(i));
                myPagerTitleView.setTextSize(15);
                myPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The captured index i ties each title to the page at the same position.
                        searchVp.setCurrentItem(i);
                    }
                });
                return myPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the title's width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.colorAccent));
                return indicator;
            }
        });
        searchTab.setNavigator(commonNavigator);
        // Six pages in tab order. The mixed-results page gets an empty type, and the others get
        // item, project, store, brand and cms, matching tabs index by index.
        final ArrayList<Fragment> fragments = new ArrayList<>();
        final SearchCompositeFragment searchCompositeFragment = SearchCompositeFragment.newInstance("");
        fragments.add(searchCompositeFragment);
        fragments.add(SearchCompositeFragment.newInstance("item"));
        fragments.add(SearchCompositeFragment.newInstance("project"));
        fragments.add(SearchCompositeFragment.newInstance("store"));
        fragments.add(SearchCompositeFragment.newInstance("brand"));
        fragments.add(SearchCompositeFragment.newInstance("cms"));

        // The mixed page reports which related section was tapped, and each label jumps to the tab
        // of that type. Unmatched labels do nothing.
        searchCompositeFragment.setMOnListener(new SearchCompositeFragment.onListener() {
            @Override
            public void onClick(String content) {
                switch (content) {
                    case " - 相关商品":
                        searchVp.setCurrentItem(1);
                        break;
                    case " - 相关方案":
                        searchVp.setCurrentItem(2);
                        break;
                    case " - 相关门店":
                        searchVp.setCurrentItem(3);
                        break;
                    case " - 相关品牌":
                        searchVp.setCurrentItem(4);
                        break;
                    case " - 相关资讯":
                        searchVp.setCurrentItem(5);
                        break;
                }
            }
        });
        searchVp.setAdapter(new FragmentPagerAdapter(supportFragmentManager) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return tabList == null ? 0 : tabList.size();
            }
        });
        // setTabVp runs on every search against the same pager. Without this clearing, each search
        // would add one more listener forwarding scroll events to the indicator.
        searchVp.clearOnPageChangeListeners();
        // Forwards pager movement to the MagicIndicator so the tab highlight follows swipes.
        searchVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                searchTab.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                searchTab.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                searchTab.onPageScrollStateChanged(i);
            }
        });
        //根据来源切换到对应tab
        if (!TextUtils.isEmpty(source)) {
            // "shop" opens the item page at index 1. The news tab has no mapping here, and any
            // other value makes no tab change.
            switch (source) {
                case "shop":
                    searchVp.setCurrentItem(1);
                    break;
                case "project":
                    searchVp.setCurrentItem(2);
                    break;
                case "store":
                    searchVp.setCurrentItem(3);
                    break;
                case "brand":
                    searchVp.setCurrentItem(4);
                    break;
            }
        }
    }

    //获取热搜数据
    private void getHotSearchList() {
        // Asks for hot terms by posting the JSON object {"num":"10"} as an application/json body.
        JSONObject object = new JSONObject();
        try {
            object.put("num", "10");
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getSearchHot(requestBody), new IBaseHttpResultCallBack<SearchHotBean>() {

                @Override
                public void onSuccess(SearchHotBean searchHotBean) {
                    // Only code 200 fills the tags. Other codes, and onError, leave the hot
                    // section without an adapter.
                    if (searchHotBean.getCode() == 200) {
                        // Names are appended without clearing. This list is filled only here, from
                        // the single request made in onCreate.
                        for (int i = 0; i < searchHotBean.getData().size(); i++) {
                            hotSearchList.add(searchHotBean.getData().get(i).getName());
                        }
                        if (hotSearchList != null && hotSearchList.size() > 0) {
                            final LayoutInflater mInflater = LayoutInflater.from(SearchActivity.this);
                            tagAdapter = new TagAdapter<String>(hotSearchList) {
                                @Override
                                public View getView(FlowLayout parent, int position, String str) {
                                    // Each tag inflates R.layout.tv as a TextView without
                                    // attaching it, and the flow layout adds it itself.
                                    TextView tv = (TextView) mInflater.inflate(R.layout.tv, searchHotTag, false);
                                    tv.setText(hotSearchList.get(position));
                                    return tv;
                                }
                            };
                            searchHotTag.setAdapter(tagAdapter);
                            searchHotTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                                    // A hot tag is saved to history before the search, so it also
                                    // shows among the history tags when the suggestion panel
                                    // returns.
                                    addHistoryList(hotSearchList.get(i));
                                    setFragmentList(hotSearchList.get(i));
                                    return true;
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Visibility depends on the historySeachlist field, not the historyData argument. Every caller
     * here passes that field, so the two agree. With no history, the title, tags and delete button
     * are hidden.
     */
    public void setHistoryData(List<String> historyData) {
        if (historySeachlist != null && historySeachlist.size() > 0) {
            searchHistoryTag.setVisibility(View.VISIBLE);
            tvHistoryTitle.setVisibility(View.VISIBLE);
            searchImgDelete.setVisibility(View.VISIBLE);
            final LayoutInflater mInflater = LayoutInflater.from(this);
            tagAdapter = new TagAdapter<String>(historyData) {
                @Override
                public View getView(FlowLayout parent, int position, String str) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv, searchHistoryTag, false);
                    tv.setText(historyData.get(position));
                    return tv;
                }
            };
            // At most three rows of history tags are shown.
            searchHistoryTag.setMaxLine(3);
            searchHistoryTag.setAdapter(tagAdapter);
            searchHistoryTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                    // After saving the clicked term, the search uses the first entry of the
                    // rebuilt list rather than the clicked text. The two are the same term when
                    // the row just inserted is the last one select returns.
                    addHistoryList(historyData.get(i));
                    setFragmentList(historySeachlist.get(0));
                    return true;
                }
            });

        } else {
            searchHistoryTag.setVisibility(View.GONE);
            tvHistoryTitle.setVisibility(View.GONE);
            searchImgDelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        // Back from another screen, rows added meanwhile are appended without clearing the list.
        // Terms already present keep their places and new ones go at the end.
        super.onRestart();
        /**返回更新历史搜索记录**/
        List<HistorySearchBean> select = DabaseUtils.getInstance().select();
        if (select != null && select.size() > 0) {
            for (int i = select.size() - 1; i >= 0; i--) {
                if (!historySeachlist.contains(select.get(i).getContent())) {
                    historySeachlist.add(select.get(i).getContent());
                }

            }

        }
        setHistoryData(historySeachlist);
    }
}
