/*
 * An AsyncTask that hides a text view behind a loading indicator, loads the EULA string resource
 * in the background, then shows the text and hides the loader. The callbacks run in order:
 * onPreExecute and onPostExecute on the UI thread, and doInBackground on a worker thread. The
 * static readTextFile helper reads a raw resource into a string and is not used by the task
 * itself.
 */
package com.solrevex.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.solrevex.R;
import com.solrevex.custom.HorizontalLoading;
import com.solrevex.custom.Textview;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LoadTermAsyncTask extends AsyncTask<Void, Void, String> {

    private Context mContext;
    private Textview mTextView;
    private HorizontalLoading mLoading;
    private String TAG = LoadTermAsyncTask.class.getName();

    public LoadTermAsyncTask(Context context,Textview textview,HorizontalLoading loading){
        mContext = context;
        mTextView = textview;
        mLoading = loading;
    }

    @Override
    protected void onPreExecute() {
        Log.d(TAG, "onPreExecute");
        mTextView.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(Void... params) {
        Log.d(TAG, "doInBackground");

        // Only reads a resource and does not touch the views, which are changed only in the
        // UI-thread callbacks.
        return mContext.getResources().getString(R.string.eula);
    }

    @Override
    protected void onPostExecute(String result) {
        Log.d(TAG, "onPostExecute");
        mTextView.setText(result);
        mTextView.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
    }

    /**
     * Reads a raw resource line by line and ends every line with '\n', so a file with no final
     * newline gains one. Returns null on IOException. The reader is closed either way.
     */
    public static String readTextFile(Context ctx, int resId)
    {
        // This call sits outside the try, so an unknown resId throws Resources.NotFoundException
        // to the caller instead of returning null.
        InputStream inputStream = ctx.getResources().openRawResource(resId);

        // No charset is given, so the platform default is used, which is UTF-8 on Android.
        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader bufferedreader = new BufferedReader(inputreader);
        String line;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while (( line = bufferedreader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                bufferedreader.close();
            } catch (IOException e) {
            }
        }
        return stringBuilder.toString();
    }

}
