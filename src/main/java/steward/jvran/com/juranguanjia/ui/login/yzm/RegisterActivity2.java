/*
 * Second registration step. It shows the phone number received under the phone extra. When the
 * button is pressed, it forwards that phone and the entered text to RegisterActivity3 under phone2
 * and code. It sends no request itself and passes the text on unchecked, so an empty entry reaches
 * the next screen as an empty string.
 */
package steward.jvran.com.juranguanjia.ui.login.yzm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;

public class RegisterActivity2 extends BaseActivity{

    private Toolbar myRegisterToolbar;
    private EditText registerEtCode;
    private TextView tvRegisterPhone;
    private Button btRegister;
    private String phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);

        phone = getIntent().getStringExtra("phone");

        initView();


    }


    private void initView() {
        myRegisterToolbar = findViewById(R.id.my_register_toolbar);
        myRegisterToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The field uses the register_et_phone id from the layout, but on this screen it holds the
        // SMS code.
        registerEtCode = (EditText) findViewById(R.id.register_et_phone);
        tvRegisterPhone = findViewById(R.id.tv_register_phone);
        // Appends the phone to the label text that comes from the layout; if the extra is missing,
        // the text null is appended.
        tvRegisterPhone.setText(tvRegisterPhone.getText() + phone);
        btRegister =findViewById(R.id.bt_register);
        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterActivity2.this, RegisterActivity3.class);
                intent.putExtra("phone2", phone);
                intent.putExtra("code", registerEtCode.getText().toString());
                startActivity(intent);

            }
        });
    }
}
