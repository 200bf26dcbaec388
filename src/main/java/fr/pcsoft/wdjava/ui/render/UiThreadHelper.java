package fr.pcsoft.wdjava.ui.render;

import java.lang.reflect.InvocationTargetException;

import fr.pcsoft.wdjava.threading.MainThread;

/**
 * Helper class for executing code on the main/UI thread.
 * Some methods are no-ops, the others delegate to {@link MainThread}.
 */
public class UiThreadHelper {

    /**
     * Runs the given Runnable directly on the calling thread.
     *
     * @param task the Runnable to execute
     * @throws InvocationTargetException declared for callers, not thrown here
     * @throws InterruptedException declared for callers, not thrown here
     */
    public static void runSynchronously(Runnable task) throws InvocationTargetException, InterruptedException {
        task.run();
    }

    /**
     * Always returns false.
     *
     * @return false
     */
    public static final boolean isSuppressed() {
        return false;
    }

    /**
     * Always returns false, whatever the argument.
     *
     * @param resId ignored
     * @return false
     */
    public static final boolean isSuppressedFor(int resId) {
        return false;
    }

    /**
     * Posts a Runnable to the main thread's handler.
     *
     * @param task the Runnable to execute
     */
    public static void postToUiThread(Runnable task) {
        MainThread.getHandler().post(task);
    }

    /**
     * Checks if the current thread is the UI thread.
     * Delegates to {@link MainThread#isCurrent()}.
     *
     * @return true if the current thread is the UI thread
     */
    public static boolean isOnUiThread() {
        return MainThread.isCurrent();
    }
}
