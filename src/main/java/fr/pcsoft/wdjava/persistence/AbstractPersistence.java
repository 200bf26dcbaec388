/*
 * Provides the shared base for the persistence back ends and a factory that picks one from a
 * numeric storage type. create maps 1 to preferences, 2 to an INI file, and 3 or 4 to
 * FroyoPersistence with mode 0 or 1, after a version check. Any other type raises an error and
 * leaves the result null. The base also supplies a recursive buildPath that prefixes the names of
 * enclosing super-fields, plus empty defaults for getPrefix, the change and open hooks, and close.
 */
package fr.pcsoft.wdjava.persistence;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.version.AndroidVersion;
import fr.pcsoft.wdjava.ui.UIElement;
import fr.pcsoft.wdjava.ui.champs.ChampElement;
import fr.pcsoft.wdjava.ui.champs.NamedChamp;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public abstract class AbstractPersistence implements Persistence {

   /**
    * Message keys looked up through ResourceMessages: index 0 for the version error of types 3 and
    * 4, index 1 for an unknown storage type.
    */
   private static final String[] MESSAGE_KEYS = {decode(toChars("")), decode(toChars(""))};

   protected AbstractPersistence() {
   }

   /**
    * oValue goes through toString for types 1 and 2, so it must be non-null there; for 3 and 4 it
    * is passed to FroyoPersistence as is.
    */
   public static Persistence create(int iStorageType, Object oValue) {
      Persistence oPersistence = null;
      switch (iStorageType) {
         case 1:
            oPersistence = new PreferencesPersistence(oValue.toString());
            break;
         case 2:
            oPersistence = new FilePersistence(oValue.toString());
            break;
         case 3:
            // Types 3 and 4 need the project to be compatible with the FROYO version number; they
            // differ only in the mode argument, 0 or 1.
            if (!(WDProjet.getInstance().isVersionCompatible(AndroidVersion.FROYO.getNumero()))) {
               WDErreurManager.raiseError(new String[]{fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages.getMessage(MESSAGE_KEYS[0])});
            }
            oPersistence = new FroyoPersistence(oValue, 0);
            break;
         case 4:
            if (!(WDProjet.getInstance().isVersionCompatible(AndroidVersion.FROYO.getNumero()))) {
               WDErreurManager.raiseError(new String[]{fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages.getMessage(MESSAGE_KEYS[0])});
            }
            oPersistence = new FroyoPersistence(oValue, 1);
            break;
         default:
            WDErreurManager.raiseError(new String[]{fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages.getMessage(MESSAGE_KEYS[1])});
            break;
      }
      return oPersistence;
   }

   // Déchiffrement des chaînes de la classe.
   private static String decode(char[] cArray) {
      // Each char is XORed in place with one of five constants chosen by its index modulo 5, so
      // the input array is changed; the result is interned.
      for (int i = 0, size = cArray.length; size > i; i++) {
         cArray[i] ^= (i % 5 == 0) ? 0x48 : (i % 5 == 1) ? 0x49 : (i % 5 == 2) ? 0x0b : (i % 5 == 3) ? 0x0c : 0x2a;
      }
      return new String(cArray).intern();
   }

   private static char[] toChars(String cValue) {
      char[] cArray = cValue.toCharArray();
      // Only a one-char input gets this extra XOR before decode; longer arrays pass through
      // unchanged.
      if(cArray.length == 1) {
         cArray[0] = (char) (cArray[0] ^ 0x2a);
      }
      return cArray;
   }

   @Override
   public String getPrefix(UIElement oElement) {
      return "";
   }

   @Override
   public String buildPath(String cPath, ChampElement oWDChamp, String separator) {
      String cTree = cPath;

      // Recursion climbs the super-field chain, each level prepending separator plus parent name:
      // for a field in B, itself in A, the result is separator+A+separator+B+cPath.
      NamedChamp oSuperChamp = oWDChamp.getSuperChamp();
      if (oSuperChamp != null) {
         // Séparateur en préfixe du nom du super-champ
         cTree = buildPath(separator + oSuperChamp.getNom() + cTree, oSuperChamp, separator);
      }
      return cTree;
   }
   
   /**
    * Empty hooks; back ends that react to field edits or window opening override them.
    */
   @Override
   public void onChampChanged(ChampElement oChamp,boolean bIsFromKeyboard) {
      // On ne fait aucun traitement.
   }
   @Override
   public void onWindowOpened(WDFenetre oChamp) {
      // On ne fait aucun traitement.
   }

   @Override
   public void close() {
   }
}
