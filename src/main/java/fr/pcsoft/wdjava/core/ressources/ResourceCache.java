package fr.pcsoft.wdjava.core.ressources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.URLUtil;

import fr.pcsoft.wdjava.core.CalendarFactory;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.datetime.DeviceInfo;
import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.error.ContextException;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.service.link.LinkManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Cache statique des ressources de l'application
 * @see WDAppManager
 */
public class ResourceCache {

    
    /**
     * Caractère séparateur de début de suffixe des noms des fichiers de ressources
     */
    static private final String suffixSeparator;
    /**
     * Préfixes de chemin remplacés par les répertoires correspondants lors de l'extraction
     */
    static private  final String externalPathPrefix;

    static
    {
        String[] s = new String[17];
        externalPathPrefix = decodeChars(decodeKey(""));
        suffixSeparator = decodeChars(decodeKey(""));
        projectPathPrefix = decodeChars(decodeKey(""));
        storagePathPrefix = decodeChars(decodeKey(""));
        defaultPathPrefix = decodeChars(decodeKey(""));
        s[0] = decodeChars(decodeKey(""));
        s[1] = decodeChars(decodeKey(""));
        s[2] = decodeChars(decodeKey(""));
        s[3] = decodeChars(decodeKey(""));
        s[4] = decodeChars(decodeKey(""));
        s[5] = decodeChars(decodeKey(""));
        s[6] = decodeChars(decodeKey(""));
        s[7] = decodeChars(decodeKey(""));
        s[8] = decodeChars(decodeKey(""));
        s[9] = decodeChars(decodeKey(""));
        s[10] = decodeChars(decodeKey(""));
        s[11] = decodeChars(decodeKey(""));
        s[12] = decodeChars(decodeKey(""));
        s[13] = decodeChars(decodeKey(""));
        s[14] = decodeChars(decodeKey(""));
        s[15] = decodeChars(decodeKey(""));
        s[16] = decodeChars(decodeKey(""));
        strings = s;
    }

    static private final String projectPathPrefix;
    static private final String storagePathPrefix;
    static private final String defaultPathPrefix;

    private static final String[] strings;

    /**
	 * Map des ressources
	 */
    static private  final HashMap<String,Integer> resourceIds;
	
	/**
	 * Map des emplacements des fichiers de polices 
	 */
    static private HashMap<String,Object> fontPaths = null;
	
    static
    {
        resourceIds = new HashMap<String, Integer>();
    }

	/**
	 * Copie les ressources de l'application répondant au motif de recherche dans le répertoire passé en paramètre
	 * @param vSpec  masque de fichier
	 * @param vDSpec répertoire de destination
	 * @return le nombre de ressources copiées
	 * @throws fr.pcsoft.wdjava.file.FileException exception levée si une erreur s'est produite lors de la copie
	 */
    public static final int copyResourcesTo(final String vSpec,
            final String vDSpec) throws FileException {
        Pattern pattern = null;
        boolean bCopyAll = false;
        if (vSpec.indexOf('*') >= 0 || vSpec.indexOf('?') >= 0) {
            bCopyAll = vSpec.equals("");
            if (!bCopyAll) {
                String nameRegExp = StringUtils.wildcardToRegex(vSpec, true);
                pattern = Pattern.compile(nameRegExp, Pattern.CASE_INSENSITIVE
                        | Pattern.DOTALL);
            }
        } else { // Simple extraction d'un unique fichier
            extractResource(vSpec, vDSpec, true);
            return 1;
        }

        // Extraction des ressources qui répondent au critère
        int iNb = 0;
        final File dDir = FileUtils.getFile(vDSpec);
        if (!dDir.exists() || !dDir.isDirectory()) {
            if (dDir.exists() || !dDir.mkdirs()) {
                throw new FileException(ResourceMessages
                        .getFormattedMessage2(strings[4], vDSpec));
            }
        }
        for (final String cur : resourceIds.keySet()) {
            // Filtrage sur le contenu à la racine
            if (!isTopLevelName(cur)) {
                continue;
            }
            if (!bCopyAll && pattern != null) {
                if (pattern.matcher(cur).matches()) {
                    extractResource(cur, vDSpec, true);
                    iNb++;
                }
            } else {
                extractResource(cur, vDSpec, true);
                iNb++;
            }
        }
        return iNb;
    }

	/**
	 * Méthode permettant d'obtenir le flux correspondant au nom du fichier de resource passé en paramètre. 
	 * @param sSpec nom de fichier
	 * @return null si le fichier est inaccessible, ou le InputStream ouvert en lecture
	 */
    public static final InputStream openResource(final String sSpec) {

        final int resId = findResourceId(sSpec);
        if (resId >= 0) {
            try {
                return WDAppManager.getResources().openRawResource(resId);
            } catch (Exception e) {
                DebugLog.log(strings[13] + sSpec, e);
            }
        }
        return null;
    }

	/**
	 * Méthode permettant d'obtenir le flux correspondant au nom du fichier de resource passé en paramètre. 
	 * @param sSpec : Nom de la ressource
	 * @param bAddExtension <code>true</code> si le nom de la ressource contient déjà l'extension.
	 * @return null si le fichier est inaccessible, ou le InputStream ouvert en lecture
	 */
	public static final InputStream openResourceStream(final String sSpec, final boolean bAddExtension)
	{
		InputStream 	is		= null;
		String			resName	= null;
		
		if( !StringUtils.isEmpty(sSpec))
		{
			resName =  CalendarFactory.toResourceName(sSpec);
			
			if( !bAddExtension )
				resName += strings[2];
			
			Context ctx = WDAppManager.getContext();
			Resources ress = ctx.getResources();
			int resId = ress.getIdentifier(resName, strings[1], ctx
					.getPackageName());
			if (resId > 0)
			{
				is = ress.openRawResource(resId);
			}
		}
		return is;
	}

	/**
	 * Retourne le listing des ressources disponibles pour l'application
	 */
    public static final String listResourceNames() {
        final StringBuilder temp = new StringBuilder();
        for (final String cur : resourceIds.keySet()) {
            if (!isTopLevelName(cur)) {
                continue;
            }
            if (temp.length() > 0) {
                temp.append(strings[3]);
            }
            temp.append(cur);
        }
        return temp.toString();
    }

	/**
	 * Méthode d'enregistrement d'une ressource
	 * @param vNom : Nom de la ressource à enregistrer
	 * @param vRes : Identifiant de la ressource au moment de l'enregistrement
	 * @param vDestination : destination pour la copie de la resource. 
	 */
    public static final void registerResource(final String vNom,
            final int vRes, final String vDestination) {
        resourceIds.put(StringUtils.normalize(vNom),
                Integer.valueOf(vRes));
        if (StringUtils.isEmpty(vDestination)) {
            return;
        }
        // Copie de la ressource vers la destination
        try {
            extractResource(vNom, vDestination, StringUtils
                    .isEmpty(vDestination));
        } catch (FileException e) {
            DebugLog.log(strings[9]
                    + vNom, e);
        }

    }

	/**
	 * Méthode d'extraction de la ressource identifiée par son nom vers un emplacement donné.
	 * @param sSpec		nom de la ressource à extraire
	 * @param vDSpec	nom du fichier de destination de l'extraction de la ressource
	 * @param bOverwrite	<code>true</code> si un fichier existant à la destination doit être écrasé
	 * @throws fr.pcsoft.wdjava.file.FileException exception levée si l'extraction n'a pas pu se faire
	 */
    public static final void extractResource(final String sSpec,
            final String vDSpec, final boolean bOverwrite) throws FileException {
        final int resId = findResourceId(sSpec);
        if (resId == -1) {
            throw new FileException(ResourceMessages
                    .getFormattedMessage2(strings[6],
                            sSpec), ResourceMessages.getFormattedMessage(strings[5]));
        }
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        String dname;
        if (vDSpec.equals("")) {
            dname = sSpec;
        } else {
            dname = vDSpec;
            // Remplacement du préfixe de chemin par le répertoire correspondant
            if (dname.indexOf('#') >= 0) {
                for (int i = 0; i <4; i++) {
                    String sPrefixePath;
                    switch (i) {
                        case 1:
                            sPrefixePath = projectPathPrefix;
                            break;
                        case 2:
                            sPrefixePath = storagePathPrefix;
                            break;
                        case 3:
                            sPrefixePath = externalPathPrefix;
                            break;
                        default:
                            sPrefixePath = defaultPathPrefix;
                            break;
                    }
                    if (!dname.startsWith(sPrefixePath)) {
                        continue;
                    }
                    File baseDir;
                    switch (i) {
                        case 1:
                            baseDir = WDAppManager.getProjectDir();
                            break;
                        case 2:
                            baseDir = DeviceInfo.getExternalStorageDir();
                            break;
                        case 3:
                            String rootRessourceLinkPath = null;
                            // Récupération du chemin racine des ressources
                            try
                            {
                                rootRessourceLinkPath = LinkManager.getInstance().getRootPath();
                            }
                            catch(ContextException e)
                            {
                            }
                            if (StringUtils.isEmpty(rootRessourceLinkPath)) {
                                baseDir = new File(
                                        WDAppManager.getRootDir(),
                                        strings[7]);
                            } else {
                                baseDir = new File(rootRessourceLinkPath);
                            }
                            break;
                        default:
                            baseDir = WDAppManager.getDefaultDir();
                            break;
                    }
                    String strDir = "";
                    if (baseDir!=null) {
                        strDir = FileUtils.normalizePath(baseDir.getPath());
                    }
                    dname = StringUtils.replace(dname,
                            sPrefixePath, strDir);
                    break;
                }
            }
        }
        try {
            File dest = FileUtils.getFile(dname);
            File extractedFile;
            if (dest.exists()) {
                if (dest.isDirectory()) {
                    extractedFile = new File(dest, FileUtils.getPathPart(sSpec,
                            12));
                } else {
                    if (!bOverwrite) {
                        return;
                    }
                    extractedFile = dest;
                }
            } else {
                extractedFile = dest;
            }
            // Vérification de la création des sous répertoires
            final File parent = extractedFile.getParentFile();
            if (parent != null) {
                if (!parent.exists()) {
                    parent.mkdirs();
                }
            }
            extractedFile.createNewFile();
            in = new BufferedInputStream(WDAppManager.getResources().openRawResource(resId));
            {
                // Poursuivre la copie
                out = new BufferedOutputStream(new FileOutputStream(extractedFile));
                final byte[] temp = new byte[4096];
                int r;
                while ((r = in.read(temp)) > 0) {
                    out.write(temp, 0, r);
                }
                out.flush();
            }
        } catch (IOException e) {
            throw new FileException(ResourceMessages
                    .getFormattedMessage2(strings[6],
                            sSpec), e.getMessage());
        } catch (Resources.NotFoundException e) {
            throw new FileException(ResourceMessages
                    .getFormattedMessage2(strings[6],
                            sSpec), ResourceMessages.getFormattedMessage(strings[5]));
        } finally {
            // Fermeture des flux
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    public static final int findResourceId(String sSpec) {
        if (resourceIds == null) {
            return -1;
        }
        if (sSpec.startsWith(strings[0])) { 
            sSpec = sSpec.substring(strings[0].length());
        }
        // Suppression du suffixe situé entre le séparateur et l'extension
        final int firstSep = sSpec.indexOf(suffixSeparator);
        if (firstSep > 0) {
            final int iEnd = sSpec.indexOf('.', firstSep);
            if (iEnd > 0) {
                final StringBuilder temp = new StringBuilder(sSpec);
                temp.delete(firstSep, iEnd);
                sSpec = temp.toString();
            }
        }
        Integer r = resourceIds
                .get(StringUtils.normalize(sSpec));
        if (r != null) {
            return r.intValue();
        }
        // Recherche dans les ressources si on a pas passé ni le chemin ni
        // l'extension
        if (sSpec.indexOf('/') != -1) {
            return -1;
        }
        if (sSpec.indexOf('\\') != -1) {
            return -1;
        }
        for (final String cur : resourceIds.keySet()) {
            final String cName = FileUtils.getPathPart(
                    cur, 12);
            if (cName.equalsIgnoreCase(sSpec)) {
                r = resourceIds
                        .get(cur);
                if (r != null) {
                    return r.intValue();
                }
            }
        }
        return -1;
    }

	/**
	 * Méthode d'enregistrement d'un chemin d'accès à une police de caractères
	 * @param sName Nom de la police de caractères
	 * @param sPath chemin de la police de caractères
	 */
	public static final void registerFontPath( String sName, String sPath)
	{
		if( fontPaths == null )
			fontPaths = new HashMap<String,Object>();
		fontPaths.put(StringUtils.normalize(sName), sPath );
	}

	/**
	 * Méthode permettant de charger une police de caractères en fonction du nom (base + extension) de la police à appliquer
	 * @param sFontName nom de la police à appliquer
	 * @return null si la police est inconnue de l'application ou un objet Typeface représentant la police
	 */
	public static final Typeface loadFont( String sFontName )
	{
		if( fontPaths != null )
		{
			final String key = StringUtils.normalize(sFontName);
			final Object fontOrPath = fontPaths.get(key);
			if( fontOrPath != null )
			{
				try
				{
					if( fontOrPath instanceof Typeface )
					{
						return (Typeface)fontOrPath;
					}
					Typeface tf = Typeface.createFromAsset(WDAppManager.getAssets(), fontOrPath.toString() );
					// Enregistrement de la police de caractères
					fontPaths.put(key, tf );
					return tf;
				} catch (Exception e) {
                    DebugLog.log(strings[14], e);
                    fontPaths.remove(key);
				}
			}
		}

		return null;
	}

	/**
	 * Méthode permettant de charger une ressource (image fixe) par son nom
	 * @param vName nom de la ressource à charger
	 * @return null si aucune ressource de ce nom n'a été trouvé ou une image correspondant au nom
	 */
    public static final Drawable loadDrawable(final String vName) {
        Drawable d = null;
        final int r = getResourceIdForPath(vName);
        if (r > 0) {
            d = WDAppManager.getResources().getDrawable(r);
        } else {
            DebugLog.log(strings[8] + vName);
        }
        return d;
    }

    public static final int getResourceIdForPath(final String vName) {
        return WDAppManager.getResources().getIdentifier(
                StringUtils.format(strings[12], new String[] {
                        WDProjet.getInstance().getPackageRacine(), vName }), null,
                null);
    }

	/**
	 * Retourne une uri pointant vers la ressource recherchée
	 * @param vNom Nom de la ressource
	 */
	static public final Uri getResourceUri( String vNom )
	{
	    Uri r = null;
        // Recherche si la valeur est bien référencée
        int resId = findResourceId( vNom );
        if( resId <= 0 )
        {
            // Si c'est une Url, on la retourne telle qu'elle
            if( URLUtil.isNetworkUrl(vNom) || vNom.indexOf(strings[16])>0 )
                return Uri.parse(vNom);

            // Sinon, il s'agit peut-être d'un chemin en dur
            File f = FileUtils.getFile(vNom);
            if( f.exists() )
                    return Uri.fromFile(f);
        }
        else
        {
            r = Uri.parse(strings[15]+ WDProjet.getInstance().getPackageRacine()+ "" +resId);
        }
        return r;			
	}

	/**
	 * Indique si le nom de ressource désigne une ressource de niveau racine (pas dans un sous répertoire)
	 * @param curName nom de la ressource
	 * @return <code>true</code> si une ressource se trouvant à la racine
	 */
    private static final boolean isTopLevelName(final String curName) {
        return curName.indexOf('/') < 0 && curName.indexOf('\\') < 0;
    }

    public static final int findResourceIdInPackage(String vName) {
        Resources ress = WDAppManager.getResources();
        // Le résultat de la mise en forme n'est pas utilisé
        StringUtils.format(strings[10], new String[] {
                WDProjet.getInstance().getPackageRacine(), vName });
        return ress.getIdentifier(
                vName, strings[11],
                WDProjet.getInstance().getPackageRacine());
    }
    
    private static String decodeChars(final char[] chars) {
        for (int i = 0, cSize = chars.length; i < cSize; i++) {
            final char c = chars[i];
            final int key;
            switch (i%5) {
                case 0:
                    key = 0x1e;
                    break;
                case 1:
                    key = 0x21;
                    break;
                case 2:
                    key = 0x48;
                    break;
                case 3:
                    key = 0x71;
                    break;
                default:
                    key = 0x6;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }

    private static char[] decodeKey(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x6);
        }
        return chars;
    }
}
