/*
 * Feedback form that collects a detail text, a phone number and a contact name, then posts them as
 * JSON through PhpDataService.feedback. The fields are checked in order, and the first empty one
 * stops the submission with a toast. A reply with code 200 shows a success toast and closes the
 * screen. Any other code shows the server's msg.
 */
package steward.jvran.com.juranguanjia.ui.my;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.TickingBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.utils.Logger;

public class TicklingActivity extends BaseActivity {
    private Toolbar myCallBack;
    private EditText etTicking;
    private EditText etTickingPhone;
    private EditText etTickingName;
    private RTextView commit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickling);
        initView();
    }

    private void initView() {
        myCallBack = findViewById(R.id.my_call_back);
        // The toolbar's navigation icon closes the screen without sending anything.
        myCallBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etTicking = findViewById(R.id.et_ticking);
        etTickingPhone = findViewById(R.id.et_ticking_phone);
        etTickingName = findViewById(R.id.et_ticking_name);
        commit = findViewById(R.id.commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitFeed();
            }
        });
    }

    private void commitFeed() {
        // Stays null if building the JSON throws, since the catch below only prints the trace.
        String json = null;
        try {
            JSONObject dataJson = new JSONObject();
            // The checks run in order and stop at the first empty field: for example, with the
            // detail filled in and the phone empty, the phone toast appears and the name is never
            // checked. TextUtils.isEmpty treats whitespace as content, so a blank-looking field
            // still passes.
            if (!TextUtils.isEmpty(etTicking.getText().toString())){
                dataJson.put("detail",etTicking.getText().toString());
            }else{
                ToastUtils.show("请填写反馈内容");
                return ;
            }
            if (!TextUtils.isEmpty(etTickingPhone.getText().toString())){
                dataJson.put("phone",etTickingPhone.getText().toString());
            }else{
                ToastUtils.show("请填写联系电话");
                return;
            }
            if (!TextUtils.isEmpty(etTickingName.getText().toString())){
                dataJson.put("name",etTickingName.getText().toString());
            }else{
                ToastUtils.show("请填写联系人姓名");
                return ;
            }
            json = dataJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the collected fields as a raw body with content type application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().feedback(requestBody), new IBaseHttpResultCallBack<TickingBeans>() {
            @Override
            public void onSuccess(TickingBeans tickingBeans) {
                // Only code 200 counts as success; any other code keeps the form open and shows
                // the server's msg.
                if (tickingBeans.getCode() ==200){
                    ToastUtils.show("提交成功");
                    finish();
                }else{
                  ToastUtils.show(tickingBeans.getMsg());
                }
            }

            @Override
            public void onError(Throwable err) {
                // Network errors are only logged; the form stays open and no toast is shown.
                Logger.e("zhu %s","566666");
            }
        });

    }
}
