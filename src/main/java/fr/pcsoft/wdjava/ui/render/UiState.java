package fr.pcsoft.wdjava.ui.render;

/**
 * Whether the user interface is busy with a modal job.
 */
final class UiState {

    /**
     * Shared by every caller in the process; it is false until setActive(true).
     */
    static boolean active = false;

    private UiState() {
    }

    static void setActive(boolean value) {
        active = value;
    }
}
