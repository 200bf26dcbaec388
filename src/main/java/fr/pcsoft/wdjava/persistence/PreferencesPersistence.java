/*
 * Keeps field values and free-form keys in the application's SharedPreferences, opened from the
 * APK name on each call, under flat keys made of node name, separator and a suffix from KEYS. A
 * field entry stores the value, QUID and checksum in one editor commit, and loadValue returns the
 * value only when the QUID and checksum both match. The record, layout, flag and position methods
 * do nothing or return null here. getNodeName and splitKey both lower-case their output, so saved
 * keys and later lookups line up.
 */
package fr.pcsoft.wdjava.persistence;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.ui.UIElement;
import fr.pcsoft.wdjava.ui.champs.ChampElement;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import java.util.Set;
import java.util.StringTokenizer;

public class PreferencesPersistence extends AbstractPersistence {

   /**
    * Suffixes: 0 the value, 1 the checksum, 2 the QUID, and 3 a pattern that splitKey strips from
    * paths.
    */
   private static final String[] KEYS = {decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};

   /**
    * cFile is not used; getPreferences chooses the storage from the project's APK name.
    */
   public PreferencesPersistence(String cFile) {

   }

   /**
    * Looked up on every call rather than kept; each caller checks for null and then skips its read
    * or write.
    */
   private final SharedPreferences getPreferences() {
      String cNamespace = WDProjet.getInstance().getNomAPK();
      return WDAppManager.getSharedPreferences(cNamespace);
   }

   // Déchiffrement des chaînes de la classe.
   private static String decode(char[] cArray) {
      // Same in-place XOR pattern, with this class's own five constants.
      for (int i = 0, size = cArray.length; size > i; i++) {
         cArray[i] ^= (i % 5 == 0) ? 0x02 : (i % 5 == 1) ? 0x3a : (i % 5 == 2) ? 0x01 : (i % 5 == 3) ? 0x1f : 0x30;
      }
      return new String(cArray).intern();
   }

   private static char[] toChars(String cValue) {
      char[] cArray = cValue.toCharArray();
      // Only a one-char input gets this extra XOR before decode.
      if(cArray.length == 1) {
         cArray[0] = (char) (cArray[0] ^ 0x30);
      }
      return cArray;
   }

   @Override
   public String getSeparator() {
      return "";
   }

   @Override
   public String loadValue(ChampElement oWDChamp) {
      String cValue = null;

      String cNode = getNodeName(oWDChamp);

      SharedPreferences oPreferences = getPreferences();
      if (oPreferences != null) {
         // Vérification si la clé correspond au champ.
         long QUID = oPreferences.getLong(cNode + getSeparator() + KEYS[2], 0);
         String cChecksum = oPreferences.getString(cNode + getSeparator() + KEYS[1], "");

         // Chargement de la valeur si le champ correspond.
         if (QUID == oWDChamp.getQUID() && cChecksum.equals(oWDChamp.getChecksum())) {
            cValue = oPreferences.getString(cNode + getSeparator() + KEYS[0], null);
         }
      }
      return cValue;
   }

   @Override
   public String loadByKey(String cPath) {
      String cSplit[] = splitKey(cPath);

      String cValue = null;
      SharedPreferences oPreferences = getPreferences();
      if (oPreferences != null) {
         // No QUID or checksum check; the key is node, separator and key as returned by splitKey.
         cValue = oPreferences.getString(cSplit[0] + getSeparator() + cSplit[1], null);
      }
      return cValue;
   }

   @Override
   public void saveValue(ChampElement oWDChamp, String cValue) {
      // The node name is reused only when cached for this storage type. A null value is stored as
      // an empty string, and the three puts share one editor and one commit.
      String tag = oWDChamp.getNomNoeudPersistance();
      if (tag.equals("") || oWDChamp.getTypeSupportPersistance() != getStorageType()) {
         tag = getNodeName(oWDChamp);
         oWDChamp.setNomNoeudPersistance(tag, getStorageType());
      }

      // Le champ est vide : on sauvegarde une chaîne vide.
      if (cValue == null) {
         cValue = "";
      }

      // Enregistrement de la valeur.
      SharedPreferences oPreferences = getPreferences();
      if (oPreferences != null) {
         Editor oEditor = oPreferences.edit();
         oEditor.putString(tag + getSeparator() + KEYS[0], cValue);
         oEditor.putLong(tag + getSeparator() + KEYS[2], oWDChamp.getQUID());
         oEditor.putString(tag + getSeparator() + KEYS[1], oWDChamp.getChecksum());
         // commit writes synchronously; its boolean result is ignored.
         oEditor.commit();
      }
   }

   @Override
   public void saveByKey(String cPath, String cValue) {

      String[] cSplit = splitKey(cPath);

      SharedPreferences oPreferences = getPreferences();
      if (oPreferences != null) {
         Editor oEditor = oPreferences.edit();
         // Stores cValue under the split key with no QUID or checksum.
         oEditor.putString(cSplit[0] + getSeparator() + cSplit[1], cValue);
         oEditor.commit();
      }
   }

   @Override
   public void saveRecord(String cNode,String sProperty,String sBinaryValue,String sXMLContent,String sChecksum) {
      // Aucun traitement pour ce support.
   }

   @Override
   public void saveLayout(String cNode, String cLayout, String cMenu1, String cMenu2, String cMenuPopup, String cToolBar, String cDock, String cOptional, boolean bSystemMenu) {
      // Aucun traitement pour ce support.
   }

   @Override
   public void saveFlags(String cNode, String cFlags, boolean bShowToolbar, boolean bShowMainMenu, boolean bShowPopupMenu, boolean bCurrentWindowUpdated) {
      // Aucun traitement pour ce support.
   }

   @Override
   public WDEntier[] loadWindowPosition(WDFenetre oFenetre) {
      return null;
   }

   @Override
   public WDEntier loadQuid(ChampElement oChamp) {
      return null;
   }

   @Override
   public boolean remove(String cPath) {
      // First removes the exact key; if it is absent, removes each key that starts with the node
      // text and whose last separator sits right after it. Commits only when something was
      // removed, and the return value says whether anything was.
      boolean bRet = false;
      String[] cSplit = splitKey(cPath);

      SharedPreferences oPreferences = getPreferences();
      if (oPreferences != null) {
         Editor oEditor = oPreferences.edit();

         String cKey = (cSplit[0] + getSeparator() + cSplit[1]);
         if (oPreferences.contains(cKey)) {
            oEditor.remove(cKey);

            bRet = true;
         }
         else {
            bRet = false;
            Set<String> aList = oPreferences.getAll().keySet();
            for (String cMember : aList) {
               if (cMember.startsWith(cSplit[0])) {
                  // A key is removed only when the last occurrence of the separator is exactly at
                  // the end of the node text.
                  if ( (cMember.lastIndexOf(getSeparator()) == cSplit[0].length())) {
                     oEditor.remove(cMember);
                     bRet = true;
                  }
               }
            }
         }

         if (bRet) {
            oEditor.commit();
         }
      }
      return bRet;
   }

   @Override
   public WDEntier[] loadLayout() {
      return null;
   }

   @Override
   public WDEntier[] loadNodeValues(UIElement oElement) {
      return null;
   }

   @Override
   public int getStorageType() {
      // saveValue compares this number with the one cached on the field to decide whether to
      // rebuild the node name.
      return 0;
   }

   @Override
   public String getNodeName(UIElement oWDComposant) {
      // Windows use their name; columns use getPrefix, inherited here and returning an empty
      // string; fields use window name, super-field path and own name. The result is normalized,
      // lower-cased and cached on the element.
      StringBuffer cBuffer = new StringBuffer("");

      if (oWDComposant.isFenetre()) {
         cBuffer.append(oWDComposant._getNom());
      }
      else if (oWDComposant.isColonne()) {
         cBuffer.append(getPrefix(oWDComposant));
      }
      else if (oWDComposant.isChamp()) {
         cBuffer.append(oWDComposant.getFenetreMere().getNomFenetre());
         cBuffer.append(buildPath("", (ChampElement) oWDComposant, ""));
         cBuffer.append("").append(oWDComposant._getNom());
      }
      String cValue = StringUtils.normalize(cBuffer.toString()).toLowerCase();
      oWDComposant.setNomNoeudPersistance(cValue, getStorageType());
      return cValue;
   }

   @Override
   public String[] splitKey(String cPath) {
      // A null path is treated as empty. All tokens but the last are joined back into the node and
      // the last becomes the key, both normalized and lower-cased like getNodeName; a one-token
      // path gives an empty node.
      String cClean = (cPath == null ? "" : cPath).replaceAll(KEYS[3], "");
      StringTokenizer oTokenizer = new StringTokenizer(cClean, "");
      StringBuffer cBuffer = new StringBuffer("");
      String cLast = "";
      // Le dernier élément est la clé, les précédents forment le noeud.
      while (oTokenizer.hasMoreElements()) {
         String cToken = oTokenizer.nextToken();
         if (oTokenizer.countTokens() != 0) {
            if (cBuffer.length() != 0) {
               cBuffer.append("");
            }
            cBuffer.append(cToken);
            // For tokens that are not last, cLast keeps its earlier value, so only the final token
            // ends up there.
            cToken = cLast;
         }
         cLast = cToken;
      }
      return new String[] {StringUtils.normalize(cBuffer.toString()).toLowerCase(),
            StringUtils.normalize(cLast.toString()).toLowerCase()};
   }

   @Override
   public boolean clear() {
      // Editor.clear removes every key in these preferences, not only field entries; returns false
      // only when the preferences could not be obtained.
      boolean bRet = false;

      SharedPreferences oPreferences = getPreferences();
      if (oPreferences != null) {
         Editor oEditor = oPreferences.edit();
         oEditor.clear();
         oEditor.commit();

         bRet = true;

      }
      return bRet;
   }
}
