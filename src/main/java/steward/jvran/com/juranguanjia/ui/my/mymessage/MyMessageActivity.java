/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone, birthday and gender. On
 * creation the presenter loads the profile when a stored token exists, and getUserInfoSuccess
 * fills the views. It also keeps the loaded nickname, birthday and gender, so the update button
 * can tell whether anything changed. A new avatar comes from a bottom popup offering camera or
 * album; the picked image is compressed with BitmapUtil and passed to setAly, and setAlySuccess
 * keeps the returned address in updateUrl for the next save. The photo-source and gender popups
 * each dim the window while open, and dispatchTouchEvent blocks touches to the activity meanwhile;
 * a successful save returns result code 111 and finishes.
 */
package steward.jvran.com.juranguanjia.ui.my.mymessage;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.liuwan.demo.datepicker.CustomDatePicker;
import com.liuwan.demo.datepicker.DateFormatUtils;
import com.ruffian.library.widget.RTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.UserInfo;
import steward.jvran.com.juranguanjia.data.source.remote.model.GetUserRepository;
import steward.jvran.com.juranguanjia.ui.my.GetUserInfo;
import steward.jvran.com.juranguanjia.ui.my.GetUserInfoPresenterIma;
import steward.jvran.com.juranguanjia.utils.BitmapUtil;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.utils.SoftKeyboardUtil;

/**
 * 我的信息界面
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener, GetUserInfo.getUserInfoView {

    private Toolbar myMessageToolbar;
    private RTextView mBtUpdate;
    private ImageView imgMyPicture;
    private TextView meMessageMyName;
    private TextView meMessageMyPhone;
    private TextView mBirthdayTv;
    private TextView mGenderTv;
    /**
     * Photo-source popup. It is non-null only while shown, because closePopupWindow clears it
     * after dismissing, and getPopupWindow relies on that to decide between opening and closing.
     */
    private PopupWindow popWindow;
    private String userName;
    private View parent;
    private WindowManager.LayoutParams params;
    private File tempFile;
    private TextView mTvUpdatePic;
    private TextView toolbarTitle;
    /**
     * Gender code currently chosen, "1" or "2", sent with a save and compared with mGender to
     * detect a change; it stays null until the profile load or a popup choice sets it.
     */
    private String gender;
    private static final String PATH = "/sccard/privateSpace/photos";
    //从相册选择的请求码
    private static final int ALBUM_REQUEST_CODE = 1;
    //拍照的请求码
    private static final int CAMERA_REQUEST_CODE = 2;
    private ImageView iv_CameraImg;
    private static Handler handler = new Handler();
    /**
     * Address returned by the last successful avatar upload; while it is empty the avatar counts
     * as unchanged in the update check.
     */
    private String updateUrl;
    /**
     * Birthday as loaded from the server, kept as the baseline for the change check in onClick.
     */
    private String birthday;
    /**
     * Nickname as loaded from the server, compared with the name view before saving.
     */
    private String nikeName;
    /**
     * Gender as loaded from the server, as text, so it can be compared with gender by equals.
     */
    private String mGender;
    private GetUserInfo.getUserInfoPresenter mPresenter;
    private CustomDatePicker mDatePicker;
    private LinearLayout mLayoutBirthday;
    private PopupWindow genderPopWindow;
    private String avatarUrl;
    private String mMobile;
    private LinearLayout mLayoutUpdatePhone;
    private LinearLayout mLayoutGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new GetUserInfoPresenterIma(GetUserRepository.getInstance(this), this);
        setPresenter(mPresenter);
        // Fetches when the SSO token or the plain token is non-empty.
        if (SharePreferenceUtils.getFromGlobalSp(this,"jr_sso_token","").length()>0||SharePreferenceUtils.getFromGlobalSp(this,"token","").length()>0){
            mPresenter.getUserInfoData();
        }
        setContentView(R.layout.activity_my_message);
        initView();
        initDatePicker();
    }

    //生日选择
    private void initDatePicker() {
        // The selectable range runs from 1970-01-01 to the moment the picker is built, so no
        // future birthday can be chosen; the end is fixed when onCreate runs, not when the picker
        // opens.
        long beginTimestamp = DateFormatUtils.str2Long("1970-01-01", false);
        long endTimestamp = System.currentTimeMillis();

        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Only the label changes here; the new birthday is sent when the update button is
                // pressed, in the same text form the change check compares.
                mBirthdayTv.setText(DateFormatUtils.long2Str(timestamp, false));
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
    public void onClick(View view) {
        // Handles clicks from the profile rows, the update button and the buttons inside both
        // popups, which all register this activity as their listener.
        switch (view.getId()) {
            case R.id.me_message_layout_birthday:
                // Hides an open keyboard so it does not cover the picker or popup that is about to
                // appear.
                if (isOpenKey()) {
                    SoftKeyboardUtil.hideSoftKeyboard(this);
                }
                // Closes the photo popup first, since while any popup shows, dispatchTouchEvent
                // drops every touch to the activity.
                if (popWindow != null && popWindow.isShowing()) {
                    closePopupWindow();
                }
                // 日期格式为yyyy-MM-dd
                mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
                break;
            case R.id.upload_my_pic:
            case R.id.select_my_picture:
                if (isOpenKey()) {
                    SoftKeyboardUtil.hideSoftKeyboard(this);
                }
                if (genderPopWindow!=null&&genderPopWindow.isShowing()){
                    closePopupWindow();
                }
                // Opens the photo-source popup, or closes it if one already exists.
                getPopupWindow();
                break;
            case R.id.me_message_layout_gender:
                if (isOpenKey()) {
                    SoftKeyboardUtil.hideSoftKeyboard(this);
                }
                if (popWindow!=null&&popWindow.isShowing()){
                    closePopupWindow();
                }
                // Opens the gender popup, or closes it if one already exists.
                getGenderPopupWindow();
                break;
            //更换绑定手机
            case R.id.me_message_binder_phone:
                Intent intent1 = new Intent(MyMessageActivity.this, UpdatePhoneActivity.class);
                startActivity(intent1);
                break;
            //选择本地图片
            case R.id.tv_pup_phone_select:

                // Closing first restores the window alpha and lifts the touch block before the
                // gallery opens.
                closePopupWindow();

                // ACTION_PICK on the external images collection; the picked item comes back in
                // onActivityResult under ALBUM_REQUEST_CODE as a content URI in the result data.
                Intent intent4 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent4, ALBUM_REQUEST_CODE);

                break;
            // From Q on, the camera writes the full image to a MediaStore URI. Below Q, no
            // EXTRA_OUTPUT is given, so the camera returns a small bitmap in the "data" extra,
            // which saveCameraImage reads.
            case R.id.tv_pup_camera:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    openCamera();
                }else {
                    //打开系统相机
                    Intent intent9 = new Intent("android.media.action.IMAGE_CAPTURE");
                    startActivityForResult(intent9, CAMERA_REQUEST_CODE);
                }

                break;
            case R.id.tv_pup_cancel:

                closePopupWindow();

                break;
            case R.id.tv_pup_boy:
                mGenderTv.setText("男");
                // Code "1" pairs with the first option; the label updates at once, but nothing is
                // sent until the update button is pressed.
                gender = "1";
                closeGenderPopupWindow();
                break;
            case R.id.tv_pup_girl:
                mGenderTv.setText("女");
                gender = "2";
                closeGenderPopupWindow();
                break;
            case R.id.tv_gender_pup_cancel:
                closeGenderPopupWindow();
                break;
            case R.id.bt_update_message:
                // The request is skipped only when nickname, birthday and gender all equal the
                // loaded values and no avatar was uploaded. For example, changing only the avatar
                // leaves the three fields equal, but the non-empty updateUrl still sends the save.
                if (meMessageMyName.getText().toString().equals(nikeName) &&
                        mBirthdayTv.getText().toString().equals(birthday)&&
                        mGender.equals(gender) &&
                       TextUtils.isEmpty(updateUrl)) {
                    ToastUtils.show("暂无修改");
                }else {
                    // updateUrl is passed as it stands, so it is null or empty when only text
                    // fields changed.
                    mPresenter.setUserInfoData(updateUrl, meMessageMyName.getText().toString(), mBirthdayTv.getText().toString(), gender);
                }
                break;
        }


    }

    //拍照输出图片的Uri
    Uri uriAboveAndroidQ;


    /**
     * getPhotoUri stores the target in uriAboveAndroidQ. The result handler for CAMERA_REQUEST_CODE
     * reads that field, so each launch replaces the previous URI.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,getPhotoUri());
        // Grants the camera app write access to the output URI so it can store the full image
        // there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }
    /**
     * Picks the target by API level and stores it in uriAboveAndroidQ on every level before
     * returning it, so the result handler can find it later.
     */
    private Uri getPhotoUri(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uriAboveAndroidQ = getUriAboveAndroidQ();
        }else {
            uriAboveAndroidQ = getUriBelowAndroidQ();
        }
        return uriAboveAndroidQ;
    }


    /**
     * Inserts an image row into MediaStore under DCIM/Pictures, named from the current millisecond
     * time. The returned content URI is where the camera writes; insert can return null, which the
     * result handler checks before using it.
     */
    private Uri getUriAboveAndroidQ() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "/IMG_"+System.currentTimeMillis()+".jpg");
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Pictures");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
        ContentResolver resolver = this.getContentResolver();
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    private Uri getUriBelowAndroidQ() {
        Uri uriBelowAndroidQ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 通过FileProvider创建一个content类型的Uri
            uriBelowAndroidQ = FileProvider.getUriForFile(this,
                    "steward.jvran.com.juranguanjia.fileprovider",
                    getFilePath());
        } else {
            uriBelowAndroidQ = Uri.fromFile(getFilePath());
        }
        return uriBelowAndroidQ;
    }

    /**
     * Creates the folder through checkDirPath, then names the file by the current time in
     * milliseconds; if anything throws, null is returned.
     */
    private File getFilePath() {
        File file = null;
        try{
            file = new File(
                    checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + "CATCH/"),
                    System.currentTimeMillis() + ".jpg");
        }catch(Exception e){
        }
        return file;
    }

    private String checkDirPath(String dirPath) {
        // An empty path comes back as empty without touching the file system.
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);

        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * Handles the camera result below Q. The bitmap from the intent is saved as a JPEG in a fixed
     * folder, a compressed copy is shown in the avatar view, and the saved file is passed to
     * setAly for upload.
     */
    private void saveCameraImage(Intent intent) {
        try {
            String saveDir = "/mnt/sdcard/testabc/";
            // SD卡不可用时直接返回
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Logger.i("zhu %s", "sd card is not avaiable/writeable right now.");
                return;
            }

            android.text.format.DateFormat df = new android.text.format.DateFormat();
            String date = android.text.format.DateFormat.format(
                    "yyyy-MM-dd-HH-mm-ss", Calendar.getInstance(Locale.CHINA)).toString();
            // The name comes from the pattern yyyy-MM-dd-HH-mm-ss (no colons, which external
            // storage refuses in a file name), so two captures within the same second share a
            // file name.
            String filename = date + ".jpg";

            Bundle bextras = intent.getExtras();
            // If the intent carries no extras, this throws and the outer catch drops the result
            // without any message.
            Bitmap bmp = (Bitmap) bextras.get("data");
            new File(saveDir).mkdirs(); // 创建保存目录
            String file = saveDir + filename;

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // Quality 100 keeps the bitmap as captured; size reduction is left to
                // BitmapUtil.compressImage below.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String picPath = BitmapUtil.compressImage(file);
            // Circle crop with the disk cache off, so Glide decodes the source each time instead
            // of reusing a cached result for the same path.
            RequestOptions myOptions = RequestOptions.circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false);
            // Shows the compressed copy at once, before the upload completes.
            Glide.with(this).load(picPath).apply(myOptions).into(imgMyPicture);
            mPresenter.setAly(file);
        } catch (Exception e) {

        }
    }


    /**
     * Binds the views and makes this activity the click listener for the birthday, gender, phone
     * and both avatar views and the update button; popup buttons are wired only when each popup is
     * built.
     */
    private void initView() {

        mLayoutUpdatePhone = findViewById(R.id.me_message_binder_phone);
        myMessageToolbar = findViewById(R.id.my_message_toolbar);
        mTvUpdatePic = findViewById(R.id.upload_my_pic);
        imgMyPicture = findViewById(R.id.select_my_picture);
        mLayoutGender = findViewById(R.id.me_message_layout_gender);
        meMessageMyName = findViewById(R.id.me_message_my_name);
        meMessageMyPhone = findViewById(R.id.me_message_my_phone);
        mLayoutBirthday = findViewById(R.id.me_message_layout_birthday);
        mBirthdayTv = findViewById(R.id.me_message_my_birthday);
        mGenderTv = findViewById(R.id.me_message_my_gender);
        mBtUpdate = findViewById(R.id.bt_update_message);
        mLayoutBirthday.setOnClickListener(this);
        imgMyPicture.setOnClickListener(this);
        mLayoutUpdatePhone.setOnClickListener(this);
        mTvUpdatePic.setOnClickListener(this);
        mLayoutGender.setOnClickListener(this);
        mBtUpdate.setOnClickListener(this);
        myMessageToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = getIntent();
                // The back arrow also returns 111, so the caller gets the same code whether or not
                // anything was saved.
                setResult(111, i);
                finish();
            }
        });

    }

    //根据Uri查询图片的真实路径
    public static String getRealPathFromURI(Uri contentUri, Context context) {
        // Reads the DATA column of the first row. loadInBackground runs the query on the calling
        // thread, here the main thread from onActivityResult, and the finally block closes the
        // cursor even if the column lookup throws.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = new CursorLoader(context, contentUri, proj, null, null, null).loadInBackground();
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    //    获取到摄像头或选择图片返回的数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case ALBUM_REQUEST_CODE:
                if (requestCode == ALBUM_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        closePopupWindow();
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        // Resolves the picked content URI to a file path through the DATA column,
                        // because BitmapUtil.compressImage and setAly take a path.
                        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String imagePath = cursor.getString(columnIndex);
                        // 使用正则表达式判断图片名称是否包含中文，如果包含中文，不显示，提示不支持此类名字图片
                        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
                        Matcher m = p.matcher(imagePath);
                        if (m.find()) {
                            // The cursor is closed on both the rejecting and the accepting branch.
                            cursor.close();
                            ToastUtils.show("不支持此类名称图片(例如:中文)");
                            return;
                        }
                        cursor.close();
                        // Only the compressed copy is uploaded; the avatar view changes later, in
                        // setAlySuccess, from the address the upload returns.
                        String picPath = BitmapUtil.compressImage(imagePath);
                        Logger.e("zhu %s", picPath + "////////////////////////////");
                        mPresenter.setAly(picPath);
                    }
                }
                break;
            // Camera result. Below Q it is handled for any result code, and exceptions are swallowed.
            // From Q on, a cancelled capture removes the inserted row; otherwise the URI saved by
            // openCamera is resolved to a file path before compressing.
            case CAMERA_REQUEST_CODE:
                // The camera button does not close the photo popup, so it is still open when the
                // camera returns and is closed here.
                closePopupWindow();
                try {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        if (uriAboveAndroidQ != null && resultCode != Activity.RESULT_OK) {
                            // Removes the row inserted by getUriAboveAndroidQ, so a cancelled
                            // capture leaves no empty image entry behind.
                            getContentResolver().delete(uriAboveAndroidQ, null, null);
                        } else if (uriAboveAndroidQ != null) {
                            // Turns the MediaStore URI back into a file path, because
                            // compressImage and setAly take a path.
                            String path = getRealPathFromURI(uriAboveAndroidQ,this);
                            String picPath = BitmapUtil.compressImage(path);
                            mPresenter.setAly(picPath);
                        }

                    }else {
                        saveCameraImage(data);
                    }
                } catch (Exception e) {

                }
                break;
        }
        // Whatever the request code, a result of 111 closes this screen too, matching the code it
        // returns to its own caller.
        if (resultCode == 111) {
            finish();
        }
    }

    //获取数据成功
    @Override
    public void getUserInfoSuccess(UserInfo.DataBean bean) {
        // Shows the loaded profile and stores nickname, birthday and gender as the baseline for
        // the change check in onClick.
        if (bean != null) {
            RequestOptions myOptions = RequestOptions.circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false);
            avatarUrl = bean.getAvatarUrl();
            mMobile = bean.getMobile();
            meMessageMyPhone.setText(bean.getMobile());
            // Concatenation turns the numeric gender into text, so 1 becomes "1", matching the
            // string codes set by the gender popup.
            mGender = bean.getGender()+"";
            if (!TextUtils.isEmpty(bean.getAvatarUrl())) {
                Glide.with(this).load(bean.getAvatarUrl()).apply(myOptions).into(imgMyPicture);
            } else {
                Glide.with(this).load(R.mipmap.me_picture_default).apply(myOptions).into(imgMyPicture);
            }
            nikeName = bean.getNikeName();
            meMessageMyName.setText(bean.getNikeName());
            mBirthdayTv.setText(bean.getBirthday());
            birthday = bean.getBirthday();
                // Any other code, such as 0, leaves the label and gender untouched, so gender
                // keeps its earlier value, possibly null, while mGender holds that code as text.
                if (bean.getGender()==1){
                    mGenderTv.setText("男");
                    gender = "1";
                }else if (bean.getGender()==2){
                    mGenderTv.setText("女");
                    gender = "2";
                }
        }
    }

    //修改数据成功
    @Override
    public void setUserInfoSuccess(UserInfo.DataBean bean) {
        // A non-null reply shows the toast, requests the profile again, then returns 111 and
        // finishes.
        if (bean != null) {
            ToastUtils.show("修改成功");
            mPresenter.getUserInfoData();
            Intent i = getIntent();
            setResult(111, i);
            finish();
        }
    }

    //上传图片成功
    @Override
    public void setAlySuccess(AlyBean bean) {
        RequestOptions myOptions = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false);
        // A non-empty address becomes updateUrl, which makes the next save send a request even if
        // no text field changed. An empty one leaves updateUrl as it was and shows the default
        // picture.
        if (!TextUtils.isEmpty(bean.getData())) {
            updateUrl = bean.getData();
            Glide.with(this).load(bean.getData()).apply(myOptions).into(imgMyPicture);
        } else {
            Glide.with(this).load(R.mipmap.me_picture_default).apply(myOptions).into(imgMyPicture);
        }
    }

    @Override
    public void getUserInfoFail(String msg) {
    }

    @Override
    public void setPresenter(GetUserInfo.getUserInfoPresenter userInfoPresenter) {
        // Replaces the presenter field; onCreate passes the same object it has just built.
        this.mPresenter = userInfoPresenter;
    }

    @Override
    public void setUserInfoFail(String msg) {

    }

    @Override
    public void setAlyFail(String msg) {

    }


    @Override
    public Context getContextObject() {
        // Gives the presenter a Context, here the activity itself.
        return this;
    }

    //判断软键盘是否打开
    private boolean isOpenKey() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no view argument reports whether any view in this window is the input
        // method's current target, which is taken here as a sign the keyboard is open.
        return manager.isActive();//若返回true，则表示输入法打开
    }

    //    拍照/相册选择弹窗
    protected void initPopuptWindow() {

        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));

        // Anchors the popup to the root view of the activity's own layout.
        parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        View popView = LayoutInflater.from(this).inflate(R.layout.my_phone_pup, null);
        popView.setBackgroundColor(getResources().getColor(R.color.white));
        popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        popWindow.setBackgroundDrawable(colorDrawable);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity behind the popup to 70% opacity; closePopupWindow sets it back to 1.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        // With focus and outside touches off, a tap outside does not dismiss the popup.
        // dispatchTouchEvent also swallows touches to the activity, so only the popup's own
        // buttons close it.
        popWindow.setFocusable(false);

        popWindow.setOutsideTouchable(false);

        TextView mTvCamera = popView.findViewById(R.id.tv_pup_camera);
        TextView mTvSelectPhone = popView.findViewById(R.id.tv_pup_phone_select);
        TextView mTvCancel = popView.findViewById(R.id.tv_pup_cancel);

        mTvCamera.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSelectPhone.setOnClickListener(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super drops every touch to the activity while either
        // popup shows. The popups are separate windows, so their own buttons still receive
        // touches.
        if ((popWindow != null && popWindow.isShowing()) || (genderPopWindow != null && genderPopWindow.isShowing())) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    private void getPopupWindow() {
        // A non-null popWindow means the popup is open, because closePopupWindow clears the field
        // after dismissing, so this call acts as a toggle.
        if (null != popWindow) {
            closePopupWindow();
            return;
        } else {
            initPopuptWindow();
        }
    }

    private void closePopupWindow() {
        // Acts only while the popup shows; clearing the field lets getPopupWindow build a fresh
        // popup next time.
        if (null != popWindow && popWindow.isShowing()) {
            popWindow.dismiss();
            popWindow = null;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }
    }

    /**
     * Same layout, anchor and dimming as the photo popup, but focus and outside-touch settings are
     * not set explicitly here.
     */
    protected void initGenderPopuptWindow() {

        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));

        parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        View popView = LayoutInflater.from(this).inflate(R.layout.my_gender_pup, null);
        popView.setBackgroundColor(getResources().getColor(R.color.white));
        genderPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        genderPopWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        genderPopWindow.setBackgroundDrawable(colorDrawable);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        TextView selectBoyTv = popView.findViewById(R.id.tv_pup_boy);
        TextView selectGirlTv = popView.findViewById(R.id.tv_pup_girl);
        TextView cancelTv = popView.findViewById(R.id.tv_gender_pup_cancel);

        selectGirlTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        selectBoyTv.setOnClickListener(this);
    }

    private void getGenderPopupWindow() {
        if (null != genderPopWindow) {
            closeGenderPopupWindow();
            return;
        } else {
            initGenderPopuptWindow();
        }
    }

    private void closeGenderPopupWindow() {
        // Acts only while the gender popup shows; the field is cleared so the next open builds a
        // new popup, and the window goes back to fully opaque.
        if (null != genderPopWindow && genderPopWindow.isShowing()) {
            genderPopWindow.dismiss();
            genderPopWindow = null;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }
    }
}
