/*
 * Builds the File locations of the app's JSON files under Android/data/<package>/res on external
 * storage. Each method constructs a new File object and creates nothing on disk, so callers must
 * create directories themselves before writing. ResponseService lists getJsonCacheDir and reads
 * and rewrites getJsonResponseKey.
 */
package com.solrevex.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class JSONPath {

    public static File getJsonDir(Context context) {
        // Parent directory of every other path here. The cache files sit one level deeper, in
        // res/response.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res");
    }
    public static File getJsonAuthen(Context context){
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/json_authen.json");
    }
    public static File getJsonAccountInfo(Context context){
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/json_accountInfo.json");
    }
    public static File getJsonSurvey(Context context){
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/json_defaultsurvey.json");
    }
    public static File getJsonCacheResponse(Context context){
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/json_cacheresponse.json");
    }
    /**
     * java.io.File drops the trailing slash. Listing this directory returns the per-response files
     * that getJsonCacheFile names.
     */
    public static File getJsonCacheDir(Context context){
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/response/");
    }
    /**
     * ".json" is appended to fileName. For example, "abc" becomes res/response/abc.json inside the
     * cache directory.
     */
    public static File getJsonCacheFile(Context context, String fileName){
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/response/" + fileName + ".json");
    }
    public static File getJsonCacheRewardResponse(Context context){
            return new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/json_cacherewardresponse.json");
    }
    /**
     * The key pool that ResponseService compares against the number of cached files and grows from
     * the server.
     */
    public static File getJsonResponseKey(Context context){
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/json_responsekey.json");
    }
    public static File getJsonRewardKey(Context context){
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/json_rewardkey.json");
    }
    public static File getJsonResponseStructure(Context context){
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/json_responsestructure.json");
    }
    public static File getJsonAppLanguage(Context context){
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/res/json_applanguage.json");
    }
}
