/*
 * Starts the wrapped thread when run. Every kind value reaches the same default branch, so kind
 * has no effect.
 */
package app.ui.listeners;

public final class ThreadStarter implements Runnable {
    public final int kind;
    public final Thread thread;

    public ThreadStarter(Thread thread, int i) {
        this.kind = i;
        this.thread = thread;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            default:
                this.thread.start();
                return;
        }
    }
}
