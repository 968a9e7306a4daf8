/*
 * Renders each top-level category section as a decorated title over a nested RecyclerView of its
 * sub-categories. convert runs for each bound section and builds a fresh RightItemAdapter over
 * that section's cateslei list. It also installs a click listener that opens FindSonActvity with
 * the tapped sub-category's id, as a string, under "cid" and its name under "name".
 */
package steward.jvran.com.juranguanjia.ui.type;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.TypeBean;
import steward.jvran.com.juranguanjia.utils.Logger;

public class RightRvAdapter extends BaseQuickAdapter <TypeBean.DataBean,RightRvAdapter.RightViewHolder>{


    public RightRvAdapter(int layoutResId, @Nullable List<TypeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(RightViewHolder rightViewHolder, TypeBean.DataBean dataBean) {

        // A null or empty name clears the title view.
        if (!TextUtils.isEmpty(dataBean.getName())){
            // Example: a name of "A" is shown as "•  A  •", with a dot and two spaces on each
            // side.
            rightViewHolder.setText(R.id.item_type_tv,"•  " + dataBean.getName() +"  •");
        } else {
            rightViewHolder.setText(R.id.item_type_tv,"");
        }

        RecyclerView mTypeRV = rightViewHolder.getView(R.id.item_type_rv_layout);


        final List<TypeBean.DataBean.CatesleiBean> cateslei = dataBean.getCateslei();


        // A new adapter and layout manager are created on every bind, so a recycled row never
        // keeps the previous section's items or listener.
        RightItemAdapter rightItemAdapter = new RightItemAdapter(cateslei,mContext);
        mTypeRV.setLayoutManager(new LinearLayoutManager(mContext));
        mTypeRV.setAdapter(rightItemAdapter);

        rightItemAdapter.setmOnClickListener(new RightItemAdapter.mOnClick() {
            @Override
            public void onClickList(int position) {
                Intent intent = new Intent(mContext, FindSonActvity.class);
                // The id is turned into a string by concatenation because FindSonActvity reads
                // "cid" with getStringExtra.
                intent.putExtra("cid",""+cateslei.get(position).getId());
                intent.putExtra("name",cateslei.get(position).getName());
                Logger.i("zhu %s",cateslei.get(position).getId()+"++++");
                mContext.startActivity(intent);

            }
        });
    }


    public class RightViewHolder extends BaseViewHolder{


        private TextView mTitle;
        private RecyclerView mTypeRV;

        public RightViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.item_type_tv);
            mTypeRV = view.findViewById(R.id.item_type_rv_layout);
        }
    }
}
