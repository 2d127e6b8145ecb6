package rxutils;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import exceptions.UndeliverableErrorException;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

public class RxPluginsTest {
    @Test
    public void nullSchedulerFails() {
        assertThrows(NullPointerException.class, () -> RxPlugins.callScheduler(() -> null));
    }

    @Test
    public void nonBugErrorIsWrappedAndBugPassesThrough() {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler saved = thread.getUncaughtExceptionHandler();
        AtomicReference<Throwable> seen = new AtomicReference<>();
        thread.setUncaughtExceptionHandler((t, e) -> seen.set(e));
        try {
            IOException io = new IOException("lost");
            RxPlugins.reportError(io);
            assertTrue(seen.get() instanceof UndeliverableErrorException);
            assertSame(io, seen.get().getCause());

            IllegalStateException bug = new IllegalStateException("bug");
            RxPlugins.reportError(bug);
            assertSame(bug, seen.get());
        } finally {
            thread.setUncaughtExceptionHandler(saved);
        }
    }
}
