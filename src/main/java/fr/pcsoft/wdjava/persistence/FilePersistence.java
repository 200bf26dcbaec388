/*
 * Stores field values, window positions and layout settings in an INI file through IniFile.read
 * and IniFile.write, with section names from getNodeName and entry names from KEYS. A field entry
 * keeps the value plus a QUID and checksum, and loadValue returns the value only when both still
 * match the field; loadWindowPosition and loadQuid check the checksum alone. Line breaks are
 * replaced by marker strings on save, and the markers matched by KEYS[0] and KEYS[1] become line
 * breaks again on load. Free-form paths go through splitKey into a section and a key.
 */
package fr.pcsoft.wdjava.persistence;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.ui.UIElement;
import fr.pcsoft.wdjava.ui.champs.ChampElement;
import fr.pcsoft.wdjava.ui.champs.NamedChamp;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import java.io.File;

public class FilePersistence extends AbstractPersistence {

   /**
    * Entry names within a section, filled once by the static block; save and load methods share
    * the indexes, so reordering them stops files written earlier from being read back.
    */
   private static final String[] KEYS;

   /**
    * Section used by splitKey when the path contains no separator.
    */
   private static final String DEFAULT_SECTION;

   /**
    * Section holding application-wide settings written by saveFlags and read back by loadLayout.
    */
   private static final String GLOBAL_SECTION;

   /**
    * Absolute INI file path, resolved once by FileUtils.toFullPath in the constructor and used by
    * every read, write and clear.
    */
   private String filePath = "";

   static {
      // Runs once at class load, so DEFAULT_SECTION, GLOBAL_SECTION and all 20 KEYS are ready
      // before any instance exists.
      KEYS = new String[20];
      DEFAULT_SECTION = decode(toChars(""));
      GLOBAL_SECTION = decode(toChars(""));
      FilePersistence.KEYS[0] = decode(toChars(""));
      FilePersistence.KEYS[1] = decode(toChars(""));
      FilePersistence.KEYS[2] = decode(toChars(""));
      FilePersistence.KEYS[3] = decode(toChars(""));
      FilePersistence.KEYS[4] = decode(toChars(""));
      FilePersistence.KEYS[5] = decode(toChars(""));
      FilePersistence.KEYS[6] = decode(toChars(""));
      FilePersistence.KEYS[7] = decode(toChars(""));
      FilePersistence.KEYS[8] = decode(toChars(""));
      FilePersistence.KEYS[9] = decode(toChars(""));
      FilePersistence.KEYS[10] = decode(toChars(""));
      FilePersistence.KEYS[11] = decode(toChars(""));
      FilePersistence.KEYS[12] = decode(toChars(""));
      FilePersistence.KEYS[13] = decode(toChars(""));
      FilePersistence.KEYS[14] = decode(toChars(""));
      FilePersistence.KEYS[15] = decode(toChars(""));
      FilePersistence.KEYS[16] = decode(toChars(""));
      FilePersistence.KEYS[17] = decode(toChars(""));
      FilePersistence.KEYS[18] = decode(toChars(""));
      FilePersistence.KEYS[19] = decode(toChars(""));
   }

   protected FilePersistence(String path) {
      filePath = FileUtils.toFullPath(path);
   }

   // Déchiffrement des chaînes de la classe.
   private static String decode(char[] cArray) {
      // Same in-place XOR pattern as the base class, with this class's own five constants.
      for(int i = 0, size =  cArray.length; size > i; i++) {
         cArray[i] ^= (i % 5 == 0) ? 0x20 : (i % 5 == 1) ? 0x14 : (i % 5 == 2) ? 0x03 : (i % 5 == 3) ? 0x45 : 0x7d;
      }
      return new String(cArray).intern();
   }

   private static char[] toChars(String cValue) {
      char[] cArray = cValue.toCharArray();
      // Only a one-char input gets this extra XOR before decode.
      if(cArray.length == 1) {
         cArray[0] = (char) (cArray[0] ^ 0x7d);
      }
      return cArray;
   }

   @Override
   public String getSeparator() {
      return "";
   }

   @Override
   public String loadValue(ChampElement oWDChamp) {
      // Returns null unless both stored checks pass; when the value entry is absent the read
      // yields null and so does the method.
      String cValue = null;

      String cNode = getNodeName(oWDChamp);

      // Vérification si la valeur correspond au champ.
      String cQUID = fr.pcsoft.wdjava.ini.IniFile.read(cNode, FilePersistence.KEYS[8], "", filePath);
      String cChecksum = fr.pcsoft.wdjava.ini.IniFile.read(cNode, FilePersistence.KEYS[4], "", filePath);

      // The QUID is compared as text, so the stored entry must equal the field's QUID converted by
      // string concatenation, and the checksum must match exactly.
      if (cQUID.equals("" + oWDChamp.getQUID()) && cChecksum.equals( oWDChamp.getChecksum())) {
         String czValue = fr.pcsoft.wdjava.ini.IniFile.read(cNode, FilePersistence.KEYS[9], null, filePath);
         if (czValue != null) {
            // replaceAll treats KEYS[0] and KEYS[1] as regular expressions; their matches become
            // newline and carriage return.
            cValue = czValue.replaceAll(FilePersistence.KEYS[0], "\n").replaceAll(FilePersistence.KEYS[1], "\r");
         }
      }
      return cValue;
   }

   @Override
   public String loadByKey(String cPath) {
      // Reads a raw key, so no QUID or checksum check applies; the same marker decoding as
      // loadValue is done.
      String cSplit[] = splitKey(cPath);

      String cValue = null;
      String czValue = fr.pcsoft.wdjava.ini.IniFile.read(cSplit[0], cSplit[1], null, filePath);

      if (czValue != null) {
         cValue = czValue.replaceAll(FilePersistence.KEYS[0], "\n").replaceAll(FilePersistence.KEYS[1], "\r");
      }
      return cValue;
   }

   @Override
   public void saveValue(ChampElement oWDChamp, String cValue) {
      // The cached node name is reused only when it was computed for this storage type, else it is
      // rebuilt and cached again. cValue must not be null, since replaceAll is called on it.
      String cNode = oWDChamp.getNomNoeudPersistance();
      if (cNode.equals("") || oWDChamp.getTypeSupportPersistance() != getStorageType()) {
         cNode = getNodeName(oWDChamp);

         oWDChamp.setNomNoeudPersistance(cNode, getStorageType());
      }

      // Remplacement des retours chariots.
      String czValue = cValue.replaceAll("\n", FilePersistence.KEYS[14]).replaceAll("\r", FilePersistence.KEYS[13]);

      // Enregistrement de la valeur.
      fr.pcsoft.wdjava.ini.IniFile.write(cNode, new WDChaine(FilePersistence.KEYS[9]), new WDChaine(czValue), filePath);

      // Enregistrement du QUID.
      fr.pcsoft.wdjava.ini.IniFile.write(cNode, new WDChaine(FilePersistence.KEYS[8]), new WDChaine("" + oWDChamp.getQUID()), filePath);

      // Enregistrement du checksum.
      fr.pcsoft.wdjava.ini.IniFile.write(cNode, new WDChaine(FilePersistence.KEYS[4]), new WDChaine(oWDChamp.getChecksum()), filePath);
   }

   @Override
   public void saveByKey(String cPath, String cValue) {
      // Writes only the escaped value under the section and key from splitKey; no QUID or checksum
      // is stored, and cValue must not be null.
      String cNode[] = splitKey(cPath);

      String czValue = cValue.replaceAll("\n", FilePersistence.KEYS[14]).replaceAll("\r", FilePersistence.KEYS[13]);

      // Enregistrement de la valeur.
      fr.pcsoft.wdjava.ini.IniFile.write(cNode[0], new WDChaine(cNode[1]), new WDChaine(czValue), filePath);
   }
   
   @Override
   public void saveRecord(String cNode,String sProperty,String sBinaryValue,String sXMLContent,String sChecksum) {
      // Stores property, binary value, XML content and checksum in section cNode under KEYS[5],
      // KEYS[3], KEYS[2] and KEYS[4], the entries loadWindowPosition reads.
      fr.pcsoft.wdjava.ini.IniFile.write(cNode, new WDChaine(FilePersistence.KEYS[5]), new WDChaine(sProperty), filePath);

      fr.pcsoft.wdjava.ini.IniFile.write(cNode, new WDChaine(FilePersistence.KEYS[5]), new WDChaine(sProperty), filePath);

      fr.pcsoft.wdjava.ini.IniFile.write(cNode, new WDChaine(FilePersistence.KEYS[3]), new WDChaine(sBinaryValue), filePath);

      fr.pcsoft.wdjava.ini.IniFile.write(cNode, new WDChaine(FilePersistence.KEYS[2]), new WDChaine(sXMLContent), filePath);

      // Enregistrement du checksum.
      fr.pcsoft.wdjava.ini.IniFile.write(cNode, new WDChaine(FilePersistence.KEYS[4]), new WDChaine(sChecksum), filePath);      
   }

  @Override
   public void saveLayout(String cNode, String cLayout, String cMenu1, String cMenu2, String cMenuPopup, String cToolBar, String cDock, String cOptional, boolean bSystemMenu) {

     // bSystemMenu picks the set written: false stores the layout under KEYS[6] and cOptional as
     // the checksum; true stores the two menus, popup menu, toolbar and dock under KEYS[18], 17,
     // 15, 19 and 16, the order loadNodeValues reads them in.
     if (!bSystemMenu) {
         fr.pcsoft.wdjava.ini.IniFile.write(cNode, new WDChaine(FilePersistence.KEYS[6]), new WDChaine(cLayout), filePath);

         // Enregistrement du checksum.
         fr.pcsoft.wdjava.ini.IniFile.write(cNode, new WDChaine(FilePersistence.KEYS[4]), new WDChaine(cOptional), filePath);
      } else {
       fr.pcsoft.wdjava.ini.IniFile.write(cNode, new WDChaine(FilePersistence.KEYS[18]), new WDChaine(cMenu1), filePath);

       fr.pcsoft.wdjava.ini.IniFile.write(cNode, new WDChaine(FilePersistence.KEYS[17]), new WDChaine(cMenu2), filePath);

       fr.pcsoft.wdjava.ini.IniFile.write(cNode, new WDChaine(FilePersistence.KEYS[15]), new WDChaine(cMenuPopup), filePath);

       fr.pcsoft.wdjava.ini.IniFile.write(cNode, new WDChaine(FilePersistence.KEYS[19]), new WDChaine(cToolBar), filePath);

       fr.pcsoft.wdjava.ini.IniFile.write(cNode, new WDChaine(FilePersistence.KEYS[16]), new WDChaine(cDock), filePath);
      }
   }

   @Override
   public void saveFlags(String cNode, String cFlags, boolean bShowToolbar, boolean bShowMainMenu, boolean bShowPopupMenu, boolean bCurrentWindowUpdated) {
       // Node name, flags and toolbar state go to the global section only when
       // bCurrentWindowUpdated is true; the main-menu, popup-menu and update flags are written on
       // every call. loadLayout reads these same six keys back.
       if (bCurrentWindowUpdated) {
         fr.pcsoft.wdjava.ini.IniFile.write(FilePersistence.GLOBAL_SECTION, new WDChaine(FilePersistence.KEYS[5]), new WDChaine(cNode), filePath);

         fr.pcsoft.wdjava.ini.IniFile.write(FilePersistence.GLOBAL_SECTION, new WDChaine(FilePersistence.KEYS[3]), new WDChaine(cFlags), filePath);

         fr.pcsoft.wdjava.ini.IniFile.write(FilePersistence.GLOBAL_SECTION, new WDChaine(FilePersistence.KEYS[2]), new WDChaine(bShowToolbar), filePath);
      }

      fr.pcsoft.wdjava.ini.IniFile.write(FilePersistence.GLOBAL_SECTION, new WDChaine(FilePersistence.KEYS[10]), new WDChaine(bShowMainMenu), filePath);

      fr.pcsoft.wdjava.ini.IniFile.write(FilePersistence.GLOBAL_SECTION, new WDChaine(FilePersistence.KEYS[12]), new WDChaine(bShowPopupMenu), filePath);
      fr.pcsoft.wdjava.ini.IniFile.write(FilePersistence.GLOBAL_SECTION, new WDChaine(FilePersistence.KEYS[11]), new WDChaine(bCurrentWindowUpdated), filePath);
   }

   @Override
   public WDEntier[] loadWindowPosition(WDFenetre oWDChamp) {
      // Null when the checksum differs; otherwise five slots: 0-1 from the pair under KEYS[5], 2-3
      // from KEYS[3], 4 from KEYS[2]. A missing entry leaves its slots null.
      WDEntier[] aPosition = null;

      String cNode = getNodeName(oWDChamp);
      WDEntier[] aNewPosition = new WDEntier[5];

      // Vérification si la valeur correspond au champ.
      String cChecksum = fr.pcsoft.wdjava.ini.IniFile.read(cNode, FilePersistence.KEYS[4], "", filePath);

      if (cChecksum.equals(oWDChamp.getChecksum())) {
         String cPosition = fr.pcsoft.wdjava.ini.IniFile.read(cNode, FilePersistence.KEYS[5], null, filePath);
         if (cPosition != null) {
            // A value needs at least two parts to fill its slots; parts past the second are
            // ignored.
            String[] aValues = cPosition.split("");
            if (aValues.length >= 2) {
               aNewPosition[0] = new WDEntier(aValues[0]);
               aNewPosition[1] = new WDEntier(aValues[1]);
            }
         }

         cPosition = fr.pcsoft.wdjava.ini.IniFile.read(cNode, FilePersistence.KEYS[3], null, filePath);
         if (cPosition != null) {
            String[] aValues = cPosition.split("");
            if (aValues.length >= 2) {
               aNewPosition[2] = new WDEntier(aValues[0]);
               aNewPosition[3] = new WDEntier(aValues[1]);
            }
         }

         cPosition = fr.pcsoft.wdjava.ini.IniFile.read(cNode, FilePersistence.KEYS[2], null, filePath);
         if (cPosition != null) {
            aNewPosition[4] = new WDEntier(cPosition);
         }
         aPosition = aNewPosition;
      }
      return aPosition;
   }

   @Override
   public WDEntier loadQuid(ChampElement oWDChamp) {
      // Checked against the checksum only; the number is read from KEYS[6], and the result stays
      // null when the checksum differs or the wrapped read gives back a null string.
      WDEntier oQuid = null;

      String cNode = getNodeName(oWDChamp);

      // Vérification si la valeur correspond au champ.
      String cChecksum = fr.pcsoft.wdjava.ini.IniFile.read(cNode, FilePersistence.KEYS[4], "", filePath);

      if (cChecksum.equals(oWDChamp.getChecksum())) {
         WDChaine oQUID = new WDChaine(fr.pcsoft.wdjava.ini.IniFile.read(cNode, FilePersistence.KEYS[6], null, filePath));
         if (oQUID.getString() != null) {
            String czValue = oQUID.getString();
            oQuid = new WDEntier(czValue);
         }
      }
      return oQuid;
   }

   @Override
   public boolean remove(String cPath) {
      // First calls IniFile.write with null key and value on the section named by both parts
      // joined; if that returns false, writes a null value for the key in the section. The
      // returned flag is the last write's result.
      String[] aNode = splitKey(cPath);

      boolean bRetour = fr.pcsoft.wdjava.ini.IniFile.write(aNode[0] + "" + aNode[1], WDObjet.NULL, WDObjet.NULL, this.filePath);
      if (!bRetour) {
         bRetour = fr.pcsoft.wdjava.ini.IniFile.write(aNode[0], new WDChaine(aNode[1]), WDObjet.NULL, this.filePath);
      }
      return bRetour;
   }

   @Override
   public WDEntier[] loadLayout() {
      // Always returns an eight-slot array, never null: slots 0-1 and 2-3 come from pairs under
      // KEYS[5] and KEYS[3], slots 4-7 from KEYS[2], 10, 12 and 11; missing entries leave null
      // slots.
      WDEntier[] aLayout = new WDEntier[8];

      String cLayout = fr.pcsoft.wdjava.ini.IniFile.read(FilePersistence.GLOBAL_SECTION, FilePersistence.KEYS[5], null, this.filePath);
      if (cLayout != null) {
         String[] aValues = cLayout.split("");
         if (aValues.length >= 2) {
            aLayout[0] = new WDEntier(aValues[0]);
            aLayout[1] = new WDEntier(aValues[1]);
         }
      }

      cLayout = fr.pcsoft.wdjava.ini.IniFile.read(FilePersistence.GLOBAL_SECTION, FilePersistence.KEYS[3], null, this.filePath);
      if (cLayout != null) {
         String[] aValues = cLayout.split("");
         if (aValues.length >= 2) {
            aLayout[2] = new WDEntier(aValues[0]);
            aLayout[3] = new WDEntier(aValues[1]);
         }
      }

      cLayout = fr.pcsoft.wdjava.ini.IniFile.read(FilePersistence.GLOBAL_SECTION, FilePersistence.KEYS[2], null, this.filePath);
      if (cLayout != null) {
         aLayout[4] = new WDEntier(cLayout);
      }

      cLayout = fr.pcsoft.wdjava.ini.IniFile.read(FilePersistence.GLOBAL_SECTION, FilePersistence.KEYS[10], null, this.filePath);
      if (cLayout != null) {
         aLayout[5] = new WDEntier(cLayout);
      }

      cLayout = fr.pcsoft.wdjava.ini.IniFile.read(FilePersistence.GLOBAL_SECTION, FilePersistence.KEYS[12], null, this.filePath);
      if (cLayout != null) {
         aLayout[6] = new WDEntier(cLayout);
      }

      cLayout = fr.pcsoft.wdjava.ini.IniFile.read(FilePersistence.GLOBAL_SECTION, FilePersistence.KEYS[11], null, this.filePath);
      if (cLayout != null) {
         aLayout[7] = new WDEntier(cLayout);
      }
      return aLayout;
   }

   @Override
   public WDEntier[] loadNodeValues(UIElement oElement) {
      // Reads the five menu, toolbar and dock entries that saveLayout writes when bSystemMenu is
      // true; no checksum check is made, and missing entries leave null slots.
      String cNode = getNodeName(oElement);
      WDEntier[] aPosition = new WDEntier[5];

      String cValue = fr.pcsoft.wdjava.ini.IniFile.read(cNode, FilePersistence.KEYS[18], null, filePath);
      if (cValue != null) {
         aPosition[0] = new WDEntier(cValue);
      }

      cValue = fr.pcsoft.wdjava.ini.IniFile.read(cNode, FilePersistence.KEYS[17], null, filePath);
      if (cValue != null) {
         aPosition[1] = new WDEntier(cValue);
      }

      cValue = fr.pcsoft.wdjava.ini.IniFile.read(cNode, FilePersistence.KEYS[15], null, filePath);
      if (cValue != null) {
         aPosition[2] = new WDEntier(cValue);
      }

      cValue = fr.pcsoft.wdjava.ini.IniFile.read(cNode, FilePersistence.KEYS[19], null, filePath);
      if (cValue != null) {
         aPosition[3] = new WDEntier(cValue);
      }

      cValue = fr.pcsoft.wdjava.ini.IniFile.read(cNode, FilePersistence.KEYS[16], null, filePath);
      if (cValue != null) {
         aPosition[4] = new WDEntier(cValue);
      }
      return aPosition;
   }

   @Override
   public int getStorageType() {
      // saveValue compares this number with the one cached on the field, so a node name cached
      // under another number is rebuilt.
      return 3;
   }

   @Override
   public String getNodeName(UIElement oWDComposant) {
      // Windows use their own name; columns append their name to the parent's node name, computed
      // recursively; fields take the parent window's name, the super-field path from buildPath,
      // then their own name. The result is normalized, cached on the element and returned.
      StringBuffer cBuffer = new StringBuffer("");

      if (oWDComposant.isFenetre()) {
         cBuffer.append(oWDComposant._getNom());
      }
      else if (oWDComposant.isColonne()) {
         cBuffer.append(getNodeName( (UIElement) oWDComposant.getPere()));
         cBuffer.append("").append(oWDComposant._getNom());
      }
      else if (oWDComposant.isChamp()) {
         cBuffer.append(oWDComposant.getFenetreMere().getNomFenetre());

         String cPath = "";
         cPath = buildPath(cPath, (NamedChamp) oWDComposant, "");

         cBuffer.append(cPath);
         cBuffer.append("").append(oWDComposant._getNom());
      }
      String cValue = StringUtils.normalize(cBuffer.toString());
      oWDComposant.setNomNoeudPersistance(cValue, getStorageType());
      return cValue;
   }

   @Override
   public String[] splitKey(String cPath) {
      // A null path is treated as empty. The text after the last separator becomes the key and
      // everything before it the section, so a three-part path yields a two-part section and a
      // one-part key; with no separator, the whole path is a key in DEFAULT_SECTION.
      if (cPath == null) {
         cPath = "";
      }
      // Matches of KEYS[7], read as a regular expression, are removed before splitting.
      cPath = cPath.replaceAll(FilePersistence.KEYS[7], "");

      int i = cPath.lastIndexOf("");

      String[] cSplit = null;
      if (i > -1) {
         String cKey = cPath.substring(i + 1, cPath.length());
         cSplit = new String[] {
               cPath.substring(0, i), cKey};
      }
      else {
         cSplit = new String[] {
               FilePersistence.DEFAULT_SECTION, cPath};
      }
      return cSplit;
   }

   @Override
   public boolean clear() {
      // Returns false when the file does not exist, otherwise the result of File.delete.
      File aFile = new File(filePath);
      return (!aFile.exists() ? false : aFile.delete());
   }
}
