package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.ui.champs.TextEditState;

import java.util.regex.Pattern;

/**
 * Gestionnaire de formatage/masquage pour les champs texte.
 * Applique des filtres et des motifs de validation au flux d'&eacute;dition en fonction d'un type de masque donn&eacute;.
 */
public class InputMask implements TextEditor
{
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    public static final int TYPE_13 = 13;
    public static final int TYPE_14 = 14;
    public static final int TYPE_15 = 15;
    public static final int TYPE_16 = 16;
    public static final int TYPE_17 = 17;
    public static final int TYPE_18 = 18;
    public static final int TYPE_19 = 19;
    public static final int TYPE_20 = 20;
    public static final int TYPE_21 = 21;
    public static final int TYPE_22 = 22;
    public static final int TYPE_23 = 23;
    public static final int TYPE_24 = 24;
    public static final int TYPE_25 = 25;
    public static final int TYPE_26 = 26;
    public static final int TYPE_27 = 27;
    public static final int TYPE_28 = 28;
    public static final int TYPE_29 = 29;
    public static final int TYPE_30 = 30;
    public static final int TYPE_31 = 31;
    public static final int TYPE_32 = 32;
    public static final int TYPE_33 = 33;
    public static final int TYPE_34 = 34;
    public static final int TYPE_35 = 35;
    public static final int TYPE_36 = 36;
    public static final int TYPE_37 = 37;
    public static final int TYPE_38 = 38;
    public static final int TYPE_39 = 39;
    public static final int TYPE_40 = 40;
    public static final int TYPE_41 = 41;
    public static final int TYPE_42 = 42;
    public static final int TYPE_43 = 43;
    public static final int TYPE_44 = 44;
    public static final int TYPE_45 = 45;
    public static final int TYPE_46 = 46;
    public static final int TYPE_47 = 47;
    public static final int TYPE_48 = 48;
    public static final int TYPE_49 = 49;
    public static final int TYPE_50 = 50;
    public static final int TYPE_51 = 51;
    public static final int TYPE_52 = 52;
    public static final int TYPE_53 = 53;
    public static final int TYPE_54 = 54;
    public static final int TYPE_55 = 55;
    public static final int TYPE_56 = 56;
    public static final int TYPE_57 = 57;
    public static final int TYPE_58 = 58;
    public static final int TYPE_59 = 59;
    public static final int TYPE_60 = 60;
    public static final int TYPE_61 = 61;
    public static final int TYPE_62 = 62;
    public static final int TYPE_63 = 63;
    public static final int TYPE_64 = 64;
    private static final char DOT_CHAR = '.';

    private static final String maskValueA = decode(toChars(
    ""));
    private static final String maskValueB = decode(toChars(
    ""));
    private static final String maskValueC = decode(toChars(
    ""));
    private static final String maskValueD = decode(toChars(
    ""));
    private static final String maskValueE = decode(toChars(
    ""));
    public static final String fallbackValue = decode(toChars(
    ""));
    private static final String maskValueF = decode(toChars(
    ""));
    private static final String maskValueG = decode(toChars(
    ""));
    private static final String[] patternTable = {
    //---- 0 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 5 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 10 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 15 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 20 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 25 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 30 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 35 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 40 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 45 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 50 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 55 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 60 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 65 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 70 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 75 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 80 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 85 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 90 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 95 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 100 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 105 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 110 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 115 ----
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    //---- 120 ----
    decode(toChars("")),
    decode(toChars(""))
    };
    static int[] matchRange = { -1, -1 };

    private int mode = TYPE_0;
    // Pattern à utiliser pour vérifier la chaine en cours de saisie
    private Pattern pattern = null;
    private TextFilter filter = null;
    // Pattern pour vérifier la chaine finale
    private Pattern secondaryPattern = null;
    private TextFilter secondaryFilter = null;
    // Longueur maximum autorisée (-1 si aucune)
    private int maxLength = -1;
    private String errorMessage = "";
    // Dernière valeur passée au filtre secondaire
    private String lastText = null;

    public InputMask()
    {
        this(TYPE_0);
    }

    public InputMask(int mode)
    {
        super();
        setMode(mode);
    }

    private static final String buildPattern(boolean inputPattern,
                                             boolean doubled)
    {
        String rv = (inputPattern ? patternTable[121] : patternTable[119]);
        if(doubled)
        {
            rv += patternTable[120] + rv + patternTable[118];
        }
        return rv;
    }

    private String stripLeadingChar(String text)
    {
        // Si le premier caractère est l'un de ceux-ci, on met à vide
        if(text.length() > 0)
        {
            switch(text.charAt(0))
            {
                default:
                    break;
                case '\u00e7':
                case '\u00e0':
                case '\u00e8':
                case '\'':
                case '\u00e9':
                case '_':
                case '&':
                case '-':
                case '(':
                case '"':
                    text = "";
                    break;
            }
        }
        return text;
    }

    private String applyFilter(String value,
                               int position,
                               TextEditState state)
    {
        return (filter != null ? filter.filter(value, position, state) : value);
    }

    private final TextFilter createLowerCaseFilter()
    {
        return new LowerCaseFilter(this);
    }

    private final TextFilter createUpperCaseFilter()
    {
        return new UpperCaseFilter(this);
    }

    private static String decode(char[] pData)
    {
        int aDeb = 0;
        int aFin = pData.length;
        int i;
        for(i = aDeb; i < aFin; i++)
        {
            pData[i] = (char) ("p\u0014\u0007l\u001e".charAt((i % 5)) ^ pData[i]);
        }
        return new String(pData).intern();
    }

    private static char[] toChars(String data)
    {
        char[] rv = data.toCharArray();
        if(rv.length == 1)
        {
            rv[0] = (char) (rv[0] ^ 30);
        }
        return rv;
    }

    @Override
    public String formatText(TextEditState state,
                             String text,
                             int position,
                             int replacedCount,
                             TextEditor source)
    {
        return formatTextWithOptions(state, text, position, replacedCount, false, false,
                                     source);
    }

    @Override
    public String formatTextWithOptions(TextEditState state,
                                        String text,
                                        int position,
                                        int replacedCount,
                                        boolean isFinal,
                                        boolean singleEdit,
                                        TextEditor source)
    {
        lastText = null;
        matchRange[0] = -1;
        matchRange[1] = -1;
        String retour;
        if(isFinal)
        {
            retour = applySecondary(text, position, state);
        }
        else
        {
            retour = applyFilter(mode == TYPE_5 ? stripLeadingChar(text) : text,
                                 position, state);
            // Si on a un pattern on vérifie le résultat !
            if(pattern != null)
            {
                String allText = state.getTexteAffiche();
                StringBuffer sb = new StringBuffer(allText.length() - replacedCount
                                                   + retour.length());
                sb.append(allText.substring(0, position)).append(retour)
                        .append(allText.substring(position + replacedCount));
                if(maxLength > 0 && maxLength < sb.length())
                {
                    sb.setLength(maxLength);
                }
                // Si invalide => valeur de repli
                if(!pattern.matcher(sb.toString()).matches())
                {
                    retour = fallbackValue;
                }
            }
        }
        return retour;
    }

    public String applySecondary(String text,
                                 int position,
                                 TextEditState state)
    {
        if(secondaryFilter != null)
        {
            lastText = text;
            text = secondaryFilter.filter(text, position, state);
        }
        return text;
    }

    @Override
    public void reset()
    {
        pattern = null;
        filter = null;
        secondaryPattern = null;
        secondaryFilter = null;
        errorMessage = null;
        lastText = null;
    }

    public void setMode(int newMode)
    {
        if(newMode < TYPE_0 || newMode >= TYPE_64)
        {
            newMode = TYPE_0;
        }
        this.mode = newMode;
        pattern = null;
        filter = null;
        secondaryPattern = null;
        secondaryFilter = null;
        errorMessage = "";
        maxLength = -1;
        switch(newMode)
        {
            case TYPE_1:
                filter = new PlainFilter(this);
                secondaryFilter = filter;
                break;
            case TYPE_2:
                filter = createUpperCaseFilter();
                secondaryFilter = filter;
                break;
            case TYPE_3:
                filter = createLowerCaseFilter();
                secondaryFilter = filter;
                break;
            case TYPE_4:
                pattern = Pattern.compile(patternTable[96]);
                break;
            case TYPE_5:
                pattern = Pattern.compile(patternTable[38]);
                break;
            case TYPE_6:
                pattern = Pattern.compile(patternTable[14]);
                break;
            case TYPE_7:
                pattern = Pattern.compile(patternTable[96]);
                filter = createUpperCaseFilter();
                secondaryFilter = filter;
                break;
            case TYPE_8:
                pattern = Pattern.compile(patternTable[14]);
                filter = createUpperCaseFilter();
                secondaryFilter = filter;
                break;
            case TYPE_9:
                pattern = Pattern.compile(patternTable[85]);
                break;
            case TYPE_10:
                pattern = Pattern.compile(patternTable[97]);
                maxLength = 255;
                break;
            case TYPE_11:
                pattern = Pattern.compile(patternTable[51]);
                maxLength = 13;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[98]);
                break;
            case TYPE_12:
                pattern = Pattern.compile(patternTable[51]);
                maxLength = 15;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[113]);
                break;
            case TYPE_13:
                pattern = Pattern.compile(patternTable[7]);
                break;
            case TYPE_14:
                pattern = Pattern.compile(patternTable[7]);
                filter = createUpperCaseFilter();
                break;
            case TYPE_15:
                pattern = Pattern.compile(patternTable[1]);
                filter = new AmpersandReplaceFilter(this);
                break;
            case TYPE_16:
                pattern = Pattern.compile(patternTable[35]);
                maxLength = 255;
                break;
            case TYPE_17:
                pattern = Pattern.compile(patternTable[13]);
                maxLength = 255;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[101]);
                break;
            case TYPE_18:
                filter = new UpperCaseMask(this);
                secondaryFilter = createUpperCaseFilter();
                break;
            case TYPE_19:
                pattern = Pattern.compile(patternTable[66]);
                break;
            case TYPE_20:
                pattern = Pattern.compile(patternTable[66]);
                filter = createUpperCaseFilter();
                break;
            case TYPE_21:
                pattern = Pattern.compile(patternTable[106]);
                filter = new DigitPairDotMask(this);
                secondaryFilter = new DotPairFormatFilter(this);
                maxLength = 14;
                break;
            case TYPE_22:
                pattern = Pattern.compile(patternTable[100]);
                filter = new DecimalPointFilter(this);
                secondaryPattern = Pattern.compile(patternTable[108]);
                maxLength = 15;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[18]);
                break;
            case TYPE_23:
                pattern = Pattern.compile(patternTable[57]);
                secondaryPattern = Pattern.compile(patternTable[117]);
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[48]);
                maxLength = 39;
                break;
            case TYPE_24:
                pattern = Pattern.compile(patternTable[44]);
                filter = new TripleSpacingFilter(this);
                secondaryPattern = Pattern.compile(patternTable[104]);
                secondaryFilter = new MaskedTextFilterA(this);
                maxLength = 9;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[93]);
                break;
            case TYPE_25:
                pattern = Pattern.compile(patternTable[5]);
                filter = new CheckDigitMask(this);
                secondaryPattern = Pattern.compile(patternTable[20]);
                secondaryFilter = new DigitGroupingMask(this);
                maxLength = 14;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[83]);
                break;
            case TYPE_26:
                pattern = Pattern.compile(patternTable[112]);
                secondaryPattern = Pattern.compile(patternTable[70]);
                secondaryFilter = new ReversedMaskFilterA(this);
                maxLength = 17;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[107]);
                break;
            case TYPE_27:
                pattern = Pattern.compile(buildPattern(true, false));
                secondaryPattern = Pattern.compile(buildPattern(false, false));
                filter = createLowerCaseFilter();
                maxLength = Integer.MAX_VALUE;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[9]);
                break;
            case TYPE_28:
                pattern = Pattern.compile(patternTable[92]);
                secondaryPattern = Pattern.compile(patternTable[15]);
                filter = createUpperCaseFilter();
                maxLength = Integer.MAX_VALUE;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[6]);
                break;
            case TYPE_29:
                pattern = Pattern.compile(patternTable[21]);
                secondaryPattern = Pattern.compile(patternTable[0]);
                maxLength = 5;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[65]);
                break;
            case TYPE_30:
                pattern = Pattern.compile(maskValueG);
                secondaryPattern = Pattern.compile(patternTable[30]);
                filter = new UpperCaseQuadrupleSpacingFilter(this);
                secondaryFilter = new PatternMaskB(this);
                maxLength = 42;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[33]);
                break;
            case TYPE_31:
                pattern = Pattern.compile(patternTable[88]);
                secondaryPattern = Pattern.compile(patternTable[53]);
                secondaryFilter = new PatternMaskA(this);
                maxLength = 19;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[99]);
                break;
            case TYPE_32:
                pattern = Pattern.compile(patternTable[50]);
                secondaryPattern = Pattern.compile(patternTable[94]);
                secondaryFilter = new MaskedTextFilterC(this);
                maxLength = 17;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[39]);
                break;
            case TYPE_33:
                pattern = Pattern.compile(patternTable[58]);
                secondaryPattern = Pattern.compile(patternTable[80]);
                filter = createUpperCaseFilter();
                secondaryFilter = new MaskedTextFilterB(this);
                maxLength = 13;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[55]);
                break;
            case TYPE_34:
                pattern = Pattern.compile(patternTable[23]);
                secondaryPattern = Pattern.compile(patternTable[77]);
                secondaryFilter = new MaskedTextFilterD(this);
                maxLength = 11;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[116]);
                break;
            case TYPE_35:
                pattern = Pattern.compile(patternTable[2]);
                secondaryPattern = Pattern.compile(patternTable[41]);
                filter = new DigitSuffixFilterA(this);
                secondaryFilter = new PatternMaskC(this);
                maxLength = 11;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[29]);
                break;
            case TYPE_36:
                pattern = Pattern.compile(patternTable[111]);
                secondaryPattern = Pattern.compile(patternTable[54]);
                maxLength = 10;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[12]);
                break;
            case TYPE_37:
                pattern = Pattern.compile(patternTable[90]);
                secondaryPattern = Pattern.compile(patternTable[78]);
                secondaryFilter = new PatternMaskD(this);
                maxLength = 13;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[72]);
                break;
            case TYPE_38:
                pattern = Pattern.compile(patternTable[49]);
                secondaryPattern = Pattern.compile(patternTable[114]);
                filter = createUpperCaseFilter();
                secondaryFilter = new SpacingFilter(this);
                maxLength = 10;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[10]);
                break;
            case TYPE_39:
                pattern = Pattern.compile(patternTable[37]);
                secondaryPattern = Pattern.compile(patternTable[95]);
                filter = createUpperCaseFilter();
                secondaryFilter = new MaskedTextFilterF(this);
                maxLength = 7;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[16]);
                break;
            case TYPE_40:
                pattern = Pattern.compile(patternTable[76]);
                secondaryPattern = Pattern.compile(patternTable[46]);
                filter = createUpperCaseFilter();
                secondaryFilter = new MaskedTextFilterG(this);
                maxLength = 20;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[34]);
                break;
            case TYPE_41:
                pattern = Pattern.compile(patternTable[44]);
                secondaryPattern = Pattern.compile(patternTable[104]);
                maxLength = 9;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[105]);
                break;
            case TYPE_42:
                pattern = Pattern.compile(patternTable[103]);
                secondaryPattern = Pattern.compile(patternTable[79]);
                filter = createUpperCaseFilter();
                secondaryFilter = new MaskedTextFilterE(this);
                maxLength = 11;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[32]);
                break;
            case TYPE_43:
                pattern = Pattern.compile(patternTable[26]);
                secondaryPattern = Pattern.compile(patternTable[86]);
                maxLength = 11;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[40]);
                break;
            case TYPE_44:
                pattern = Pattern.compile(patternTable[115]);
                secondaryPattern = Pattern.compile(patternTable[56]);
                filter = new IsbnFilter(this);
                maxLength = 13;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[84]);
                break;
            case TYPE_45:
                pattern = Pattern.compile(patternTable[67]);
                secondaryPattern = Pattern.compile(patternTable[19]);
                filter = createUpperCaseFilter();
                maxLength = 6;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[82]);
                break;
            case TYPE_46:
                pattern = Pattern.compile(patternTable[75]);
                secondaryPattern = Pattern.compile(patternTable[71]);
                maxLength = 4;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[31]);
                break;
            case TYPE_47:
                pattern = Pattern.compile(patternTable[75]);
                secondaryPattern = Pattern.compile(patternTable[71]);
                maxLength = 4;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[36]);
                break;
            case TYPE_48:
                pattern = Pattern.compile(patternTable[75]);
                secondaryPattern = Pattern.compile(patternTable[71]);
                maxLength = 4;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[22]);
                break;
            case TYPE_49:
                pattern = Pattern.compile(patternTable[25]);
                secondaryPattern = Pattern.compile(patternTable[47]);
                filter = createUpperCaseFilter();
                secondaryFilter = new ReversedMaskFilterB(this);
                maxLength = 7;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[4]);
                break;
            case TYPE_50:
                pattern = Pattern.compile(patternTable[69]);
                secondaryPattern = Pattern.compile(patternTable[60]);
                filter = createUpperCaseFilter();
                secondaryFilter = new PatternMaskE(this);
                maxLength = 7;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[89]);
                break;
            case TYPE_51:
                pattern = Pattern.compile(patternTable[21]);
                secondaryPattern = Pattern.compile(patternTable[0]);
                maxLength = 5;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[73]);
                break;
            case TYPE_52:
                pattern = Pattern.compile(patternTable[21]);
                secondaryPattern = Pattern.compile(patternTable[0]);
                maxLength = 5;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[27]);
                break;
            case TYPE_53:
                pattern = Pattern.compile(patternTable[52]);
                secondaryPattern = Pattern.compile(patternTable[3]);
                filter = createUpperCaseFilter();
                secondaryFilter = new CodeFormatFilter(this);
                maxLength = 8;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[74]);
                break;
            case TYPE_54:
                pattern = Pattern.compile(patternTable[8]);
                secondaryPattern = Pattern.compile(patternTable[62]);
                maxLength = 10;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[17]);
                break;
            case TYPE_55:
                pattern = Pattern.compile(patternTable[61]);
                secondaryPattern = Pattern.compile(patternTable[45]);
                secondaryFilter = new SeparatorRemovingFilter(this);
                maxLength = 9;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[59]);
                break;
            case TYPE_56:
                pattern = Pattern.compile(patternTable[21]);
                secondaryPattern = Pattern.compile(patternTable[0]);
                maxLength = 5;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[81]);
                break;
            case TYPE_57:
                pattern = Pattern.compile(patternTable[91]);
                secondaryPattern = Pattern.compile(patternTable[24]);
                filter = createUpperCaseFilter();
                secondaryFilter = new SeparatorSpacingFilter(this);
                maxLength = 38;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[28]);
                break;
            case TYPE_58:
                pattern = Pattern.compile(patternTable[42]);
                secondaryPattern = Pattern.compile(patternTable[102]);
                maxLength = 6;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[43]);
                break;
            case TYPE_59:
                pattern = Pattern.compile(patternTable[75]);
                secondaryPattern = Pattern.compile(patternTable[71]);
                maxLength = 4;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[87]);
                break;
            case TYPE_60:
                pattern = Pattern.compile(patternTable[110]);
                filter = new NumericFilter(this);
                secondaryPattern = Pattern.compile(patternTable[68]);
                maxLength = 17;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[84]);
                break;
            case TYPE_61:
                pattern = Pattern.compile(patternTable[64]);
                secondaryPattern = Pattern.compile(patternTable[109]);
                filter = new UpperCaseFixedSpacingFilter(this);
                secondaryFilter = new PatternMaskF(this);
                maxLength = 26;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[63]);
                break;
            case TYPE_62:
                pattern = Pattern.compile(patternTable[11]);
                maxLength = Integer.MAX_VALUE;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[101]);
                break;
            case TYPE_63:
                pattern = Pattern.compile(buildPattern(true, true));
                secondaryPattern = Pattern.compile(buildPattern(false, true));
                filter = createLowerCaseFilter();
                maxLength = Integer.MAX_VALUE;
                errorMessage = ResourceMessages.getFormattedMessage2(patternTable[9]);
                break;
            default:
                this.mode = TYPE_0;
                break;
        }
    }

    @Override
    public void setText(String text)
    {}

    @Override
    public final int getCaretPosition()
    {
        return matchRange[0];
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }

    public boolean matchesPattern(String value)
    {
        return pattern != null ? pattern.matcher(value).matches() : true;
    }

    @Override
    public final int getCaretEnd()
    {
        return matchRange[1];
    }

    public boolean matchesSecondary(String value)
    {
        return secondaryPattern != null ? secondaryPattern.matcher(value)
                .matches() : true;
    }

    public final String getErrorMessage()
    {
        return errorMessage;
    }

    public final int getLengthLimit()
    {
        return maxLength;
    }

    public final String getLastText()
    {
        return lastText;
    }

    public final int getMode()
    {
        return mode;
    }

}
