// Stand-in for the chat keyboard library's (cn.hadcn.keyboard) EmoticonEntity: one emoticon set to register
// with ChatKeyboardLayout.initEmoticonsDB. Each image file in the folder is one emoticon, typed as "[file name]".
package cn.hadcn.keyboard;

import cn.hadcn.keyboard.utils.EmoticonBase;

public class EmoticonEntity {
    private final String path;

    public EmoticonEntity(String path, EmoticonBase.Scheme scheme) {
        this.path = path; // scheme: only ASSETS sets are registered here
    }

    public String getPath() {
        return path;
    }
}
