/*
 * Declares no methods itself. Implementers of the nested ObserverCallbacks get one method per kind
 * of notification: creation and destruction, index, range, region, time and span, event, toggle,
 * removal, and pause, resume and stop.
 */
package callback;

import unnamed.ObserverEvent;

public interface Observer {


    /**
     * Callbacks that receive the observed instance as their first argument.
     */
    interface ObserverCallbacks {

        void onCreated(Observer observer);

        void onIndexed(Observer observer, int startId);

        void onRange(Observer observer, int dataStart, int dataEnd);

        void onRegion(Observer observer, int x, int y, int z);

        void onTimed(Observer observer, long timeStamp);

        void onSpan(Observer observer, long start, long end);

        void onEvent(Observer observer, ObserverEvent e);

        void onToggled(Observer observer, boolean value);

        void onDestroyed(Observer observer);

        void onRemoved(Observer observer, int id);

        void onPaused(Observer observer);

        void onResumed(Observer observer);

        void onStopped(Observer observer);
    }
}
