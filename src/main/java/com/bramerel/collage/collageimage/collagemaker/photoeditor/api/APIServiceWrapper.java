/*
 * Fetches remote JSON content over AndroidNetworking, passes each response body through
 * ex.decrypt, and hands a parsed object to the caller's ParsedRequestListener. Every request URL
 * first goes through contentUrl, so one system property can send all requests to another host.
 * getApiData, getFonts and getSpiralData share one path: a timestamp query, decryptResponse with
 * the key chosen by getApiKey, then Gson. getStickers and getConfig catch their own exceptions and
 * report any failure as a new ANError. Every fetch method reads the static context, which is set
 * by the first getInstance call.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.api;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.utils.ParseUtil;
import com.google.android.exoplayer.ex;
import com.google.android.gms.corebase.sh;
import com.google.gson.Gson;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.APIResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.ConfigResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.FontResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.spiral.SpiralResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.model.Gifs;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIServiceWrapper {

    /**
     * Lazily created singleton; volatile so a thread that sees a non-null value also sees the
     * finished object.
     */
    private static volatile APIServiceWrapper instance;
    /**
     * Shared by all instance methods for MyUtils and sh lookups; it holds whatever context was
     * passed on the call that created the instance.
     */
    public static Context context;

    /**
     * Only the first call stores its context; later calls return the existing instance and ignore
     * their argument.
     */
    public static APIServiceWrapper getInstance(Context context) {
        if (instance == null) {
            synchronized (APIServiceWrapper.class) {
                APIServiceWrapper.context = context;
                instance = new APIServiceWrapper();
            }
        }
        return instance;
    }

    // The setting "collage.content.base" (e.g. http://127.0.0.1:8123), when set, replaces the scheme and host of every content URL
    private static String contentUrl(String url) {
        // Read on every request, so changing the property affects the next call without rebuilding
        // the singleton.
        String base = System.getProperty("collage.content.base");
        return base == null ? url : url.replaceFirst("^https?://[^/]+", base);
    }

    public void getApiData(final String linkData, final ParsedRequestListener<APIResponse> listener) {
        // The millisecond value makes each URL unique, so an HTTP cache cannot serve an older
        // body; linkData is expected to carry no query, since "?t=" is appended as is.
        long timestamp = System.currentTimeMillis();
        String urlWithTimestamp = linkData + "?t=" + timestamp;

        // getApiData and getFonts use the same tag, so cancelling requests by that tag in
        // AndroidNetworking stops both.
        AndroidNetworking.get(contentUrl(urlWithTimestamp))
                .setTag("27625_data")
                .setUserAgent("Android66")
                .setPriority(Priority.IMMEDIATE)
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    // The body is decrypted with the key from getApiKey before Gson maps it onto
                    // APIResponse by field name.
                    String responseOld = decryptResponse(response);

                    APIResponse apiResponse = new Gson().fromJson(responseOld, APIResponse.class);
                    listener.onResponse(apiResponse);
                }
            }

            @Override
            public void onError(ANError anError) {
                listener.onError(anError);

            }
        });
    }

    /**
     * Takes no link; the font list always comes from the fixed URL below, plus the timestamp
     * query.
     */
    public void getFonts( final ParsedRequestListener<FontResponse> listener) {
        long timestamp = System.currentTimeMillis();
        String urlWithTimestamp = "https://data.app.example/202007collagemakerlayout/data/40917_font_data.json" + "?t=" + timestamp;

        AndroidNetworking.get(contentUrl(urlWithTimestamp))
                .setTag("27625_data")
                .setUserAgent("Android66")
                .setPriority(Priority.IMMEDIATE)
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    String responseOld = decryptResponse(response);

                    FontResponse apiResponse = new Gson().fromJson(responseOld, FontResponse.class);
                    listener.onResponse(apiResponse);
                }
            }

            @Override
            public void onError(ANError anError) {
                listener.onError(anError);
            }
        });
    }

    /**
     * Unlike the other fetches, the sticker URL is fixed and carries no timestamp, and the body is
     * parsed by hand with org.json.
     */
    public void getStickers(String linkData, final ParsedRequestListener<ArrayList<Gifs>> listener) {
        AndroidNetworking.get(contentUrl("https://data.app.example/photocollage/data/stickers.json"))
                .setTag("getApiSticker")
                .setUserAgent("Android66")
                .setPriority(Priority.IMMEDIATE)
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onError(ANError anError) {
                // The library error is replaced, so callers get only the generic "Error data"
                // message, the same one used for parse failures.
                listener.onError(new ANError("Error data"));
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Uses the built-in key string directly rather than getApiKey, so a stored key
                    // does not affect stickers.
                    String responseDecrypt = ex.decrypt(response.toString(), ex.getStApp3("V1ZoT2EyVnVhR3BhTTFwcC1VZHdkV0V5TUhoTlp8MDk="));

                    JSONObject jsonObject = new JSONObject(responseDecrypt);
                    // The decrypted JSON is cached before the categories are read, so it is saved
                    // even when a later step fails.
                    MyUtils.saveAppString(context, "StickerJsonResponce", jsonObject.toString());

                    ArrayList<Gifs> stickerCategoryList = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.optJSONArray("category");

                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // A category missing "images", "default" or "name" throws, and the
                            // catch below turns that into onError for the whole list.
                            JSONArray jsonArray1 = jsonObject1.getJSONArray("images");
                            ArrayList<String> arrayList = new ArrayList<>();
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                arrayList.add(jsonArray1.getString(j));
                            }
                            Gifs birthdayImages = new Gifs(jsonObject1.getString("default"), jsonObject1.getString("name"), arrayList);
                            stickerCategoryList.add(birthdayImages);
                        }
                        // An empty "category" array still succeeds, with an empty list.
                        listener.onResponse(stickerCategoryList);
                    } else {
                        // Reached when the top-level object has no "category" array.
                        listener.onError(new ANError("Error data"));
                    }
                } catch (Exception e) {
                    listener.onError(new ANError("Error data"));

                }

            }

        });
    }

    private String decryptResponse(String response) {
        // Shared by the three Gson-based fetches; the key comes from getApiKey on each call.
        String finalString = ex.decrypt(response, ex.getStApp3(getApiKey()));
        return finalString;
    }

    // Uses the stored key when present, otherwise the built-in default.
    private static String getApiKey() {
        // Looks up sh three times with the static context, so getInstance must have run first.
        if (sh.getInstance(context).getUapps() != null &&
                sh.getInstance(context).getUapps().getKeydata() != null)
            return sh.getInstance(context).getUapps().getKeydata();
        return "V1ZoT2EyVnVhR3BhTTFwcC1VZHdkV0V5TUhoTlp8MDk=";
    }

    public void getSpiralData(final String apiLink, final ParsedRequestListener<SpiralResponse> listener) {
        long timestamp = System.currentTimeMillis();
        // Same timestamp rule as getApiData: apiLink should not already contain a query.
        String urlWithTimestamp = apiLink + "?t=" + timestamp;
        AndroidNetworking.get(contentUrl(urlWithTimestamp))
                .setTag("27625_sticker_data")
                .setUserAgent("Android66")
                .setPriority(Priority.IMMEDIATE)
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    String responseOld = decryptResponse(response);
                    SpiralResponse apiResponse = new Gson().fromJson(responseOld, SpiralResponse.class);
                    listener.onResponse(apiResponse);
                }
            }

            @Override
            public void onError(ANError anError) {
                listener.onError(anError);
            }
        });
    }

    public void getConfig(final String apiLink, final ParsedRequestListener<ConfigResponse> listener) {
        // No timestamp is added, so the config URL is requested exactly as given.
        AndroidNetworking.get(contentUrl(apiLink))
                .setTag("getApiConfig")
                .setUserAgent("Android66")
                .setPriority(Priority.IMMEDIATE)
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    // There is no fallback key here: if getUapps() returns null, the exception is
                    // caught below and reported as a config parser error.
                    String responseNew = ex.decrypt(response, ex.getStApp3(sh.getInstance(context).getUapps().getKeydata()));
                    ConfigResponse appConfig = (ConfigResponse) ParseUtil.getParserFactory().getObject(responseNew, ConfigResponse.class);
                    // The decrypted text is stored only after parsing returns, and before the
                    // listener runs, so a parse that throws leaves the stored config unchanged.
                    sh.getInstance(context).storeString(WorkSpace.configKey, responseNew);

                    listener.onResponse(appConfig);
                } catch (Exception e) {
                    listener.onError(new ANError("ANError config parser"));
                }
            }

            @Override
            public void onError(ANError anError) {
                listener.onError(anError);
            }
        });
    }
}
