/*
 * Shows one question and lets the user publish an answer to it. onCreate reads the "answerId"
 * extra, wires the views, then fetches the question's details so its title fills the header; the
 * same id is sent as question_id when publishing. The isCheck flag, flipped by the checkbox row,
 * decides whether the answer carries a fixed anonymous nickname or the stored user name.
 * Publishing needs a stored "b_token"; without one the login screen opens instead, and a
 * successful publish returns result 123 to the caller and closes the screen.
 */
package steward.jvran.com.juranguanjia.ui.answer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AnswerDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/**
 * Description: 发布回答
 *
 */
public class AnswerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Id from the launching intent; it is both the key for the details request and the question_id
     * of the published answer.
     */
    private String answerId;
    /**
     * 1 when the anonymous box is ticked, 0 otherwise; only these two values are ever set.
     */
    private int isCheck = 0;
    private Toolbar answerToolbar;
    private TextView questionTv;
    private EditText etAnswer;
    private RTextView publishAnswer;
    private LinearLayout checkLayout;
    private ImageView checkImg;
    /**
     * Kept so the same launching intent can be handed back with setResult after publishing.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        intent = getIntent();
        answerId = intent.getStringExtra("answerId");
        initView();
        getAnswerDetails();
    }

    private void initView() {
        answerToolbar = findViewById(R.id.answer_toolbar);
        questionTv = findViewById(R.id.question_tv);
        etAnswer = findViewById(R.id.et_answer);
        publishAnswer = findViewById(R.id.publish_answer);
        checkLayout = findViewById(R.id.check_layout);
        checkImg = findViewById(R.id.check_img);
        answerToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        checkLayout.setOnClickListener(this);
        publishAnswer.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_layout:
                // Each tap flips isCheck between 0 and 1 and swaps the checkbox image to match, so
                // the flag and the picture stay in step.
                if (isCheck == 1) {
                    isCheck = 0;
                    checkImg.setBackground(getResources().getDrawable(R.mipmap.checkbox_un));
                } else {
                    isCheck = 1;
                    checkImg.setBackground(getResources().getDrawable(R.mipmap.checkbox_is));
                }
                break;
            case R.id.publish_answer:
                // An empty or absent "b_token" counts as logged out.
                if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(this, "b_token", ""))) {
                    if (!TextUtils.isEmpty(etAnswer.getText().toString()) && etAnswer.getText().toString().length() > 1) {
                        publishAnswer();
                    } else {
                        ToastUtils.show("回答不能少于一个字哦！");
                    }
                } else {
                    // finishType true is passed to the login screen, which is opened for request
                    // code 12.
                    Intent intent = new Intent(AnswerActivity.this, LoginActivity.class);
                    intent.putExtra("finishType", true);
                    startActivityForResult(intent, 12);
                }
                break;
        }
    }

    private void getAnswerDetails() {
        IBaseHttpResultCallBack callback = new IBaseHttpResultCallBack<AnswerDetailsBean>() {
            @Override
            public void onSuccess(AnswerDetailsBean response) {
                // Any code other than 200, and any network error below, leaves the question text
                // unset without telling the user.
                if (response.getCode() == 200) {
                    questionTv.setText(response.getData().getTitle());
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        };
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getAnswerDetails(answerId), callback);
    }


    private void publishAnswer() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("answer",etAnswer.getText().toString());
            jsonObject.put("question_id",answerId);
            // Example: with the box ticked the body is {"answer":..., "question_id":answerId,
            // "nickname":"匿名网友"}; unticked, nickname is the "userName" stored in global
            // preferences, or "" if none is stored.
            if (isCheck == 1){
                jsonObject.put("nickname","匿名网友");
            }else {
                jsonObject.put("nickname",SharePreferenceUtils.getFromGlobalSp(this,"userName",""));
            }
            String jsonString = jsonObject.toString();
            MediaType JSON = MediaType.parse("application/json");
            RequestBody requestBody = RequestBody.create(JSON, jsonString);
            IBaseHttpResultCallBack callback = new IBaseHttpResultCallBack<PhpBean>() {

                @Override
                public void onSuccess(PhpBean response) {
                    // A reply whose code is not 200 neither closes the screen nor shows a toast,
                    // so the user can send again.
                    if (response.getCode() == 200){
                        ToastUtils.show("回答发布成功");
                        setResult(123,intent);
                        finish();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show("回答发布失败，请稍后重试");
                }
            };
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().publishAnswer(requestBody), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
