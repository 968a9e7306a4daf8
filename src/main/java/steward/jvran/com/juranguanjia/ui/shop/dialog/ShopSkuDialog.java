/*
 * A bottom popup for choosing a product variant (spec) and a quantity, then passing both back to
 * the caller. onCreate binds the views and sets which quantity controls are visible from
 * showCountType, then attaches the listeners, then fills in stock, spec name, price and image. The
 * spec shown first is either the one at skuIndex or the first one. mPostition and mCount hold the
 * chosen spec index and quantity. The add, subtract and tag-click handlers update these two
 * fields, and the buy button reports them through the callback.
 */
package steward.jvran.com.juranguanjia.ui.shop.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.ruffian.library.widget.RImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ShopDetailsBeans;
import steward.jvran.com.juranguanjia.ui.shop.adapter.ShopSkuFlowAdapter;
import steward.jvran.com.juranguanjia.utils.Logger;

@SuppressLint("ViewConstructor")
public class ShopSkuDialog extends BottomPopupView {
    private Context mContext;
    private TextView tv17;
    private ImageView cancel;
    private RImageView shopSkuImg;
    private TextView shopSkuPrice;
    private TagFlowLayout shopSkuFlowLayout;
    private TextView sub;
    private TextView count;
    private TextView add;
    private TextView shopSkuBuy;
    private ShopDetailsBeans.DataBean shopDetails;
    private TextView sortTv;

    /**
     * Index into getSpec_items() of the selected tag, so it is also the index reported on buy. It
     * stays 0 when skuIndex is -1, which matches the default selection of tag 0.
     */
    private int mPostition = 0;
    /**
     * Quantity, kept between 1 and 99 by the add and subtract handlers and reset to 1 when a newly
     * picked spec has less stock.
     */
    private int mCount = 1;

    private ShopSkuDialogCallback mCallBack;
    /**
     * A value of 0, or any value outside 1 to 3, leaves the quantity controls and button text as
     * the layout defines them.
     */
    private int showCountType;//1隐藏数量，2加入购物车，3立即购买
    /**
     * -1 means no preselected spec; any other value is used directly as an index into
     * getSpec_items().
     */
    private int skuIndex;

    public ShopSkuDialog(@NonNull Context context, int showCountType, ShopDetailsBeans.DataBean shopDetails, int skuIndex) {
        super(context);
        mContext = context;
        this.showCountType = showCountType;
        this.shopDetails = shopDetails;
        this.skuIndex = skuIndex;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListener();
        initData();
    }

    /**
     * Fills in the views in one of three ways: from the spec at skuIndex, from spec 0 when
     * skuIndex is -1 and specs exist, or from product-level fields when there are no specs. All of
     * this runs inside one try block, so an exception stops the remaining updates and leaves those
     * views as the layout set them.
     */
    private void initData() {
        try {
            final ShopSkuFlowAdapter shopSkuFlowAdapter = new ShopSkuFlowAdapter(shopDetails.getSpec_items(), mContext);
            shopSkuFlowLayout.setAdapter(shopSkuFlowAdapter);

            if (skuIndex != -1) {
                shopSkuFlowAdapter.setSelectedList(skuIndex);
                mPostition = skuIndex;
            } else {
                shopSkuFlowAdapter.setSelectedList(0);
            }

            if (skuIndex != -1) {
                sortTv.setText("库存" + shopDetails.getSpec_items().get(skuIndex).getStore());
                tv17.setText("已选择" + shopDetails.getSpec_items().get(skuIndex).getItem_spec().get(0).getSpec_value_name());
                // Prices are divided by 100.0 for display, so 1999 shows as "¥19.99" and 2000
                // shows as "¥20.0" because plain double concatenation is used.
                shopSkuPrice.setText("¥" + (Double.valueOf(shopDetails.getSpec_items().get(skuIndex).getPrice() / 100.0)));
                // The image comes from the first URL of the spec's first item_spec entry, or from
                // the first product picture when that URL is empty or the list is missing or
                // empty. If neither is available, the image view is left untouched.
                if (shopDetails.getSpec_items().get(skuIndex) != null && shopDetails.getSpec_items().get(skuIndex).getItem_spec() != null && shopDetails.getSpec_items().get(skuIndex).getItem_spec().get(0).getItem_image_url() != null && shopDetails.getSpec_items().get(skuIndex).getItem_spec().get(0).getItem_image_url().size() > 0) {
                    Logger.e("dev %s", "123123132");
                    if (!TextUtils.isEmpty(shopDetails.getSpec_items().get(skuIndex).getItem_spec().get(0).getItem_image_url().get(0))) {
                        Glide.with(mContext).load(shopDetails.getSpec_items().get(skuIndex).getItem_spec().get(0).getItem_image_url().get(0)).into(shopSkuImg);
                    } else if (shopDetails.getPics() != null && !TextUtils.isEmpty(shopDetails.getPics().get(0))) {
                        Glide.with(mContext).load(shopDetails.getPics().get(0)).into(shopSkuImg);
                    }
                } else {
                    if (shopDetails.getPics() != null && !TextUtils.isEmpty(shopDetails.getPics().get(0))) {
                        Glide.with(mContext).load(shopDetails.getPics().get(0)).into(shopSkuImg);
                    }
                }
            } else {
                // Defaults to spec 0, matching the tag that was selected above.
                if (shopDetails.getSpec_items() != null && shopDetails.getSpec_items().size() > 0 && shopDetails.getSpec_items().get(0) != null){
                    sortTv.setText("库存" + shopDetails.getSpec_items().get(0).getStore());
                    //赋值默认规格 和 价格
                    if (shopDetails.getSpec_items().get(0) != null && shopDetails.getSpec_items().get(0).getItem_spec() != null && !TextUtils.isEmpty(shopDetails.getSpec_items().get(0).getItem_spec().get(0).getSpec_name())){
                        tv17.setText("已选择" + shopDetails.getSpec_items().get(0).getItem_spec().get(0).getSpec_value_name());
                    }
                    // A price of zero or less is not shown, so the price view keeps its layout
                    // text.
                    if (shopDetails.getSpec_items().get(0) != null && shopDetails.getSpec_items().get(0).getPrice() > 0) {
                        shopSkuPrice.setText("¥" + shopDetails.getSpec_items().get(0).getPrice() / 100.0);
                    }
                    //赋值默认图片
                    if (shopDetails.getSpec_items().get(0) != null && shopDetails.getSpec_items().get(0).getItem_spec() != null && shopDetails.getSpec_items().get(0).getItem_spec().get(0).getItem_image_url() != null && shopDetails.getSpec_items().get(0).getItem_spec().get(0).getItem_image_url().size() > 0) {
                        if (!TextUtils.isEmpty(shopDetails.getSpec_items().get(0).getItem_spec().get(0).getItem_image_url().get(0))) {
                            Glide.with(mContext).load(shopDetails.getSpec_items().get(0).getItem_spec().get(0).getItem_image_url().get(0)).into(shopSkuImg);
                        } else if (shopDetails.getPics() != null && !TextUtils.isEmpty(shopDetails.getPics().get(0))) {
                            Glide.with(mContext).load(shopDetails.getPics().get(0)).into(shopSkuImg);
                        }
                    } else {
                        if (shopDetails.getPics() != null && !TextUtils.isEmpty(shopDetails.getPics().get(0))) {
                            Glide.with(mContext).load(shopDetails.getPics().get(0)).into(shopSkuImg);
                        }
                    }
                }else {
                    // With no specs, the product-level stock, name and price are used. This path
                    // formats the price with two decimals, so 2000 shows as "¥ 20.00".
                    sortTv.setText("库存： " + shopDetails.getStore());
                    tv17.setText(shopDetails.getItem_name());
                    shopSkuPrice.setText( "¥ " + String.format("%.2f",Double.valueOf(shopDetails.getPrice()) / 100.0));
                }
            }
        } catch (Exception e) {

        }
    }

    private void initView() {
        tv17 = findViewById(R.id.textView17);
        cancel = findViewById(R.id.cancel);
        shopSkuImg = findViewById(R.id.shop_sku_img);
        shopSkuPrice = findViewById(R.id.shop_sku_price);
        shopSkuFlowLayout = findViewById(R.id.shop_sku_flow_layout);
        sub = findViewById(R.id.sub);
        count = findViewById(R.id.count);
        add = findViewById(R.id.add);
        shopSkuBuy = findViewById(R.id.shop_sku_buy);
        sortTv = findViewById(R.id.sort_tv);
        // Case 1 hides all quantity controls, so mCount stays 1. Cases 2 and 3 show the controls
        // and set the button label for the two purchase actions.
        switch (showCountType) {
            case 0:
                break;
            case 1://隐藏数量选择
                sub.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
                count.setVisibility(View.GONE);
                break;
            case 2://最少为1
                sub.setVisibility(View.VISIBLE);
                add.setVisibility(View.VISIBLE);
                count.setVisibility(View.VISIBLE);
                shopSkuBuy.setText("加入购物车");
                break;
            case 3://最少为1
                sub.setVisibility(View.VISIBLE);
                add.setVisibility(View.VISIBLE);
                count.setVisibility(View.VISIBLE);
                shopSkuBuy.setText("立即购买");
                break;
        }
    }

    public void setSkuDialogCallback(ShopSkuDialogCallback mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Checks the 99 cap first and then the stock of the current spec, or the product's stock when
     * there are no specs. For example, with stock 5 and mCount 5, the stock toast appears and the
     * count stays at 5.
     */
    private void updateAddCount() {
        if (mCount >= 99) {
            ToastUtils.show("数量最多不超过99");
            return;
        }

        if (shopDetails.getSpec_items() != null && shopDetails.getSpec_items().size() > 0) {
            // Stock is taken from the spec at mPostition, the selected tag.
            if (mCount >= shopDetails.getSpec_items().get(mPostition).getStore()) {
                ToastUtils.show("库存不足");
                return;
            }
        } else {
            if (mCount >= shopDetails.getStore()) {
                ToastUtils.show("库存不足");
                return;
            }
        }
        // Increments only after both checks pass, so mCount never goes above min(99, stock)
        // through this path.
        mCount++;
        count.setText(String.valueOf(mCount));
    }

    /**
     * Floor at 1: at 1 a toast appears and nothing changes, otherwise the count drops by one.
     */
    private void updateSubCount() {
        if (mCount <= 1) {
            ToastUtils.show("数量最少为1");
            return;
        }
        mCount--;
        count.setText(String.valueOf(mCount));
    }

    private void initListener() {
        cancel.setOnClickListener(view -> dismiss());
        add.setOnClickListener(view -> {
            updateAddCount();
        });
        sub.setOnClickListener(view -> {
            updateSubCount();
        });
        // Reports the selected spec index and quantity, then dismisses the popup. When the
        // quantity controls are hidden, the reported quantity is 1.
        shopSkuBuy.setOnClickListener(view -> {
            mCallBack.toShopCatCallback(mPostition, mCount);
            dismiss();
        });
        shopSkuFlowLayout.setOnTagClickListener((view, position, parent) -> {
            if (mPostition == position) {   //已经选中了，再次选中不可取消。
                shopSkuFlowLayout.getAdapter().setSelectedList(position);
                return true;
            }
            // The new index is stored before the null checks, so it is reported on buy even if the
            // views below are not updated.
            mPostition = position;
            if (shopDetails.getSpec_items() != null && shopDetails.getSpec_items().get(position) != null) {
                sortTv.setText("库存" + shopDetails.getSpec_items().get(position).getStore());
                // The quantity is reset only when it is strictly above the new spec's stock. For
                // example, mCount 4 with stock 3 resets to 1, while mCount 3 with stock 3 stays at
                // 3.
                if (mCount > shopDetails.getSpec_items().get(position).getStore()) {
                    mCount = 1;
                    count.setText(String.valueOf(mCount));
                }
                if (shopDetails.getSpec_items().get(position) != null && shopDetails.getSpec_items().get(position).getItem_spec() != null && !TextUtils.isEmpty(shopDetails.getSpec_items().get(position).getItem_spec().get(0).getSpec_name())){
                    tv17.setText("已选择" + shopDetails.getSpec_items().get(position).getItem_spec().get(0).getSpec_value_name());
                }
                // As in initData, a non-positive price leaves the previous spec's price on screen.
                if (shopDetails.getSpec_items().get(position) != null && shopDetails.getSpec_items().get(position).getPrice() > 0) {
                    shopSkuPrice.setText("¥" + shopDetails.getSpec_items().get(position).getPrice() / 100.0);
                }
                if (shopDetails.getSpec_items().get(position) != null && shopDetails.getSpec_items().get(position).getItem_spec() != null && shopDetails.getSpec_items().get(position).getItem_spec().get(0).getItem_image_url() != null && shopDetails.getSpec_items().get(position).getItem_spec().get(0).getItem_image_url().size() > 0) {
                    if (!TextUtils.isEmpty(shopDetails.getSpec_items().get(position).getItem_spec().get(0).getItem_image_url().get(0))) {
                        Glide.with(mContext).load(shopDetails.getSpec_items().get(position).getItem_spec().get(0).getItem_image_url().get(0)).into(shopSkuImg);
                    } else if (shopDetails.getPics() != null && !TextUtils.isEmpty(shopDetails.getPics().get(0))) {
                        Glide.with(mContext).load(shopDetails.getPics().get(0)).into(shopSkuImg);
                    }
                } else {
                    if (shopDetails.getPics() != null && !TextUtils.isEmpty(shopDetails.getPics().get(0))) {
                        Glide.with(mContext).load(shopDetails.getPics().get(0)).into(shopSkuImg);
                    }
                }
            }
            return true;
        });
    }

    @Override
    protected int getImplLayoutId() {
        // Layout that supplies every view id looked up in initView.
        return R.layout.dialog_shop_sku;
    }

    public interface ShopSkuDialogCallback {
        void toShopCatCallback(int position, int mCount);
    }
}
