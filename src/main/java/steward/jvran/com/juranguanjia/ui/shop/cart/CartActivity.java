/*
 * Shows the shopping cart fetched from the server and lets the user toggle item selection, change
 * quantities, delete items, select all and go on to order creation. Each change is sent to the
 * server first, and the screen then calls autoRefresh on the refresh layout. That triggers
 * onRefresh, which reloads the list, rebuilds the adapter and recomputes the select-all flag and
 * the total price. The fields cartList and allChecked hold the last loaded state and are read by
 * the click handlers. Only the first group in the valid cart data is displayed.
 */
package steward.jvran.com.juranguanjia.ui.shop.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.CartListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.DeleteCartBeans;
import steward.jvran.com.juranguanjia.data.source.entity.UpdateCartBeans;
import steward.jvran.com.juranguanjia.data.source.entity.UpdateCartCheckStatusBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.BDataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.ui.shop.ShopCreateOrderActivity;
import steward.jvran.com.juranguanjia.ui.shop.adapter.CartListRvAdapter;

public class CartActivity extends BaseActivity implements OnRefreshListener {
    private Toolbar mMyHouseToolbar;
    private RecyclerView mCartListRv;
    private RTextView commitAll;
    private ImageView mSelectAllImg;
   /**
    * True when every item in the last loaded list was checked, and decides whether a select-all
    * tap selects or clears the items.
    */
   private boolean allChecked = false;
    private TextView mSelectAllTv,mShopTotalPrice;
    private CartListRvAdapter cartListRvAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * List from the last successful load. Row positions from adapter clicks index into it, and the
     * quantity handler edits its entries in place.
     */
    private List<CartListBeans.DataBean.ValidCartBean.ListBean> cartList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        initView();
        // Starts the refresh animation and fires onRefresh, which performs the first load.
        smartRefreshLayout.autoRefresh();//第一次进入触发自动刷新




    }

    /*更新购物车选中状态*/
    private void updateCartCheckStatus(ArrayList<String> cartIds,boolean isChecked) {
        // Sends the new checked state for the given cart ids. Only a response carrying data
        // triggers a reload, so on an error or empty data the screen stays as it was.
        HttpUtils.obserableNoBaseUtils(BDataService.getService().updateCartCheckStatus(cartIds, isChecked), new IBaseHttpResultCallBack<UpdateCartCheckStatusBeans>() {
            @Override
            public void onSuccess(UpdateCartCheckStatusBeans beans) {
                if (beans.getData() != null) {
                    smartRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /*获取购物车列表*/
    private void getCartList() {
        HttpUtils.obserableNoBaseUtils(BDataService.getService().getCartList(), new IBaseHttpResultCallBack<CartListBeans>() {
            @Override
            public void onSuccess(CartListBeans cartListBeans) {
                smartRefreshLayout.finishRefresh();
                if (cartListBeans.getData() != null) {
                    // A missing or empty valid-cart array goes to the else branch, which shows an
                    // empty list and a zero total.
                    if (cartListBeans.getData().getValid_cart() != null&&cartListBeans.getData().getValid_cart().size()>0) {
                        cartList = cartListBeans.getData().getValid_cart().get(0).getList();
                        // Scans for an unchecked item: for [checked, unchecked] the flag is set to
                        // true, then to false, and the loop stops. For an empty list the loop does
                        // not run and the flag keeps its value from the previous load.
                        for (int i = 0; i < cartList.size() ; i++) {
                            if (!cartList.get(i).isIs_checked()) {
                                allChecked = false;
                                break;
                            }else {
                                allChecked = true;
                            }
                        }
                        // The total comes in hundredths, so 12345 is shown as ¥123.45.
                        mShopTotalPrice.setText("¥" +String.format("%.2f",(double)cartListBeans.getData().getValid_cart().get(0).getCart_total_price()/100));
                        if (allChecked) {
                            mSelectAllImg.setBackgroundResource(R.mipmap.cart_is);
                        }else {
                            mSelectAllImg.setBackgroundResource(R.mipmap.cart_un);
                        }
                        // A new adapter and click listener are created on each load and bound to
                        // the freshly loaded cartList, so click positions refer to the list just
                        // loaded.
                        mCartListRv.setLayoutManager(new LinearLayoutManager(CartActivity.this));
                        cartListRvAdapter = new CartListRvAdapter(R.layout.cart_list_rv_item, cartList, CartActivity.this);
                        mCartListRv.setAdapter(cartListRvAdapter);
                        cartListRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                switch (view.getId()) {
                                   /*选择商品*/
                                    case R.id.cart_item_select:

                                        ArrayList<String> cartIds = new ArrayList<>();
                                        cartIds.add(cartList.get(position).getCart_id());
                                        // Sends the opposite of the item's current checked state
                                        // for this one cart id.
                                        if (cartList.get(position).isIs_checked()) {
                                            updateCartCheckStatus(cartIds,false);
                                        }else {
                                            updateCartCheckStatus(cartIds,true);
                                        }

                                        break;
                                    /*减*/
                                    case R.id.sub:
                                        changeItemNum(false, position);
                                        break;
                                   /*增*/
                                    case R.id.add:
                                        changeItemNum(true, position);
                                        break;
                                    case R.id.cart_item_delete:
                                        deleteCartItem(cartList.get(position).getCart_id());
                                        break;
                                }
                            }
                        });
                    } else {
                        mCartListRv.setLayoutManager(new LinearLayoutManager(CartActivity.this));
                        cartListRvAdapter = new CartListRvAdapter(R.layout.cart_list_rv_item, new ArrayList<CartListBeans.DataBean.ValidCartBean.ListBean>(), CartActivity.this);
                        mCartListRv.setAdapter(cartListRvAdapter);
                        mSelectAllImg.setBackgroundResource(R.mipmap.cart_un);
                        mShopTotalPrice.setText("¥ 0.0");

                    }

                }

            }

            @Override
            public void onError(Throwable e) {
                // Finishing the refresh on error as well stops the refresh indicator.
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /*改变购物车里面商品的数量*/
    private void changeItemNum(boolean isAdd,int position) {
        // The new count is written into the local list before the request is sent, and the reload
        // that follows replaces it with the server's value.
        if (isAdd) {
            cartList.get(position).setNum(cartList.get(position).getNum()+1);
        }else{
            // Decrementing stops at 1: the count is left unchanged, a toast is shown and no
            // request is sent.
            if (cartList.get(position).getNum()==1) {
                ToastUtils.show("最少为1");
                return;
            }
            cartList.get(position).setNum(cartList.get(position).getNum()-1);
        }
        updateCartItem(cartList.get(position).getShop_id(),cartList.get(position).getCart_id(),cartList.get(position).getNum());
    }
    /*
     * 更新购物车
     * */
    private void updateCartItem(String shopId,String cartId,int num){
        // Sends the shop id, cart id and new count together with the fixed type string
        // "distributor", and both success and error lead to a reload.
        HttpUtils.obserableNoBaseUtils(BDataService.getService().updateCartNum(shopId,cartId, num, "distributor"), new IBaseHttpResultCallBack<UpdateCartBeans>() {
            @Override
            public void onSuccess(UpdateCartBeans updateCartBeans) {
                if (updateCartBeans.getData() != null) {
                    smartRefreshLayout.autoRefresh();
                } else {
                    // A refused change reloads too, so the count shown returns to the server's.
                    smartRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                smartRefreshLayout.autoRefresh();
            }
        });
    }

    /*删除购物车中的某样商品*/
    private void deleteCartItem(String cartId) {
        // The toast and reload happen only when the server reports a true status, so a false
        // status or an error leaves the list unchanged.
        HttpUtils.obserableNoBaseUtils(BDataService.getService().deleteCart(cartId), new IBaseHttpResultCallBack<DeleteCartBeans>() {
            @Override
            public void onSuccess(DeleteCartBeans deleteCartBeans) {
                if (deleteCartBeans.getData() != null) {
                    if (deleteCartBeans.getData().isStatus()) {
                        ToastUtils.show("删除成功");
                        smartRefreshLayout.autoRefresh();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void initView(){
        commitAll = findViewById(R.id.pay_all);
        smartRefreshLayout = findViewById(R.id.cart_refresh);
        mMyHouseToolbar = findViewById(R.id.my_house_toolbar);
        mMyHouseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 2 is handed back to the launching screen before the activity
                // finishes.
                setResult(2);
                CartActivity.this.finish();
            }
        });
        mCartListRv = findViewById(R.id.cart_list_rv);
        mSelectAllImg = findViewById(R.id.select_all_img);
        mSelectAllTv = findViewById(R.id.select_all_tv);
        mShopTotalPrice = findViewById(R.id.shop_total_price);
        smartRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used, and load-more paging is turned off.
        smartRefreshLayout.setEnableLoadMore(false);
        mSelectAllImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects every cart id from the last load. Before any load cartList is null, and
                // an empty id list is sent.
                ArrayList<String> cartIds = new ArrayList<>();
                new ArrayList<String>();
                if (cartList != null) {
                    for (int i = 0; i < cartList.size(); i++) {
                        cartIds.add(cartList.get(i).getCart_id());
                    }
                }
                   // If all items were checked, every item is cleared, and otherwise every item is
                   // selected.
                   if (allChecked) {
                       updateCartCheckStatus(cartIds,false);
                   } else {
                       updateCartCheckStatus(cartIds,true);
                   }
            }
        });

        commitAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens order creation with only the cart_type extra set to "cart", and no item
                // ids are passed.
                Intent intent = new Intent(CartActivity.this, ShopCreateOrderActivity.class);
                intent.putExtra("cart_type", "cart");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getCartList();
    }

}
