// Stands in for the Google Mobile Ads SDK's listenable future type (not served by any registry).
package e3;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * A Guava future under the SDK's name, with b() to add a listener.
 */
public class a_2 extends ForwardingListenableFuture.SimpleForwardingListenableFuture<Object> {
    public a_2(ListenableFuture<Object> delegate) {
        super(delegate);
    }

    public final void b(Runnable listener, Executor executor) {
        addListener(listener, executor);
    }
}
