/*
 * Shows store brands as selectable tags in a flow layout, preselects the brands whose ids the
 * caller passes in, and returns the chosen brand ids through the onCommitClick callback.
 * onCreateContentView binds the title, tag layout and buttons during super(context), and the
 * constructor then fills them right away, so that order must hold. Commit turns the selected tag
 * positions back into brand ids as strings. Cancel reports an empty list, and both buttons close
 * the popup.
 */
package steward.jvran.com.juranguanjia.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ruffian.library.widget.RTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import razerdp.basepopup.BasePopupWindow;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDictBean;

/**
 * 门店品牌选择
 */
public class StoreBrandDictPopu extends BasePopupWindow implements View.OnClickListener {

    /**
     * Brand entries in display order; a tag's position is its index here, and commit maps
     * positions back to brand ids through this list.
     */
    List<StoreDictBean.DataData.StoreBrandData> mStoreDic;
    private Context mContext;
    /**
     * These view fields are assigned in onCreateContentView while super(context) is still running.
     * They have no initializer because an initializer runs after super() returns and would reset
     * them to null.
     */
    private TextView tvTitle;
    private TagFlowLayout storeTypeTag;
    private RTextView tvCommit;
    private RTextView tvCancel;
    /**
     * Tag positions: the constructor seeds it with the preselected ones, and commit reuses it to
     * hold the positions the user left selected.
     */
    private List<Integer> selectedPositions=new ArrayList<>();
    public StoreBrandDictPopu(Context context,List<StoreDictBean.DataData.StoreBrandData>  storeList,List<String> isSelectIds) {
        super(context);
        this.mIsSelectIds=isSelectIds;
        mStoreDic=storeList;
        mContext=context;
        tvTitle.setText("门店品牌");
        // With a null or empty list no adapter is set and the commit button gets no listener, so
        // only cancel responds.
        if(mStoreDic!=null && mStoreDic.size()>0){
            TagAdapter<StoreDictBean.DataData.StoreBrandData> tagAdapter = new TagAdapter<StoreDictBean.DataData.StoreBrandData>(mStoreDic) {
                @Override
                public View getView(FlowLayout parent, int position, StoreDictBean.DataData.StoreBrandData o) {
                    TextView tv= (TextView) LayoutInflater.from(mContext).inflate(R.layout.store_dict_tag_tv,parent,false);
                    // Reads the name by position from mStoreDic, the same list the adapter was
                    // built on, so the two indexes line up.
                    tv.setText(mStoreDic.get(position).getName());
                    return tv;
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    // Selected tags get the store_tag_is_select drawable; unSelected puts back a
                    // plain white background.
                    view.setBackground(mContext.getResources().getDrawable(R.drawable.store_tag_is_select));
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
            };
            storeTypeTag.setAdapter(tagAdapter);
            tvCommit.setOnClickListener(this);
            // Each brand is matched against every passed-in id, and brand_id is turned into a
            // string with +"" so it compares with the string ids. For ids ["3","7"] and brands
            // with brand_id 7, 5, 3, positions 0 and 2 are added.
            for (int i = 0; i <mStoreDic.size() ; i++) {
                if(mIsSelectIds!=null){
                    for (int j = 0; j <mIsSelectIds.size() ; j++) {
                        if( mIsSelectIds.get(j).equals(mStoreDic.get(i).getBrand_id()+"")){
                            if(selectedPositions==null){
                                selectedPositions=new ArrayList<>();
                            }
                            selectedPositions.add(i);
                        }
                    }
                }
            }
            if(selectedPositions!=null){
                // A duplicate id adds the same position twice, so the positions pass through a set
                // before they become the adapter's selection.
                Set<Integer> set=new HashSet<>();
                set.addAll(selectedPositions);
                tagAdapter.setSelectedList(set);
            }
        }
        // Cancel is wired even when no tags were built.
        tvCancel.setOnClickListener(this);
    }
    /**
     * The caller's listener must be set before either button is tapped, since onClick invokes it
     * without a null check.
     */
    onCommitClick onCommitClick;
    public  void setOnClickList(onCommitClick onCommitClick){
        this.onCommitClick=onCommitClick;
    }
     public interface onCommitClick {
        void mOnClickListener(List<String> ids);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.store_dict_brand_pop);
        tvTitle=view.findViewById(R.id.store_dict_pop_title);
        storeTypeTag=view.findViewById(R.id.store_dict_tag);
        tvCommit=view.findViewById(R.id.store_type_commit);
        tvCancel=view.findViewById(R.id.store_type_cancel);
        return view;
    }
    /**
     * Ids the caller marks as already chosen, compared as strings with each brand's brand_id; null
     * means nothing is preselected.
     */
    List<String> mIsSelectIds;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.store_type_cancel:
                // Cancel reports an empty list, which the caller cannot tell apart from a commit
                // with no tag selected.
                onCommitClick.mOnClickListener(new ArrayList<>());
                dismiss();
                break;
            case R.id.store_type_commit:
               if(storeTypeTag.getSelectedList()!=null){
                   List<String> ids=new ArrayList<String>();
                   // The flow layout's current selection replaces the seeded positions. The ids
                   // follow the order in which the returned set iterates, and each position is
                   // mapped back through mStoreDic.
                   selectedPositions.clear();
                   selectedPositions.addAll(storeTypeTag.getSelectedList());
                   for (int i = 0; i <selectedPositions.size() ; i++) {
                       ids.add(mStoreDic.get(selectedPositions.get(i)).getBrand_id()+"");
                   }
                   onCommitClick.mOnClickListener(ids);
               }
               dismiss();
                break;
        }
    }

}
