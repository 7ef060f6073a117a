// Stand-in for play-services/Firebase precondition helpers as the library code calls them (argument order differs from the served Preconditions).
package util;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class Checks {

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    /** Result of a finished future, waiting without giving up on interrupts. */
    public static <T> T getResult(Future<T> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
