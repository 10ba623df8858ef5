// Stand-in for the chat keyboard library's (cn.hadcn.keyboard) EmoticonBase: where an emoticon set's images live.
package cn.hadcn.keyboard.utils;

public interface EmoticonBase {
    enum Scheme {
        /** A folder in the app's assets, e.g. "emoticons/xhs". */
        ASSETS
    }
}
