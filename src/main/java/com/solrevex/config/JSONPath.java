package com.solrevex.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Every path sits under external storage at Android/data/<package>/res. These methods only build
 * File objects and never create or check them.
 */
public class JSONPath {

    public static File getJsonDir(Context context) {
        File JsonDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res");
        return JsonDir;
    }
    public static File getJsonAuthen(Context context){
        File JsonAuthen = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/json_authen.json");
        return JsonAuthen;
    }
    public static File getJsonAccountInfo(Context context){
        File JsonAccountInfo = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/json_accountInfo.json");
        return JsonAccountInfo;
    }
    public static File getJsonSurvey(Context context){
        File JsonDefaultSurvey = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/json_defaultsurvey.json");
        return JsonDefaultSurvey;
    }
    public static File getJsonCacheResponse(Context context){
        File JsonCacheResponse = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/json_cacheresponse.json");
        return JsonCacheResponse;
    }
    /**
     * This is the directory whose listing ResponseService counts against stored response keys.
     */
    public static File getJsonCacheDir(Context context){
        File JsonCacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/response/");
        return JsonCacheDir;
    }
    /**
     * ".json" is appended, so pass a bare name. Example: "abc" gives res/response/abc.json.
     */
    public static File getJsonCacheFile(Context context, String fileName){
        File JsonCacheFile = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/response/" + fileName + ".json");
        return JsonCacheFile;
    }
    public static File getJsonCacheRewardResponse(Context context){
            File JsonCacheRewardResponse = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/json_cacherewardresponse.json");
            return JsonCacheRewardResponse;
    }
    public static File getJsonResponseKey(Context context){
        File JsonResponseKey = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/json_responsekey.json");
        return JsonResponseKey;
    }
    public static File getJsonRewardKey(Context context){
        File JsonRewardKey = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/json_rewardkey.json");
        return JsonRewardKey;
    }
    public static File getJsonResponseStructure(Context context){
        File JsonResponseStructure = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/json_responsestructure.json");
        return JsonResponseStructure;
    }
    public static File getJsonAppLanguage(Context context){
        File JsonAppLanguage = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/json_applanguage.json");
        return JsonAppLanguage;
    }
}
