/* Stand-in for RichEditText (com.scrat.app.richtext): an EditText that shows HTML through
 * Html.fromHtml. */
package com.scrat.app.richtext;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.EditText;

public class RichEditText extends EditText {

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    public void fromHtml(String html) {
        // Unlike the library, images here show only as placeholders.
        setText(Html.fromHtml(html));
    }
}
