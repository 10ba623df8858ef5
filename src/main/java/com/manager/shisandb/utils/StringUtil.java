/*
 * String helpers for resource arrays, file names and delimiter-joined lists such as "a,b,c". The
 * delimiter parameters go to String.split, which treats them as regular expressions, but also to
 * contains, startsWith, endsWith and indexOf, which treat them as literal text. A delimiter must
 * therefore mean the same in both, and the removal offsets assume it is one character long.
 */
package com.manager.shisandb.utils;

import android.text.TextUtils;
import android.util.Log;

import com.manager.shisandb.MyApp;

public class StringUtil {
    public static String[] getStringArray(int arrayId) {
        return MyApp.getsContext().getResources().getStringArray(arrayId);
    }

    public static String getFileNameFromFilePath(String filePath) {
        String fileName = "";
        if (!TextUtils.isEmpty(filePath)) {
            // Keeps the text after the last slash. "a/b/c.jpg" gives "c.jpg", a path with no slash
            // is returned whole, and a trailing slash gives an empty string.
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        }
        return fileName;
    }

    /**
     * For example, removing "b" from "a,b,c" with "," skips the first branches. indexOf(",b,") + 1
     * gives 2, so left is "a," and right starts at 2 + 1 + 1 = 4, giving "a,c".
     */
    public static String removeElementFormString(String source, String element, String regularExpression) {
        String dest;
        int len_source = source.length();
        int len_element = element.length();

        // contains matches substrings, so removing "b" from "ab,c" reaches the split loop, finds
        // no exact element and returns the source unchanged.
        if (!source.contains(element)){
            dest = source;
        }else if(source.equals(element)){
            dest = "";
        }else if(source.startsWith(element + regularExpression)){
           dest = source.substring(len_element+1,len_source);
        }else if(source.endsWith(regularExpression + element)){
           // For "a,b" minus "b": 3 - 1 - 1 = 1, leaving "a".
           int end =  len_source - len_element -1;
          dest = source.substring(0,end);

        }else {
            String[] ss = source.split(regularExpression);
            for(String s : ss ){
                if(s.equals(element)){
                    int position = source.indexOf(regularExpression + element + regularExpression) + 1;
                    String dest_left = source.substring(0, position);
                    String dest_right =  source.substring(position + len_element+1,len_source);

                    dest = dest_left + dest_right;
                    return dest;
                }
            }
            dest = source;
        }


        return dest;
    }

    /**
     * For example, "a=1;b=2" with key "b", value "3" and delimiters ";" and "=" gives "a=1;b=3".
     * Matching uses contains, so every pair whose text contains the key changes. A matching pair
     * without the second delimiter throws ArrayIndexOutOfBoundsException.
     */
    public static String updateElement(String source, String key, String newValue, String regularExpression1, String regularExpression2) {

        String dest = source;
        if (source.contains(key)) {

            String[] ss = source.split(regularExpression1);
            for (int i = 0; i < ss.length; i++){
                String s = ss[i];
                if (s.contains(key)){
                    String[] keyValue = s.split(regularExpression2);
                    keyValue[1] = newValue;
                    ss[i] = contact(regularExpression2, keyValue);
                }
            }

            dest = contact(regularExpression1,ss);
        }
        return dest;
    }

    /**
     * Joins the items with the delimiter as literal text. It needs at least one item, because an
     * empty array throws at ss[0].
     */
    public static String contact(String regularExpression,String... ss) {
        int len = ss.length;
        String dest = ss[0];
        for(int i = 1; i<len; i++){
            String s = ss[i];
            dest = dest + regularExpression + s;
        }
        return dest;
    }

    public static boolean isEmptys(String content) {
        // Logs the length, with null counted as 0, and then returns true for null or "".
        Log.d("wisely", ">-----len:" + (content == null ? 0 : content.length()));
        boolean isEmpty = TextUtils.isEmpty(content);
        return isEmpty;
    }




}
