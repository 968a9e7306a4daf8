package steward.jvran.com.juranguanjia.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a label: in textColor and at textSize (px), on a rounded rectangle of
 * bgColor with corner radius (px), and with margin (px) of space on its left.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

    private final int bgColor;
    private final int textColor;
    private final int textSize;
    private final int margin;
    private final int radius;

    public RoundBackgroundColorSpan(int bgColor, int textColor, int textSize, int margin, int radius) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.margin = margin;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint labelPaint = labelPaint(paint);
        // The text's own size decides the line height; the label only needs its width here.
        return (int) (labelPaint.measureText(text, start, end) + 2 * radius + margin);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint labelPaint = labelPaint(paint);
        float textWidth = labelPaint.measureText(text, start, end);
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        // The label is centred on the line's text: its baseline is y, and the box reaches half a
        // radius above and below the label text.
        float centerY = y + (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2f;
        float halfHeight = textHeight / 2f + radius / 2f;
        RectF rect = new RectF(x + margin, centerY - halfHeight, x + margin + textWidth + 2 * radius, centerY + halfHeight);

        int oldColor = paint.getColor();
        float oldSize = paint.getTextSize();
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        labelPaint.setColor(textColor);
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, start, end, x + margin + radius, baseline, labelPaint);
        paint.setColor(oldColor);
        paint.setTextSize(oldSize);
    }

    private Paint labelPaint(Paint paint) {
        Paint labelPaint = new Paint(paint);
        labelPaint.setTextSize(textSize);
        return labelPaint;
    }
}
