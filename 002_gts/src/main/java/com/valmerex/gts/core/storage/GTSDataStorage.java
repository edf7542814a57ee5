/*
 * Creates the shared SQL and JSON storage backends once, when first loaded.
 */
package com.valmerex.gts.core.storage;

public class GTSDataStorage {
    public static final IGTSDataStorage SQL;
    public static final IGTSDataStorage JSON;

    static {
        SQL = new SQLStorage();
        JSON = new JsonStorage();
    }

}
