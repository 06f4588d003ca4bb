// Stand-in for Fast Android Networking (not served): answer of ANRequest.getAsString.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
