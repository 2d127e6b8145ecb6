/*
 * Static hooks for the reactive library: resolving a Scheduler from a Callable, and routing errors
 * that have no subscriber to receive them.
 */
package rxutils;

import errors.ThrowableHelper;

import exceptions.BackpressureException;
import exceptions.CompositeErrorException;
import exceptions.UndeliverableErrorException;
import exceptions.UnhandledErrorException;

import java.util.concurrent.Callable;

import reactive.Scheduler;

public final class RxPlugins {

    public static Scheduler callScheduler(
            Callable<Scheduler> scheduler) {
        try {
            // Any failure passes through ThrowableHelper.propagate, including the
            // NullPointerException that the null check throws inside this try.
            Scheduler result = scheduler.call();
            if (result == null) {
                throw new NullPointerException("Scheduler Callable result can't be null");
            }
            return result;
        } catch (Throwable ex) {
            throw ThrowableHelper.propagate(ex);
        }
    }

    public static void reportError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!RxPlugins.isBug(error)) {
            error = new UndeliverableErrorException(error);
        }
        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // The error goes to the current thread's handler instead of being thrown to the caller, so
        // what happens next depends on that handler.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    private static boolean isBug(Throwable error) {
        // Six exception types count as programming errors and are not wrapped.
        return error instanceof UnhandledErrorException
                || error instanceof BackpressureException
                || error instanceof IllegalStateException
                || error instanceof NullPointerException
                || error instanceof IllegalArgumentException
                || error instanceof CompositeErrorException;
    }



}
