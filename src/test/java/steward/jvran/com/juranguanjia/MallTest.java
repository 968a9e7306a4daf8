package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.shop.ShopCreateOrderActivity;
import steward.jvran.com.juranguanjia.ui.shop.ShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.shop.cart.CartActivity;

/** The mall: goods details, cart, checkout and payment, mall orders, my projects. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    private BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.shutdown();
    }

    /** The goods screen as the home page and the lists open it. */
    private static ShopDetailsActivity goods(String id, String name) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class)
                .putExtra("shopId", id).putExtra("shopName", name);
        ShopDetailsActivity details = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
        AppRun.idleUntil(() -> ((TextView) details.findViewById(R.id.shop_name_tv)).getText().length() > 0);
        return details;
    }

    /** The content of the dialog shown last (the SKU and pay-type popups). */
    private static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", d != null && d.isShowing());
        return d.findViewById(android.R.id.content);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void goodsDetailsShowTheItemAndAddTheChosenSkuToTheCart() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800002222");
        ShopDetailsActivity details = goods("201", "智能指纹门锁 S1");
        assertEquals("智能指纹门锁 S1", text(details.getWindow().getDecorView(), R.id.shop_name_tv));
        assertEquals("¥1699.0", text(details.getWindow().getDecorView(), R.id.home_shop_xq_money));
        AppRun.idleUntil(() -> details.findViewById(R.id.share_layout).isShown());
        assertEquals("分享商品预计得5000元佣金", text(details.getWindow().getDecorView(), R.id.share_content));
        assertEquals("安居", text(details.getWindow().getDecorView(), R.id.brand_name));

        details.findViewById(R.id.bt_add_car).performClick();
        View sku = dialog();
        assertEquals("已选择曜石黑", text(sku, R.id.textView17));
        ViewGroup tags = sku.findViewById(R.id.shop_sku_flow_layout);
        tags.getChildAt(1).performClick();
        assertEquals("¥1799.0", text(sku, R.id.shop_sku_price));
        sku.findViewById(R.id.add).performClick();
        assertEquals("2", text(sku, R.id.count));
        sku.findViewById(R.id.shop_sku_buy).performClick();
        AppRun.idleUntil(() -> details.findViewById(R.id.shop_details_cart_count).isShown());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(details.getWindow().getDecorView(), R.id.shop_details_cart_count));
        JsonObject line = user.list("cart").get(0);
        assertEquals("2012", line.get("item_id").getAsString());
        assertEquals(2, line.get("num").getAsInt());

        details.findViewById(R.id.bt_go_bug).performClick();
        dialog().findViewById(R.id.shop_sku_buy).performClick();
        Intent buy = shadowOf(details).getNextStartedActivity();
        assertEquals(ShopCreateOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("2012", buy.getStringExtra("shopId"));
        assertEquals("fastbuy", buy.getStringExtra("cart_type"));
        assertEquals(1, buy.getIntExtra("number", 0));

        details.findViewById(R.id.shop_details_cart_layout).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }
}
