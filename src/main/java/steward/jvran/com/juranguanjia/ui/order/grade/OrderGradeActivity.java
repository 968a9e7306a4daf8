/*
 * Runs an order evaluation screen in one of two modes chosen by the "type" extra: with type 2 it
 * loads a saved evaluation and shows it read-only, and with any other value the user rates the
 * order, three service aspects and their tags, writes text, states an expense and attaches
 * pictures before submitting. onCreate reads the extras, builds the views, loads the order's
 * product and technician details and, in entry mode only, fetches the tag catalogue into six
 * good/bad lists that the rating listeners show. Submitting goes through onClick: with pictures
 * attached, upLoadImgS uploads them and stores the returned URLs in imgUrlStr before calling
 * addGrade, and otherwise addGrade runs directly. picList is shared by the grid rebuild, the
 * picker and the per-picture delete handlers, and each change to it rebuilds the whole grid.
 */
package steward.jvran.com.juranguanjia.ui.order.grade;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.MyApplication;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.CancelTextList;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeInfoBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;
import steward.jvran.com.juranguanjia.data.source.entity.UpLoadImages;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.utils.BitmapUtil;
import steward.jvran.com.juranguanjia.utils.CommonUtils;
import steward.jvran.com.juranguanjia.utils.DensityUtil;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.view.ratingbar.BaseRatingBar;
import steward.jvran.com.juranguanjia.view.ratingbar.ScaleRatingBar;
import steward.jvran.com.juranguanjia.view.style.WeChatPresenter;

/**
 * Acts as the click listener for the submit button and the two expense toggle rows, all routed
 * through onClick by view id.
 */
public class OrderGradeActivity extends BaseActivity implements View.OnClickListener {

    private ScaleRatingBar ratingBar;
    private RTextView button;
    private ImageView shopImg;
    private TextView shopNameTv;
    private TextView shopPriceTv;
    private GridLayout gridLayout;
    /**
     * Caps the total pictures: pick is asked only for the remaining slots, and once picList
     * reaches this size the add tile is left out of the grid.
     */
    private int maxCount = 5;//只支持传入5张
    /**
     * Pictures chosen so far, in display order; grid indices, delete and preview positions and
     * upload order all follow this list.
     */
    private ArrayList<ImageItem> picList = new ArrayList<>();
    private ImageView unExpenseImg;
    private ImageView isExpenseImg;
    private EditText shopExpenseEt;
    private EditText shopGradeEt;
    private LinearLayout shopGradeLayout;
    private LinearLayout expenseLayout;
    /**
     * 0 or 1, set by the two expense rows in onClick and sent as isCost; starts at 0, matching the
     * unselected expense state.
     */
    private int isExpense = 0;
    private Intent intent;
    /**
     * 2 selects view-only mode; any other value, including the default 0 when the extra is absent,
     * selects entry mode.
     */
    private int type;
    private String orderCode;
    private String orderId;
    /**
     * Comma-joined URLs of uploaded pictures; stays null until an upload succeeds, so submissions
     * without pictures put a null evaluateImg.
     */
    private String imgUrlStr;
    private RConstraintLayout teacherLayout;
    private TextView mTeacherName;
    private TextView teacherName;
    private ImageView teacherImg;
    private ScaleRatingBar ratingBarAttitude;
    private ScaleRatingBar ratingBarCapacity;
    private ScaleRatingBar ratingBarResult;
    private TagFlowLayout attitudeTag;//服务态度
    private TagFlowLayout capacityTag;//服务能力
    private TagFlowLayout resultTag;
    private LinearLayout unExpenseLayout;
    private LinearLayout isExpenseLayout;
    private TextView gradeContentTv;
    private LinearLayout expenseLayout2;

    //服务态度
    List<CancelTextList.DataBean> attitudeGoodList = new ArrayList<>();
    /**
     * Good and bad attitude tags filled by getTagGroup; the selected positions in attitudeTag
     * index into whichever of the two is currently shown.
     */
    List<CancelTextList.DataBean> attitudeBadList = new ArrayList<>();
    //服务能力
    List<CancelTextList.DataBean> capacityGoodList = new ArrayList<>();
    /**
     * Capacity tags, split and indexed the same way as the attitude lists.
     */
    List<CancelTextList.DataBean> capacityBadList = new ArrayList<>();

    //服务效果
    List<CancelTextList.DataBean> resultGoodList = new ArrayList<>();
    /**
     * Result tags, split and indexed the same way as the attitude lists.
     */
    List<CancelTextList.DataBean> resultBadList = new ArrayList<>();

    /**
     * Taken from the first technician in the order details; stays 0 if the order has none or
     * details have not arrived before submission.
     */
    private int technicianId;
    private String code;
    private Toolbar pjToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_grade);
        intent = getIntent();
        // Extras are read before initView because initView and initListener branch on type.
        type = intent.getIntExtra("type", 0);
        orderCode = intent.getStringExtra("code");
        orderId = intent.getStringExtra("orderId");
        initView();
        initListener();
        // The loading page is removed by getOrderDetails in both its success and error callbacks.
        showLoadingPage();
        getOrderDetails();
        if (type != 2) {
            // Tags are only needed for editing, so view mode skips this request.
            getTagGroup();
        }
    }

    private void initView() {
        teacherLayout = findViewById(R.id.teacher_info_layout);//师傅布局
        pjToolbar = findViewById(R.id.pj_toolbar);
        pjToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        teacherImg = findViewById(R.id.teacher_img);
        mTeacherName = findViewById(R.id.teacher_name);
        ratingBar = findViewById(R.id.ratingBar);
        button = findViewById(R.id.grade_bt);
        shopImg = findViewById(R.id.shop_img);
        shopNameTv = findViewById(R.id.shop_name_tv);
        shopPriceTv = findViewById(R.id.shop_price_tv);
        shopGradeEt = findViewById(R.id.shop_grade_et);
        gridLayout = findViewById(R.id.gridLayout);
        unExpenseImg = findViewById(R.id.un_expense_img);
        isExpenseImg = findViewById(R.id.is_expense_img);
        isExpenseLayout = findViewById(R.id.is_expense_layout);//物品费用
        unExpenseLayout = findViewById(R.id.un_expense_layout);//物品费用
        shopExpenseEt = findViewById(R.id.shop_expense_et);
        teacherName = findViewById(R.id.teacher_name);
        ratingBarAttitude = findViewById(R.id.ratingBar_attitude);
        attitudeTag = findViewById(R.id.attitude_tag);
        ratingBarCapacity = findViewById(R.id.ratingBar_capacity);
        capacityTag = findViewById(R.id.capacity_tag);//服务能力
        ratingBarResult = findViewById(R.id.ratingBar_result);
        resultTag = findViewById(R.id.result_tag);
        shopGradeLayout = findViewById(R.id.shop_grade_layout);
        expenseLayout = findViewById(R.id.expense_layout);
        gradeContentTv = findViewById(R.id.grade_content);
        expenseLayout2 = findViewById(R.id.expense_layout_2);
        // View mode hides every editing section and the submit button, then loads the saved
        // evaluation.
        if (type == 2) {
            shopGradeLayout.setVisibility(View.GONE);
            expenseLayout.setVisibility(View.GONE);
            expenseLayout2.setVisibility(View.GONE);
            gradeContentTv.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            teacherLayout.setVisibility(View.GONE);
            getGrade();//回显
        } else {
            // With picList still empty this draws only the add tile.
            refreshGridLayout(gridLayout, picList);
        }
        ratingBar.setMinimumStars(1f);
    }


    private void initListener() {
        button.setOnClickListener(this);
        unExpenseLayout.setOnClickListener(this);
        isExpenseLayout.setOnClickListener(this);
        if (type != 2) {
            ratingBarAttitude.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                    // More than 3 stars shows the good tags and 3 or fewer the bad ones; a fresh
                    // adapter is set on every change, so the positions later read by addTagId
                    // refer to the list that matches the current rating.
                    if (rating > 3) {
                        //优
                        attitudeTag.setVisibility(View.VISIBLE);
                        setTagAdapter(attitudeGoodList, attitudeTag);
                    } else if (rating <= 3) {
                        //差
                        attitudeTag.setVisibility(View.VISIBLE);
                        setTagAdapter(attitudeBadList, attitudeTag);
                    }
                }
            });
            ratingBarAttitude.setMinimumStars(1f);

            ratingBarCapacity.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                    if (rating > 3) {
                        //优
                        capacityTag.setVisibility(View.VISIBLE);
                        setTagAdapter(capacityGoodList, capacityTag);
                    } else if (rating <= 3) {
                        //差
                        capacityTag.setVisibility(View.VISIBLE);
                        setTagAdapter(capacityBadList, capacityTag);
                        // Ratings at or below 1 are pushed back to 1 here as well as through
                        // setMinimumStars.
                        if (rating <= 1)
                            ratingBarCapacity.setRating(1);
                    }
                }
            });
            ratingBarCapacity.setMinimumStars(1f);

            ratingBarResult.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                    if (rating > 3) {
                        //优
                        resultTag.setVisibility(View.VISIBLE);
                        setTagAdapter(resultGoodList, resultTag);
                    } else if (rating <= 3) {
                        //差
                        resultTag.setVisibility(View.VISIBLE);
                        setTagAdapter(resultBadList, resultTag);
                        // Same clamp as the capacity bar, keeping the result rating at least 1.
                        if (rating <= 1) {
                            ratingBarResult.setRating(1);
                        }
                    }
                }
            });
            ratingBarResult.setMinimumStars(1f);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grade_bt:
                //提交评价
                if (ratingBar.getRating() > 0 && !TextUtils.isEmpty(shopGradeEt.getText().toString())) {
                    // Local paths are collected in picList order and uploaded first, and addGrade
                    // is then called from the upload callback.
                    if (picList != null && picList.size() > 0) {
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < picList.size(); i++) {
                            list.add(picList.get(i).getPath());
                        }
                        upLoadImgS(list);
                    } else {
                        addGrade();
                    }
                } else {
                    ToastUtils.show("请选择评分并填写评价内容");
                }
                break;

            case R.id.is_expense_layout:
                // Selecting "has expense" swaps the two selection icons and reveals the expense
                // description row; the un-expense case below reverses this.
                isExpense = 1;
                unExpenseImg.setBackgroundResource(R.mipmap.grade_un_select);
                isExpenseImg.setBackgroundResource(R.mipmap.grade_is_select);
                expenseLayout2.setVisibility(View.VISIBLE);
                break;

            case R.id.un_expense_layout:
                isExpense = 0;
                unExpenseImg.setBackgroundResource(R.mipmap.grade_is_select);
                isExpenseImg.setBackgroundResource(R.mipmap.grade_un_select);
                expenseLayout2.setVisibility(View.GONE);
                break;
        }
    }


    private void getGrade() {
        // All four bars are made non-interactive before the saved values arrive, so the displayed
        // evaluation cannot be altered.
        ratingBar.setClickable(false);
        ratingBar.setScrollable(false);

        ratingBarResult.setClickable(false);
        ratingBarResult.setScrollable(false);

        ratingBarCapacity.setClickable(false);
        ratingBarCapacity.setScrollable(false);

        ratingBarAttitude.setClickable(false);
        ratingBarAttitude.setScrollable(false);

        // Only a 200 status is applied; errors are ignored and the screen stays empty.
        HttpUtils.obserableNoBaseUtils(DataService.getService().getOrderEvaluate(orderId), new IBaseHttpResultCallBack<OrderGradeInfoBeans>() {
            @Override
            public void onSuccess(OrderGradeInfoBeans data) {
                if (data.getStatusCode() == 200) {
                    OrderGradeInfoBeans.DataData data1 = data.getData();
                    if (!TextUtils.isEmpty(data.getData().getEvaluateImg())) {
                        // evaluateImg holds comma-separated URLs, so "a,b" yields two tiles in the
                        // grid.
                        String[] split = data.getData().getEvaluateImg().split(",");
                        showImgGridLayout(split);
                    }
                    // level must be an integer string, since it is parsed with Integer.parseInt.
                    ratingBar.setRating(Integer.parseInt(data1.getLevel()));
                    gradeContentTv.setText(data1.getGradeInfo());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void addGrade() {
        try {
            JSONObject json = new JSONObject();
            json.put("costDesc", shopExpenseEt.getText().toString());
            json.put("evaluateImg", imgUrlStr);
            json.put("gradeInfo", shopGradeEt.getText().toString());
            json.put("isCost", isExpense);
            // Ratings are cast to int, which drops fractional stars, so 3.5 is sent as 3.
            json.put("level", (int) ratingBar.getRating());

            // Each aspect rating is added only when positive, so unrated aspects leave their key
            // out.
            if ((int) ratingBarAttitude.getRating() > 0) {
                json.put("serviceAttitude", (int) ratingBarAttitude.getRating());
            }

            if ((int) ratingBarCapacity.getRating() > 0) {
                json.put("serviceCapability", (int) ratingBarCapacity.getRating());
            }

            if ((int) ratingBarResult.getRating() > 0) {
                json.put("serviceResults", (int) ratingBarResult.getRating());
            }

            json.put("orderCode", orderCode);
            json.put("orderId", orderId);
            json.put("technicianId", technicianId);//技师id

            // Label ids come from addTagId, which returns "0" when nothing is selected in that tag
            // group.
            json.put("serviceAttitudeLabelId", addTagId(ratingBarAttitude, attitudeTag, attitudeGoodList, attitudeBadList));
            json.put("serviceCapabilityLabelId", addTagId(ratingBarCapacity, capacityTag, capacityGoodList, capacityBadList));
            json.put("serviceResultsLabelId", addTagId(ratingBarResult, resultTag, resultGoodList, resultBadList));

            String json1 = json.toString();

            // The JSON text is sent as an application/json request body.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json1);

            HttpUtils.obserableNoBaseUtils(DataService.getService().addOrderEvaluate(requestBody), new IBaseHttpResultCallBack<OrderGradeBeans>() {
                @Override
                public void onSuccess(OrderGradeBeans data) {
                    if (data.getStatusCode() == 200) {
                        ToastUtils.show("评价成功");
                        // On success result code 12 is returned with the launching intent before
                        // the screen closes; other statuses show the server's error text and keep
                        // the form.
                        setResult(12, intent);
                        finish();
                    } else {
                        ToastUtils.show(data.getErrorInfo());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    //评价失败
                    ToastUtils.show("评价失败");
                }
            });
        } catch (JSONException e) {

        }
    }

    private void getOrderDetails() {
        // Order details are fetched by orderCode; the loading page is removed before the status is
        // checked, so it also goes away on a non-200 reply.
        HttpUtils.obserableNoBaseUtils(DataService.getService().orderInfo(orderCode), new IBaseHttpResultCallBack<OrderInfoBeans>() {
            @Override
            public void onSuccess(OrderInfoBeans data) {
                removeLoadingPage();
                if (data.getStatusCode() == 200) {
                    // Technician data is applied before the product section, independent of
                    // whether products exist.
                    setTeacherInfo(data.getData());
                    if (data.getData().getProductList() != null && data.getData().getProductList().size() > 0) {
                        if (!TextUtils.isEmpty(data.getData().getProductList().get(0).getImageUrl())) {
                            // Only the first product is shown, and only the first of its
                            // comma-separated image URLs; an empty URL field falls back to the
                            // default image.
                            String imgs[] = data.getData().getProductList().get(0).getImageUrl().split(",");
                            Glide.with(OrderGradeActivity.this).load(imgs[0]).into(shopImg);
                        } else {
                            Glide.with(OrderGradeActivity.this).load(R.mipmap.com_img_default).into(shopImg);
                        }
                        if (!TextUtils.isEmpty(data.getData().getProductList().get(0).getProductName()))
                            shopNameTv.setText(data.getData().getProductList().get(0).getProductName());

                        // Price text is the unit, a slash and the price, e.g. unit "次" and price
                        // 50 give "次/50".
                        shopPriceTv.setText(data.getData().getProductList().get(0).getUnit() + "/" +
                                data.getData().getProductList().get(0).getPrice());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                removeLoadingPage();
            }
        });
    }


    public void getTagGroup() {
        // Requests the tag catalogue and sorts each item by its code string into one of the six
        // lists.
        HttpUtils.obserableNoBaseUtils(DataService.getService().cancleTextListOrder(8), new IBaseHttpResultCallBack<CancelTextList>() {
            @Override
            public void onSuccess(CancelTextList data) {
                if (data.getStatusCode() == 200) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        for (int i = 0; i < data.getData().size(); i++) {
                            // Items whose code is not "8", "9" or "10" are skipped; items are
                            // appended, so the lists hold one copy only because this runs once
                            // from onCreate.
                            switch (data.getData().get(i).getCode()) {
                                case "8":
                                    //服务态度
                                    if (data.getData().get(i).getType() == 0) {
                                        attitudeGoodList.add(data.getData().get(i));
                                    } else {
                                        attitudeBadList.add(data.getData().get(i));
                                    }
                                    break;

                                case "9":
                                    //服务能力
                                    if (data.getData().get(i).getType() == 0) {
                                        capacityGoodList.add(data.getData().get(i));
                                    } else {
                                        capacityBadList.add(data.getData().get(i));
                                    }
                                    break;

                                case "10":
                                    //服务效果
                                    if (data.getData().get(i).getType() == 0) {
                                        resultGoodList.add(data.getData().get(i));
                                    } else {
                                        resultBadList.add(data.getData().get(i));
                                    }
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the lists stay empty, so the tag groups show no tags and addTagId
                // returns "0".
                Logger.e("dev %s", "123123132" + e.getMessage());
            }
        });
    }

    private void upLoadImgS(List<String> list) {
        // Each path goes through BitmapUtil.compressImage and the returned file is sent as a
        // "files" form part.
        ArrayList<MultipartBody.Part> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String s = BitmapUtil.compressImage(list.get(i));
            File file = new File(s);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("jpg/png"), file);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("files", file.getName(), requestFile);
            arrayList.add(body);
        }

        HttpUtils.obserableNoBaseUtils(DataService.getService().upLoadS(arrayList),
                new IBaseHttpResultCallBack<UpLoadImages>() {
                    @Override
                    public void onSuccess(UpLoadImages data) {
                        if (data.getStatusCode() == 200) {
                            // The returned URL list is joined by CommonUtils.listToSb into
                            // imgUrlStr, which addGrade then puts into the request; a non-200
                            // status neither submits nor notifies.
                            imgUrlStr = CommonUtils.listToSb(data.getData());
                            addGrade();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("dev %s", "2222");
                        ToastUtils.show("图片上传失败");
                    }
                });
    }


    //回显评价图片
    private void showImgGridLayout(String[] imgsStr) {
        gridLayout.setVisibility(View.VISIBLE);
        // Tiles are square, a third of the screen width minus 145dp; e.g. a 1080px screen at
        // density 3 gives (1080 - 435) / 3 = 215px.
        int width = (DensityUtil.getScreenWidth(OrderGradeActivity.this) - dp(145)) / 3;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,
                width);

        for (int i = 0; i < imgsStr.length; i++) {
            // The tile layout is expected to have the picture at child 0 and the delete icon at
            // child 1; the delete icon is hidden because this grid is read-only.
            RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(OrderGradeActivity.this).inflate(R.layout.pic_video_select_layout, null);
            inflate.setLayoutParams(layoutParams);
            inflate.setPadding(dp(5f), dp(0f), dp(5f), dp(5f));
            final ImageView imageView = (ImageView) inflate.getChildAt(0);
            final ImageView imageView1 = (ImageView) inflate.getChildAt(1);
            imageView1.setVisibility(View.GONE);

            Glide.with(OrderGradeActivity.this).load(imgsStr[i]).into(imageView);
            gridLayout.addView(inflate);
        }
    }

    //刷新gridView布局 需要传入该布局以及数组
    private void refreshGridLayout(GridLayout gridLayout, ArrayList<ImageItem> picList) {
        gridLayout.setVisibility(View.VISIBLE);
        // The grid is rebuilt from scratch on every call, so tiles always match picList.
        gridLayout.removeAllViews();
        int size = picList.size();

        int width = (DensityUtil.getScreenWidth(OrderGradeActivity.this) - dp(145)) / 3;

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,
                width);
        //如果超过限制位数 只刷新成改gridview
        if (size >= maxCount) {
            gridLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(OrderGradeActivity.this).inflate(R.layout.pic_video_select_layout, null);
                inflate.setLayoutParams(layoutParams);
                inflate.setPadding(dp(5f), dp(0f), dp(5f), dp(5f));
                //设置每个pic小图和删除图片点击 预览
                setPicItemClick(inflate, i, gridLayout, picList);
                gridLayout.addView(inflate);
            }
        } else {
            gridLayout.setVisibility(View.VISIBLE);

            ImageView addImg = new ImageView(OrderGradeActivity.this);
            addImg.setLayoutParams(layoutParams);
            addImg.setImageDrawable(getResources().getDrawable(R.mipmap.uploadimg));
            addImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addImg.setPadding(dp(5f), dp(0f), dp(5f), dp(5f));
            addImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the picker only for the free slots, e.g. 2 chosen pictures leave 5 - 2
                    // = 3.
                    pick(maxCount - picList.size(), gridLayout, picList);
                }
            });

            for (int i = 0; i < size; i++) {
                RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(OrderGradeActivity.this).inflate(R.layout.pic_video_select_layout, null);
                inflate.setLayoutParams(layoutParams);
                inflate.setPadding(dp(5f), dp(0f), dp(5f), dp(5f));
                //设置每个pic小图和删除图片点击 预览
                setPicItemClick(inflate, i, gridLayout, picList);
                gridLayout.addView(inflate);
            }
            // The add tile is appended after the pictures so it always sits last.
            gridLayout.addView(addImg);
        }
    }

    /**
     * Loads the picture for index i into child 0 and wires delete and preview handlers that
     * capture i as pos.
     */
    public void setPicItemClick(RelativeLayout inflate, int i, GridLayout gridLayout, ArrayList<ImageItem> picList) {
        final ImageView imageView = (ImageView) inflate.getChildAt(0);
        final ImageView imageView1 = (ImageView) inflate.getChildAt(1);
        //加载图片
        Glide.with(OrderGradeActivity.this).load(picList.get(i).path).into(imageView);

        //删除选定图片
        final int pos = i;
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos stays valid because each removal rebuilds the grid, giving every tile a
                // fresh index.
                picList.remove(pos);
                //刷新gridView 布局
                refreshGridLayout(gridLayout, picList);
            }
        });

        //预览大图
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens a preview of the whole list starting at pos; the completion callback does
                // nothing.
                ImagePicker
                        .preview(OrderGradeActivity.this, new WeChatPresenter(), picList, pos, new OnImagePickCompleteListener() {
                            @Override
                            public void onImagePickComplete(ArrayList<ImageItem> items) {
                            }
                        });
            }
        });
    }

    //选择图片
    private void pick(int num, GridLayout gridLayout, ArrayList<ImageItem> picList) {
        // Multi-select of images only, with camera and four columns; chosen items are appended to
        // picList and the grid rebuilt.
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(num)
                .setColumnCount(4)
                .showCamera(true)
                .setPreview(false)
                .setVideoSinglePick(false)
                .setSinglePickImageOrVideoType(true)
                .mimeTypes(MimeType.ofImage())
                .pick(OrderGradeActivity.this, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        picList.addAll(items);
                        refreshGridLayout(gridLayout, picList);
                    }
                });
    }

    //初始化TagFlowLayout
    private void setTagAdapter(List<CancelTextList.DataBean> list, TagFlowLayout tagFlowLayout) {
        // Each tag is inflated from grade_tag_tv using the application context and shows its
        // title.
        tagFlowLayout.setAdapter(new TagAdapter<CancelTextList.DataBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, CancelTextList.DataBean s) {
                RTextView tv = (RTextView) LayoutInflater.from(MyApplication.mContext).inflate(R.layout.grade_tag_tv,
                        parent, false);
                tv.setText(s.getTitle());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                RTextView tv = (RTextView) view;
                // Selection and deselection only change the tag's normal text color.
                tv.getHelper().setTextColorNormal(Color.parseColor("#ff0060E5"));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                RTextView tv = (RTextView) view;
                tv.getHelper().setTextColorNormal(Color.parseColor("#ffa5a5a5"));
            }
        });
    }

    //返回标签id
    private String addTagId(ScaleRatingBar ratingBar, TagFlowLayout tagFlowLayout, List<CancelTextList.DataBean> goodList,
                            List<CancelTextList.DataBean> badList) {
        // Joins the ids of selected tags with commas, taken from goodList above 3 stars and from
        // badList for 1 to 3; e.g. rating 4 with positions 0 and 2 selected gives goodList[0].id +
        // "," + goodList[2].id.
        String id = "";
        int rating = (int) ratingBar.getRating();
        Set<Integer> selectedList = tagFlowLayout.getSelectedList();
        if (selectedList != null && selectedList.size() > 0) {
            //选中标签的位置
            List<Integer> positions = new ArrayList<>(selectedList);
            if (rating > 3) {
                for (int i = 0; i < positions.size(); i++) {
                    if (i == positions.size() - 1) {
                        id = id + goodList.get(positions.get(i)).getId();
                    } else {
                        id = id + goodList.get(positions.get(i)).getId() + ",";
                    }
                }
            } else if (rating <= 3 && rating != 0) {
                for (int i = 0; i < positions.size(); i++) {
                    if (i == positions.size() - 1) {
                        id = id + badList.get(positions.get(i)).getId();
                    } else {
                        id = id + badList.get(positions.get(i)).getId() + ",";
                    }
                }
            }
        } else {
            // No selection gives "0"; a selection with rating 0 leaves id as the empty string.
            id = "0";
        }
        return id;
    }


    private void setTeacherInfo(OrderInfoBeans.DataBean data) {
        // Only the first technician is used for the name, the avatar and technicianId.
        if (data.getTechnicianList() != null && data.getTechnicianList().size() > 0) {
            mTeacherName.setText("" + data.getTechnicianList().get(0).getName());
            technicianId = data.getTechnicianList().get(0).getTechnicianId();
            if (!TextUtils.isEmpty(data.getTechnicianList().get(0).getTechnicianAvatar())) {
                // The avatar is cropped to a circle and not cached on disk.
                RequestOptions requestOptions = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false);
                Glide.with(this).load(data.getTechnicianList().get(0).getTechnicianAvatar()).apply(requestOptions).into(teacherImg);
            }
        }
    }

    /**
     * Converts dp to pixels with the current display metrics, truncating to int, e.g. 5dp at
     * density 3 gives 15.
     */
    public int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

}
