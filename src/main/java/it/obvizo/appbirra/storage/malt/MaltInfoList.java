package it.obvizo.appbirra.storage.malt;

import java.util.ArrayList;

/**
 * A list of malts that can be searched by name.
 */
public class MaltInfoList extends ArrayList<MaltInfo> {

    /**
     * The first malt with exactly this name, or null.
     */
    public MaltInfo findByName(String name) {
        for (MaltInfo malt : this) {
            if (malt.getName().equals(name)) {
                return malt;
            }
        }
        return null;
    }
}
