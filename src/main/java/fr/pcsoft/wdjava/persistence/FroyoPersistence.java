/*
 * Keeps control values and window layouts in one of two underlying stores and tells Android's
 * backup manager whenever stored data may have changed. The constructor picks the store once, and
 * every method passes its call straight to it. The seven writing calls (the five save methods,
 * remove and clear) call dataChanged after the store returns. Reads and the path, prefix and
 * separator helpers change nothing, so they send no notice.
 */
package fr.pcsoft.wdjava.persistence;

import android.app.backup.BackupManager;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ui.UIElement;
import fr.pcsoft.wdjava.ui.champs.ChampElement;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Storage with Android's backup (Android 2.2, FROYO): the values are kept as by the shared preferences
 * (mode 0) or by the INI file (mode 1), and each change tells Android's backup manager that the
 * application's data changed.
 */
public class FroyoPersistence implements Persistence {

   /**
    * The single store that every call is passed to; it is chosen in the constructor and never
    * replaced.
    */
   private final Persistence oStore;

   /**
    * Mode 0 selects the shared preferences, and any other value (not only 1) selects the file
    * store. Both get oValue's string form, so a null oValue throws NullPointerException here.
    */
   public FroyoPersistence(Object oValue, int iMode) {
      oStore = (iMode == 0) ? new PreferencesPersistence(oValue.toString()) : new FilePersistence(oValue.toString());
   }

   /**
    * Builds a new BackupManager from the app context on each call. dataChanged only asks Android
    * to schedule a backup; the backup itself runs later, at a time Android chooses.
    */
   private void dataChanged() {
      new BackupManager(WDAppManager.getContext()).dataChanged();
   }

   @Override
   public String getPrefix(UIElement oElement) {
      return oStore.getPrefix(oElement);
   }

   @Override
   public String buildPath(String cPath, ChampElement oWDChamp, String separator) {
      return oStore.buildPath(cPath, oWDChamp, separator);
   }

   @Override
   public void onChampChanged(ChampElement oChamp, boolean bIsFromKeyboard) {
      oStore.onChampChanged(oChamp, bIsFromKeyboard);
   }

   @Override
   public void onWindowOpened(WDFenetre oChamp) {
      oStore.onWindowOpened(oChamp);
   }

   @Override
   public void close() {
      oStore.close();
   }

   @Override
   public String getSeparator() {
      return oStore.getSeparator();
   }

   @Override
   public String loadValue(ChampElement oWDChamp) {
      return oStore.loadValue(oWDChamp);
   }

   @Override
   public String loadByKey(String cPath) {
      return oStore.loadByKey(cPath);
   }

   @Override
   public void saveValue(ChampElement oWDChamp, String cValue) {
      oStore.saveValue(oWDChamp, cValue);
      // The notice comes after the write has returned, so a scheduled backup sees the new value;
      // if the write throws, no notice is sent.
      dataChanged();
   }

   @Override
   public void saveByKey(String cPath, String cValue) {
      oStore.saveByKey(cPath, cValue);
      dataChanged();
   }

   @Override
   public void saveRecord(String cNode, String sProperty, String sBinaryValue, String sXMLContent, String sChecksum) {
      oStore.saveRecord(cNode, sProperty, sBinaryValue, sXMLContent, sChecksum);
      dataChanged();
   }

   @Override
   public void saveLayout(String cNode, String cLayout, String cMenu1, String cMenu2, String cMenuPopup, String cToolBar, String cDock, String cOptional, boolean bSystemMenu) {
      oStore.saveLayout(cNode, cLayout, cMenu1, cMenu2, cMenuPopup, cToolBar, cDock, cOptional, bSystemMenu);
      dataChanged();
   }

   @Override
   public void saveFlags(String cNode, String cFlags, boolean bShowToolbar, boolean bShowMainMenu, boolean bShowPopupMenu, boolean bCurrentWindowUpdated) {
      oStore.saveFlags(cNode, cFlags, bShowToolbar, bShowMainMenu, bShowPopupMenu, bCurrentWindowUpdated);
      dataChanged();
   }

   @Override
   public WDEntier[] loadWindowPosition(WDFenetre oFenetre) {
      return oStore.loadWindowPosition(oFenetre);
   }

   @Override
   public WDEntier loadQuid(ChampElement oChamp) {
      return oStore.loadQuid(oChamp);
   }

   @Override
   public boolean remove(String cPath) {
      boolean bRet = oStore.remove(cPath);
      // Sent even when bRet is false and nothing was removed, so a remove of a missing path still
      // requests a backup.
      dataChanged();
      return bRet;
   }

   @Override
   public WDEntier[] loadLayout() {
      return oStore.loadLayout();
   }

   @Override
   public WDEntier[] loadNodeValues(UIElement oElement) {
      return oStore.loadNodeValues(oElement);
   }

   @Override
   public int getStorageType() {
      return oStore.getStorageType();
   }

   @Override
   public String getNodeName(UIElement oWDComposant) {
      return oStore.getNodeName(oWDComposant);
   }

   @Override
   public String[] splitKey(String cPath) {
      return oStore.splitKey(cPath);
   }

   @Override
   public boolean clear() {
      boolean bRet = oStore.clear();
      // As with remove, the notice is sent whatever clear returns.
      dataChanged();
      return bRet;
   }
}
