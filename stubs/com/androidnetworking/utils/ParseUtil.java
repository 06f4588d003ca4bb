// Stand-in for Fast Android Networking (not served): the parser factory, on Gson.
package com.androidnetworking.utils;

import com.androidnetworking.interfaces.Parser;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParseUtil {
    private static Parser.Factory mParserFactory;

    private ParseUtil() {
    }

    public static void setParserFactory(Parser.Factory parserFactory) {
        mParserFactory = parserFactory;
    }

    public static Parser.Factory getParserFactory() {
        if (mParserFactory == null) {
            mParserFactory = new GsonParserFactory(new Gson());
        }
        return mParserFactory;
    }

    private static final class GsonParserFactory extends Parser.Factory {
        private final Gson gson;

        GsonParserFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Object getObject(String json, Type type) {
            try {
                return gson.fromJson(json, type);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
