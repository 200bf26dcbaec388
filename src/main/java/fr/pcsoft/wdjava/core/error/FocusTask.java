/*
 * Runnable that FocusError posts to the UI thread; run calls prendreFocus on the control captured
 * at construction.
 */
package fr.pcsoft.wdjava.core.error;

import fr.pcsoft.wdjava.ui.UIControl;

class FocusTask implements Runnable {
    final FocusError outer;
    final UIControl component;

    FocusTask(FocusError _outer, UIControl _component) {
        outer = _outer;
        component = _component;
    }

    public void run() {
        component.prendreFocus();
    }
}
