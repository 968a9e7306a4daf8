/*
 * Lists store types as selectable tags titled 门店类型, preselects those whose id appears in the ids
 * passed to the constructor, and reports the chosen ids through onCommitClick. onCreateContentView
 * binds the title, tag layout and buttons during super(context), and the constructor fills them
 * right after, so that order must hold. Commit maps the selected tag positions back to each type's
 * getId(). Cancel reports an empty list, and both buttons dismiss the popup.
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

public class StoreDictPopu extends BasePopupWindow implements View.OnClickListener {

    /**
     * Source of the tags; tag position i is entry i, both when preselecting and when building the
     * committed ids.
     */
    List<StoreDictBean.DataData.StoreTypeData> mStoreDic;
    private Context mContext;
    /**
     * Bound during super(context); they carry no initializer, which would otherwise run after
     * super() and overwrite the bound views with null.
     */
    private TextView tvTitle;
    private TagFlowLayout storeTypeTag;
    private RTextView tvCommit;
    private RTextView tvCancel;
    private List<Integer> selectedPositions=new ArrayList<>();
    /**
     * Adapter built from mStoreDic; it stays null when that list is null or empty.
     */
    private TagAdapter<StoreDictBean.DataData.StoreTypeData> tagAdapter;
    public StoreDictPopu(Context context,List<StoreDictBean.DataData.StoreTypeData>  storeList,List<String> isSelectIds) {
        super(context);
        mStoreDic=storeList;
        mContext=context;
        mIsSelectIds=isSelectIds;
        tvTitle.setText("门店类型");
        // A null or empty list leaves the commit button without a listener, so only cancel works.
        if(mStoreDic!=null && mStoreDic.size()>0){
             tagAdapter = new TagAdapter<StoreDictBean.DataData.StoreTypeData>(mStoreDic) {
                @Override
                public View getView(FlowLayout parent, int position, StoreDictBean.DataData.StoreTypeData o) {
                    TextView tv= (TextView) LayoutInflater.from(mContext).inflate(R.layout.store_dict_tag_tv,parent,false);
                    tv.setText(mStoreDic.get(position).getName());
                    return tv;
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    // A selected tag shows the store_tag_is_select drawable, and an unselected one
                    // goes back to white.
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
            // Each type is compared with every passed-in id using String.equals on getId(), so ids
            // must match exactly. Ids ["b"] against types with ids a, b, c select position 1.
            for (int i = 0; i <mStoreDic.size() ; i++) {
                  if(mIsSelectIds!=null){
                      for (int j = 0; j <mIsSelectIds.size() ; j++) {
                          if( mIsSelectIds.get(j).equals(mStoreDic.get(i).getId())){
                              if(selectedPositions==null){
                                  selectedPositions=new ArrayList<>();
                              }
                              selectedPositions.add(i);
                          }
                      }
                  }
            }
            if(selectedPositions!=null){
                // Duplicate ids add a position more than once; the set keeps each position a
                // single time.
                Set<Integer> set=new HashSet<>();
                set.addAll(selectedPositions);
                tagAdapter.setSelectedList(set);
            }
        }
        tvCancel.setOnClickListener(this);
    }
    /**
     * Preselected type ids, set in the constructor before the matching loop reads them; null skips
     * preselection.
     */
    List<String> mIsSelectIds ;
    /**
     * Must be set before a button is tapped, because onClick calls it without checking for null.
     */
    onCommitClick onCommitClick;
    public  void setOnClickList(onCommitClick onCommitClick){
        this.onCommitClick =onCommitClick;
    }
     public interface onCommitClick {
        void mOnClickListener(List<String> ids);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.store_dict_pop);
        tvTitle=view.findViewById(R.id.store_dict_pop_title);
        storeTypeTag=view.findViewById(R.id.store_dict_tag);
        tvCommit=view.findViewById(R.id.store_type_commit);
        tvCancel=view.findViewById(R.id.store_type_cancel);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.store_type_cancel:
                // Cancel sends an empty list before dismissing.
                onCommitClick.mOnClickListener(new ArrayList<>());
                dismiss();
                break;
            case R.id.store_type_commit:
               if(storeTypeTag.getSelectedList()!=null){
                   List<String> ids=new ArrayList<String>();
                   // The positions the user left selected replace the seeded ones, and each is
                   // turned into its type's id in the order the returned set iterates.
                   selectedPositions.clear();
                   selectedPositions.addAll(storeTypeTag.getSelectedList());
                   for (int i = 0; i <selectedPositions.size() ; i++) {
                       ids.add(mStoreDic.get(selectedPositions.get(i)).getId());
                   }
                   onCommitClick.mOnClickListener(ids);
               }
               dismiss();
                break;
        }
    }

}
