/*
 * Forwards the contract's two requests to the model and maps each callback onto the view. List
 * results deliver only the items, claim results deliver the whole GetYhjBean, and any error
 * delivers the exception message. The view is set in the constructor and can be replaced with
 * attachView or cleared with detachView.
 */
package steward.jvran.com.juranguanjia.ui.my.yhjcenter;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.GetYhjBean;
import steward.jvran.com.juranguanjia.data.source.entity.GetYhjCenterBean;

public class YhjCenterPresenterIma implements YhjCenterConstract.YhjCenterPresenter{
    private YhjCenterConstract.YhjCenterModuel mModuel;
    private YhjCenterConstract.YhjCenterView mView;
    public YhjCenterPresenterIma(YhjCenterConstract.YhjCenterModuel moduel,YhjCenterConstract.YhjCenterView view) {
        mModuel=moduel;
        mView=view;
    }

    @Override
    public void YhjCenterData(int pageIndex, int pageSize) {
        mModuel.YhjCenter(new IBaseHttpResultCallBack<GetYhjCenterBean>() {
            @Override
            public void onSuccess(GetYhjCenterBean bean) {
                // When getData() is null the result is dropped: the view gets neither
                // YhjCenterSuccess nor YhjCenterFail, so the screen keeps whatever it showed
                // before.
                if(bean.getData()!=null) {
                    mView.YhjCenterSuccess(bean.getData().getItems());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                mView.YhjCenterFail(throwable.getMessage());
            }
        },pageIndex,pageSize);
    }

    @Override
    public void getYhjData(int yhjId, int userId) {
        mModuel.getYhj(new IBaseHttpResultCallBack<GetYhjBean>() {
            @Override
            public void onSuccess(GetYhjBean bean) {
                // The bean is passed on without checks, so the activity tells success from refusal
                // by whether getData() is null.
                mView.getYhjSuccess(bean);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.getYhjFail(throwable.getMessage());
            }
        }, yhjId, userId);
    }

    @Override
    public void attachView(YhjCenterConstract.YhjCenterView view) {
        mView=view;
    }

    @Override
    public void detachView() {
        mView=null;
    }
}
