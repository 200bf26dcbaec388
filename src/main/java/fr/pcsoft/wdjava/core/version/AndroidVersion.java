package fr.pcsoft.wdjava.core.version;

/**
 * Android versions, with their API level.
 */
public enum AndroidVersion {
    FROYO(8);

    private final int mNumero;

    AndroidVersion(int numero) {
        mNumero = numero;
    }

    /**
     * This is the API level, comparable with Build.VERSION.SDK_INT.
     */
    public int getNumero() {
        return mNumero;
    }
}
