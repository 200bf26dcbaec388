/*
 * Declares the operations of a value store: saving and loading control values by control or by key
 * path, window layouts, flags and records, plus helpers for key paths, node names and prefixes.
 * FroyoPersistence implements it by wrapping another implementation and passing each call through.
 */
package fr.pcsoft.wdjava.persistence;

import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ui.UIElement;
import fr.pcsoft.wdjava.ui.champs.ChampElement;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * A store of the values of controls and of the layout of windows.
 */
public interface Persistence {

   String getPrefix(UIElement oElement);

   String buildPath(String cPath, ChampElement oWDChamp, String separator);

   void onChampChanged(ChampElement oChamp, boolean bIsFromKeyboard);

   void onWindowOpened(WDFenetre oChamp);

   void close();

   String getSeparator();

   String loadValue(ChampElement oWDChamp);

   String loadByKey(String cPath);

   void saveValue(ChampElement oWDChamp, String cValue);

   void saveByKey(String cPath, String cValue);

   void saveRecord(String cNode, String sProperty, String sBinaryValue, String sXMLContent, String sChecksum);

   void saveLayout(String cNode, String cLayout, String cMenu1, String cMenu2, String cMenuPopup, String cToolBar, String cDock, String cOptional, boolean bSystemMenu);

   void saveFlags(String cNode, String cFlags, boolean bShowToolbar, boolean bShowMainMenu, boolean bShowPopupMenu, boolean bCurrentWindowUpdated);

   WDEntier[] loadWindowPosition(WDFenetre oFenetre);

   WDEntier loadQuid(ChampElement oChamp);

   /**
    * FroyoPersistence returns this result unchanged and requests a backup whatever its value.
    */
   boolean remove(String cPath);

   WDEntier[] loadLayout();

   WDEntier[] loadNodeValues(UIElement oElement);

   int getStorageType();

   String getNodeName(UIElement oWDComposant);

   String[] splitKey(String cPath);

   /**
    * FroyoPersistence, like remove, returns this result unchanged and requests a backup after it.
    */
   boolean clear();
}
