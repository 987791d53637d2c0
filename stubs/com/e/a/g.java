// Stand-in for an obfuscated analytics SDK: records the start only.
package com.e.a;

import android.content.Context;

public class g {
  public static volatile b_2 started;

  public static class b_2 {
    public final Context context;
    public final String appKey, channel;

    public b_2(Context context, String appKey, String channel) {
      this.context = context;
      this.appKey = appKey;
      this.channel = channel;
    }
  }

  public static void a(b_2 config) { started = config; }
}
