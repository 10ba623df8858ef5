// Stand-in for the chat keyboard library's (cn.hadcn.keyboard) MediaBean: one item of the keyboard's media panel
// (icon, word); a tap calls its listener with the item's id unchanged.
package cn.hadcn.keyboard.media;

public class MediaBean {
    public interface MediaListener {
        void onMediaClick(int id);
    }

    private final int id;
    private final int drawableId;
    private final String text;
    private final MediaListener listener;

    public MediaBean(int id, int drawableId, String text, MediaListener listener) {
        this.id = id;
        this.drawableId = drawableId;
        this.text = text;
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getText() {
        return text;
    }

    public MediaListener getMediaListener() {
        return listener;
    }
}
