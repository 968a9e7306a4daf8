/*
 * A confirmation popup built from delete_home_pop, whose cancel button dismisses it. No other view
 * in that layout gets a click handler in this class.
 */
package steward.jvran.com.juranguanjia.view.pop;

import android.content.Context;
import android.view.View;

import com.ruffian.library.widget.RTextView;

import razerdp.basepopup.BasePopupWindow;

import steward.jvran.com.juranguanjia.R;

public class DeleteHomePop extends BasePopupWindow {

    public DeleteHomePop(Context context) {
        super(context);
        }

        @Override
        public View onCreateContentView() {
        View contentView = createPopupById(R.layout.delete_home_pop);
        // The cancel button only closes the popup and reports nothing to the caller.
        RTextView cancelTv = contentView.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        dismiss();
        }
        });
        return contentView;
        }
}
