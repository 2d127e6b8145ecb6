package reactive;

/** Runs work on some thread. */
public abstract class Scheduler {
}
