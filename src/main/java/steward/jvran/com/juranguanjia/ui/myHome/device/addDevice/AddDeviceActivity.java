/*
 * Lets the user edit an existing device record. onCreate reads the home, room and device ids from
 * the launching intent and fetches the device's details, which fill the form. The category comes
 * from a tree loaded through the presenter and shown in a picker, and the install date comes from
 * a date picker. The picture is taken with the camera or picked from the gallery, then compressed
 * and uploaded through the presenter, whose success callback stores the returned URL in imgUrl.
 * The confirm button checks four text fields with RegexUtil.stringFilter and then sends a JSON
 * update; category_id and imgUrl are written by loading, picking, uploading and deleting, and read
 * when saving.
 */
package steward.jvran.com.juranguanjia.ui.myHome.device.addDevice;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adorkable.iosdialog.BottomSheetDialog;
import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.liuwan.demo.datepicker.CustomDatePicker;
import com.liuwan.demo.datepicker.DateFormatUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CategoryTreeBean;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.ruffian.library.widget.RTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddFacilityBean;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.DeviceDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.DeviceInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.updateCompleteBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.AddFacilityRepository;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.myHome.device.contract.AddDeviceContract;
import steward.jvran.com.juranguanjia.ui.myHome.device.presenter.AddDevicePresenterIma;
import steward.jvran.com.juranguanjia.utils.BitmapUtil;
import steward.jvran.com.juranguanjia.utils.CommonUtils;
import steward.jvran.com.juranguanjia.utils.DaoBean.RegexUtil;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SoftKeyboardUtils;

/**
 * Serves as the presenter's view and as the single click handler for the six views registered in
 * initView; most contract callbacks for adding a device or completing info have empty bodies here.
 */
public class AddDeviceActivity extends BaseActivity implements AddDeviceContract.addDeviceView, View.OnClickListener {
    /**
     * Request code for the gallery pick; the camera request uses the literal 0, and
     * onActivityResult switches on these two values.
     */
    private final static int ALBUM_REQUEST_CODE = 1;
    private TextView productNameTv;
    private TextView productTypeTv;
    private EditText productBrandEt, productModelEt;
    private CategoryTreeBean categoryTreeData;
    private CustomDatePicker mDatePicker;
    private TextView tvInstallTime;
    private TextView tvTitle;
    private ImageView faclityImg,imgDelete;
    private AddDeviceContract.addDevicePresenter mPresenter;
    private RTextView btQueryAdd;
    private LinearLayout productTypeLayout;
    private LinearLayout installTimeLayout;
    private View jpview;
    JDCityPicker cityPicker;
    private Intent intent;
    /**
     * imgUrl has three states: null when the loaded device had no image, an empty string after the
     * delete icon is tapped, or the URL returned by a successful upload.
     */
    private String roomId, homeId, deviceId, brand_id, imgUrl;
    private ImageView ivTitleClose;
    private TextView etProductQuality;
    private EditText deviceNameEt;
    private  LinearLayout updateLayout;

    /**
     * Stays 0 until the details load or the category picker sets it, and is sent as
     * device_cate_id.
     */
    private int category_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is set first and the ids are read before getDeviceDetails, because that
        // request uses homeId and deviceId while its success handler writes to the views that
        // initView binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_faclity);
        setPresenter(new AddDevicePresenterIma(AddFacilityRepository.getInstance(this), this));
        intent = getIntent();
        roomId = intent.getStringExtra("roomId");
        homeId = intent.getStringExtra("homeId");
        deviceId = intent.getStringExtra("deviceId");
        getDeviceDetails();
        cityPicker = new JDCityPicker();
        initView();
        // 初始化DatePicker
        initDatePicker();
        // Only the third-level item of the selection is used: its name is shown and its id
        // replaces category_id. Cancelling keeps the previous category.
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(CategoryTreeBean.DataBean dataBean, CategoryTreeBean.DataBean.ChildBeanX childTreeBean, CategoryTreeBean.DataBean.ChildBeanX.ChildBean childBeanBean) {
                productTypeTv.setText(childBeanBean.getName());
                category_id = childBeanBean.getId();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Reads the current form into a JSON body. deviceNameEt's text is sent as both device_name and
     * alias_device_name, productNameTv's text goes under name, and buy_date is always empty.
     */
    private void updateDeviceDetails() {

        JSONObject paramJsonObject = new JSONObject();
        try {
            paramJsonObject.put("home_id", homeId);
            paramJsonObject.put("device_id", deviceId);
            paramJsonObject.put("room_id", roomId);
            paramJsonObject.put("buy_date", "");
            // Sends whatever text the install field holds, either the value loaded from the server
            // or the one set by the date picker.
            paramJsonObject.put("install_date", tvInstallTime.getText().toString());
            paramJsonObject.put("device_name", deviceNameEt.getText().toString());
            paramJsonObject.put("name", productNameTv.getText().toString());
            paramJsonObject.put("device_cate_id", category_id);
            paramJsonObject.put("device_brand_name", productBrandEt.getText().toString());
            paramJsonObject.put("device_model", productModelEt.getText().toString());
            paramJsonObject.put("devkce_material_quality", etProductQuality.getText().toString());
            paramJsonObject.put("alias_device_name", deviceNameEt.getText().toString());
            // device_picture is sent only when imgUrl is set, so a null imgUrl leaves the key
            // out of the body and an empty one clears the picture.
            if (imgUrl != null) {
                paramJsonObject.put("device_picture", imgUrl);
            }
            String paramJsonString = paramJsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramJsonString);
            // homeId and deviceId are passed both as call arguments and inside the body.
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().updateDeviceDetails(homeId, deviceId, body), new IBaseHttpResultCallBack<DeviceDetailsBean>() {
                @Override
                public void onSuccess(DeviceDetailsBean entity) {
                    if (entity.getCode() != 200) {
                        ToastUtils.show("修改失败");
                        return;
                    }
                    ToastUtils.show("修改成功");
                    // Code 11 tells the caller the device changed. Other codes show a failure
                    // message and the screen stays open.
                    AddDeviceActivity.this.setResult(11);
                    finish();
                }

                // A network error shows nothing and leaves the screen open, so the user can tap
                // confirm again.
                @Override
                public void onError(Throwable throwable) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getDeviceDetails() {
        // A code of 200 fills the form. Any other code leaves the form empty with no message. A
        // network error shows a toast and closes the screen.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().phpDeviceDetails(homeId, deviceId), new IBaseHttpResultCallBack<DeviceDetailsBean>() {
            @Override
            public void onSuccess(DeviceDetailsBean entity) {
                if (entity.getCode() == 200) {
                    try {
                        DeviceDetailsBean.DataBean entityData = entity.getData();
                        // Concatenating with an empty string turns the brand id into text.
                        brand_id = entityData.getInfo().getBrand_id() + "";
                        category_id = entityData.getInfo().getCategory_id();
                        productNameTv.setText(entityData.getInfo().getDevice_name());
                        productTypeTv.setText(entityData.getInfo().getCates_name());
                        productBrandEt.setText(entityData.getInfo().getBrand_name());
                        productModelEt.setText(entityData.getInfo().getModel());
                        tvInstallTime.setText(entityData.getInfo().getInstall_date());
                        // An empty server image becomes null, so saving without touching the
                        // picture omits device_picture.
                        imgUrl = TextUtils.isEmpty(entityData.getInfo().getDevice_image()) ? null : entityData.getInfo().getDevice_image();
                        deviceNameEt.setText(entityData.getInfo().getAlias_device_name());
                        if (!TextUtils.isEmpty(imgUrl)) {
                            Glide.with(AddDeviceActivity.this).load(imgUrl).into(faclityImg);
                        }
                        etProductQuality.setText(entityData.getInfo().getMaterial());
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show("获取设备信息失败");
                finish();
            }
        });
    }

    private void initView() {
        // Two similar ids hold two different fields: deviceNameEt is product_name_tv2 (the
        // editable nickname) and productNameTv is product_name_tv.
        tvTitle = findViewById(R.id.tv_title);
        updateLayout = findViewById(R.id.update_layout);
        etProductQuality = findViewById(R.id.product_quality_et);
        installTimeLayout = findViewById(R.id.install_time_layout);
        tvInstallTime = findViewById(R.id.install_time_tv);
        deviceNameEt = findViewById(R.id.product_name_tv2);
        ivTitleClose = findViewById(R.id.iv_title_close);
        productNameTv = findViewById(R.id.product_name_tv);
        productTypeLayout = findViewById(R.id.product_type_layout);
        productTypeTv = findViewById(R.id.product_type_tv);
        productBrandEt = findViewById(R.id.product_brand_et);
        productModelEt = findViewById(R.id.product_model_et);
        btQueryAdd = findViewById(R.id.bt_query_add);
        faclityImg = findViewById(R.id.add_faclity_img);
        imgDelete = findViewById(R.id.delete_image_view);
        installTimeLayout.setOnClickListener(this);
        productTypeLayout.setOnClickListener(this);
        btQueryAdd.setOnClickListener(this);
        faclityImg.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
        ivTitleClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_type_layout:
                // The fast-double-click guard stops a second category-tree request from starting
                // while the first picker is still being prepared.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                mPresenter.getCategoryTree();
                break;
            case R.id.bt_query_add:
                // Each field is compared with its filtered copy. If the filter changes the string,
                // the toast names the first such field, checked in the order nickname, brand,
                // model, material, and nothing is sent.
                String productNameStr = deviceNameEt.getText().toString();
                String productBrandStr = productBrandEt.getText().toString();
                String productModelStr = productModelEt.getText().toString();
                String productQualityStr = etProductQuality.getText().toString();
                if (!productNameStr.equals(RegexUtil.stringFilter(productNameStr))) {
                    ToastUtils.show("设备昵称仅支持中文、英文、数字、常用符号，暂不支持表情、特殊字符");
                } else if (!productBrandStr.equals(RegexUtil.stringFilter(productBrandStr))) {
                    ToastUtils.show("设备品牌仅支持中文、英文、数字、常用符号，暂不支持表情、特殊字符");
                } else if (!productModelStr.equals(RegexUtil.stringFilter(productModelStr))) {
                    ToastUtils.show("设备型号仅支持中文、英文、数字、常用符号，暂不支持表情、特殊字符");
                } else if (!productQualityStr.equals(RegexUtil.stringFilter(productQualityStr))) {
                    ToastUtils.show("设备材质仅支持中文、英文、数字、常用符号，暂不支持表情、特殊字符");
                } else {
                    updateDeviceDetails();
                }
                break;
            case R.id.install_time_layout:
                // The picker always opens on today's date, not on the install date loaded from the
                // server.
                mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
                break;
            //点击相片
            case R.id.add_faclity_img:
                //选择拍照或从相机选择 弹框显示
                showBottomUseDialog();
                break;
            //点击按钮x 返回并关闭页面
            case R.id.iv_title_close:
                // The close button returns result code 2 with the intent that started this screen.
                setResult(2, intent);
                finish();
                break;
            case R.id.delete_image_view:
                // The delete icon is hidden, and the empty imgUrl makes the next save send an
                // empty device_picture. The placeholder image is shown until a new upload
                // succeeds.
                imgDelete.setVisibility(View.GONE);
                imgUrl = "";
                Glide.with(this).load(R.mipmap.uploadimg).into(faclityImg);
                break;
            default:
                break;
        }
    }

    private void initDatePicker() {
        // Only dates from 1990-01-01 up to the moment the picker is built can be chosen.
        long beginTimestamp = DateFormatUtils.str2Long("1990-01-01", false);
        long endTimestamp = System.currentTimeMillis();
        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The selected timestamp is formatted with the same false flag used for the
                // picker's start value, so the field holds a date only, matching
                // setCanShowPreciseTime(false).
                tvInstallTime.setText(DateFormatUtils.long2Str(timestamp, false));
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 22 from any child screen closes this one with result 2. The switch below
        // still runs for that same result.
        if (resultCode == 22) {
            setResult(2, intent);
            finish();
        }
        switch (requestCode) {
            case 0:
                // The camera result carries its bitmap in the intent's extras, so a null intent
                // means there is no photo to save.
                if (data != null) {
                    //拍照
                    saveCameraImage(data);
                }
                break;
            case ALBUM_REQUEST_CODE:
                //相机选择
                if (requestCode == ALBUM_REQUEST_CODE) {
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            //处理一下图片选择完之后返回图片文件路径
                            Uri selectedImage = data.getData();
                            // The picked URI is turned into a file path by querying the MediaStore
                            // DATA column. A null cursor, an empty result, a missing column or a
                            // null path all stop here without an upload.
                            String[] filePathColumns = {MediaStore.Images.Media.DATA};
                            Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                            if (c == null) {
                                break;
                            }
                            String imagePath = null;
                            if (c.moveToFirst()) {
                                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                                if (columnIndex >= 0) {
                                    imagePath = c.getString(columnIndex);
                                }
                            }
                            // The cursor is closed as soon as the path has been read, before
                            // compression starts.
                            c.close();
                            if (imagePath == null) {
                                break;
                            }
                            //压缩图片并返回压缩后的路径
                            String imgCompressPath = BitmapUtil.compressImage(imagePath);
                            Glide.with(this).load(imgCompressPath).into(faclityImg);
                            mPresenter.uploadImg(imgCompressPath);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 防止内存泄漏，释放mDatePicker的资源
        mDatePicker.onDestroy();
    }

    @Override
    public Context getContextObject() {
        return this;
    }

    @Override
    public void setPresenter(AddDeviceContract.addDevicePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getCategoryTreeFail(String errorMsg) {

    }

    @Override
    public void addDeviceFail(String errorMsg) {

    }

    @Override
    public void uploadImgFail(String errorMsg) {

    }

    @Override
    public void getCategoryTreeSuccess(CategoryTreeBean categoryTreeBean) {
        // The picker is re-initialised with the newly fetched tree on every request. If the soft
        // keyboard is open, it is only toggled closed and the picker is not shown, so the user
        // must tap the category row again.
        cityPicker.init(AddDeviceActivity.this, categoryTreeBean);
        if (SoftKeyboardUtils.isSoftShowing(this)) {
            SoftKeyboardUtils.showORhideSoftKeyboard(this);
        } else {
            if (cityPicker != null) {
                // The keyboard is hidden through the decor view's window token before the picker
                // appears, so it does not sit on top of the picker.
                jpview = this.getWindow().peekDecorView();
                if (null != jpview) {
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(jpview.getWindowToken(), 0);
                }
                cityPicker.showCityPicker();
            }
        }
    }

    @Override
    public void addDeviceSuccess(AddFacilityBean addFacilityBean) {

    }

    @Override
    public void uploadImgSuccess(AlyBean alyBean) {
        // Only status 200 stores the URL and shows the delete icon. On any other status the
        // compressed preview stays on screen while imgUrl keeps its previous value.
        if (alyBean.getStatusCode() == 200) {
            imgUrl = alyBean.getData();
            imgDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getCompleteInfoSuccess(DeviceInfoBean deviceInfoBean) {

    }

    @Override
    public void getCompleteInfoFail(String errorMsg) {

    }

    @Override
    public void updateCompleteInfoSuccess(updateCompleteBean updateCompleteBean) {

    }

    @Override
    public void updateCompleteInfoFail(String errorMsg) {

    }

    /**
     * 显示拍照或从相册选择的底部对话框
     */
    public void showBottomUseDialog() {

        // The sheet closes with the back key but not by tapping outside it. Both items start
        // activities for result, and onActivityResult handles them.
        new BottomSheetDialog(this)
                .init()
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", new BottomSheetDialog.SheetItemTextStyle("#333333"), new BottomSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // No output URI is given to the camera intent, so the result is only the
                        // small bitmap under the extras key data, which saveCameraImage reads.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, 0);
                    }
                })
                .addSheetItem("从相机选择", new BottomSheetDialog.SheetItemTextStyle("#333333"), new BottomSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The gallery pick uses ALBUM_REQUEST_CODE (1) and returns a content URI
                        // that onActivityResult resolves to a file path.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, ALBUM_REQUEST_CODE);
                    }
                })
                .show();
    }

    /**
     * 保存拍照返回的图片，压缩后显示并上传
     *
     * @param data 拍照返回的Intent，包含缩略图Bitmap
     */
    private void saveCameraImage(Intent data) {
        String sdStatus = Environment.getExternalStorageState();
        // If external storage is not mounted, the photo is dropped with only a log line: nothing
        // is shown or uploaded.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            Logger.i("zhu %s", "sd card is not avaiable/writeable right now.");
            return;
        }

        DateFormat formatter = new DateFormat();
        // The file name is the current time to the second plus ".jpg", with no colons, which
        // external storage refuses in a file name. Two shots in the same second share one file.
        CharSequence tempNow = formatter.format("yyyy-MM-dd-HH-mm-ss", Calendar.getInstance(Locale.CHINA));

        String name = tempNow + ".jpg";
        // This is the bitmap the camera placed in the extras, not a full-size file.
        Bitmap bmp = (Bitmap) data.getExtras().get("data");
        FileOutputStream fout = null;
        String path = "/mnt/sdcard/testabc/";
        File file = new File(path);
        // The folder is created if it is missing, so the FileOutputStream below can open a file
        // inside it.
        file.mkdirs();// 创建文件夹
        String filePath = path + name;
        try {
            fout = new FileOutputStream(filePath);
            // The image is written as a JPEG at quality 100. BitmapUtil.compressImage makes the
            // smaller copy afterwards.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the file cannot be opened, nothing is uploaded. The finally block still runs, and
            // fout is null in that case.
            return;
        } finally {
            try {
                if (fout != null) {
                    // Flushing and closing in finally releases the stream on both the success path
                    // and the failure path.
                    fout.flush();
                    fout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // From here on, a camera photo follows the same steps as a gallery image: compress it,
        // show the compressed file, then upload that file through the presenter.
        String pathCompress = BitmapUtil.compressImage(filePath);
        Glide.with(this).load(pathCompress).into(faclityImg);
        mPresenter.uploadImg(pathCompress);
    }
}
