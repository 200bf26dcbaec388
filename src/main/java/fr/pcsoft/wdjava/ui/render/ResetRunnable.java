package fr.pcsoft.wdjava.ui.render;

/**
 * Runnable that calls {@link UiState#setActive(boolean)} with {@code false}.
 */
final class ResetRunnable implements Runnable {

    @Override
    public void run() {
        UiState.setActive(false);
    }
}
