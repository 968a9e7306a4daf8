/*
 * Builds a tabbed pager of second-level service categories, with one TypeRightFragment page per
 * entry, created from the entry's id, and the entry's name as the tab title. One loop fills both
 * the page list and the title list, so page i and title i always match. Both lists go to
 * TypeLeftAdapter through the child fragment manager, and the tab bar is then linked to the pager.
 */
package steward.jvran.com.juranguanjia.ui.type;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.data.source.entity.SecondTypeBeans;
import steward.jvran.com.juranguanjia.ui.type.adapter.TypeLeftAdapter;

public class TypeRightTabFragment extends BaseFragment {

    ArrayList<SecondTypeBeans.DataBean> homeServiceData;

    public TypeRightTabFragment() {
    }

    /**
     * Passes the list as a Serializable under "homeServiceData", the key onCreateView reads back.
     */
    public static TypeRightTabFragment newInstance(ArrayList<SecondTypeBeans.DataBean> homeServiceData) {
        TypeRightTabFragment fragment = new TypeRightTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeServiceData", homeServiceData);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_right_tab, container, false);
        TabLayout tabLayout = view.findViewById(R.id.tab);
        ViewPager viewPager = view.findViewById(R.id.type_vp_layout);
        //fragment
        ArrayList<Fragment> fragments = new ArrayList<>();
        //标题
        ArrayList<String> tablayoutTitle = new ArrayList<>();
        // With no arguments both lists stay empty, and the pager is still set up, with no pages.
        if (getArguments() != null) {
            homeServiceData = (ArrayList<SecondTypeBeans.DataBean>) getArguments().getSerializable("homeServiceData");
            for (int i = 0; i < homeServiceData.size(); i++) {
                fragments.add(TypeRightFragment.newInstance(homeServiceData.get(i).getId()));
                tablayoutTitle.add(homeServiceData.get(i).getName());
            }
        }
        // The pages live inside this fragment, so they go to the child fragment manager and follow
        // this fragment's lifecycle.
        TypeLeftAdapter adapter = new TypeLeftAdapter(getChildFragmentManager(), tablayoutTitle, fragments, getContext());
        viewPager.setAdapter(adapter);
        // Linking fills the tab bar from the pager's adapter and keeps tab taps and page swipes in
        // step.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

}
