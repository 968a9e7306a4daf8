/*
 * Help screen with a back toolbar and two rows. The consultation row only shows a toast. The phone
 * row opens the dialer with a fixed number already filled in, and the user still has to place the
 * call. initView runs before any listener is attached, because the view fields are null until it
 * fills them.
 */
package steward.jvran.com.juranguanjia.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import steward.jvran.com.juranguanjia.R;

public class HelpCenterActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar myLocationToolbar;
    private LinearLayout layoutHelpMess;
    private LinearLayout layoutHelpPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        
        initView();
        myLocationToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The activity itself listens to both rows, and onClick tells them apart by view id.
        layoutHelpPhone.setOnClickListener(this);
        layoutHelpMess.setOnClickListener(this);
    }

    /**
     * 初始化UI
     */
    private void initView() {
        myLocationToolbar = findViewById(R.id.my_location_toolbar);
        layoutHelpMess = findViewById(R.id.layout_help_mess);
        layoutHelpPhone = findViewById(R.id.layout_help_phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_help_mess:
                Toast.makeText(this, "在线咨询", Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_help_phone:
                //调用电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer, so this path needs no calling permission.
                intent.setData(Uri.parse("tel:400-000-0000"));
                startActivity(intent);
                break;
        }

    }
}
