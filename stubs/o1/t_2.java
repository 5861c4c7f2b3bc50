// Stands in for the Google Mobile Ads SDK's holder of shared services (not served by any
// registry): the clock and the looper the remote cache client uses.
package o1;

import android.os.HandlerThread;
import android.os.Looper;

public final class t_2 {
    private static final Clock a = new Clock();
    private static final LooperSource c = new LooperSource();

    public static Clock b() {
        return a;
    }

    public static LooperSource v() {
        return c;
    }

    public static final class Clock {
        public long b() {
            return System.currentTimeMillis();
        }
    }

    /**
     * Hands out the looper of one background thread, started on first use, so that callbacks do
     * not wait for the main thread.
     */
    public static final class LooperSource {
        private HandlerThread a;

        public synchronized Looper b() {
            if (this.a == null) {
                this.a = new HandlerThread("AdsLooper");
                this.a.start();
            }
            return this.a.getLooper();
        }
    }
}
