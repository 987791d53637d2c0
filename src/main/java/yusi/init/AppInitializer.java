package yusi.init;

import android.content.Context;

import java.io.File;

import yusi.struct.base.DataModel;

/**
 * One-time setup of the data layer: where cacheable structs keep their last response.
 */
public class AppInitializer {
    public static void init(Context context) {
        // Until this runs, cacheDir is null and no struct writes or reads a cached response.
        DataModel.setCacheDir(new File(context.getCacheDir(), "struct"));
    }
}
