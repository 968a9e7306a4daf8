/*
 * A popup form that collects a name, a phone number and a remark, and passes them to a
 * caller-supplied listener once the first two are filled in. onCreateContentView inflates the
 * layout and stores the input views in fields. The constructor body then wires the commit button
 * using those fields, so it relies on them being set by the time super(context) returns.
 */
package steward.jvran.com.juranguanjia.view.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;

import razerdp.basepopup.BasePopupWindow;

import steward.jvran.com.juranguanjia.R;

public class AppointmentProject extends BasePopupWindow {

    /**
     * Receives the entered values. It has no default, so setmListener must be called before a
     * commit with valid input.
     */
    setOnClickListener mListener;
    private EditText etName;
    private EditText etMobile;
    private EditText etRemake;
    private RTextView commit;

    public void setmListener(setOnClickListener mListener) {
        this.mListener = mListener;
    }

    public AppointmentProject(Context context) {
        super(context);

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run name first and then phone, so each click shows at most one prompt.
                // The remark may be empty, and text made only of spaces counts as filled.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.show("请输入您的姓名");
                } else if (TextUtils.isEmpty(etMobile.getText().toString())) {
                    ToastUtils.show("请输入您的电话");
                } else {
                    mListener.setOnLick(etName.getText().toString(), etMobile.getText().toString(), etRemake.getText().toString());
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.appointment_project_dialog);
        etName = contentView.findViewById(R.id.et_name);
        etMobile = contentView.findViewById(R.id.et_mobile);
        etRemake = contentView.findViewById(R.id.et_remake);
        commit = contentView.findViewById(R.id.commit);
        return contentView;
    }

    public interface setOnClickListener{
        void setOnLick(String name,String mobile,String remake);
    }
}
