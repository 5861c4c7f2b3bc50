/*
 * Fetches an HTTP response through a remote cache connection instead of the network. The request's
 * headers are flattened into parallel key and value arrays and wrapped with the URL-like value
 * from k() in a c00. A fresh b00 connection is opened with two callbacks that complete the same
 * future, and a k00 step is chained onto it. The wait is bounded by a flag-driven timeout, and the
 * resulting file descriptor is unparcelled as an e00 and turned into an xa. The connection lives
 * in a volatile field so the static helpers b and c can reach it and disconnect it.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class o00 implements ua {
    private final Context b;
    private volatile b00 a;

    public o00(Context context) {
        this.b = context;
    }

    @Override
    public final xa a(bb request) throws ib {
        Parcelable.Creator<c00> creator = c00.CREATOR;
        Map<String, String> requestHeaders = request.l();
        // Both arrays are filled in one pass with the same index, so entry i of keys pairs with
        // entry i of values, e.g. {A=1, B=2} gives keys [A, B] and values [1, 2].
        int size = requestHeaders.size();
        String[] keys = new String[size];
        String[] values = new String[size];
        int i = 0;
        for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
            keys[i] = entry.getKey();
            values[i] = entry.getValue();
            i++;
        }
        c00 cacheRequest = new c00(request.k(), keys, values);
        long startTime = o1.t_2.b().b();
        ParcelFileDescriptor descriptor;
        try {
            ng0 responseFuture = new ng0();
            m00 connectedCallback = new m00(this, responseFuture);
            n00 failedCallback = new n00(this, responseFuture);
            // Each call builds a new connection and overwrites the field, so c only ever
            // disconnects the most recent one.
            this.a = new b00(this.b, o1.t_2.v().b(), connectedCallback, failedCallback);
            this.a.q();
            ListenableFuture<Object> future = ue3.n(responseFuture, new k00(this, cacheRequest), ig0.a);
            qr timeoutFlag = yr.o4;
            // The timeout is read as milliseconds from the flag yr.o4 and applied on top of the
            // k00 step.
            ListenableFuture<Object> timedFuture = ue3.o(future, ((Integer) p1.y_2.c().b(timeoutFlag)).intValue(), TimeUnit.MILLISECONDS, ig0.d);
            timedFuture.addListener(new l00(this), ig0.a);
            descriptor = (ParcelFileDescriptor) timedFuture.get();
        } catch (InterruptedException | ExecutionException e) {
            // An interrupted wait or a failed future yields null rather than an exception.
            return null;
        } finally {
            // Runs on success and failure alike, so the elapsed time is logged even when null is
            // returned.
            long elapsed = o1.t_2.b().b() - startTime;
            StringBuilder sb = new StringBuilder(52);
            sb.append("Http assets remote cache took ");
            sb.append(elapsed);
            sb.append("ms");
            r1.d2_2.k(sb.toString());
        }
        e00 response = (e00) new ca0(descriptor).b(e00.CREATOR);
        if (response == null) {
            return null;
        }
        // A response flagged with e is turned into an ib carrying f.
        if (response.e) {
            throw new ib(response.f);
        } else if (response.i.length != response.j.length) {
            return null;
        } else {
            HashMap headers = new HashMap();
            int index = 0;
            while (true) {
                String[] responseKeys = response.i;
                if (index >= responseKeys.length) {
                    // Once every pair is copied the xa is built; a repeated key keeps the value
                    // from its last position.
                    return new xa(response.g, response.h, headers, response.k, response.l);
                }
                headers.put(responseKeys[index], response.j[index]);
                index++;
            }
        }
    }

    static b00 b(o00 cache) {
        return cache.a;
    }

    /**
     * Does nothing when no connection was ever opened; otherwise it disconnects and pushes this
     * thread's pending binder commands to the kernel at once.
     */
    static void c(o00 cache) {
        if (cache.a != null) {
            cache.a.n();
            Binder.flushPendingCommands();
        }
    }
}
