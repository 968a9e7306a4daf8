/*
 * Shows a single image that opens HtmlWebView when tapped. The activity gets the title "方案设计" and
 * the URL held in AppConstact.ninePointNineUrl. TypeFragment adds this fragment as the last page,
 * under the "免费设计" tab.
 */
package steward.jvran.com.juranguanjia.ui.type;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;

public class ProjectFragment extends BaseFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project, container, false);
        ImageView imgProject = view.findViewById(R.id.img_project);
        imgProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HtmlWebView.class);
                intent.putExtra("title","方案设计");
                // The URL is read from the static field at click time, not when the view is
                // created.
                intent.putExtra("url", AppConstact.ninePointNineUrl);
                startActivity(intent);
            }
        });
        return view;
    }
}
