/*
 * Wraps one private SharedPreferences file, "Config", that holds the login session, a payment
 * result, the last saved app version and any extra string keys. Each setter opens an editor,
 * writes or removes one key and calls apply(). apply() updates the in-memory values at once and
 * writes to disk in the background, so a getter called right after sees the change. String getters
 * return null for an absent key, and getWxpayResult returns -1. SplashEnd stores the current
 * versionName, and isFirst reports true until the stored value matches it.
 */
package com.example.jogging.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.jogging.utils.logs.LogImpl;

public class ConfigUtils {
    // 程序配置文件名
    private static final String APP_CONFIG = "Config";
    // 保存用户名和用户权限的键值
    private static final String USER_NAME = "user_name";
    /**
     * Holds the identity as text; both setIdentity overloads write a String under this key.
     */
    private static final String IDENTITY = "identity";
    private static final String WXPAY_RESULT = "wxpay_result";
    private static final String USER_TOKEN = "token";
    private static final String USER_PHONE = "user_phone";
    private static final String USER_UID = "user_uid";
    private static final String APP_VERSION = "version";
    /**
     * Public so callers can pass it to getOther and setOther; StartPageActivity stores "false"
     * under it once the agreement is accepted.
     */
    public static final String FIRST_START = "first_start";
    // TAG
    private static final String TAG = ConfigUtils.class.getSimpleName();

    /**
     *
     * @param context
     * @return 是否应为第一次启动
     */
    public static boolean isFirst(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE);
        // 获取存储的版本信息
        String versionSP = sharedPreferences.getString(APP_VERSION,"0");
        // 获取现在的版本信息
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            LogImpl.getInstance().d(TAG, "versionSP:" + versionSP + "" +
                    "   versionName:" + versionName);
            // Any difference counts, so a stored "1.0" with an installed "1.1" returns true and an
            // upgrade is treated as a first start.
            if(versionSP.equals(versionName)){
                return false;
            }else{
                return true;
            }
        } catch (Exception e) {
            // Any failure to read the package info is treated as a first start.
            LogImpl.getInstance().e(TAG, "获取版本号时出现问题");
            return true;
        }
    }

    /**
     * 启动页结束，保存版本号
     * @param context
     */
    public static void SplashEnd(Context context){
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(APP_CONFIG,Context.MODE_PRIVATE).edit();
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            editor.putString(APP_VERSION,versionName);
            editor.apply();
            LogImpl.getInstance().d(TAG, "Save version Success!" + " version name:" + versionName);
        } catch (Exception e) {
            // Failures are only logged and the stored version stays unchanged, so isFirst keeps
            // returning true.
            LogImpl.getInstance().e(TAG, "保存版本号时出现问题！");
        }
    }

    /**
     * 设置用户名
     * @param context
     * @param name
     */
    public static void setUserName(Context context, String name){
        SharedPreferences.Editor editor = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE).edit();
        editor.putString(USER_NAME,name);
        editor.apply();
    }

    /**
     * 获取用户名
     * @param context
     * @return
     */
    public static String getUserName(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_NAME,null);
    }

    /**
     * 设置用户权限
     * @param context
     * @param ident
     */
    public static void setIdentity(Context context, String ident){
        SharedPreferences.Editor editor = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE).edit();
        editor.putString(IDENTITY,ident);
        editor.apply();
    }

    /**
     * 设置用户权限
     * @param context
     * @param ident
     */
    public static void setIdentity(Context context, int ident){
        SharedPreferences.Editor editor = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE).edit();
        // Stores the number as decimal text, e.g. 2 becomes "2", matching the format of the String
        // overload.
        editor.putString(IDENTITY,Integer.toString(ident));
        editor.apply();
    }

    /**
     * 获取用户权限
     * @param context
     * @return
     */
    public static String getIdentity(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(IDENTITY,null);
    }

    /**
     * 设置微信支付结果
     * @param context
     * @param result
     */
    public static void setWxpayResult(Context context, int result){
        SharedPreferences.Editor editor = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE).edit();
        editor.putInt(WXPAY_RESULT,result);
        editor.apply();
    }

    /**
     * 获取微信支付结果
     * @param context
     * @return
     */
    public static int getWxpayResult(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE);
        // -1 is returned when no result has been saved yet.
        return sharedPreferences.getInt(WXPAY_RESULT,-1);
    }

    /**
     * 设置token
     * @param context
     * @param token
     */
    public static void setUserToken(Context context, String token){
        SharedPreferences.Editor editor = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE).edit();
        editor.putString(USER_TOKEN,token);
        editor.apply();
    }

    /**
     * 获取token
     * @param context
     * @return
     */
    public static String getUserToken(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_TOKEN,null);
    }

    /**
     * 删除会话
     * @param context
     */
    public static void removeUserToken(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE).edit();
        // Removes only the token; identity and phone need their own remove calls, as
        // StartPageActivity makes when it clears a session.
        editor.remove(USER_TOKEN);
        editor.apply();
    }

    /**
     * 删除用户权限
     * @param context
     */
    public static void removeIdentity(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE).edit();
        editor.remove(IDENTITY);
        editor.apply();
    }

    /**
     * 设置用户手机号
     * @param context
     * @param phone
     */
    public static void setUserPhone(Context context, String phone){
        SharedPreferences.Editor editor = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE).edit();
        editor.putString(USER_PHONE,phone);
        editor.apply();
    }

    /**
     * 获取用户手机号
     * @param context
     * @return
     */
    public static String getUserPhone(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_PHONE,null);
    }

    /**
     * 删除用户手机号
     * @param context
     */
    public static void removeUserPhone(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE).edit();
        editor.remove(USER_PHONE);
        editor.apply();
    }

    /**
     * 设置用户UID
     * @param context
     * @param uid
     */
    public static void setUserUid(Context context, String uid){
        SharedPreferences.Editor editor = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE).edit();
        editor.putString(USER_UID,uid);
        editor.apply();
    }

    /**
     * 获取用户UID
     * @param context
     * @return
     */
    public static String getUserUid(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_UID,null);
    }

    /**
     * Writes any key into the same file, so a key equal to one of the constant values above, such
     * as "token", overwrites that entry.
     */
    public static void setOther(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE).edit();
        editor.putString(key,value);
        editor.apply();
    }

    public static String getOther(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_CONFIG,
                Context.MODE_PRIVATE);
        // Returns null when the key was never set; StartPageActivity relies on this to detect a
        // first run.
        return sharedPreferences.getString(key,null);
    }


    /**
     * 检测是否登陆
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        // Checks only for null, so an empty stored token counts as logged in here, while
        // StartPageActivity treats it as logged out.
        if (getUserToken(context)!=null){
            return true;
        }else{
            return false;
        }
    }
}
