package unnamed;

/** An event handed to Observer.ObserverCallbacks.onEvent. */
public class ObserverEvent {
}
