/*
 * Declares a single callback that receives an HFFile and a flag saying whether the binding is
 * enabled.
 */
package fr.pcsoft.wdjava.core.binding;

import fr.pcsoft.wdjava.database.hf.HFFile;

public interface FileBinder {
    void binderFichier(HFFile file, boolean enabled);
}
