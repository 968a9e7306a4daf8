/*
 * Shows the products returned for a category id, a city id and a search word, and opens a details
 * screen for a tapped row. onCreate builds a ProductPresenterIma over the product repository with
 * this activity as its view, then asks it for data once at start and again on each swipe-refresh.
 * Results come back through ProductSuccess or ProductFail, and both clear the loading page and the
 * refresh spinner. Only a response with status 200 and a non-empty list fills the RecyclerView and
 * shows layoutYes; every other outcome shows layoutNo.
 */
package steward.jvran.com.juranguanjia.ui.home.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.ProductListBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.ProductReposstory;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeServiceDetailsActivity;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeShopDetailsActivity;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class ProductActivity extends BaseActivity implements ProductContract.ProductView {
    private TextView tvNo;
    private ImageView imgNo;
    private Toolbar myProductToolbar;
    private RecyclerView productRv;
    private ProductContract.ProductPresenter mPresenter;
    private String cID;
    private String cityId;
    private String word;
    private TextView mTvTitle;
    private ConstraintLayout layoutYes,layoutNo;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        initView();
        // The presenter keeps this activity as its view; setPresenter below only stores the same
        // presenter again.
        mPresenter = new ProductPresenterIma(ProductReposstory.getInstance(this),ProductActivity.this);
        setPresenter(mPresenter);
        Intent intent = getIntent();
        cID = intent.getStringExtra("cId");
        cityId = intent.getStringExtra("cityId");
        // The city id sent with the request is the value kept in the global preference store, with
        // an empty default, and it replaces the extra read on the line above.
        cityId = SharePreferenceUtils.getFromGlobalSp(this, "cityId","");
        word = intent.getStringExtra("word");
        // The loading page stays up until one of the two result callbacks removes it.
        showLoadingPage();
        mPresenter.ProductData(cID,cityId,word);

        myProductToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
              // Refresh repeats the request with the same three values; the spinner is stopped in
              // ProductSuccess or ProductFail.
              mPresenter.ProductData(cID,cityId,word);

            }

        });

    }

    /**
     * Each successful response builds a new adapter and layout manager, so the list shows exactly
     * this response's data, not a merge with earlier results.
     */
    @Override
    public void ProductSuccess(final ProductListBean dataBeans) {
        removeLoadingPage();
        swipeRefreshLayout.setRefreshing(false);
        int statusCode = dataBeans.getStatusCode();
        if(statusCode==200){
            if(dataBeans.getData().size() >0){
                layoutYes.setVisibility(View.VISIBLE);
                layoutNo.setVisibility(View.GONE);
                ProductRvAdapter productRvAdapter = new ProductRvAdapter(dataBeans.getData(),ProductActivity.this);
                productRv.setLayoutManager(new LinearLayoutManager(ProductActivity.this));
                productRv.setAdapter(productRvAdapter);
                // The listener captures dataBeans, so the position it receives indexes the list of
                // this same response.
                productRvAdapter.setmOnclick(new ProductRvAdapter.onClick() {
                    @Override
                    public void mOnClickListener(int position) {

                        // Type is matched both as a word and as a digit code: fuwu or 0 opens the
                        // service details, with the id sent as text under id and as its raw value
                        // under productId.
                        if(dataBeans.getData().get(position).getType().equals("fuwu")||dataBeans.getData().get(position).getType().equals("0")){
                            Intent intent = new Intent(ProductActivity.this,HomeServiceDetailsActivity.class);
                            intent.putExtra("id",""+dataBeans.getData().get(position).getId());
                            intent.putExtra("title",dataBeans.getData().get(position).getCateName());
                            intent.putExtra("type",""+dataBeans.getData().get(position).getType());
                            intent.putExtra("productId",dataBeans.getData().get(position).getId());
                            startActivity(intent);
                        }else if(dataBeans.getData().get(position).getType().equals("goods")||dataBeans.getData().get(position).getType().equals("1")){
                            Intent intent = new Intent(ProductActivity.this,HomeShopDetailsActivity.class);
                            intent.putExtra("title",dataBeans.getData().get(position).getCateName());
                            intent.putExtra("type",""+dataBeans.getData().get(position).getType());
                            intent.putExtra("id",dataBeans.getData().get(position).getId());
                            intent.putExtra("productId",dataBeans.getData().get(position).getId());
                            startActivity(intent);
                        }else if(dataBeans.getData().get(position).getType().equals("package")||dataBeans.getData().get(position).getType().equals("2")){

                            Intent intent = new Intent(ProductActivity.this,HomeShopDetailsActivity.class);
                            intent.putExtra("id",dataBeans.getData().get(position).getId());
                            intent.putExtra("type",""+dataBeans.getData().get(position).getType());
                            intent.putExtra("title",dataBeans.getData().get(position).getCateName());
                            startActivity(intent);
                        }
                    }
                });
            }else {
                layoutYes.setVisibility(View.GONE);
                layoutNo.setVisibility(View.VISIBLE);
            }
        }else {
            // Any status other than 200 shows the server's error text as a toast and falls back to
            // the empty layout.
            ToastUtils.show(dataBeans.getErrorInfo());
            layoutYes.setVisibility(View.GONE);
            layoutNo.setVisibility(View.VISIBLE);
        }



    }

    /**
     * A request failure shows the same empty layout as a response with no items, but without a
     * toast.
     */
    @Override
    public void ProductFail(String msg) {
        removeLoadingPage();
        swipeRefreshLayout.setRefreshing(false);
        layoutYes.setVisibility(View.GONE);
        layoutNo.setVisibility(View.VISIBLE);

    }

    @Override
    public void setPresenter(ProductContract.ProductPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContextObject() {
        return ProductActivity.this;
    }

    /**
     * Must run after setContentView so the ids resolve, and before onCreate attaches listeners to
     * the toolbar and refresh layout; the title view is looked up inside the toolbar rather than
     * the whole layout.
     */
    private void initView(){
        layoutYes = findViewById(R.id.searchLayout_yes);
        layoutNo = findViewById(R.id.searchLayout_no);
        myProductToolbar = findViewById(R.id.my_call_back);
        mTvTitle = myProductToolbar.findViewById(R.id.toolbar_title);
        productRv = findViewById(R.id.product_rv);
        swipeRefreshLayout = findViewById(R.id.product_swipe_refresh_layout);

    }
}
