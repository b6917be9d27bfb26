/*
 * Blocking HTTP helpers. HttpGet returns a URL's whole body as UTF-8 text. DownloadFile streams a
 * URL into a file in 8 KB chunks and reports each chunk to an IProgress, which can stop the copy.
 */
package com.galnenix.Utils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Scanner;

public class HttpUtils {

    public interface IProgress {
        boolean OnProgress(int cur, int total);
    }

    public static String HttpGet(String url, Map<String, String> headers) {
        // The \A delimiter matches only at the start of input, so next() returns the whole body;
        // an empty body gives "".
        try (Scanner body = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return body.hasNext() ? body.next() : "";
        } catch (IOException e) {
            // Any I/O failure, such as a refused connection, gives null.
            return null;
        }
    }

    public static void DownloadFile(String url, String path, IProgress progress) throws FileNotFoundException {
        // The file is opened before connecting, so a missing directory throws to the caller and
        // nothing is fetched.
        FileOutputStream out = new FileOutputStream(path);
        try (out) {
            URLConnection conn = new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            // getContentLength gives -1 when the server sends no length.
            int cur = 0, total = conn.getContentLength();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                cur += n;
                // A false return stops the copy and leaves the bytes written so far in the file.
                if (!progress.OnProgress(cur, total)) {
                    break;
                }
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
