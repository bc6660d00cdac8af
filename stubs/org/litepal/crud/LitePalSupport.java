// Stand-in for LitePal (not served by any registry here): only the members this app calls.
package org.litepal.crud;

import org.litepal.LitePal;

/**
 * Base of a model kept in LitePal's database: its table is its simple class name, lower-cased,
 * with a column for each public field of a simple type (see LitePal).
 */
public class LitePalSupport {

    /** Saves this object as a new row. */
    public boolean save() {
        return LitePal.save(this);
    }
}
