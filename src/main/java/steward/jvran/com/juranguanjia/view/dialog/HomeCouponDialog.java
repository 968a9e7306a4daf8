/*
 * Builds a popup that lists five fixed vouchers and offers two actions: open
 * HomeGetCouponActivity, or close the popup. onCreateContentView fills a hard-coded list, inflates
 * the layout, attaches both click handlers and then binds the list to a RecyclerView through
 * HomeCouponDialogRvAdapter. Only closing touches stored state: it writes a flag with a time from
 * DateUtils into the global shared preferences under homeCouponDialogIsShow.
 */
package steward.jvran.com.juranguanjia.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.HomeCouponDialogListBean;
import steward.jvran.com.juranguanjia.ui.home.HomeGetCouponActivity;
import steward.jvran.com.juranguanjia.ui.home.adapter.HomeCouponDialogRvAdapter;
import steward.jvran.com.juranguanjia.utils.DateUtils;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class HomeCouponDialog extends BasePopupWindow {

    public HomeCouponDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        // Entries appear in the order they are added, and each passes three strings to
        // HomeCouponDialogListBean, so changing the offer means editing this code.
        List<HomeCouponDialogListBean> list = new ArrayList<>();
        list.add(new HomeCouponDialogListBean("500", "智能安防代金券", "智能安防方案可用"));
        list.add(new HomeCouponDialogListBean("500", "智能照明代金券", "智能照明方案可用"));
        list.add(new HomeCouponDialogListBean("1000", "智能影音代金券", "智能影音方案可用"));
        list.add(new HomeCouponDialogListBean("2000", "舒适家居代金券", "舒适家居方案可用"));
        list.add(new HomeCouponDialogListBean("1000", "智装升级代金劵", "限改造升级可用"));
        View view = createPopupById(R.layout.home_coupon_dialog_layout);
        RecyclerView recyclerView = view.findViewById(R.id.home_coupon_dialog_rv);
        RTextView getCouponTv = view.findViewById(R.id.get_coupon_tv);
        ImageView closeImg = view.findViewById(R.id.home_coupon_close_img);
        getCouponTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the claim screen neither dismisses the popup nor writes the preference;
                // only the close icon does both.
                Intent intent = new Intent(getContext(), HomeGetCouponActivity.class);
                getContext().startActivity(intent);
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // dismiss() runs before the write, and the stored value is one string, "true"
                // followed by a comma and the time, so any reader of this key has to split on the
                // comma.
                SharePreferenceUtils.saveToGlobalSp(getContext(), "homeCouponDialogIsShow", "true," + DateUtils.getNetTime());
            }
        });
        // Without a layout manager the RecyclerView lays out no rows, so one is set alongside the
        // adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new HomeCouponDialogRvAdapter(R.layout.home_coupon_dialog_item, list));
        return view;
    }
}
