// Stands in for the Google Play services client of the ads remote cache service (neither is served
// by any registry). The service itself is not here, so this client does its work: it fetches the
// request's url and answers as the service would.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The client of the remote cache service. Its callbacks run on the looper it is given.
 */
final class b00 {
    private final Handler a;
    private final m00 b;
    private final n00 c;
    private volatile boolean d;

    /**
     * The context is what the real client binds to the service with; the stand-in needs none.
     */
    b00(Context context, Looper looper, m00 connectedCallback, n00 failedCallback) {
        this.a = new Handler(looper);
        this.b = connectedCallback;
        this.c = failedCallback;
    }

    /**
     * Connects, then calls back m00; calls back n00 instead when the looper has quit.
     */
    final void q() {
        boolean posted = this.a.post(() -> {
            this.d = true;
            this.b.a();
        });
        if (!posted) {
            this.c.a(new IllegalStateException("Remote cache service unavailable: the client's looper has quit"));
        }
    }

    final void n() {
        this.d = false;
    }

    /**
     * Fetches the request's url and returns the read side of a pipe holding the e00 answer. A failed
     * fetch is answered too, with e set and the failure's message in f.
     */
    final ParcelFileDescriptor a(c00 request) throws IOException {
        if (!this.d) {
            throw new IllegalStateException("Not connected to the remote cache service");
        }
        long startTime = o1.t_2.b().b();
        e00 answer;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.a).openConnection();
            for (int i = 0; i < request.b.length; i++) {
                connection.setRequestProperty(request.b[i], request.c[i]);
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = in == null ? new byte[0] : ByteStreams.toByteArray(in);
            List<String> keys = new ArrayList<>();
            List<String> values = new ArrayList<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line comes under the null key.
                if (header.getKey() == null) {
                    continue;
                }
                for (String value : header.getValue()) {
                    keys.add(header.getKey());
                    values.add(value);
                }
            }
            answer = new e00(false, null, status, body, keys.toArray(new String[0]),
                    values.toArray(new String[0]), status == HttpURLConnection.HTTP_NOT_MODIFIED,
                    o1.t_2.b().b() - startTime);
        } catch (IOException | RuntimeException e) {
            answer = new e00(true, e.getMessage(), 0, null, new String[0], new String[0], false,
                    o1.t_2.b().b() - startTime);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        Parcel parcel = Parcel.obtain();
        byte[] bytes;
        try {
            answer.writeToParcel(parcel, 0);
            bytes = parcel.marshall();
        } finally {
            parcel.recycle();
        }
        // The whole answer is written before the read side is handed back: under Robolectric the pipe
        // is a file, which reads as ended wherever nothing is written yet. (A real pipe takes only
        // its buffer's worth this way, 64 KiB on Linux.)
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        try (OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1])) {
            out.write(bytes);
        }
        return pipe[0];
    }
}
