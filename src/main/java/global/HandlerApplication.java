/*
 * Forwards each onSelectSound call to every registered handler, in the order they were added; the
 * list keeps duplicates, so a handler added twice is called twice.
 */
package global;

import interfaces.ApplicationHandlers;

import java.util.ArrayList;
import java.util.Iterator;

public class HandlerApplication implements ApplicationHandlers {
    ArrayList handlers = new ArrayList();

    public void addHandler(ApplicationHandlers listener) {
        this.handlers.add(listener);
    }

    @Override
    public void onSelectSound(int sound, String name) {
        Iterator it = this.handlers.iterator();
        while (it.hasNext()) {
            ((ApplicationHandlers) it.next()).onSelectSound(sound, name);
        }
    }

    public void removeHandler(ApplicationHandlers listener) {
        // Removes only the first matching entry, compared by equals.
        this.handlers.remove(listener);
    }
}
