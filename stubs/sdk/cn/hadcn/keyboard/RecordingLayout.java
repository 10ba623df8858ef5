// Stand-in for the chat keyboard library's (cn.hadcn.keyboard) RecordingLayout: the centred "recording" hint.
// show(1) shows the recording state with the voice level, show(0) the "release to cancel" state; built in code.
package cn.hadcn.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RecordingLayout extends LinearLayout {
    /** Levels from 0 to MAX_LEVEL; anything above shows as the top level. */
    private static final int MAX_LEVEL = 6;
    private final LevelView levelView;
    private final TextView hint;
    private final GradientDrawable hintBg = new GradientDrawable();

    public RecordingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);
        setMinimumWidth(dp(150));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC333333);
        bg.setCornerRadius(dp(8));
        setBackground(bg);
        levelView = new LevelView(context);
        addView(levelView, new LayoutParams(dp(100), dp(90)));
        hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(14);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(dp(6), dp(3), dp(6), dp(3));
        hintBg.setCornerRadius(dp(3));
        hint.setBackground(hintBg);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        addView(hint, lp);
    }

    /** 1: recording ("slide up to cancel"); 0: the finger is in the cancel zone ("release to cancel"). */
    public void show(int type) {
        boolean cancel = type == 0;
        levelView.cancel = cancel;
        levelView.invalidate();
        hint.setText(cancel ? "松开手指，取消发送" : "手指上滑，取消发送");
        hintBg.setColor(cancel ? 0xFFC62828 : Color.TRANSPARENT);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        setVoiceLevel(0);
    }

    public void setVoiceLevel(int level) {
        levelView.level = Math.max(0, Math.min(MAX_LEVEL, level));
        levelView.invalidate();
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A microphone with one bar per voice level, or a cross while cancelling. */
    private static class LevelView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int level;
        boolean cancel;

        LevelView(Context c) {
            super(c);
        }

        @Override
        protected void onDraw(Canvas c) {
            float w = getWidth(), h = getHeight();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            if (cancel) {
                paint.setStrokeWidth(w / 12);
                c.drawLine(w * 0.3f, h * 0.2f, w * 0.7f, h * 0.8f, paint);
                c.drawLine(w * 0.7f, h * 0.2f, w * 0.3f, h * 0.8f, paint);
                return;
            }
            c.drawRoundRect(w * 0.15f, h * 0.1f, w * 0.4f, h * 0.65f, w * 0.12f, w * 0.12f, paint);
            c.drawRect(w * 0.26f, h * 0.65f, w * 0.29f, h * 0.85f, paint);
            c.drawRect(w * 0.17f, h * 0.85f, w * 0.38f, h * 0.9f, paint);
            float bh = h * 0.8f / MAX_LEVEL;
            for (int i = 0; i < level; i++) {
                float bottom = h * 0.9f - i * bh;
                c.drawRect(w * 0.5f, bottom - bh * 0.6f, w * (0.58f + 0.06f * i), bottom, paint);
            }
        }
    }
}
