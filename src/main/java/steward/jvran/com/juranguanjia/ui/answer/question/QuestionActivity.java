/*
 * Lets the user post a question in one of two modes, chosen by whether the launching intent
 * carries a shopId. With a shopId it shows the shop card and ties the question to that shop.
 * Without one it fetches categories into a four-column grid and requires one to be picked.
 * onCreate reads the extras, binds views, sets up the mode and only then wires the listeners,
 * because those listeners and publishQuestion read the fields filled in before them. The grid
 * click handler and publishQuestion share mPosition and categoryData, and publishing needs a
 * stored b_token, otherwise the login screen opens.
 */
package steward.jvran.com.juranguanjia.ui.answer.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AnswerCategoryBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.answer.question.adapter.QuestionCategoryGridRvAdapter;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class QuestionActivity extends BaseActivity {

    private Toolbar questionToolbar;
    private RecyclerView questionCategoryRv;
    private RTextView publishQuestionTv;
    private EditText etQuestion;
    private RLinearLayout RLinearLayout;
    private TextView tvNum;
    private RConstraintLayout shopLayout;
    private TextView shopNameTv;
    private RImageView shopImg;
    /**
     * Shop fields are read from the intent extras; an empty shopId selects category mode for the
     * whole life of the screen.
     */
    private String shopImgUrl;
    private String shopName;
    private String shopId;
    private String answerNum;
    private TextView tvAnswerNum;
    /**
     * The same list object that is handed to the grid adapter, so mPosition indexes both; it stays
     * null in shop mode and until the category request succeeds.
     */
    private List<AnswerCategoryBean.DataData> categoryData;
    /**
     * Index of the selected category, or -1 while none is chosen; publishing in category mode is
     * refused while it is -1.
     */
    private int mPosition = -1;
    private LinearLayout checkLayout;
    private ImageView checkImg;
    /**
     * Anonymity flag, always 0 or 1, toggled by checkLayout and sent as is_noname.
     */
    private int isCheck = 0;
    /**
     * Sent as relation_type in shop mode; it is 0 when the extra is absent.
     */
    private int answerType;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // Pans the window instead of resizing it when the keyboard opens, so the layout keeps its
        // size while the focused field stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Intent intent = getIntent();
        shopName = intent.getStringExtra("shopName");
        shopImgUrl = intent.getStringExtra("shopImg");
        shopId = intent.getStringExtra("shopId");
        answerNum = intent.getStringExtra("answerNum");
        answerType = intent.getIntExtra("answerType",0);

        // Must run before the mode branch below, which writes to the views this call looks up.
        initView();
        // Shop mode hides the title and the grid, so no category request is made and mPosition
        // stays -1.
        if (!TextUtils.isEmpty(shopId)) {
            tvTitle.setVisibility(View.GONE);
            questionCategoryRv.setVisibility(View.GONE);
            shopLayout.setVisibility(View.VISIBLE);
            shopNameTv.setText(shopName);
            if (!TextUtils.isEmpty(shopImgUrl)) {
                Glide.with(this).load(shopImgUrl).into(shopImg);
            }
            // Fills the count label, e.g. answerNum "7" gives "共7个问题"; a missing extra shows 0.
            if (!TextUtils.isEmpty(answerNum)) {
                tvAnswerNum.setText("共" + answerNum + "个问题");
            } else {
                tvAnswerNum.setText("共0个问题");
            }
        } else {
            shopLayout.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            questionCategoryRv.setVisibility(View.VISIBLE);
            // Category mode loads the grid asynchronously; until that succeeds categoryData is
            // null, but publishing is blocked anyway because mPosition is still -1.
            getQuestionCategory();
        }
        initListener();
    }

    private void initListener() {
        questionToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counter text tracks the character count, e.g. 12 typed characters give
                // "(3个字以上)12/50"; it only displays the length and stops nothing.
                if (!TextUtils.isEmpty(editable)) {
                    tvNum.setText("(3个字以上)" + editable.toString().length() + "/50");
                } else {
                    tvNum.setText("(3个字以上)0/50");
                }
            }
        });
        publishQuestionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty b_token in the global preferences counts as logged in; without one
                // the publish button opens the login screen instead.
                if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(QuestionActivity.this, "b_token", ""))) {
                    if (!TextUtils.isEmpty(shopId)) {
                        // The three-character minimum counts the raw text, so spaces count toward
                        // it.
                        if (etQuestion.getText().toString().length() < 3) {
                            ToastUtils.show("提问不能少于三个字哦！");
                        } else {
                            publishQuestion();
                        }
                    } else {
                        if (etQuestion.getText().toString().length() < 3) {
                            ToastUtils.show("提问不能少于三个字哦！");
                        } else if (mPosition == -1) {
                            ToastUtils.show("请选择分类！");
                        } else {
                            publishQuestion();
                        }
                    }
                } else {
                    // Opens login with finishType true and request code 12; this screen stays on
                    // the back stack, so the user taps publish again after signing in.
                    Intent intent = new Intent(QuestionActivity.this, LoginActivity.class);
                    intent.putExtra("finishType",true);
                    startActivityForResult(intent,12);
                }
            }
        });
        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag and the checkbox image are switched together, so the icon always
                // matches the value that publishQuestion sends.
                if (isCheck == 1) {
                    isCheck = 0;
                    checkImg.setBackground(getResources().getDrawable(R.mipmap.checkbox_un));
                } else {
                    isCheck = 1;
                    checkImg.setBackground(getResources().getDrawable(R.mipmap.checkbox_is));
                }
            }
        });
    }

    private void initView() {
        tvAnswerNum = findViewById(R.id.shop_answer_num_tv);
        tvTitle = findViewById(R.id.textView28);
        questionToolbar = findViewById(R.id.question_toolbar);
        questionCategoryRv = findViewById(R.id.question_category_rv);
        RLinearLayout = findViewById(R.id.RLinearLayout);
        etQuestion = findViewById(R.id.et_question);
        tvNum = findViewById(R.id.tv_num);
        publishQuestionTv = findViewById(R.id.publish_question);
        checkLayout = findViewById(R.id.check_layout);
        checkImg = findViewById(R.id.check_img);
        shopLayout = findViewById(R.id.top_shop_layout);
        shopImg = findViewById(R.id.shop_img);
        shopNameTv = findViewById(R.id.shop_name_tv);
    }

    private void getQuestionCategory() {
        // Fetches the categories and builds the grid inside the success callback; onError is
        // empty, so a failed request leaves the grid empty.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getAnswerCategory(), new IBaseHttpResultCallBack<AnswerCategoryBean>() {
            @Override
            public void onSuccess(AnswerCategoryBean data) {
                // Only code 200 with a non-null list builds the grid; any other reply leaves it
                // empty and categoryData null.
                if (data.getCode() == 200 && data.getData() != null) {
                    for (int i = 0; i < data.getData().size(); i++) {
                        // Drops entries whose id is "0"; i-- steps back after each removal so the
                        // element that shifted into slot i is checked too. For ids ["0","0","5"],
                        // index 0 is removed twice and only "5" is left.
                        if (data.getData().get(i).getId().equals("0")) {
                            data.getData().remove(i--);
                        }
                    }
                    categoryData = data.getData();
                    // Four category cells per row.
                    questionCategoryRv.setLayoutManager(new GridLayoutManager(QuestionActivity.this, 4));
                    QuestionCategoryGridRvAdapter questionCategoryGridRvAdapter = new QuestionCategoryGridRvAdapter(
                            R.layout.question_category_item, data.getData());
                    questionCategoryRv.setAdapter(questionCategoryGridRvAdapter);
                    questionCategoryGridRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Single selection: the earlier pick is unchecked, and a repeat tap on
                            // the same cell keeps it checked. The full notify redraws both the old
                            // and the new cell.
                            if (mPosition != -1 && mPosition != position) {
                                data.getData().get(mPosition).setCheck(false);
                            }
                            data.getData().get(position).setCheck(true);
                            mPosition = position;
                            questionCategoryGridRvAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable ex) {

            }
        });
    }

    private void publishQuestion() {
        try {
            // Builds the JSON body: title and is_noname always, then relation_id and relation_type
            // in shop mode, or cate_id from the selected category otherwise.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", etQuestion.getText().toString());
            jsonObject.put("is_noname", isCheck);
            if (!TextUtils.isEmpty(shopId)) {
                jsonObject.put("relation_id", shopId);
                jsonObject.put("relation_type",answerType);
            } else {
                jsonObject.put("cate_id", categoryData.get(mPosition).getId());
            }

            String params = jsonObject.toString();
            // The body is sent as raw JSON with an application/json media type, not as form
            // fields.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().publishQuestion(requestBody), new IBaseHttpResultCallBack<PhpBean>() {
                @Override
                public void onSuccess(PhpBean data) {
                    // Only code 200 shows the toast and closes the screen. Other codes leave the
                    // screen open with no message; errors show a failure toast.
                    if (data.getCode() == 200) {
                        ToastUtils.show("问题发布成功，一大波回答正在路上");
                        finish();
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    ToastUtils.show("问题发布失败，请稍后重试");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
