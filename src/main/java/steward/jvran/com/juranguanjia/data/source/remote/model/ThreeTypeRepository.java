package steward.jvran.com.juranguanjia.data.source.remote.model;

import android.content.Context;

import com.trello.rxlifecycle2.components.support.RxFragment;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.ThreeTypeBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.type.constract.ThreeTypeContract;

/**
 * Third-level categories of one second-level type: GET web/category/third?parentId=. The request
 * ends with the fragment's lifecycle.
 */
public class ThreeTypeRepository implements ThreeTypeContract.ThreeTypeModuel {
    private static volatile ThreeTypeRepository mInstance;
    private Context mContext;
    private StewardRetrofitService mServer;

    public ThreeTypeRepository(Context context) {
        mContext = context;
        mServer = DataService.getService();
    }

    public static ThreeTypeRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ThreeTypeRepository.class) {
                if (mInstance == null) {
                    mInstance = new ThreeTypeRepository(context);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void ThreeType(IBaseHttpResultCallBack<ThreeTypeBeans> callBack, RxFragment context, int type_id) {
        HttpUtils.obserableNoBaseUtils(mServer.getThree(type_id).compose(context.<ThreeTypeBeans>bindToLifecycle()), callBack);
    }
}
