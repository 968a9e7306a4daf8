/*
 * Collects a search keyword and returns it to whichever activity launched this one for a result,
 * then closes. Tapping cancel returns an empty keyword. Pressing the keyboard's search action
 * returns the typed text. Both paths put the text in the "keyWords" extra and use result code 2.
 */
package steward.jvran.com.juranguanjia.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;

/**
 * desc :搜索-----输入搜索类型activity
 */

public class ShopListSearchActivity extends BaseActivity {
    private LinearLayout searchLayout;
    private EditText searchSearchView;
    private TextView searchCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list_search);
        // Must follow setContentView, because the findViewById lookups inside initView only find
        // views in the layout inflated there.
        initView();
    }

    private void initView() {
        //规范化activity起步--开始
        searchLayout = findViewById(R.id.search_layout);
        searchSearchView = findViewById(R.id.seach_searchview);
        searchCancel = findViewById(R.id.search_cancle);
        //规范化activity起步--结束

        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent that launched this activity is reused as the result data, so any
                // extras it arrived with go back to the caller along with "keyWords".
                Intent intent = getIntent();
                intent.putExtra("keyWords", "");
                // Code 2 is not RESULT_OK (-1), so the caller must check for 2. Cancel and search
                // share this code and differ only in the keyword, which is empty on cancel.
                setResult(2, intent);
                ShopListSearchActivity.this.finish();
            }
        });

        searchSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed and returns true. Any other action returns
                // false, so the editor keeps its normal handling of it.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        Intent intent = getIntent();
                        // An empty field still finishes with "", which the caller cannot tell
                        // apart from cancel.
                        intent.putExtra("keyWords", textView.getText().toString());
                        setResult(2, intent);
                        ShopListSearchActivity.this.finish();
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }
}
