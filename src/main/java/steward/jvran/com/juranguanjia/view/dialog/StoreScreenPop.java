/*
 * Builds a store filter popup with four independent tag groups: smart scene, smart platform, room
 * category and smart system. Each group is filled from one list in DictBeans.DataData and
 * preselected from the matching list of ids the caller passes. Each group is set up by its own
 * method only when its data list is non-null, and the commit and cancel buttons are wired only
 * when the whole data object is non-null. Commit turns every group's selected positions back into
 * ids and hands all four lists to onCommitClick in one call, while cancel hands over four empty
 * lists.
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
import steward.jvran.com.juranguanjia.data.source.entity.DictBeans;

/**
 * 门店筛选
 */
public class StoreScreenPop extends BasePopupWindow implements View.OnClickListener {
    private Context mContext;

    /**
     * storeEcologyTag holds the platform entries and storeSpaceTag the room categories. None of
     * these view fields has an initializer, since onCreateContentView sets them during
     * super(context) and an initializer would then reset them.
     */
    private TagFlowLayout storeSceneTag;
    private TagFlowLayout storeEcologyTag;
    private TagFlowLayout storeSpaceTag;
    private TagFlowLayout storeSystemTag;
    private RTextView storeCommit;
    private RTextView storeCancel;

    /**
     * Per-group tag positions: the setup methods seed them with preselected positions, and commit
     * overwrites them with what the user left selected.
     */
    private List<Integer> sceneList=new ArrayList<>();
    private List<Integer> platformList=new ArrayList<>();
    private List<Integer> roomList=new ArrayList<>();
    private List<Integer> systemList=new ArrayList<>();
    /**
     * Ids already chosen per group, compared by String.equals with each entry's getId(); a null
     * list leaves that group unselected.
     */
    List<String> mIsSelectScene;
    List<String> mIsSelectPlatform;
    List<String> mIsSelectRoom;
    List<String> mIsSelectSystem;
    public StoreScreenPop(Context context, DictBeans.DataData dataList,List<String> isSelectScene,List<String> platform,List<String> room,List<String> system) {
        super(context);
        mIsSelectScene=isSelectScene;
        mIsSelectPlatform=platform;
        mIsSelectRoom=room;
        mIsSelectSystem=system;
        mContext=context;
        // Assigned before any setup method runs, because each of them reads its list from
        // mDataList.
        mDataList=dataList;
        // With null data no tags are built and neither button gets a listener.
        if(mDataList!=null){
            // A group whose list is null keeps an empty tag layout with no adapter.
            if(mDataList.getSmartScene()!=null){
                setStoreSceneTagAdapter();
            }
            if(mDataList.getSmartPlatform()!=null){
                setStoreEcologyTagAdapter();
            }
            if(mDataList.getRoomCate()!=null){
                setStoreSpaceTagAdapter();
            }
            if(mDataList.getSmartSystem()!=null){
                setStoreSystemTagAdapter();
            }
            storeCommit.setOnClickListener(this);
            storeCancel.setOnClickListener(this);
        }
    }

    /**
     * Holds all four lists; tag position i in a group is index i of that group's list, which
     * commit relies on when mapping back to ids.
     */
    DictBeans.DataData mDataList;
    /**
     * Fills the scene group and preselects matching entries. The three methods after it repeat
     * these steps, each with its own list, tag layout, id list and position list.
     */
    private  void setStoreSceneTagAdapter(){
        TagAdapter<DictBeans.DataData.SmartSceneData> tagAdapter = new TagAdapter<DictBeans.DataData.SmartSceneData>(mDataList.getSmartScene()) {
            @Override
            public View getView(FlowLayout parent, int position, DictBeans.DataData.SmartSceneData o) {
                TextView tv= (TextView) LayoutInflater.from(mContext).inflate(R.layout.store_dict_tag_tv,parent,false);
                // Takes the name from the item the adapter passes in rather than looking it up by
                // position.
                tv.setText(o.getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // The selected style is the store_tag_is_select drawable, and deselecting resets
                // the tag to white.
                view.setBackground(mContext.getResources().getDrawable(R.drawable.store_tag_is_select));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        };
        storeSceneTag.setAdapter(tagAdapter);
        // Every scene is compared with every preselected id, so for ids ["s2"] and scenes s1, s2,
        // s3, position 1 is added.
        for (int i = 0; i <mDataList.getSmartScene().size(); i++) {
            if(mIsSelectScene!=null){
                for (int j = 0; j <mIsSelectScene.size() ; j++) {
                    if( mIsSelectScene.get(j).equals(mDataList.getSmartScene().get(i).getId())){
                        if(sceneList==null){
                            sceneList=new ArrayList<>();
                        }
                        sceneList.add(i);
                    }
                }
            }
        }
        if(sceneList!=null){
            // Collapses positions added twice by duplicate ids before they become the adapter's
            // selection.
            Set<Integer> set=new HashSet<>();
            set.addAll(sceneList);
            tagAdapter.setSelectedList(set);
        }
    };
    /**
     * Same steps for the smart platform list, shown in storeEcologyTag and tracked in
     * platformList.
     */
    private  void setStoreEcologyTagAdapter(){
        TagAdapter<DictBeans.DataData.SmartPlatformData> tagAdapter = new TagAdapter<DictBeans.DataData.SmartPlatformData>(mDataList.getSmartPlatform()) {
            @Override
            public View getView(FlowLayout parent, int position, DictBeans.DataData.SmartPlatformData o) {
                TextView tv= (TextView) LayoutInflater.from(mContext).inflate(R.layout.store_dict_tag_tv,parent,false);
                tv.setText(o.getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.setBackground(mContext.getResources().getDrawable(R.drawable.store_tag_is_select));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        };
        storeEcologyTag.setAdapter(tagAdapter);
        for (int i = 0; i <mDataList.getSmartPlatform().size(); i++) {
            if(mIsSelectPlatform!=null) {
                for (int j = 0; j <mIsSelectPlatform.size() ; j++) {
                    // Matching is exact string equality on getId(); an id with different case or
                    // spacing selects nothing.
                    if (mIsSelectPlatform.get(j).equals(mDataList.getSmartPlatform().get(i).getId())) {
                        if (platformList == null) {
                            platformList = new ArrayList<>();
                        }
                        platformList.add(i);
                    }
                }

            }
        }
        if(platformList!=null){
            Set<Integer> set=new HashSet<>();
            set.addAll(platformList);
            tagAdapter.setSelectedList(set);
        }
    };
    /**
     * Same steps for room categories, shown in storeSpaceTag and tracked in roomList.
     */
    private  void setStoreSpaceTagAdapter(){
        TagAdapter<DictBeans.DataData.RoomCateData> tagAdapter = new TagAdapter<DictBeans.DataData.RoomCateData>(mDataList.getRoomCate()) {
            @Override
            public View getView(FlowLayout parent, int position, DictBeans.DataData.RoomCateData o) {
                TextView tv= (TextView) LayoutInflater.from(mContext).inflate(R.layout.store_dict_tag_tv,parent,false);
                tv.setText(o.getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.setBackground(mContext.getResources().getDrawable(R.drawable.store_tag_is_select));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        };
        storeSpaceTag.setAdapter(tagAdapter);
        for (int i = 0; i <mDataList.getRoomCate().size(); i++) {
            if(mIsSelectRoom!=null) {
                for (int j = 0; j <mIsSelectRoom.size() ; j++) {
                    if (mIsSelectRoom.get(j).equals(mDataList.getRoomCate().get(i).getId())) {
                        if (roomList == null) {
                            roomList = new ArrayList<>();
                        }
                        roomList.add(i);
                    }
                }
            }
        }
        if(roomList!=null){
            Set<Integer> set=new HashSet<>();
            set.addAll(roomList);
            tagAdapter.setSelectedList(set);
        }
    };
    /**
     * Same steps for smart systems, shown in storeSystemTag and tracked in systemList.
     */
    private  void setStoreSystemTagAdapter(){
        TagAdapter<DictBeans.DataData.SmartSystemData> tagAdapter = new TagAdapter<DictBeans.DataData.SmartSystemData>(mDataList.getSmartSystem()) {
            @Override
            public View getView(FlowLayout parent, int position, DictBeans.DataData.SmartSystemData o) {
                TextView tv= (TextView) LayoutInflater.from(mContext).inflate(R.layout.store_dict_tag_tv,parent,false);
                tv.setText(o.getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.setBackground(mContext.getResources().getDrawable(R.drawable.store_tag_is_select));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        };
        storeSystemTag.setAdapter(tagAdapter);
        for (int i = 0; i <mDataList.getSmartSystem().size(); i++) {
            if(mIsSelectSystem!=null) {
                for (int j = 0; j <mIsSelectSystem.size() ; j++) {
                    if (mIsSelectSystem.get(j).equals(mDataList.getSmartSystem().get(i).getId())) {
                        if(systemList==null){
                            systemList=new ArrayList<>();
                        }
                        systemList.add(i);
                    }
                }
            }
        }
        // Hands the preselected positions to the adapter as a set, so each position appears only
        // once.
        if(systemList!=null){
            Set<Integer> set=new HashSet<>();
            set.addAll(systemList);
            tagAdapter.setSelectedList(set);
        }
    };

    /**
     * Needs to be set before a button is tapped, since onClick calls it with no null check.
     */
    onCommitClick onCommitClick;
    public  void setOnClickList(onCommitClick onCommitClick){
        this.onCommitClick =onCommitClick;
    }
     /**
      * Receives one id list per group, in the order scene, platform, room, system.
      */
     public interface onCommitClick {
        void mOnClickListener(List<String> sceneIds, List<String> platformIds, List<String> roomIds, List<String> systemIds);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.store_cancel:
                // Cancel clears every group for the caller by passing four empty lists.
                onCommitClick.mOnClickListener(new ArrayList<>(),new ArrayList<>(),new ArrayList<>(),new ArrayList<>());
                dismiss();
                break;
            case R.id.store_commit:
               // Each group's result starts empty, so a group with nothing selected contributes an
               // empty list, not null.
               List<String> sceneIds=new ArrayList<>();
                List<String> platformIds=new ArrayList<>();
                List<String> roomIds=new ArrayList<>();
                List<String> systemIds=new ArrayList<>();

               if(storeSceneTag.getSelectedList()!=null){
                  // sceneList is cleared and refilled from the layout's selection, then mapped to
                  // ids in the order the set iterates. With positions {0,2} selected over scenes
                  // s1, s2, s3, sceneIds becomes s1 and s3.
                  sceneList.clear();
                  sceneList.addAll(storeSceneTag.getSelectedList());
                  for (int i = 0; i <sceneList.size() ; i++) {
                    sceneIds.add(mDataList.getSmartScene().get(sceneList.get(i)).getId());
                  }
               }

                // Platform positions index into getSmartPlatform(), the list the ecology layout
                // was filled from.
                if(storeEcologyTag.getSelectedList()!=null){
                    platformList.clear();
                    platformList.addAll(storeEcologyTag.getSelectedList());
                    for (int i = 0; i <platformList.size() ; i++) {
                        platformIds.add(mDataList.getSmartPlatform().get(platformList.get(i)).getId());
                    }
                }

                // Room positions index into getRoomCate(), the list behind storeSpaceTag.
                if(storeSpaceTag.getSelectedList()!=null){
                    roomList.clear();
                    roomList.addAll(storeSpaceTag.getSelectedList());
                    for (int i = 0; i <roomList.size() ; i++) {
                        roomIds.add(mDataList.getRoomCate().get(roomList.get(i)).getId());
                    }
                }

                // System positions index into getSmartSystem().
                if(storeSystemTag.getSelectedList()!=null){
                    systemList.clear();
                    systemList.addAll(storeSystemTag.getSelectedList());
                    for (int i = 0; i <systemList.size() ; i++) {
                        systemIds.add(mDataList.getSmartSystem().get(systemList.get(i)).getId());
                    }
                }
                // All four lists go out in one call, then the popup closes.
                onCommitClick.mOnClickListener(sceneIds,platformIds,roomIds,systemIds);
                dismiss();
                break;
        }
    }


    @Override
    public View onCreateContentView() {
        // Binds the four tag layouts and both buttons during super(context), so the constructor
        // and setup methods can use them at once.
        View view = createPopupById(R.layout.store_screen_pop);
        storeSceneTag=view.findViewById(R.id.store_scene_tag);
        storeEcologyTag=view.findViewById(R.id.store_ecology_tag);
        storeSpaceTag=view.findViewById(R.id.store_space_tag);
        storeSystemTag=view.findViewById(R.id.store_system_tag);
        storeCommit=view.findViewById(R.id.store_commit);
        storeCancel=view.findViewById(R.id.store_cancel);
        return view;
    }
}
