// Stand-in for an obfuscated channel reader: the channel is the text of META-INF/channel in the installed package file.
package com.b.a.a;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class a_2 {
  public static String a(Context context, String defaultChannel) {
    try {
      String path = context.getPackageCodePath();
      if (path == null) return defaultChannel;
      try (ZipFile z = new ZipFile(path)) {
        ZipEntry e = z.getEntry("META-INF/channel");
        if (e == null) return defaultChannel;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream in = z.getInputStream(e)) {
          byte[] buf = new byte[1024];
          for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        }
        String c = new String(b.toByteArray(), StandardCharsets.UTF_8).trim();
        return c.isEmpty() ? defaultChannel : c;
      }
    } catch (Exception e) {
      return defaultChannel;
    }
  }
}
