/*
 * Turns HTTP responses into results. json2Bean checks an envelope's code against the success code
 * in HttpSDKConfig, then maps its data field to the requested type with Gson. saveFile streams an
 * OkHttp response body into a file. Parse, status and I/O failures reach callers as UxinException
 * wrapping the cause.
 */
package com.selvovel.httpLib.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selvovel.httpLib.HttpSDKConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownServiceException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UxinHttpUtils {

    public static  <T> T json2Bean(String responseJson, Class<T> classOfT, HttpSDKConfig httpSDKConfig) throws UxinException {

        Object object = null;
        try {
            JSONObject json = new JSONObject(responseJson);
            // A missing or non-numeric code throws JSONException, wrapped below like malformed
            // JSON.
            int code = json.getInt("code");
            String msg = json.optString("msg");
            if (msg == null) {
                msg = json.optString("message");
            }
            // Absent data gives an empty string, and an object or array value comes back as its
            // JSON text for Gson to parse.
            String data = json.optString("data");
            if (TextUtils.isEmpty(httpSDKConfig.getSUCCESSS_CODE())) {//初始化状态校验
                throw new UxinException(new IllegalStateException("UxinHttpSdk 没有设置SuccessCode"));
            }
            // Any other code fails. For example, success "0" with a response code of 1 throws with
            // "code=1".
            if (code != Integer.valueOf(httpSDKConfig.getSUCCESSS_CODE()))//后端验证
                throw new UxinException(new UnknownServiceException("code=" + code));

            // A null or String target returns the raw data text without Gson.
            if (classOfT == null || classOfT.equals(String.class)) {
                object = data;
            } else {
                Gson gson = new Gson();
                try {
                    object = gson.fromJson(data, classOfT);
                } catch (JsonSyntaxException e) {
                    throw new UxinException(new JsonSyntaxException(e));
                }
            }
        } catch (JSONException e) {
            throw new UxinException(e);
        }


        if (object != null) {
            return (T) object;
        } else {
            return null;
        }
    }


    public static File saveFile(Response response, String destFileDir, String destFileName) throws UxinException {
        InputStream is = null;
        // Copies in 2048-byte chunks until read returns -1, so the body is never held whole in
        // memory.
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        File file;
        try {
            is = response.body().byteStream();
            final long total = response.body().contentLength();
            long sum = 0;

            File dir = new File(destFileDir);
            // If the directories can't be made, opening the stream below fails with
            // FileNotFoundException.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, destFileName);
            try {
                // An existing file of that name is overwritten.
                fos = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new UxinException(e);
            }
            try {
                while ((len = is.read(buf)) != -1) {
                    sum += len;
                    fos.write(buf, 0, len);
                }
            } catch (IOException e) {
                throw new UxinException(e);
            }
            try {
                fos.flush();
            } catch (IOException e) {
                throw new UxinException(e);
            }

        } finally {
            // Runs on success and failure. An IOException here replaces any exception already
            // leaving the try block.
            try {
                response.body().close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                throw new UxinException(e);
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                throw new UxinException(e);
            }
        }
        return file;
    }
}
