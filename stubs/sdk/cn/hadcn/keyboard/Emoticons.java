// Part of the stand-in for the chat keyboard library (cn.hadcn.keyboard): the emoticon store. initEmoticonsDB scans
// each registered asset folder and keeps the sets in SharedPreferences "kb_emoticons"; an emoticon is an image file
// there, typed in text as "[file name without extension]" and drawn as an image by ChatKeyboardLayout and ChatTextView.
package cn.hadcn.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Emoticons {
    static final String EMOJI_SET = "emoji";
    private static final String PREFS = "kb_emoticons";
    private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18",
            "\uD83D\uDE1C", "\uD83D\uDE0E", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34",
            "\uD83D\uDE44", "\uD83D\uDE4F", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4C", "\uD83D\uDC4F", "\uD83D\uDCAA",
            "\u2764", "\uD83C\uDF39", "\uD83C\uDF89", "\uD83D\uDD25", "\u2705"};
    private static final Pattern TAG = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final Map<String, Bitmap> BITMAPS = new HashMap<>();

    private Emoticons() {
    }

    static SharedPreferences prefs(Context c) {
        return c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Scans the asset folders and stores the sets (runs on the caller's thread). */
    static void init(Context c, boolean showEmoji, List<EmoticonEntity> sets) {
        SharedPreferences.Editor e = prefs(c).edit().clear();
        StringBuilder paths = new StringBuilder();
        for (EmoticonEntity s : sets) {
            StringBuilder files = new StringBuilder();
            try {
                String[] names = c.getAssets().list(s.getPath());
                if (names != null) {
                    Arrays.sort(names);
                    for (String n : names) {
                        if (n.matches("(?i).+\\.(png|jpe?g|gif|webp)")) files.append(n).append('\n');
                    }
                }
            } catch (Exception ignored) {
                // a missing folder is an empty set
            }
            paths.append(s.getPath()).append('\n');
            e.putString("set." + s.getPath(), files.toString());
        }
        e.putString("sets", paths.toString()).putBoolean("emoji", showEmoji).putBoolean("init", true).commit();
    }

    static boolean isInit(Context c) {
        return prefs(c).getBoolean("init", false);
    }

    /** The sets that have emoticons: name -> list of {tag, asset path} (for emoji: {emoji, null}). */
    static LinkedHashMap<String, List<String[]>> sets(Context c) {
        SharedPreferences p = prefs(c);
        LinkedHashMap<String, List<String[]>> out = new LinkedHashMap<>();
        for (String path : p.getString("sets", "").split("\n")) {
            if (path.isEmpty()) continue;
            List<String[]> items = new ArrayList<>();
            for (String f : p.getString("set." + path, "").split("\n")) {
                if (!f.isEmpty()) items.add(new String[]{"[" + f.substring(0, f.lastIndexOf('.')) + "]", path + "/" + f});
            }
            if (!items.isEmpty()) out.put(path.substring(path.lastIndexOf('/') + 1), items);
        }
        if (p.getBoolean("emoji", false)) {
            List<String[]> items = new ArrayList<>();
            for (String s : EMOJI) items.add(new String[]{s, null});
            out.put(EMOJI_SET, items);
        }
        return out;
    }

    /** tag -> asset path over all image sets (the first set wins on a clash). */
    static Map<String, String> tags(Context c) {
        Map<String, String> m = new HashMap<>();
        for (List<String[]> items : sets(c).values()) {
            for (String[] it : items) {
                if (it[1] != null && !m.containsKey(it[0])) m.put(it[0], it[1]);
            }
        }
        return m;
    }

    static Drawable drawable(Context c, String assetPath, int size) {
        Bitmap b;
        synchronized (BITMAPS) {
            b = BITMAPS.get(assetPath);
            if (b == null) {
                try (InputStream in = c.getAssets().open(assetPath)) {
                    b = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return null;
                }
                if (b == null) return null;
                BITMAPS.put(assetPath, b);
            }
        }
        Drawable d = new BitmapDrawable(c.getResources(), b);
        d.setBounds(0, 0, size, size);
        return d;
    }

    /** Puts an image span over each known "[tag]" in text[start, end). */
    static void span(Context c, Spannable text, int start, int end, int size) {
        Map<String, String> tags = tags(c);
        if (tags.isEmpty()) return;
        Matcher m = TAG.matcher(text);
        m.region(start, end);
        while (m.find()) {
            String path = tags.get(m.group());
            Drawable d = path == null ? null : drawable(c, path, size);
            if (d != null) {
                text.setSpan(new ImageSpan(d, path), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    static CharSequence render(Context c, CharSequence text, int size) {
        if (text == null || text.length() == 0 || !isInit(c)) return text;
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        span(c, sb, 0, sb.length(), size);
        return sb;
    }
}
