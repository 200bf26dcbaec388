package fr.pcsoft.wdjava.ui.render;

import fr.pcsoft.wdjava.core.WDIndirection;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.error.MessageException;
import fr.pcsoft.wdjava.core.error.ObjectException;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.ui.UiElement;
import fr.pcsoft.wdjava.ui.champs.fenetre.Fenetre;
import fr.pcsoft.wdjava.ui.champs.fenetre.FenetreImpl;
import fr.pcsoft.wdjava.ui.menu.MenuOption;

/**
 * Resolves UI objects by name or indirection.
 * Provides methods to retrieve windows, menu options, and controls from
 * string identifiers, numeric indexes, or object references.
 */
public class ObjectResolver {

    /**
     * Finds an object by name or indirection reference.
     * If the name is empty, returns the current object from WDAppelContexte.
     * Otherwise, resolves via WDIndirection.get2 with type 4.
     *
     * @param name the object name, or empty string for the current object
     * @return the resolved WDObjet, or null if not found
     */
    private static final WDObjet findObject(String name) {
        if (name.equals("")) {
            return WDAppelContexte.getContexte().getCurrentObject();
        }
        return WDIndirection.get2(name, 4);
    }

    /**
     * Resolves a window object from a reference or name.
     * If the object is not a window itself, falls back to the current window
     * (empty name) or to WDProjet.getFenetre().
     *
     * @param objet the reference or name (can be null for current window)
     * @param parentOnly    passed on to WDProjet.getFenetre()
     * @param checkOpen     if true, verify that the window is currently open
     * @return the resolved window
     * @throws MessageException if the window cannot be found
     */
    public static Fenetre resolveWindow(WDObjet objet, boolean parentOnly, boolean checkOpen) throws MessageException {
        Fenetre result = null;
        if (objet != null) {
            result = objet.checkType(Fenetre.class);
        }
        if (result == null) {
            String name = (objet != null) ? objet.getString() : "";
            if (name.equals("")) {
                result = WDAppelContexte.getContexte().getCurrentWindow();
            } else {
                result = (FenetreImpl) WDProjet.getInstance().getFenetre(objet.getString(), parentOnly);
            }
            if (result == null) {
                throw new MessageException(
                    ResourceMessages.getFormattedMessage2(errorMessages[1], name));
            }
        }
        if (checkOpen) {
            result.verifierOuverte();
        }
        return result;
    }

    /**
     * Resolves a menu option from an object, either by direct menu option reference,
     * by numeric index, or by name string.
     *
     * @param objet the object to resolve (MenuOption, numeric index, or name string)
     * @param window       the parent window to search for the menu option
     * @return the resolved MenuOption
     * @throws MessageException if the menu option cannot be found
     */
    public static final MenuOption resolveMenuOption(WDObjet objet, Fenetre window) throws MessageException {
        MenuOption option = null;
        if (objet != null) {
            option = objet.checkType(MenuOption.class);
        }
        if (option == null) {
            if (objet.isNumerique()) {
                int index = objet.getInt();
                option = window.chercherOptionMenu(index);
                if (option == null) {
                    throw new MessageException(
                        ResourceMessages.getFormattedMessage(errorMessages[2],
                            String.valueOf(index), window.getNomFenetre()));
                }
            } else {
                option = window.chercherOptionMenu(objet.getString());
                if (option == null) {
                    throw new MessageException(
                        ResourceMessages.getFormattedMessage(errorMessages[3],
                            objet.getString(), window.getNomFenetre()));
                }
            }
        }
        return option;
    }

    /**
     * Resolves a control of a specific type from an object.
     * If the object is null or a string, it is first resolved by name/indirection.
     *
     * @param objet      the object to resolve (control instance or name string)
     * @param controlType        the expected control type class
     * @return the resolved control cast to the specified type
     * @throws MessageException if the control cannot be found
     * @throws ObjectException  if the found object is not the expected type
     */
    public static final <T extends UiElement> T resolveControl(WDObjet objet, Class<T> controlType) throws MessageException, ObjectException {
        if (objet == null || objet.isChaine()) {
            String name = (objet != null) ? objet.getString() : "";
            objet = findObject(name);
            if (objet == null) {
                throw new MessageException(
                    ResourceMessages.getFormattedMessage2(errorMessages[0], name));
            }
        }
        T control = objet.checkType(controlType);
        if (control == null) {
            throw new ObjectException(objet);
        }
        return control;
    }

    // ── ENCODED STRINGS ──
    private static final String[] errorMessages = {
        xorToString(stringToXorChars("")),
        xorToString(stringToXorChars("")),
        xorToString(stringToXorChars("")),
        xorToString(stringToXorChars(""))
    };

    /**
     * XOR-based string decoding.
     * Iterates over the character array and XORs each character with a per-character key
     * based on its position modulo 5. The result is interned.
     */
    private static String xorToString(char[] chars) {
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int xorKey;
            switch (i % 5) {
                case 0:  xorKey = 22; break;
                case 1:  xorKey = 100; break;
                case 2:  xorKey = 56; break;
                case 3:  xorKey = 77; break;
                default: xorKey = 82; break;
            }
            chars[i] = (char)(xorKey ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * Converts a string to a character array and applies XOR with key 82
     * to the first character if the string has exactly one character.
     */
    private static char[] stringToXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 82;
        }
        return chars;
    }
}
