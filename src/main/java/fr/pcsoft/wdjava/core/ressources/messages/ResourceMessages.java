package fr.pcsoft.wdjava.core.ressources.messages;

import fr.pcsoft.wdjava.core.application.ApplicationSettings;
import fr.pcsoft.wdjava.core.application.BuildKey;
import fr.pcsoft.wdjava.core.debug.DebugLog;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gestionnaire de ressource utilisé par le reste des moteurs pour la récupération du contenu des fichiers de ressources.</p>
 */
public class ResourceMessages {

   private static ResourceBundle bundle1 = null;

   private static ResourceBundle bundle2 = null;

   private static ResourceBundle bundle3 = null;

   private static ResourceBundle bundle4 = null;

   private static ResourceBundle bundle5 = null;

   private static ResourceBundle bundle6 = null;

   final private static  String bundleNameParts[] = 
   {
         decodeString(splitChars("")),
      	   decodeString(splitChars("")),
      	   decodeString(splitChars("")),
      	   decodeString(splitChars("")),
      	   decodeString(splitChars("")),
      	   decodeString(splitChars("")),
      	   decodeString(splitChars(""))
   };
   private static Locale locale = new Locale(decodeString( splitChars("") ));
   static
   {
      String sBuild = ApplicationSettings.getValue(BuildKey.BUILD,decodeString( splitChars("")) );
      if (sBuild == null)
      {
         DebugLog.log(decodeString( splitChars("")));
         // Langue de repli lorsque le build ne fournit aucune valeur
         sBuild = decodeString( splitChars(""));
      }
      locale = new Locale( sBuild );
   }

   /**
    * Permet de récupérer le texte sous forme de chaine de caractère de la ressource demandée
    * 
    * @param sKeyBundle1
    *           Clef de la ressource demandée.
    * @return la ressource demandée.
    */
   public static String getFormattedMessage(String sKeyBundle1)
   {
      String sValeur = ""; //$NON-NLS-1$
      try
      {
         if (bundle1 == null)
         {
            // N'eset réaliser qu'une seule fois.
            bundle1 = ResourceBundle.getBundle(bundleNameParts[0] + locale.getLanguage().toLowerCase()
                  + bundleNameParts[1], locale);
         }
         sValeur = MessageFormat.format(bundle1.getString(sKeyBundle1), (Object[]) null);
      }
      catch (MissingResourceException e)
      {
         /* R.A.S*/
      }
      return sValeur;
   }

   /**
    * Permet de récupérer et compléter le texte sous forme de chaine de caractère de la ressource demandée
    * 
    * @param sKeyBundle1
    *           Clef de la ressource demandée.
    * @param valeur0
    *           paramètre remplaçant la séquence <code>{0}</code> de la chaine de la ressource.
    * @return la ressource demandée.
    */
   public static String getFormattedMessage(String sKeyBundle1, String valeur0)
   {
      Object[] params = { valeur0 };
      String sValeur = ""; //$NON-NLS-1$
      try
      {
         if (bundle1 == null)
         {
            // N'eset réaliser qu'une seule fois.
            bundle1 = ResourceBundle.getBundle(bundleNameParts[0] + locale.getLanguage().toLowerCase()
                  + bundleNameParts[1], locale);
         }
         sValeur = MessageFormat.format(bundle1.getString(sKeyBundle1), params);
      }
      catch (MissingResourceException e)
      {
         /* R.A.S*/
      }
      return sValeur;
   }

   /**
    * Permet de récupérer et compléter le texte sous forme de chaine de caractère de la ressource demandée
    * 
    * @param sKeyBundle1
    *           Clef de la ressource demandée.
    * @param valeur0
    *           paramètre remplaçant la séquence <code>{0}</code> de la chaine de la ressource.
    * @param valeur1
    *           paramètre remplaçant la séquence <code>{1}</code> de la chaine de la ressource.
    * @return la ressource demandée.
    */
   public static String getFormattedMessage(String sKeyBundle1, String valeur0, String valeur1)
   {
      Object[] params = { valeur0, valeur1 };
      String sValeur = ""; //$NON-NLS-1$
      try
      {
         if (bundle1 == null)
         {
            // N'eset réaliser qu'une seule fois.
            bundle1 = ResourceBundle.getBundle(bundleNameParts[0] + locale.getLanguage().toLowerCase()
                  + bundleNameParts[1], locale);
         }
         sValeur = MessageFormat.format(bundle1.getString(sKeyBundle1), params);
      }
      catch (MissingResourceException e)
      {
         /* R.A.S*/
      }
      return sValeur;
   }

   /**
    * Permet de récupérer et compléter le texte sous forme de chaine de caractère de la ressource demandée
    * 
    * @param sKeyBundle1
    *           Clef de la ressource demandée.
    * @param valeur0
    *           paramètre remplaçant la séquence <code>{0}</code> de la chaine de la ressource.
    * @param valeur1
    *           paramètre remplaçant la séquence <code>{1}</code> de la chaine de la ressource.
    * @param valeur2
    *           paramètre remplaçant la séquence <code>{2}</code> de la chaine de la ressource.
    * @return la ressource demandée.
    */
   public static String getFormattedMessage(String sKeyBundle1,
         String valeur0,
         String valeur1,
         String valeur2)
   {
      Object[] params = { valeur0, valeur1, valeur2 };
      String sValeur = ""; //$NON-NLS-1$
      try
      {
         if (bundle1 == null)
         {
            // N'eset réaliser qu'une seule fois.
            bundle1 = ResourceBundle.getBundle(bundleNameParts[0] + locale.getLanguage().toLowerCase()
                  + bundleNameParts[1], locale);
         }
         sValeur = MessageFormat.format(bundle1.getString(sKeyBundle1), params);
      }
      catch (MissingResourceException e)
      {
         /* R.A.S*/
      }
      return sValeur;
   }

   /**
    * Permet de récupérer et compléter le texte sous forme de chaine de caractère de la ressource demandée
    * 
    * @param sKeyBundle1
    *           Clef de la ressource demandée.
    * @param valeur0
    *           paramètre remplaçant la séquence <code>{0}</code> de la chaine de la ressource.
    * @param valeur1
    *           paramètre remplaçant la séquence <code>{1}</code> de la chaine de la ressource.
    * @param valeur2
    *           paramètre remplaçant la séquence <code>{2}</code> de la chaine de la ressource.
    * @param valeur3
    *           paramètre remplaçant la séquence <code>{3}</code> de la chaine de la ressource.
    * @return la ressource demandée.
    */
   public static String getFormattedMessage(String sKeyBundle1,
         String valeur0,
         String valeur1,
         String valeur2,
         String valeur3)
   {
      Object[] params = { valeur0, valeur1, valeur2, valeur3 };
      String sValeur = ""; //$NON-NLS-1$
      try
      {
         if (bundle1 == null)
         {
            // N'eset réaliser qu'une seule fois.
            bundle1 = ResourceBundle.getBundle(bundleNameParts[0] + locale.getLanguage().toLowerCase()
                  + bundleNameParts[1], locale);
         }
         sValeur = MessageFormat.format(bundle1.getString(sKeyBundle1), params);
      }
      catch (MissingResourceException e)
      {
         /* R.A.S*/
      }
      return sValeur;
   }

   /**
    * Permet de récupérer la chaine associé à la clef demandée.
    * 
    * @param sKeyBundle5
    *           Clef référence de la chaine demandée
    * @return la chaine demandée.
    */
   public static String getString(String sKeyBundle5)
   {
      String sValeur = ""; //$NON-NLS-1$
      try
      {
         if (bundle5 == null)
         {
            // N'eset réaliser qu'une seule fois.
            bundle5 = ResourceBundle.getBundle(bundleNameParts[0] + locale.getLanguage().toLowerCase()
                  + bundleNameParts[5], locale);
         }
         sValeur = bundle5.getString(sKeyBundle5);
      }
      catch (MissingResourceException e)
      {
         /* R.A.S*/
      }
      return sValeur;
   }

   /**
    * Permet de récupérer et compléter le texte sous forme de chaine de caractère de la ressource demandée
    * 
    * @param sKeyBundle1
    *           Clef de la ressource demandée.
    * @param valeur0
    *           paramètre remplaçant la séquence <code>{0}</code> de la chaine de la ressource.
    * @return la ressource demandée.
    */
   public static String getFormattedMessage2(String sKeyBundle1, String valeur0)
   {
      Object[] params = { valeur0 };
      String sValeur = ""; //$NON-NLS-1$
      try
      {
         if (bundle6 == null)
         {
            // N'eset réaliser qu'une seule fois.
            bundle6 = ResourceBundle.getBundle(bundleNameParts[0] + locale.getLanguage().toLowerCase()
                  + bundleNameParts[6], locale);
         }
         sValeur = MessageFormat.format(bundle6.getString(sKeyBundle1), params);
      }
      catch (MissingResourceException e)
      {
         /* R.A.S*/
      }
      return sValeur;
   }

   /**
    * Permet de récupérer et compléter le texte sous forme de chaine de caractère de la ressource demandée
    * 
    * @param sKeyBundle1
    *           Clef de la ressource demandée.
    * @param valeur0
    *           paramètre remplaçant la séquence <code>{0}</code> de la chaine de la ressource.
    * @param valeur1
    *           paramètre remplaçant la séquence <code>{1}</code> de la chaine de la ressource.
    * @return la ressource demandée.
    */
   public static String getFormattedMessage2(String sKeyBundle1, String valeur0, String valeur1)
   {
      Object[] params = { valeur0, valeur1 };
      String sValeur = ""; //$NON-NLS-1$
      try
      {
         if (bundle6 == null)
         {
            // N'eset réaliser qu'une seule fois.
            bundle6 = ResourceBundle.getBundle(bundleNameParts[0] + locale.getLanguage().toLowerCase()
                  + bundleNameParts[6], locale);
         }
         sValeur = MessageFormat.format(bundle6.getString(sKeyBundle1), params);
      }
      catch (MissingResourceException e)
      {
         /* R.A.S*/
      }
      return sValeur;
   }

   /**
    * Permet de récupérer le texte sous forme de chaine de caractère de la ressource demandée
    * 
    * @param sKeyBundle1
    *           Clef de la ressource demandée.
    * @return la ressource demandée.
    */
   public static String getFormattedMessage2(String sKeyBundle1)
   {
      String sValeur = ""; //$NON-NLS-1$
      try
      {
         if (bundle6 == null)
         {
            // N'eset réaliser qu'une seule fois.
            bundle6 = ResourceBundle.getBundle(bundleNameParts[0] + locale.getLanguage().toLowerCase()
                  + bundleNameParts[6], locale);
         }
         sValeur = MessageFormat.format(bundle6.getString(sKeyBundle1), (Object[]) null);
      }
      catch (MissingResourceException e)
      {
         /* R.A.S*/
      }
      return sValeur;
   }

   /**
    * Permet de récupérer le texte sous forme de chaine de caractère de la ressource demandée
    * 
    * @param sKeyBundle1
    *           Clef de la ressource demandée.
    * @return la ressource demandée.
    */
   public static String getFormattedMessage3(String sKeyBundle1)
   {
      String sValeur = ""; //$NON-NLS-1$
      try
      {
         if (bundle3 == null)
         {
            // N'eset réaliser qu'une seule fois.
            bundle3 = ResourceBundle.getBundle(bundleNameParts[0] + locale.getLanguage().toLowerCase()
                  + bundleNameParts[3], locale);
         }
         sValeur = MessageFormat.format(bundle3.getString(sKeyBundle1), (Object[]) null);
      }
      catch (MissingResourceException e)
      {
         /* R.A.S */
      }
      return sValeur;
   }

   /**
    * Permet de récupérer la chaine associé à la clef demandée.
    * 
    * @param sKeyBundle2
    *           Clef référence de la chaine demandée
    * @return la chaine demandée.
    */
   public static String getString2(String sKeyBundle2)
   {
      String sValeur = ""; //$NON-NLS-1$
      try
      {
         if (bundle2 == null)
         {
            // N'eset réaliser qu'une seule fois.
            bundle2 = ResourceBundle.getBundle(bundleNameParts[0] + locale.getLanguage().toLowerCase()
                  + bundleNameParts[2], locale);
         }
         sValeur = bundle2.getString(sKeyBundle2);
      }
      catch (MissingResourceException e)
      {
         /* R.A.S*/
      }
      return sValeur;
   }

   /**
    * Permet de récupérer la chaine associé à la clef demandée.
    * 
    * @param sKeyBundle4
    *           Clef référence de la chaine demandée
    * @return la chaine demandée.
    */
   public static String getString3(String sKeyBundle4)
   {
      String sValeur = ""; //$NON-NLS-1$
      try
      {
         if (bundle4 == null)
         {
            bundle4 = ResourceBundle.getBundle(bundleNameParts[0] + locale.getLanguage().toLowerCase()
                  + bundleNameParts[4], locale);
         }
         sValeur = bundle4.getString(sKeyBundle4);
      }
      catch (MissingResourceException e)
      {
         /* R.A.S*/
      }
      return sValeur;
   }

   private static String decodeString(char chains[])
   {
      int Taille = chains.length;
      for (int i = 0; Taille > i; i++)
         chains[i] = (char) (chains[i] ^ ((i % 5 == 0) ? 0x6B
               : ((i % 5 == 1) ? 0x2E : ((i % 5 == 2) ? 0x7A : ((i % 5 == 3) ? 0x65 : 0x5F)))));
      return new String(chains).intern();
   }

   private static char[] splitChars(String chains)
   {
      char tab[] = chains.toCharArray();
      if (tab.length == 1)
         tab[0] ^= 0x5F;
      return tab;
   }

   // Les mêmes recherches sous les noms qu'emploient d'autres appelants
   public static String getMessage(String sKeyBundle1)
   {
      return getFormattedMessage(sKeyBundle1);
   }

   public static String formatMessage(String sKeyBundle1, String valeur0)
   {
      return getFormattedMessage(sKeyBundle1, valeur0);
   }

   public static String formatMessage(String sKeyBundle1, String valeur0, String valeur1)
   {
      return getFormattedMessage(sKeyBundle1, valeur0, valeur1);
   }

   public static String getText(String sKeyBundle5)
   {
      return getString(sKeyBundle5);
   }
}
