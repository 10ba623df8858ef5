// Stand-in for the chat keyboard library's (cn.hadcn.keyboard) ChatTextView: a TextView that draws the "[tag]"
// emoticons of the registered sets as images.
package cn.hadcn.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ChatTextView extends TextView {
    public ChatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(Emoticons.render(getContext(), text, (int) (getTextSize() * 1.3f)), BufferType.SPANNABLE);
    }
}
