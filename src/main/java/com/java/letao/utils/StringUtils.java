package com.java.letao.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

import java.security.MessageDigest;
import java.util.List;
import java.util.Random;

public class StringUtils {

    private static final String[] EMOJIS = {"😀", "😍", "👍", "🔥", "🎉", "💰", "🛒", "✨"};

    /**
     * Sets the alpha of the activity window behind a popup: 0.5f dims it, 1f restores it.
     * context must be an Activity.
     */
    public static void setBackgroundAlpha(float alpha, Context context) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Request sign: the "name"+"value" entries are joined in the order given, with no separator,
     * and the result is MD5-hashed (lowercase hex).
     */
    public static String getSign(List<String> nameValuePairs) {
        StringBuilder sb = new StringBuilder();
        for (String entry : nameValuePairs) {
            sb.append(entry);
        }
        return MD5Encode(sb.toString(), "utf-8");
    }

    /**
     * MD5 of text encoded in charset, as 32 lowercase hex digits.
     */
    public static String MD5Encode(String text, String charset) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Copies text to the clipboard and shows toastText.
     */
    public static void copyText(Context context, String toastText, String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
        Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
    }

    /**
     * Masks a name for display after removing its spaces: one character stays as it is, two
     * characters keep the first ("张*"), longer names keep the first and the last ("张*丰").
     */
    public static String maskName(String name) {
        String s = name.replace(" ", "");
        if (s.length() < 2) {
            return s;
        }
        if (s.length() == 2) {
            return s.substring(0, 1) + "*";
        }
        StringBuilder sb = new StringBuilder(s.substring(0, 1));
        for (int i = 1; i < s.length() - 1; i++) {
            sb.append("*");
        }
        return sb.append(s.substring(s.length() - 1)).toString();
    }

    /**
     * Masks a phone-like account: the first 3 and the last 4 characters stay, e.g.
     * 13800001234 gives 138****1234. Accounts of 7 characters or fewer are returned unchanged.
     */
    public static String maskPhone(String account) {
        if (account.length() <= 7) {
            return account;
        }
        StringBuilder sb = new StringBuilder(account.substring(0, 3));
        for (int i = 3; i < account.length() - 4; i++) {
            sb.append("*");
        }
        return sb.append(account.substring(account.length() - 4)).toString();
    }

    /**
     * Masks the part of an e-mail before "@": its first character stays and the rest becomes
     * "****", e.g. abcdef@qq.com gives a****@qq.com.
     */
    public static String maskEmail(String account) {
        int at = account.indexOf("@");
        if (at < 1) {
            return account;
        }
        return account.substring(0, 1) + "****" + account.substring(at);
    }

    /**
     * A random emoji for the "$随机表情$" placeholder of share texts.
     */
    public static String getEmoji() {
        return EMOJIS[new Random().nextInt(EMOJIS.length)];
    }

    /**
     * The number in list nearest to value; on a tie the earlier one. 0 for an empty list.
     */
    public static int nearNum(List<Integer> list, int value) {
        int near = 0;
        int min = Integer.MAX_VALUE;
        for (int num : list) {
            int diff = Math.abs(num - value);
            if (diff < min) {
                min = diff;
                near = num;
            }
        }
        return near;
    }
}
