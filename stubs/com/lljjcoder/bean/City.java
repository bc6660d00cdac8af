// Stand-in for the lljjcoder citypicker library (not served by any registry here): only the
// members this app calls.
package com.lljjcoder.bean;

import java.util.List;

/**
 * The region list the server answers (Gson bean): its version and the provinces, each with its
 * cities, each with its areas.
 */
public class City {

    public int code;
    public Data data;

    public static class Data {
        public String version;
        public List<Region> regions;
    }

    /** A province, city or area: its id, name and the regions in it. */
    public static class Region {
        public String id;
        public String name;
        public List<Region> children;
    }
}
