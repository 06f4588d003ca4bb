// Stand-in for Fast Android Networking (not served): the JSON parser factory ParseUtil hands out.
package com.androidnetworking.interfaces;

import java.lang.reflect.Type;

public interface Parser {

    abstract class Factory {
        /** The object read from json as type, or null when json cannot be read as that type. */
        public abstract Object getObject(String json, Type type);
    }
}
