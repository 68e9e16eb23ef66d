package com.veldeza.game.common.sdk.request;

import android.content.Context;
import android.net.Uri;

import java.util.Iterator;

/**
 * The help centre page, opened in a WebView rather than sent.
 */
public class FaqRequest extends BaseRequest {
    public FaqRequest() {
        super("faq");
    }

    /**
     * The help page's address on the server, carrying the user's ids and role as query fields.
     */
    public String buildUrl(Context context) {
        Uri.Builder builder = Uri.parse(serverUrl(context) + "/faq").buildUpon();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            builder.appendQueryParameter(key, params.optString(key));
        }
        return builder.build().toString();
    }
}
