/*
 * Keeps one shared Picasso instance built on the application context; the first with call creates
 * it if init hasn't run.
 */
package yusi.util;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Loads images into views: with(context).load(url).into(imageView).
 */
public class ImageLoader {
    private static Picasso picasso;

    public static void init(Context context) {
        picasso = new Picasso.Builder(context.getApplicationContext()).build();
    }

    public static Picasso with(Context context) {
        if (picasso == null) init(context);
        return picasso;
    }
}
