package fr.pcsoft.wdjava.ui.render;

import fr.pcsoft.wdjava.core.datetime.WaitHandler;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.error.ComponentError;
import fr.pcsoft.wdjava.threading.WorkerThread;
import fr.pcsoft.wdjava.ui.champs.fenetre.Fenetre;

import lombok.SneakyThrows;

/**
 * UI delay utilities.
 * Controls whether delays are actually executed.
 *
 * <p>The {@link #pause(int)} method accepts a parameter that controls
 * the delay duration:
 * - -1: default delay (1ms)
 * - other values: absolute value multiplied by 10 to get milliseconds
 *
 * <p>When called from a {@link WorkerThread}, a plain sleep is performed.
 * Otherwise {@link WaitHandler} is used for the wait.
 */
public class UiDelay {
    public static boolean enabled = true;

    /**
     * Pauses with the default delay (1ms).
     * Delegates to {@link #pause(int)} with parameter -1.
     */
    public static final void pause() {
        pause(-1);
    }

    /**
     * Pauses with a specified delay.
     * <p>
     * If {@link #enabled} is true and the parameter is non-zero:
     * - If parameter is -1: delay = 1ms
     * - Otherwise: delay = |parameter * 10| ms
     * <p>
     * Behavior depends on the calling thread:
     * - If called from a {@link WorkerThread}:
     * performs a Thread.sleep(), ignoring interruption
     * - Otherwise:
     * waits through WaitHandler, then throws if the current window
     * has been closed meanwhile.
     *
     * @param param the delay parameter (-1 for default 1ms, other values * 10ms)
     */
    @SneakyThrows
    public static final void pause(int param) {
        if (enabled && param != 0) {
            int delay;
            if (param == -1) {
                delay = 1;
            } else {
                delay = Math.abs(param * 10);
            }

            if (Thread.currentThread() instanceof WorkerThread) {
                // Plain blocking sleep
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException ignored) {
                }
            } else {
                // Wait through WaitHandler, then check the window is still open
                Fenetre window = WDAppelContexte.getContexte().getCurrentWindow();
                WaitHandler.pause(delay, WaitHandler.getDefaultMode(), 0, null);
                if (window != null && !window.estOuverte()) {
                    throw new ComponentError(WDAppelContexte.getContexte().getCurrentObject());
                }
            }
        }
    }
}
