package global;

import interfaces.ApplicationHanlders;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Passes each onSelectSound to every listener in the order added. A listener added twice is called
 * twice, and remove drops only one copy.
 */
public class GlobalClass$HanlderApplication implements ApplicationHanlders {
    ArrayList hanlders = new ArrayList();

    public void addHanlder(ApplicationHanlders listenner) {
        this.hanlders.add(listenner);
    }

    @Override
    public void onSelectSound(int sound, String name) {
        Iterator it = this.hanlders.iterator();
        while (it.hasNext()) {
            ((ApplicationHanlders) it.next()).onSelectSound(sound, name);
        }
    }

    public void removeHanlder(ApplicationHanlders listenner) {
        this.hanlders.remove(listenner);
    }
}
