// Stand-in for the lljjcoder citypicker library (not served by any registry here): only the
// members this app calls.
package com.lljjcoder.bean;

/**
 * The region list the server answers (Gson bean); the app reads only the code and the version.
 */
public class City {

    public int code;
    public Data data;

    public static class Data {
        public String version;
    }
}
