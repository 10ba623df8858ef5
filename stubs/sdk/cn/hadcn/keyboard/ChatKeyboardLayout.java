// Stand-in for the chat keyboard library's (cn.hadcn.keyboard) ChatKeyboardLayout: a vertical layout that keeps its
// one child from the layout file on top and adds, built in code, an input bar (voice/keyboard switch, text field or
// hold-to-talk button, emoticon button, media "+" button, send button) and a bottom panel with either the emoticon
// sets registered by initEmoticonsDB or the media items given to showMedias.
package cn.hadcn.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import cn.hadcn.keyboard.media.MediaBean;

/**
 * Builds the input bar and a bottom panel in code, and attachBars appends both after the inflated
 * children the first time it runs, from onFinishInflate or onAttachedToWindow, giving those
 * children the weighted remaining height. updateButtons lets "+" replace send only while media
 * items exist and the visible text field is empty. One panel is shared by the emoticon grid and
 * the media grid, and the emoticon sets are re-read from Emoticons each time that grid opens,
 * since initEmoticonsDB stores them on a background thread. The hold button reports
 * RecordingAction steps to the listener, and sliding more than 50dp above the button's top marks
 * the recording for cancelling.
 */
public class ChatKeyboardLayout extends LinearLayout {

    public enum RecordingAction {START, COMPLETE, CANCELED, WILLCANCEL, RESTORE}

    public interface OnChatKeyBoardListener {
        void onSendBtnClick(String text);

        void onRecordingAction(RecordingAction action);

        /** For user-defined emoticons; the asset sets registered here are typed into the text instead. */
        void onUserDefEmoticonClicked(String tag, String uri);
    }

    /** True once initEmoticonsDB has stored the emoticon sets. */
    public static boolean isEmoticonInitSuccess(Context context) {
        return Emoticons.isInit(context);
    }

    /** Reads the emoticon sets (asset folders of images, plus a few emoji when showEmoji) on a background thread. */
    public static void initEmoticonsDB(final Context context, final boolean showEmoji, final List<EmoticonEntity> sets) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final List<EmoticonEntity> copy = new ArrayList<>(sets);
        Thread t = new Thread(new Runnable() {
            public void run() {
                Emoticons.init(app, showEmoji, copy);
            }
        }, "kb-emoticons");
        t.setDaemon(true);
        t.start();
    }

    private final LinearLayout bar;
    private final Button voiceBtn, holdBtn, emoticonBtn, mediaBtn, sendBtn;
    private final EditText input;
    private final FrameLayout panel;
    private final LinearLayout emoticonPanel, tabs;
    private final GridView emoticonGrid, mediaGrid;
    private final List<MediaBean> medias = new ArrayList<>();
    private LinkedHashMap<String, List<String[]>> sets = new LinkedHashMap<>();
    private List<String[]> shownSet = new ArrayList<>();
    private OnChatKeyBoardListener listener;
    private boolean cancelZone;

    public ChatKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF4F4F6);
        bar.setPadding(dp(4), dp(4), dp(4), dp(4));
        voiceBtn = button("语音");
        input = new EditText(context);
        input.setMaxLines(4);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holdBtn = button("按住 说话");
        holdBtn.setVisibility(GONE);
        emoticonBtn = button("表情");
        emoticonBtn.setVisibility(GONE);
        mediaBtn = button("+");
        mediaBtn.setVisibility(GONE);
        sendBtn = button("发送");
        sendBtn.setTextColor(Color.WHITE);
        GradientDrawable sendBg = new GradientDrawable();
        sendBg.setColor(0xFF2E7D32);
        sendBg.setCornerRadius(dp(4));
        sendBtn.setBackground(sendBg);
        bar.addView(voiceBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(holdBtn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(emoticonBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(mediaBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(sendBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        panel = new FrameLayout(context);
        panel.setBackgroundColor(0xFFEDEDED);
        panel.setVisibility(GONE);
        emoticonPanel = new LinearLayout(context);
        emoticonPanel.setOrientation(VERTICAL);
        emoticonGrid = grid(7);
        tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        emoticonPanel.addView(emoticonGrid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        emoticonPanel.addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mediaGrid = grid(4);
        panel.addView(emoticonPanel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        panel.addView(mediaGrid, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void afterTextChanged(Editable s) {
                updateButtons();
            }
        });
        input.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) panel.setVisibility(GONE);
                return false;
            }
        });
        sendBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String text = input.getText().toString();
                if (listener != null && text.length() > 0) listener.onSendBtnClick(text);
            }
        });
        voiceBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                boolean toVoice = holdBtn.getVisibility() != VISIBLE;
                holdBtn.setVisibility(toVoice ? VISIBLE : GONE);
                input.setVisibility(toVoice ? GONE : VISIBLE);
                voiceBtn.setText(toVoice ? "键盘" : "语音");
                if (toVoice) hideBottomPop();
                updateButtons();
            }
        });
        emoticonBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                togglePanel(emoticonPanel);
            }
        });
        mediaBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                togglePanel(mediaGrid);
            }
        });
        holdBtn.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                return onHoldTouch(e);
            }
        });
        updateButtons();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachBars();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachBars();
    }

    /** The child from the layout file takes the room left above the bar and the panel. */
    private void attachBars() {
        if (bar.getParent() != null) return;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, dp(220)));
    }

    /** Shows the emoticon button. */
    public void showEmoticons() {
        emoticonBtn.setVisibility(VISIBLE);
    }

    /** Shows the "+" button with these media items; send then shows only while there is text. */
    public void showMedias(List<MediaBean> items) {
        medias.clear();
        medias.addAll(items);
        mediaGrid.setAdapter(new MediaAdapter());
        updateButtons();
    }

    public void setOnKeyBoardBarListener(OnChatKeyBoardListener l) {
        listener = l;
    }

    /** Closes the bottom panel and the soft keyboard. */
    public void hideBottomPop() {
        panel.setVisibility(GONE);
        hideSoftInput();
    }

    public void clearInputArea() {
        input.setText("");
    }

    private void updateButtons() {
        boolean text = input.getVisibility() == VISIBLE && input.length() > 0;
        boolean hasMedia = !medias.isEmpty();
        mediaBtn.setVisibility(hasMedia && !text ? VISIBLE : GONE);
        sendBtn.setVisibility(!hasMedia || text ? VISIBLE : GONE);
    }

    private void togglePanel(View which) {
        if (panel.getVisibility() == VISIBLE && which.getVisibility() == VISIBLE) {
            panel.setVisibility(GONE);
            return;
        }
        if (which == emoticonPanel) loadEmoticons();
        emoticonPanel.setVisibility(which == emoticonPanel ? VISIBLE : GONE);
        mediaGrid.setVisibility(which == mediaGrid ? VISIBLE : GONE);
        if (input.getVisibility() != VISIBLE) voiceBtn.performClick();
        hideSoftInput();
        panel.setVisibility(VISIBLE);
    }

    /** Reads the sets stored by initEmoticonsDB (they may have been stored after this view was built). */
    private void loadEmoticons() {
        sets = Emoticons.sets(getContext());
        tabs.removeAllViews();
        for (final String name : sets.keySet()) {
            Button b = button(name);
            b.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    showSet(name);
                }
            });
            tabs.addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        Button del = button("删除");
        del.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                deleteBack();
            }
        });
        tabs.addView(del, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showSet(sets.isEmpty() ? null : sets.keySet().iterator().next());
    }

    private void showSet(String name) {
        shownSet = name == null ? new ArrayList<String[]>() : sets.get(name);
        emoticonGrid.setAdapter(new EmoticonAdapter());
    }

    /** Types an emoticon at the cursor: its "[tag]" drawn as the image, or the emoji itself. */
    private void typeEmoticon(String[] item) {
        Editable e = input.getText();
        int start = Math.max(0, input.getSelectionStart());
        e.replace(start, Math.max(start, input.getSelectionEnd()), item[0]);
        if (item[1] != null) Emoticons.span(getContext(), e, start, start + item[0].length(), (int) (input.getTextSize() * 1.3f));
    }

    /** Deletes the emoticon tag or the character before the cursor. */
    private void deleteBack() {
        Editable e = input.getText();
        int end = input.getSelectionStart();
        if (end <= 0) return;
        int start = Character.isLowSurrogate(e.charAt(end - 1)) && end > 1 ? end - 2 : end - 1;
        if (e.charAt(end - 1) == ']') {
            int open = e.toString().lastIndexOf('[', end - 1);
            if (open >= 0 && Emoticons.tags(getContext()).containsKey(e.subSequence(open, end).toString())) start = open;
        }
        e.delete(start, end);
    }

    /** Hold to talk: down starts, sliding up out of the button asks to cancel, up completes or cancels. */
    private boolean onHoldTouch(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelZone = false;
                holdBtn.setText("松开 结束");
                holdBtn.setPressed(true);
                fire(RecordingAction.START);
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean out = e.getY() < -dp(50);
                if (out != cancelZone) {
                    cancelZone = out;
                    fire(out ? RecordingAction.WILLCANCEL : RecordingAction.RESTORE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                holdBtn.setText("按住 说话");
                holdBtn.setPressed(false);
                fire(cancelZone || e.getActionMasked() == MotionEvent.ACTION_CANCEL
                        ? RecordingAction.CANCELED : RecordingAction.COMPLETE);
                return true;
            default:
                return false;
        }
    }

    private void fire(RecordingAction a) {
        if (listener != null) listener.onRecordingAction(a);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    private Button button(String text) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setAllCaps(false);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        b.setMinWidth(dp(48));
        return b;
    }

    private GridView grid(int columns) {
        GridView g = new GridView(getContext());
        g.setNumColumns(columns);
        g.setGravity(Gravity.CENTER);
        g.setPadding(dp(6), dp(6), dp(6), dp(6));
        g.setVerticalSpacing(dp(6));
        return g;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class EmoticonAdapter extends BaseAdapter {
        public int getCount() {
            return shownSet.size();
        }

        public Object getItem(int i) {
            return shownSet.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int i, View convert, ViewGroup parent) {
            final String[] item = shownSet.get(i);
            View v;
            Drawable d = item[1] == null ? null : Emoticons.drawable(getContext(), item[1], dp(32));
            if (d != null) {
                ImageView iv = new ImageView(getContext());
                iv.setImageDrawable(d);
                v = iv;
            } else {
                TextView tv = new TextView(getContext());
                tv.setText(item[0]);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item[1] == null ? 24 : 10);
                v = tv;
            }
            v.setLayoutParams(new GridView.LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
            v.setContentDescription(item[0]);
            v.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    typeEmoticon(item);
                }
            });
            return v;
        }
    }

    private class MediaAdapter extends BaseAdapter {
        public int getCount() {
            return medias.size();
        }

        public Object getItem(int i) {
            return medias.get(i);
        }

        public long getItemId(int i) {
            return medias.get(i).getId();
        }

        public View getView(int i, View convert, ViewGroup parent) {
            final MediaBean m = medias.get(i);
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            if (m.getDrawableId() != 0) icon.setImageResource(m.getDrawableId());
            cell.addView(icon, new LayoutParams(dp(48), dp(48)));
            TextView label = new TextView(getContext());
            label.setText(m.getText());
            label.setGravity(Gravity.CENTER);
            label.setEllipsize(TextUtils.TruncateAt.END);
            cell.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            cell.setContentDescription(m.getText());
            cell.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (m.getMediaListener() != null) m.getMediaListener().onMediaClick(m.getId());
                }
            });
            return cell;
        }
    }
}
