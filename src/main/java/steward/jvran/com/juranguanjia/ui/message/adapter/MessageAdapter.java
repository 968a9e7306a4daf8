package steward.jvran.com.juranguanjia.ui.message.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.PhpMessageBeans;

/**
 * Binds one message row per ListBean: title, time and content, plus an unread label.
 */
public class MessageAdapter extends BaseQuickAdapter<PhpMessageBeans.DataBean.ListBean, BaseViewHolder> {
    public MessageAdapter(int layoutResId, List<PhpMessageBeans.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhpMessageBeans.DataBean.ListBean item) {
        helper.setText(R.id.service_message_item_title,item.getTitle())
            .setText(R.id.service_message_item_time,item.getCreate_time())
            .setText(R.id.service_message_item_content,item.getContent());
        TextView readStatus =  helper.getView(R.id.read_status);
        // An is_read of 0 shows the "未读" label; any other value hides the whole view with GONE.
        if (item.getIs_read()==0){
            readStatus.setText("未读");
        }else {
            readStatus.setVisibility(View.GONE);
        }
    }
}
