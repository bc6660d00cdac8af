// Stand-in for the lljjcoder citypicker library (not served by any registry here): only the
// members this app calls.
package com.lljjcoder.citypickerview.widget;

import com.lljjcoder.bean.City;

public class CityPicker {

    /** The region list last loaded by the app. */
    public static City citys;
}
