/*
 * Validates and formats numeric input in an editable field against a mask made of digit
 * placeholders '0' and '9', the decimal marker ',', the sign placeholder '+', '%' and '$'. setText
 * must run before any formatting: it reads the separators and currency from the project settings,
 * resets the counters and calls parsePattern, which counts the placeholders, builds the validation
 * regex and configures a DecimalFormat. formatText and formatTextWithOptions splice each edit into
 * the displayed text and accept it only if the result matches that regex, then push the normalized
 * value into the control. assignValue, formatForDisplay and applyMask go the other way, turning a
 * stored value into display text. All of this state lives in instance fields shared between these
 * calls, and reset releases it.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.core.CalendarFactory;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.WDMonetaire;
import fr.pcsoft.wdjava.core.types.WDReel;
import fr.pcsoft.wdjava.ui.champs.InputField;
import fr.pcsoft.wdjava.ui.champs.TextEditState;

import java.text.CharacterIterator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.StringCharacterIterator;
import java.util.Currency;
import java.util.Locale;

/**
 * Permet de gérer dans un champ les valeurs numériques avec le masque défini par le
 * programmeur
 */
public class NumberMask implements TextEditor
{
	// Définition des constantes
	private static final int MODE_ZERO = 0; // 0
	/**
	 * Used as the minimum number of integer digits, so a zero value still prints one digit.
	 */
	private static final int MODE_ONE = 1; // 1
	private static final int MODE_TWO = 2; // 2
	/**
	 * Default thousands separator when the project defines none.
	 */
	private static final char NBSP_CHAR = '\u00A0';
	/**
	 * Mask keywords that setText replaces with predefined masks taken from messages.
	 */
	private static final String tokenK;
	private static final String tokenG;
	private static final String tokenC;

	/**
	 * Strings built once at class load: index 0 is the log text for a missing control, 1 to 3 are
	 * replacement masks, 8 is the DecimalFormat pattern and the others are regex fragments.
	 */
	private static final String[] messages;
	static
	{
		tokenK = xorChars(toXorChars(""));
		tokenG = xorChars(toXorChars(""));
		tokenC = xorChars(toXorChars(""));

		messages = new String[] { xorChars(toXorChars("")), // 0
				xorChars(toXorChars("")), // 1
				xorChars(toXorChars("")), // 2
				xorChars(toXorChars("")), // 3
				xorChars(toXorChars("")), // 4
				xorChars(toXorChars("")), // 5
				xorChars(toXorChars("")), // 6
				xorChars(toXorChars("")), // 7
				xorChars(toXorChars("")), // 8
				xorChars(toXorChars("")), // 9
				xorChars(toXorChars("")), // 10
				xorChars(toXorChars("")), // 11
				xorChars(toXorChars("")), // 12
				xorChars(toXorChars("")), // 13
		};
	}

	/**
	 * XORs each char in place with a key chosen by its position modulo 5 (87, 14, 15, 60, then 'Z'
	 * for position 4) and returns the interned string; the passed array is modified.
	 */
	private static String xorChars(final char[] _chars)
	{
		final int length = _chars.length;
		int val;
		for (int i = 0; i < length; i++)
		{
			switch (i % 5)
			{
			default:
				val = 'Z';
				break;
			case 1:
				val = 14;
				break;
			case 2:
				val = 15;
				break;
			case 3:
				val = 60;
				break;
			case 0:
				val = 87;
				break;
			}
			_chars[i] ^= val;
		}

		return new String(_chars).intern();
	}

	/**
	 * A one-char string gets an extra XOR with 0x5A before xorChars applies its own key.
	 */
	private static char[] toXorChars(String s)
	{
		final char[] c = s.toCharArray();
		if (c.length == 1)
		{
			c[0] ^= 0x5A;
		}
		return c;
	}

	/**
	 * Empty means no mask has been set yet, which setText checks to decide whether to re-apply the
	 * field value.
	 */
	private String mask = "";

	/**
	 * Placeholders counted before and after the ',' of the mask; digitCount is their total.
	 */
	private int integerDigits = 0;
	private int decimalDigits = 0;

	private int digitCount = 0;

	private boolean hasPlus = false;
	private boolean hasDecimals = false;
	private String regex = "";
	private boolean valid = true;

	private DecimalFormat decimalFormat = new DecimalFormat();

	private String patternText = "";
	/**
	 * Mask index of the first '0' or '9', or -1; applyMask prints '.' and ' ' found before it
	 * literally instead of as grouping separators.
	 */
	private int firstDigitIndex = -1;
	/**
	 * Number of '0' placeholders after ','.
	 */
	private int requiredDecimals = 0;
	private boolean monetary = false;
	private boolean autoComplete = false;
	private boolean percent = false;
	/**
	 * Set only by the tokenK keyword; a rejected edit then selects the whole text, and
	 * formatForDisplay and applyMask skip the mask.
	 */
	private boolean selectAllOnError = false;

	private char decimalSeparator = ',';
	private char thousandsSeparator = NBSP_CHAR; // Espace insécable (160)
	private String currencySymbol = "";

	private TextEditState control;

	/**
	 * @param aContenant
	 * @param bMonetary
	 */
	public NumberMask(TextEditState aContenant, boolean bMonetary)
	{
		// control may be null; the formatting methods then log messages[0] and return their input
		// unchanged.
		super();
		control = aContenant;
		monetary = bMonetary;
	}

	/**
	 * Returns the text as is; only formatTextWithOptions calls it.
	 */
	private String normalize(String aText, boolean _Affecter)
	{
		return aText;
	}

	// Ne fait rien
	public static final void reportError(int aErrorCode, String aMessStr)
	{
	}

	/**
	 * Only increments the counters, so it relies on setText having reset them. For "99,09":
	 * integerDigits 2, decimalDigits 2, requiredDecimals 1, digitCount 4, firstDigitIndex 0.
	 */
	private void parsePattern(String aPatternStr)
	{
		CharacterIterator caracIter = new StringCharacterIterator(aPatternStr);

		// The loop ends when the index reaches the end index, which is where next() leaves it
		// after the last char.
		for (char curCharValue = caracIter.first();
				caracIter.getIndex() < caracIter.getEndIndex();
				curCharValue = caracIter.next())
		{
			switch (curCharValue)
			{
				case '+':
					hasPlus = true;
					break;

				case '0':
					if (firstDigitIndex == -1)
					{
						firstDigitIndex = caracIter.getIndex();
					}
					if (hasDecimals == false)
					{
						// On comptabilise les chiffres avant la virgule
						integerDigits ++;
					}
					else
					{
						// On comptabilise les chiffres aprés la virgule
						requiredDecimals ++;
						decimalDigits ++;
					}
					digitCount ++;
					break;

				case '9':
					if (firstDigitIndex == -1)
					{
						firstDigitIndex = caracIter.getIndex();
					}
					if (hasDecimals == false)
					{
						integerDigits ++;
					}
					else
					{
						decimalDigits ++;
					}
					digitCount ++;
					break;

				case ',':
					hasDecimals = true;
					break;

				// A doubled '%' removes one '%' from mask and skips the second, so it stays
				// literal text; a single '%' turns on percent handling. mask equals the parsed
				// pattern here because setText assigns it first.
				case '%':
					// Gestion des pourcentages
					if (caracIter.getIndex() < aPatternStr.length() - 1
							&& aPatternStr.charAt(caracIter.getIndex() + 1) == '%')
					{
						mask = mask.substring(0, caracIter.getIndex())
								+ mask.substring(caracIter.getIndex() + 1, mask.length());
						caracIter.next();
					}
					else
					{
						percent = true;
					}
					break;

				// Same handling for a doubled '$'; a single '$' is left for applyMask to replace
				// with the currency symbol.
				case '$':
					// Gestion des caractères monétaires
					if (caracIter.getIndex() < aPatternStr.length() - 1
							&& aPatternStr.charAt(caracIter.getIndex() + 1) == '$')
					{
						mask = mask.substring(0, caracIter.getIndex())
								+ mask.substring(caracIter.getIndex() + 1, mask.length());
						caracIter.next();
					}
					break;
			}
		}

		// With no placeholder a fixed regex is used; otherwise the regex gets an optional-sign
		// prefix when '+' is present, the integer count, and for decimals the decimal count. The
		// separator is escaped so a char such as '.' is not read as a regex metacharacter.
		if (digitCount == 0)
		{
			regex = messages[10];
		}
		else
		{
			if (hasPlus)
			{
				regex = messages[11];
				regex += messages[4] + integerDigits + "";
			}
			else
			{
				regex = messages[4] + integerDigits + "";
			}

			String sSeparateur = StringUtils.escapeRegex(String.valueOf(decimalSeparator), false);
			if (hasDecimals)
			{
				regex += messages[9] + sSeparateur + messages[13];
				regex += messages[7] + sSeparateur + messages[5] + decimalDigits + messages[12];
			}
			else
			{
				regex += messages[9] + sSeparateur + messages[6];
			}
		}

		patternText = "";
		if (hasDecimals)
		{
			patternText += messages[8];
		}

		// Grouping is turned off here because applyMask inserts the separators itself; the maximum
		// integer digits follows the mask.
		decimalFormat.applyPattern(patternText);
		decimalFormat.setGroupingSize(0);
		decimalFormat.setMaximumIntegerDigits(integerDigits);
		decimalFormat.setMinimumIntegerDigits(MODE_ONE);
		if (hasDecimals == true)
		{
			// Minimum fraction digits is decimalDigits minus requiredDecimals: for "99,09" that is
			// 2 - 1 = 1, with a maximum of 2.
			decimalFormat.setMinimumFractionDigits(decimalDigits - requiredDecimals);
			decimalFormat.setMaximumFractionDigits(decimalDigits);
		}
	}

	/**
	 * Acts only when automatic end of input is on. It counts digits before and after the first '.'
	 * or decimal separator and moves the focus once the total reaches digitCount or, with
	 * decimals, the decimal count reaches decimalDigits. For "99,99", "12" gives 2 of 4 and
	 * nothing happens, while "1.25" fills the 2 decimals and moves the focus.
	 */
	private void moveFocusIfFull(String aIntermedString)
	{
		if (control == null)
		{
			DebugLog.log(messages[0]);
			return;
		}

		if (control.isFinSaisieAutomatique() == true)
		{
			boolean bDecimals = false;
			int iCountIntDigit = 0;
			int iCountDecDigit = 0;

			int iLen = aIntermedString.length();

			for (int i = 0; i < iLen; i++)
			{
				char curChar = aIntermedString.charAt(i);

				if (Character.isDigit(curChar) == true)
				{
					if (bDecimals == false)
					{
						iCountIntDigit ++;
					}
					else
					{
						iCountDecDigit ++;
					}
				}
				else if ((curChar) == '.' || curChar == decimalSeparator)
				{
					bDecimals = true;
				}
			}

			int iCountAllDigit = iCountDecDigit + iCountIntDigit;

			if (iCountAllDigit >= digitCount || (hasDecimals && iCountDecDigit >= decimalDigits))
			{
				// On a saisie le maximum de caracteres donc on fait la fin de
				// saisie automatique
				((InputField) control).transfererFocus();
			}

		}
	}

	/**
	 * Builds the text as it would be after the edit: the displayed prefix up to aPosition, the new
	 * text, then what follows the replaced chars. Displayed "12", position 2, 0 replaced, text "3"
	 * gives "123". Out-of-range positions return aText without validation.
	 */
	@Override
	public String formatText(TextEditState aEdit, String aText, int aPosition, int aReplacedCount, TextEditor aTextEditor)
	{
		if (control == null)
		{
			DebugLog.log(messages[0]);
			return aText;
		}

		autoComplete = false;

		String sWholeString = "";

		try
		{
			sWholeString = aEdit.getTexteAffiche().substring(0, aPosition) + aText
							+ aEdit.getTexteAffiche().substring(aPosition + aReplacedCount,
									aEdit.getTexteAffiche().length());
		}
		catch (StringIndexOutOfBoundsException exc)
		{
			return aText; // Donc retour en arrière, il s'est produit une
							// exception
		}

		// On a match the value is stored with '.' as the decimal point; a percent value is divided
		// by 100 ("50" becomes 0.5) and a monetary one goes through WDMonetaire. On a mismatch ""
		// is returned so the keystroke is dropped.
		if (sWholeString.matches(regex))
		{
			valid = true;

			sWholeString = sWholeString.replace(decimalSeparator, '.');
			String sTypedString = sWholeString;

			if (percent)
			{
				sWholeString = String.valueOf(CalendarFactory.toDouble(sWholeString) / 100);
			}

			if (monetary)
			{
				control.modifValeurInterne(new WDMonetaire(sWholeString).getString());
			}
			else
			{
				control.modifValeurInterne(sWholeString);
			}

			// Uses the typed string so the division for percent does not change the digit count.
			moveFocusIfFull(sTypedString);
		}
		else
		{
			valid = false;

			if (selectAllOnError == true)
			{
				aEdit.selectionnerTout();
			}

			aText = "";
		}

		return aText;
	}

	/**
	 * Formate le texte lorsqu'on affecte une valeur
	 */
	@Override
	public String formatTextWithOptions(TextEditState aEdit, String aText, int aPosition, int aReplacedCount,
			boolean _bAffecter, boolean _bUneEditUniqu, TextEditor aTextEditor)
	{
		// Same flow as formatText, except that a negative position returns at once, the
		// single-edit flag is kept in autoComplete and the text first goes through normalize.
		if (control == null)
		{
			DebugLog.log(messages[0]);
			return aText;
		}

		if (aPosition < 0)
		{
			return aText;
		}

		autoComplete = _bUneEditUniqu;
		aText = normalize(aText, _bAffecter);

		String sWholeString = "";

		try
		{
			sWholeString = aEdit.getTexteAffiche().substring(0, aPosition) + aText
							+ aEdit.getTexteAffiche().substring(aPosition + aReplacedCount,
									aEdit.getTexteAffiche().length());
		}
		catch (StringIndexOutOfBoundsException exc)
		{
			return aText; // Donc retour en arrière, il s'est produit une
							// exception
		}

		if (sWholeString.matches(regex))
		{
			valid = true;

			sWholeString = sWholeString.replace(decimalSeparator, '.');
			String sTypedString = sWholeString;

			if (percent)
			{
				sWholeString = String.valueOf(CalendarFactory.toDouble(sWholeString) / 100);
			}

			if (monetary)
			{
				control.modifValeurInterne(new WDMonetaire(sWholeString).getString());
			}
			else
			{
				control.modifValeurInterne(sWholeString);
			}

			moveFocusIfFull(sTypedString);
		}
		else
		{
			valid = false;

			if (selectAllOnError == true)
			{
				aEdit.selectionnerTout();
			}

			aText = "";
		}

		return aText;
	}

	/**
	 * Releases the mask, regex, format and control; with control null, the formatting methods
	 * return their input unchanged.
	 */
	@Override
	public void reset()
	{
		mask = null;
		regex = null;
		decimalFormat = null;
		patternText = null;

		control = null;
	}

	/**
	 * Permet de setter le masque du champ.
	 * 
	 * @param pMask
	 *            Masque du champ
	 */
	@Override
	public void setText(String pMask)
	{
		selectAllOnError = false;
		// Keywords are swapped for predefined masks; tokenK also turns on selectAllOnError.
		if (pMask.equals(tokenG) == true)
		{
			pMask = messages[2];
		}
		else if (pMask.equals(tokenC) == true)
		{
			pMask = messages[3];
		}
		else if (pMask.equals(tokenK) == true)
		{
			pMask = messages[1];
			selectAllOnError = true;
		}

		// Indique si un masque a déjà été renseigné
		boolean bMaskEnregistre = mask.equals("") == false;

		// On effectue la prise en compte d'un nouveau masque
		integerDigits = 0;
		// Reset because parsePattern only adds to these counters.
		decimalDigits = 0;
		digitCount = 0;
		hasPlus = false;
		hasDecimals = false;
		percent = false;
		regex = "";
		valid = true;

		// A fresh DecimalFormat keeps the settings of a previous mask from carrying over.
		decimalFormat = new DecimalFormat();

		DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();

		WDProjet wdProjet = WDProjet.getInstance();
		// The project's monetary or plain separator is used; when it is empty the locale's
		// separator is used and the format symbols are left unchanged.
		String st = monetary ? wdProjet.getSeparateurDecimaleMonetaire() : wdProjet.getSeparateurDecimale();

		boolean bDecimale = false;

		if (StringUtils.isEmpty(st))
		{
			decimalSeparator = decimalFormatSymbols.getDecimalSeparator();
		}
		else
		{
			bDecimale = true;
			decimalSeparator = st.charAt(0);
			decimalFormatSymbols.setDecimalSeparator(decimalSeparator);
		}

		// Only the first char of the project setting is used; empty falls back to NBSP.
		st = monetary ? wdProjet.getSeparateurMillierMonetaire() : wdProjet.getSeparateurMillier();

		if (StringUtils.isEmpty(st))
		{
			thousandsSeparator = NBSP_CHAR;
		}
		else
		{
			thousandsSeparator = st.charAt(0);
		}

		if (bDecimale == true)
			decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);

		// On prend aussi en compte la devise.
		if (monetary == true)
		{
			// With no project symbol the default locale's currency symbol is used;
			// Currency.getInstance throws IllegalArgumentException for a locale without a
			// supported country, which leaves the symbol empty.
			currencySymbol = WDProjet.getInstance().getSymboleMonetaire();
			if (StringUtils.isEmpty(currencySymbol) == true)
			{
				try
				{
					currencySymbol = Currency.getInstance(Locale.getDefault()).getSymbol();
				}
				catch (IllegalArgumentException e)
				{
					currencySymbol = "";
				}
			}
		}

		patternText = "";
		firstDigitIndex = -1;
		requiredDecimals = 0;

		// Nouvelle initialisation du masque
		mask = pMask;

		parsePattern(pMask);

		// When a mask replaces an earlier one, the current value is assigned again so that the
		// display follows the new mask.
		if (bMaskEnregistre == true && control != null)
		{
			((InputField) control).setValeur(((InputField) control).getValeur().getString());
		}
	}

	/**
	 * @return toujours 0
	 */
	@Override
	public final int getEntryEvent()
	{
		return 0;
	}

	/**
	 * Teste si les données saisies respectent bien le masque de saisie.
	 * 
	 * @return <code>true</code> si les données sont correctes
	 */
	@Override
	public boolean isValid()
	{
		// Reflects only the last edit passed to formatText or formatTextWithOptions.
		return valid;
	}

	/**
	 * @return toujours 0
	 */
	@Override
	public final int getExitEvent()
	{
		return 0;
	}

	/**
	 * Affecte la valeur au champ puis la met en forme selon le masque. Si la
	 * partie entière dépasse le masque, renvoie une suite de '+'.
	 */
	public String assignValue(String aText)
	{
		if (control == null)
		{
			DebugLog.log(messages[0]);
			return aText;
		}

		// The internal value is stored as monetary, as an integer when the fraction is zero, or as
		// a real; only the display is scaled by 100 for percent.
		double dValue = CalendarFactory.toDouble(aText);

		if (monetary)
		{
			control.modifValeurInterne(new WDMonetaire(aText).getString());
		}
		else if (dValue - (int) dValue == 0.0)
		{
			control.modifValeurInterne(new WDEntier(dValue).getString());
		}
		else
		{
			control.modifValeurInterne(new WDReel(dValue).getString());
		}

		if (percent)
		{
			dValue *= 100.0;
		}

		// The overflow test compares the length of the truncated integer part with integerDigits,
		// plus one for a minus sign when the mask has '+'. For "999", 1234 has 4 digits, more than
		// 3, and shows "+++"; -12 with '+' is 3 chars, within 4.
		int iMaxLength = hasPlus && dValue < 0.0 ? integerDigits + 1 : integerDigits;

		if (new Long((long) dValue).toString().length() > iMaxLength)
		{
			StringBuffer overflowBuf = new StringBuffer("");
			for (int i = 0; i < integerDigits; i++)
			{
				overflowBuf.append('+');
			}
			aText = overflowBuf.toString();
		}
		else
		{
			aText = applyMask("" + dValue);
		}

		return aText;
	}

	/**
	 * Formate le texte saisi avec le format décimal du masque.
	 */
	public String formatForDisplay(String aText)
	{
		// Keeps only digits, the first decimal separator (as '.') and the first '-', then formats
		// them as a double or a long. "1 234,5" with ',' becomes 1234.5; text that fails to parse,
		// such as "12-", is returned unchanged.
		if (selectAllOnError)
		{
			return aText;
		}

		if (aText.equals("") == true)
		{
			aText = decimalFormat.format(0.0);
		}
		else
		{
			StringBuffer sText = new StringBuffer("");
			StringCharacterIterator caracIter = new StringCharacterIterator(aText);
			boolean bDecimals = false;
			boolean bSigne = false;

			for (char curChar = caracIter.first();
					caracIter.getIndex() < caracIter.getEndIndex();
					curChar = caracIter.next())
			{
				if (Character.isDigit(curChar))
				{
					sText.append(curChar);
				}
				else if (curChar == decimalSeparator && bDecimals == false)
				{
					sText.append('.');
					bDecimals = true;
				}
				else if (curChar == '-' && bSigne == false)
				{
					sText.append('-');
					bSigne = true;
				}
			}

			try
			{
				if (bDecimals)
				{
					aText = decimalFormat.format(Double.parseDouble(sText.toString()));
				}
				else
				{
					aText = decimalFormat.format(Long.parseLong(sText.toString()));
				}
			}
			catch (Exception nfe)
			{}
		}

		return aText;
	}

	/**
	 * Applique le masque d'affichage à la valeur.
	 */
	public String applyMask(String aText)
	{
		// With selectAllOnError the control's text is formatted by StringUtils.formatNumber and
		// the mask is ignored; a zero value returns "" when the control blanks zero values.
		StringBuffer formattedStrBuf = new StringBuffer("");
		String sign = "";

		aText = aText.replace(decimalSeparator, '.');

		String outStr = null;
		String inStr = null;

		if (selectAllOnError)
		{
			inStr = control != null ? ((InputField) control).getString() : aText;
			outStr = StringUtils.formatNumber(CalendarFactory.toDouble(inStr), 5182);
			return outStr;
		}

		double dValue = CalendarFactory.toDouble(aText);

		if (dValue == 0 && (control != null && control.isMiseABlancSiZero()))
			return "";

		outStr = decimalFormat.format(dValue);
		int iMaskMaxPos, curCharIndex, curStrPos;

		// The sign is removed from the digits and printed only where the mask has '+', so without
		// '+' a negative value shows no sign.
		if (dValue < 0)
		{
			sign = "-";
			outStr = outStr.substring(1, outStr.length());
		}

		// Both scans start just left of the decimal point; if the formatted text has none, indexOf
		// gives -1, and -1 - 1 = -2 makes it start at the last char.
		if (hasDecimals)
		{
			iMaskMaxPos = mask.indexOf(',') - 1;
			curStrPos = outStr.indexOf(decimalSeparator) - 1;
			if (curStrPos < -1)
			{
				curStrPos = outStr.length() - 1;
			}
		}
		else
		{
			iMaskMaxPos = mask.length() - 1;
			curStrPos = outStr.length() - 1;
		}

		boolean iStrEnd = curStrPos < 0;

		// Walks the integer part of the mask from right to left: '0' prints a digit or pads with
		// '0', '9' prints a digit or nothing, '$' prints the currency, and '.' or ' ' print a
		// grouping separator only while digits remain. "9 999" with 1234 gives "1 234", with 12
		// gives "12".
		for (curCharIndex = iMaskMaxPos; curCharIndex >= 0; curCharIndex--)
		{
			char curMaskChar = mask.charAt(curCharIndex);
			char curStrChar;

			if (iStrEnd == false)
			{
				curStrChar = outStr.charAt(curStrPos);
			}
			else
			{
				curStrChar = 0;
			}

			if (iStrEnd == false)
			{
				if (curStrChar == '-')
				{
					curStrPos --;
				}
			}

			switch (curMaskChar)
			{
				case '+':
					formattedStrBuf.insert(0, sign);
					break;

				case '0':
					if (iStrEnd == false)
					{
						formattedStrBuf.insert(0, curStrChar);
						curStrPos --;
					}
					else
					{
						formattedStrBuf.insert(0, '0');
					}
					break;

				case '9':
					if (iStrEnd == false)
					{
						formattedStrBuf.insert(0, curStrChar);
						curStrPos --;
					}
					break;

				case '$':
					formattedStrBuf.insert(0, currencySymbol);
					break;

				case '.':
				case ' ':
					if (curCharIndex < firstDigitIndex)
					{
						formattedStrBuf.insert(0, curMaskChar);
					}
					else if (iStrEnd == false)
					{
						formattedStrBuf.insert(0, thousandsSeparator);
					}
					break;

				default:
					formattedStrBuf.insert(0, curMaskChar);
					break;
			}

			// Once the digits run out, later '0' placeholders pad and the separators are skipped.
			if (iStrEnd == false && curStrPos < 0)
			{
				iStrEnd = true;
				curStrPos = 0;
			}
		}

		// Scans the decimal part from left to right. For "99,99" and 3.5, DecimalFormat gives
		// "3,50" (2 - 0 = 2 minimum fraction digits), the integer pass gives "3", then ',' and
		// "50" are appended to give "3,50".
		if (hasDecimals)
		{
			curCharIndex = mask.indexOf(',') + 1;
			curStrPos = outStr.indexOf(decimalSeparator) + 1;
			if (curStrPos == 0)
			{
				curStrPos = outStr.length();
			}
			else
			{
				formattedStrBuf.append(decimalSeparator);
			}
			iStrEnd = curStrPos >= outStr.length();

			for (; curCharIndex < mask.length(); curCharIndex++)
			{
				char curMaskChar = mask.charAt(curCharIndex);
				char curStrChar = iStrEnd ? 0 : outStr.charAt(curStrPos);

				switch (curMaskChar)
				{
					case '+':
						formattedStrBuf.append(sign);
						break;
					case '0':
					case '9':
						if (iStrEnd == false)
						{
							formattedStrBuf.append(curStrChar);
							curStrPos ++;
						}
						break;
					case '.':
					// Once the digits run out, a separator position prints a plain space instead
					// of a grouping separator.
					case ' ':
						if (iStrEnd == false)
						{
							formattedStrBuf.append(thousandsSeparator);
						}
						else
						{
							formattedStrBuf.append(' ');
						}
						break;
					case '$':
						formattedStrBuf.append(currencySymbol);
						break;
					default:
						formattedStrBuf.append(curMaskChar);
						break;
				}
				if (iStrEnd == false && curStrPos >= outStr.length())
				{
					iStrEnd = true;
					curStrPos = 0;
				}
			}

		}

		return formattedStrBuf.toString();
	}

	/**
	 * @return true si le masque a une partie décimale ou est un pourcentage
	 */
	public boolean hasDecimalOrPercent()
	{
		// Tells whether values in this field can have a fractional part.
		return hasDecimals || percent;
	}

	/**
	 * @return a bool indicating if the field may hold decimals
	 */
	public final boolean hasDecimals()
	{
		return hasDecimals;
	}

	/**
	 * @return Retourne hasPlus.
	 */
	public final boolean hasPlusFlag()
	{
		return hasPlus;
	}

	/**
	 * @return toujours -1 : le curseur reste où la saisie le met
	 */
	@Override
	public int getCaretPosition()
	{
		return -1;
	}

	@Override
	public boolean isEnabled()
	{
		return true;
	}

	/**
	 * @return toujours -1 : le curseur reste où la saisie le met
	 */
	@Override
	public int getCaretEnd()
	{
		return -1;
	}
}
