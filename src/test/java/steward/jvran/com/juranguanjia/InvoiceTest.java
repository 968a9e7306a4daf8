/*
 * Tests the invoice screens: the invoice list and one invoice, invoice titles, and both invoice
 * application forms. Each test starts a backend and signs in one fixed user. doneOrder and
 * companyTitle then build the orders and titles the screens need, using direct server.call
 * requests. Screens are reached either by navigating from MainActivity or by building them with
 * the extras their callers pass. The checks cover both on-screen text and the records the server
 * keeps in user.list under "orders", "titles" and "invoices". Screens that return a result are
 * chained by hand: the child's result code is read from its shadow, then handed to the parent with
 * receiveResult. The validation tests use toastOf to read the message each submit gives.
 */
package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import steward.jvran.com.juranguanjia.data.source.entity.BillDetailsBeans;
import steward.jvran.com.juranguanjia.ui.bill.AddBillTitleActivity;
import steward.jvran.com.juranguanjia.ui.bill.ApplyBill2Activity;
import steward.jvran.com.juranguanjia.ui.bill.ApplyBillActivity;
import steward.jvran.com.juranguanjia.ui.bill.BillDetailsActivity;
import steward.jvran.com.juranguanjia.ui.bill.list.BillListActivity;
import steward.jvran.com.juranguanjia.ui.bill.list.BillTitleActivity;
import steward.jvran.com.juranguanjia.ui.bill.list.SelectBillTitleActivity;
import steward.jvran.com.juranguanjia.ui.order.details.OrderDetailsActivity;

/** Invoices (jobs 54-57): the invoice list and one invoice, invoice titles, applying for an invoice. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    private BackendServer server;
    /**
     * The user signed in for each test; server calls are made as this user, and its lists are
     * where the checks read the saved records.
     */
    private BackendServer.User user;

    @Before
    public void startBackend() {
        server = BackendServer.start();
        user = AppRun.signIn(server, "13800138000");
    }

    @After
    public void stopBackend() {
        BackendServer.shutdown();
    }

    // ------------------------------------------------------------------ state other jobs make

    /** A paid service order the dispatch side has completed (BookingTest and OrderTest cover the app's part); its code. */
    private String doneOrder() {
        // The reply's data field is the new address id, sent unquoted as addressId in the order
        // request.
        JsonObject address = server.call(user, "POST", "user/fuwu/addressadd",
                "{\"bizParam\":{\"name\":\"王先生\",\"mobile\":\"13800138000\",\"areaId\":\"110105\",\"address\":\"望京1号\"}}").getAsJsonObject();
        Calendar tomorrow = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so the booking date is always the day after
        // the test runs.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime());
        // The items field is a JSON array written as a string, hence the escaped quotes; the
        // reply's data field is the order code.
        String code = server.call(user, "POST", "order/app/createOrder", "{\"addressId\":" + address.get("data").getAsString()
                + ",\"makeDate\":\"" + date + "\",\"makeTime\":\"09:00-11:00\",\"spuId\":\"101\",\"type\":28,\"isLongTerm\":0,"
                + "\"items\":\"[{\\\"id\\\":1011,\\\"nums\\\":1}]\"}").getAsJsonObject().get("data").getAsString();
        // Payment, then the payment callback message, then status 100 on the server side, which
        // brings the order to the completed state the invoice screens act on.
        server.call(user, "POST", "cashier/alipay/paymentcreate", "{\"orderCode\":\"" + code + "\",\"state\":1,\"type\":1}");
        server.call(user, "POST", "order/app/sendCallBackMsg?orderCode=" + code, null);
        server.orderStatus(code, 100);
        return code;
    }

    private JsonObject order(String code) {
        // Linear search over the user's orders; an unknown code throws AssertionError, so the test
        // fails with the code in the message instead of a null pointer.
        for (JsonObject o : user.list("orders")) if (code.equals(o.get("code").getAsString())) return o;
        throw new AssertionError("no order " + code);
    }

    /** A company invoice title as the title form saves it (job 55); its id. */
    private String companyTitle() {
        // Saves a company title (invoice_type 1, type 1) directly on the server and returns the
        // reply's data field as its id.
        return server.call(user, "POST", "papi/app/invoice/header/create",
                "{\"invoice_type\":1,\"type\":1,\"title\":\"北京某某科技有限公司\",\"license\":\"91110105MA01XXXX1X\"}")
                .getAsJsonObject().get("data").getAsString();
    }

    // ------------------------------------------------------------------ helpers

    private static <T extends Activity> T open(Class<T> type, Intent extras) throws InterruptedException {
        // Copies the given extras onto an intent aimed at the activity class, then runs
        // Robolectric's setup, which creates, starts and resumes the activity before returning it.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, so no key events or input filters run.
     */
    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Clicks, then returns the toast it shows. */
    private static String toastOf(View button) throws InterruptedException {
        // Resets first so that a toast from an earlier step is not returned; if the click shows no
        // toast within the 200 ms idle, the result is null.
        ShadowToast.reset();
        button.performClick();
        AppRun.idleFor(200);
        return ShadowToast.getTextOfLatestToast();
    }


    // ------------------------------------------------------------------ 54. list invoices, view one

    @Test
    public void invoiceListOpensAnInvoice() throws Exception {
        String code = doneOrder();
        // Creates the invoice on the server for the finished order: amount 99.00, company title,
        // with an email to receive it. The list then has exactly one row.
        server.call(user, "POST", "papi/app/invoice/create", "{\"invoice_type\":0,\"trade_id\":\"" + order(code).get("id").getAsString()
                + "\",\"trade_code\":\"" + code + "\",\"amount\":\"99.00\",\"title\":\"北京某某科技有限公司\",\"type\":\"1\","
                + "\"license\":\"91110105MA01XXXX1X\",\"is_receive\":1,\"receive_email\":\"wang@example.com\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("openStatus", 1).putExtra("city", "北京市").putExtra("cityId", 110100)).setup().get();
        AppRun.idleFor(300);
        // Reaches the invoice list the way a user does: the "my" tab first, then its invoice
        // entry.
        main.findViewById(R.id.rb_tab_my).performClick();
        AppRun.idleFor(300);
        main.findViewById(R.id.tv_me_bill).performClick();
        BillListActivity bills = AppRun.next(main, BillListActivity.class);
        AppRun.idleUntil(() -> list(bills, R.id.bill_list_rv).getChildCount() == 1);

        RecyclerView rows = list(bills, R.id.bill_list_rv);
        assertEquals(1, rows.getChildCount());
        // The row text must be the service name, a yyyy-MM-dd HH:mm:ss time, the amount 99.00 and
        // an empty last field; the message shows the actual text on failure.
        assertTrue(AppRun.texts(rows.getChildAt(0)), AppRun.texts(rows.getChildAt(0)).matches("挂机空调深度清洗 \\| \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\| 99.00 \\| "));
        assertFalse(bills.findViewById(R.id.default_layout).isShown());

        rows.getChildAt(0).performClick();
        BillDetailsActivity bill = AppRun.next(bills, BillDetailsActivity.class);
        // The details load after the screen opens, so the test waits until the order code field
        // holds the code before checking the other fields.
        AppRun.idleUntil(() -> text(bill, R.id.tv_bill_order_code).equals(code));
        assertEquals("增值税电子发票", text(bill, R.id.tv_bill_type));
        assertEquals("企业", text(bill, R.id.tv_bill_head_type));
        assertEquals("北京某某科技有限公司", text(bill, R.id.tv_bill_title));
        assertEquals(code, text(bill, R.id.tv_bill_order_code));
        assertEquals("99.00", text(bill, R.id.tv_bill_money));
        assertEquals("挂机空调深度清洗", text(bill, R.id.tv_bill_shop));
    }

    @Test
    public void noInvoiceShowsTheEmptyPage() throws Exception {
        // This user has no invoices, so the empty page must show and the refresh layout must stay
        // hidden.
        BillListActivity bills = open(BillListActivity.class, new Intent());
        AppRun.idleUntil(() -> bills.findViewById(R.id.default_layout).isShown());
        assertTrue(bills.findViewById(R.id.default_layout).isShown());
        assertFalse(bills.findViewById(R.id.refreshLayout).isShown());
    }

    // ------------------------------------------------------------------ 55. invoice titles

    @Test
    public void addACompanyTitleThenEditIt() throws Exception {
        BillListActivity bills = open(BillListActivity.class, new Intent());
        bills.findViewById(R.id.bill_head).performClick();
        BillTitleActivity titles = AppRun.next(bills, BillTitleActivity.class);
        // A non-null adapter shows the list reply has arrived; a child count of 0 alone could not
        // tell an empty list from one still loading.
        AppRun.idleUntil(() -> list(titles, R.id.bill_title_list_rv).getAdapter() != null); // the (empty) list came
        assertEquals(0, list(titles, R.id.bill_title_list_rv).getChildCount());

        titles.findViewById(R.id.add_bill_title).performClick();
        AddBillTitleActivity add = AppRun.next(titles, AddBillTitleActivity.class);
        // The tax-id row is hidden for a personal title and shown after the company radio button
        // is picked.
        assertFalse(add.findViewById(R.id.layout_bill_code).isShown());
        add.findViewById(R.id.rb_bill_firm).performClick();
        assertTrue(add.findViewById(R.id.layout_bill_code).isShown());
        type(add, R.id.et_bill_title, "北京某某科技有限公司");
        type(add, R.id.et_bill_code, "91110105MA01XXXX1X");
        type(add, R.id.et_bill_bank_name, "招商银行北京分行");
        add.findViewById(R.id.bt_query).performClick();
        AppRun.idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The form finishes with result 200; handing that to the titles screen with receiveResult
        // is what makes it load the list again.
        assertEquals(200, shadowOf(add).getResultCode());

        shadowOf(titles).receiveResult(add.getIntent(), 200, null);
        RecyclerView rows = list(titles, R.id.bill_title_list_rv);
        AppRun.idleUntil(() -> rows.getChildCount() == 1);
        assertEquals(1, rows.getChildCount());
        assertEquals("企业 | 北京某某科技有限公司 | ", AppRun.texts(rows.getChildAt(0)));

        rows.getChildAt(0).performClick();
        AddBillTitleActivity edit = AppRun.next(titles, AddBillTitleActivity.class);
        // The edit form fills its fields after loading the title, so the wait is on the tax-id
        // field.
        AppRun.idleUntil(() -> text(edit, R.id.et_bill_code).equals("91110105MA01XXXX1X"));
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_bill_firm)).isChecked());
        assertEquals("北京某某科技有限公司", text(edit, R.id.et_bill_title));
        assertEquals("91110105MA01XXXX1X", text(edit, R.id.et_bill_code));
        assertEquals("招商银行北京分行", text(edit, R.id.et_bill_bank_name));
        type(edit, R.id.et_bill_title, "北京某某网络科技有限公司");
        edit.findViewById(R.id.bt_query).performClick();
        AppRun.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The server holds one title after the edit, so the edit updated the saved title and did
        // not add a second one.
        List<JsonObject> saved = user.list("titles");
        assertEquals(1, saved.size());
        assertEquals("北京某某网络科技有限公司", saved.get(0).get("title").getAsString());
        assertEquals(1, saved.get(0).get("type").getAsInt());
        assertEquals("91110105MA01XXXX1X", saved.get(0).get("license").getAsString());
    }

    @Test
    public void titleFormNeedsTheTitleAndACompanyTaxId() throws Exception {
        // As BillTitleActivity's add button opens it.
        AddBillTitleActivity add = open(AddBillTitleActivity.class, new Intent().putExtra("type", 2).putExtra("billTitleId", "2"));
        // Checks run in order: with an empty title the title message comes first; with company
        // picked and a title but no tax id, the tax-id message follows. The form stays open and
        // nothing is saved.
        assertEquals("请填写发票抬头", toastOf(add.findViewById(R.id.bt_query)));
        add.findViewById(R.id.rb_bill_firm).performClick();
        type(add, R.id.et_bill_title, "北京某某科技有限公司");
        assertEquals("请填写纳税人识别号", toastOf(add.findViewById(R.id.bt_query)));
        assertFalse(add.isFinishing());
        assertTrue(user.list("titles").isEmpty());
    }

    // ------------------------------------------------------------------ 56. e-invoice from order details

    @Test
    public void applyForAnEInvoiceFromOrderDetails() throws Exception {
        String code = doneOrder();
        companyTitle();
        // With an empty invoiceId and openInvoice "0", the details screen shows the button as an
        // apply-for-invoice link.
        OrderDetailsActivity details = open(OrderDetailsActivity.class, new Intent()
                .putExtra("invoiceId", "").putExtra("id", code).putExtra("payType", 0).putExtra("openInvoice", "0"));
        AppRun.idleUntil(() -> details.findViewById(R.id.read_bill).isShown());
        assertEquals("申请发票", text(details, R.id.read_bill));
        details.findViewById(R.id.read_bill).performClick();
        ApplyBill2Activity apply = AppRun.next(details, ApplyBill2Activity.class);
        assertEquals(code, text(apply, R.id.tv_order_code));
        assertEquals("99.00", text(apply, R.id.et_bill_money));

        apply.findViewById(R.id.et_bill_title).performClick();
        SelectBillTitleActivity select = AppRun.next(apply, SelectBillTitleActivity.class);
        RecyclerView rows = list(select, R.id.bill_title_list_rv);
        AppRun.idleUntil(() -> rows.getChildCount() > 0);
        assertEquals("企业 | 北京某某科技有限公司 | ", AppRun.texts(rows.getChildAt(0)));
        rows.getChildAt(0).performClick();
        // Picking a row ends the select screen with result code 22 and an intent carrying the
        // chosen title, which is handed to the form.
        assertEquals(22, shadowOf(select).getResultCode());
        shadowOf(apply).receiveResult(select.getIntent(), 22, shadowOf(select).getResultIntent());
        assertEquals("北京某某科技有限公司", text(apply, R.id.et_bill_title));

        // On this form the field named for a register address holds the email address that
        // receives the e-invoice.
        type(apply, R.id.et_bill_register_address, "wang@example.com");
        apply.findViewById(R.id.bt_query).performClick();
        AppRun.idleUntil(() -> "开票成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("开票成功", ShadowToast.getTextOfLatestToast());
        // The form ends with 123, and the order details screen finishes when it gets that result.
        assertEquals(123, shadowOf(apply).getResultCode());
        shadowOf(details).receiveResult(apply.getIntent(), 123, apply.getIntent());
        assertTrue(details.isFinishing());

        assertEquals("1", order(code).get("openInvoice").getAsString());
        JsonObject invoice = user.list("invoices").get(0);
        assertEquals(code, invoice.get("trade_code").getAsString());
        assertEquals("北京某某科技有限公司", invoice.get("title").getAsString());
        assertEquals(1, invoice.get("type").getAsInt());
        // invoice_type 0 is what this e-invoice form sends, whereas the order-list form below
        // sends 1.
        assertEquals(0, invoice.get("invoice_type").getAsInt());
        assertEquals("wang@example.com", invoice.get("receive_email").getAsString());
    }

    @Test
    public void eInvoiceNeedsATitleAndAnEmail() throws Exception {
        String code = doneOrder();
        companyTitle();
        // As OrderDetailsActivity opens it.
        ApplyBill2Activity apply = open(ApplyBill2Activity.class, new Intent()
                .putExtra("orderId", order(code).get("id").getAsString()).putExtra("orderCode", code).putExtra("money", "99.00"));
        type(apply, R.id.et_bill_register_address, "wang@example.com");
        // An email alone is not enough: with no title picked, the title message comes first.
        assertEquals("请选择发票抬头", toastOf(apply.findViewById(R.id.bt_query)));

        apply.findViewById(R.id.et_bill_title).performClick();
        SelectBillTitleActivity select = AppRun.next(apply, SelectBillTitleActivity.class);
        AppRun.idleUntil(() -> list(select, R.id.bill_title_list_rv).getChildCount() > 0);
        list(select, R.id.bill_title_list_rv).getChildAt(0).performClick();
        shadowOf(apply).receiveResult(select.getIntent(), 22, shadowOf(select).getResultIntent());
        // Clearing the email after a title is picked leads to the email message, and no invoice
        // reaches the server.
        type(apply, R.id.et_bill_register_address, "");
        assertEquals("请输入电子邮箱", toastOf(apply.findViewById(R.id.bt_query)));
        assertTrue(user.list("invoices").isEmpty());
    }

    // ------------------------------------------------------------------ 57. the order list's invoice form

    /** The invoice form as OrderTabFragment.getBillDetails opens it: with the invoiceable amount the server answers. */
    private ApplyBillActivity orderForm(String code) throws InterruptedException {
        // Asks the server for the amount that can be invoiced, parses the reply with Gson into
        // BillDetailsBeans, and passes its data bean as the billDetails extra. An amount other
        // than 99.0 fails here, before the form opens.
        JsonObject reply = server.call(user, "POST", "index.php/invoice/invoiceMoneyByTradeID",
                "{\"order_code\":\"" + code + "\",\"user_id\":\"" + user.id + "\"}").getAsJsonObject();
        BillDetailsBeans.DataBean billDetails = new Gson().fromJson(reply, BillDetailsBeans.class).getData();
        assertEquals(99.0, billDetails.getAmount(), 0);
        ApplyBillActivity form = open(ApplyBillActivity.class, new Intent().putExtra("orderCode", code).putExtra("billDetails", billDetails)
                .putExtra("money", "99.00").putExtra("orderId", order(code).get("id").getAsString()));
        // The region picker's lists are parsed on a thread of the form's own (its isLoaded flag is
        // static: an earlier form may have left it set).
        AppRun.idleUntil(() -> ReflectionHelpers.getField(form, "thread") != null
                && !ReflectionHelpers.<Thread>getField(form, "thread").isAlive());
        return form;
    }

    /** Picks province, city and district in the region picker. */
    private static void pickRegion(ApplyBillActivity form, String... names) throws InterruptedException {
        form.findViewById(R.id.bill_select_address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The picker's columns are reached by position: the first child of the content view, then
        // that view's second child, whose children are the ListView columns for province, city and
        // district in that order.
        ViewGroup columns = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int c = 0; c < names.length; c++) {
            ListView column = (ListView) columns.getChildAt(c);
            // A row matches by its item's toString or by the text of the view the adapter builds
            // for it, so items that are not strings still match; every matching row gets an item
            // click.
            for (int i = 0; i < column.getCount(); i++)
                if (names[c].equals(column.getItemAtPosition(i).toString()) || names[c].equals(((TextView) column.getAdapter().getView(i, null, column)).getText().toString()))
                    column.performItemClick(null, i, i);
        }
        // Confirms the picked region through the view whose text is the confirm label.
        AppRun.find(picker.getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void applyWithTheOrderFormThenSeeTheInvoice() throws Exception {
        String code = doneOrder();
        ApplyBillActivity form = orderForm(code);
        assertEquals(code, text(form, R.id.tv_order_code));
        assertEquals("99.00", text(form, R.id.tv_order_money));
        // Defaults before any input: the ordinary VAT invoice type and the personal radio button.
        assertEquals("增值税普通发票", text(form, R.id.tv_bill_type));
        assertTrue(((RadioButton) form.findViewById(R.id.rb_bill_per)).isChecked());

        form.findViewById(R.id.rb_bill_firm).performClick();
        type(form, R.id.et_bill_code, "91110105MA01XXXX1X");
        type(form, R.id.et_bill_title, "北京某某科技有限公司");
        type(form, R.id.et_user_name, "王先生");
        type(form, R.id.et_bill_phone, "13800138000");
        pickRegion(form, "北京市", "北京市", "朝阳区");
        // The region text is the three picked names joined with no separator.
        assertEquals("北京市北京市朝阳区", text(form, R.id.tv_bill_address));
        type(form, R.id.et_user_address, "望京1号");
        form.findViewById(R.id.bt_query).performClick();

        // Submitting a complete form shows a summary popup first; its commit button sends the
        // request and opens BillDetailsActivity with the billDetails and orderCode extras.
        PopupWindow summary = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(summary.isShowing());
        View content = summary.getContentView();
        assertEquals("北京某某科技有限公司", ((TextView) content.findViewById(R.id.tv_detail_title)).getText().toString());
        assertEquals("91110105MA01XXXX1X", ((TextView) content.findViewById(R.id.tv_detail_code)).getText().toString());
        assertEquals("北京市北京市朝阳区", ((TextView) content.findViewById(R.id.tv_detail_address)).getText().toString());
        content.findViewById(R.id.bt_commit).performClick();
        BillDetailsActivity after = AppRun.next(form, BillDetailsActivity.class);
        assertNotNull(after.getIntent().getSerializableExtra("billDetails"));
        assertEquals(code, after.getIntent().getStringExtra("orderCode"));

        JsonObject invoice = user.list("invoices").get(0);
        assertEquals(code, invoice.get("trade_code").getAsString());
        assertEquals(1, invoice.get("type").getAsInt());
        assertEquals(1, invoice.get("invoice_type").getAsInt());
        assertEquals("91110105MA01XXXX1X", invoice.get("license").getAsString());
        // The stored receive address is the region text and the detail address joined with a
        // comma.
        assertEquals("北京市北京市朝阳区,望京1号", invoice.get("receive_address").getAsString());
        assertEquals("1", order(code).get("openInvoice").getAsString());
    }

    @Test
    public void orderFormChecksEachFieldInTurn() throws Exception {
        ApplyBillActivity form = orderForm(doneOrder());
        View submit = form.findViewById(R.id.bt_query);
        // Each submit shows the first missing field in this order: title, company tax id,
        // recipient name, recipient phone, region, detail address. Filling one field moves on to
        // the next message.
        assertEquals("请填写发票抬头", toastOf(submit));
        form.findViewById(R.id.rb_bill_firm).performClick();
        assertEquals("请填写企业税号", toastOf(submit));
        type(form, R.id.et_bill_code, "91110105MA01XXXX1X");
        type(form, R.id.et_bill_title, "北京某某科技有限公司");
        assertEquals("请填写收件人姓名", toastOf(submit));
        type(form, R.id.et_user_name, "王先生");
        assertEquals("请填写收件人手机号", toastOf(submit));
        type(form, R.id.et_bill_phone, "13800138000");
        assertEquals("请选择所在地区", toastOf(submit));
        // A different region from the success test; any complete pick passes the region check.
        pickRegion(form, "广东省", "深圳市", "南山区");
        assertEquals("请填写详细地址", toastOf(submit));

        form.findViewById(R.id.layout_bill_type).performClick();
        PopupWindow kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing the electronic option in the type popup only shows a not-supported toast, and
        // the invoice type stays ordinary.
        assertEquals("暂不支持电子发票，敬请期待", toastOf(kinds.getContentView().findViewById(R.id.tv_pup_phone_select)));
        assertEquals("增值税普通发票", text(form, R.id.tv_bill_type));
        assertTrue(user.list("invoices").isEmpty());
    }
}
