/*
 * Tests the input masks of an edit field. It checks how a mode number picks the keystroke filter,
 * case change and length limit, and how finishing the text applies the secondary formatting and
 * validation. It also checks how the digit filters add check digits, dashes, dots and spaces while
 * moving the caret. The helper puts text in the field with the caret at its end, because the
 * filters decide what to add from the field's current text and caret. One shared mask receives the
 * caret positions that the filters set.
 */
package fr.pcsoft.wdjava.ui.datemask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Editable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.ui.champs.ChampSaisie;

@RunWith(RobolectricTestRunner.class)
public class InputMaskTest
{
	private final ChampSaisie field = new ChampSaisie(RuntimeEnvironment.getApplication(), "SAI_Code", null, null, 1, "");
	/**
	 * Passed to each filter below, which reports the caret it wants through this mask.
	 */
	private final InputMask mask = new InputMask();

	/** Shows text in the field as it stands, caret at its end, before the mask runs. */
	private ChampSaisie showing(String text)
	{
		field.setValeur(text);
		field.getEditText().setSelection(text.length());
		return field;
	}

	@Test
	public void theFieldFiltersEachKeystrokeThroughItsMask()
	{
		field.setMasqueSaisie(new InputMask(InputMask.TYPE_18));
		Editable text = field.getEditText().getText();
		// TYPE_18 upper-cases and drops the accent: é becomes E, t becomes T, and the caret ends
		// after both.
		text.append("é");
		text.append("t");
		assertEquals("ET", text.toString());
		assertEquals(2, field.getEditText().getSelectionStart());

		field.setMasqueSaisie(new InputMask(InputMask.TYPE_3));
		// After the switch to lower case, the X inserted at 1 becomes x and the caret sits just
		// after it.
		text.insert(1, "X");
		assertEquals("ExT", text.toString());
		assertEquals(2, field.getEditText().getSelectionStart());

		// a mode whose pattern is a hidden string takes no keystroke
		field.setMasqueSaisie(new InputMask(InputMask.TYPE_4));
		text.append("1");
		assertEquals("ExT", text.toString());
	}

	@Test
	public void modesSetTheirFiltersAndUnknownModesFallBackToNone()
	{
		// A mode out of range, such as 64 or -1, falls back to mode 0.
		assertEquals(0, new InputMask(64).getMode());
		assertEquals(0, new InputMask(-1).getMode());
		InputMask plain = new InputMask(InputMask.TYPE_1);
		assertEquals("Ab c", plain.formatText(showing(""), "Ab c", 0, 0, plain));
		InputMask upper = new InputMask(InputMask.TYPE_2);
		assertEquals("ABC", upper.formatText(showing(""), "abc", 0, 0, upper));
		InputMask lower = new InputMask(InputMask.TYPE_3);
		assertEquals("abc", lower.formatText(showing(""), "ABC", 0, 0, lower));
		// TYPE_10 caps the text at 255 chars.
		assertEquals(255, new InputMask(InputMask.TYPE_10).getLengthLimit());
	}

	@Test
	public void finalisingAppliesTheSecondaryFilterAndValidates()
	{
		InputMask upper = new InputMask(InputMask.TYPE_2);
		// The formatted text comes back upper-cased, while getLastText keeps the text as typed.
		assertEquals("ABC", upper.formatTextWithOptions(showing(""), "abc", 0, 0, true, false, upper));
		assertEquals("abc", upper.getLastText());

		InputMask phone = new InputMask(InputMask.TYPE_21);
		// Pairs are counted from the right: ten digits make five pairs, and seven leave a lone
		// first digit, as in 1.23.45.67.
		assertEquals("01.23.45.67.89", phone.applySecondary("0123456789", 0, field));
		assertEquals("1.23.45.67", phone.applySecondary("1234567", 0, field));
		InputMask ean = new InputMask(InputMask.TYPE_25);
		// Groups of three from the left, with the last five digits kept together.
		assertEquals("123 456 789 01234", ean.applySecondary("12345678901234", 0, field));

		// the final patterns are hidden strings: only the empty text is valid
		InputMask decimal = new InputMask(InputMask.TYPE_22);
		assertFalse(decimal.matchesSecondary("1.5"));
		assertTrue(decimal.matchesSecondary(""));
		assertTrue(new InputMask(InputMask.TYPE_2).matchesSecondary("any"));
	}

	@Test
	public void checkDigitsFollowTheLastDigitOfTheCode()
	{
		// EAN-8 and EAN-13 shapes: the digit typed after 7 (or 12) digits brings its check digit, selected
		assertEquals("84", new CheckDigitMask(mask).filter("8", 7, showing("1234567")));
		// The 8 is typed at 7, and the check digit follows at 8, selected up to 9. The digits
		// 12345678 weigh 8×3+7+6×3+5+4×3+3+2×3+1 = 76, so the check digit is 10 − 6 = 4.
		assertEquals(8, mask.getCaretPosition());
		assertEquals(9, mask.getCaretEnd());
		assertEquals("14", new CheckDigitMask(mask).filter("1", 12, showing("400638133393")));
		assertEquals(13, mask.getCaretPosition());
		// Typed at 5, the digit is not at the end of a code and passes as it is.
		assertEquals("5", new CheckDigitMask(mask).filter("5", 5, showing("12345")));
		assertEquals("84", new DigitSuffixFilterA(mask).filter("8", 7, showing("1234567")));
	}

	@Test
	public void isbnTypingAddsTheDashesAndTheMod11CheckDigit()
	{
		// After four digits, the typed fifth gets a dash, and the caret moves past the dash to 6.
		assertEquals("5-", new IsbnFilter(mask).filter("5", 4, showing("1234")));
		assertEquals(6, mask.getCaretPosition());
		// A digit typed at 5 after five digits with no dash is refused.
		assertEquals("", new IsbnFilter(mask).filter("6", 5, showing("12345")));
		// 2-266-1115 then 6: the digits 226611156 weigh 170, 11 - 170 % 11 = 6
		assertEquals("6-6", new IsbnFilter(mask).filter("6", 10, showing("2-266-1115")));
		assertEquals(13, mask.getCaretPosition());
		assertEquals(13, mask.getCaretEnd());
		// Once the ISBN is complete, a further char is refused.
		assertEquals("", new IsbnFilter(mask).filter("-", 13, showing("2-266-11156-6")));
	}

	@Test
	public void separatorsComeAtTheirPositions()
	{
		// phone style: a dot after each pair of digits typed at the end
		assertEquals("3.", new DigitPairDotMask(mask).filter("3", 2, showing("12")));
		assertEquals(4, mask.getCaretPosition());
		// Typed right after a dot, the digit gets no dot of its own.
		assertEquals("3", new DigitPairDotMask(mask).filter("3", 3, showing("12.")));
		// A second decimal point is refused, while the first one passes.
		assertEquals("", new DecimalPointFilter(mask).filter(".", 3, showing("12.")));
		assertEquals(".", new DecimalPointFilter(mask).filter(".", 2, showing("12")));
		assertEquals("123 456 789", new TripleSpacingFilter(mask).filter("123456789", 0, field));
		// Each & becomes 1, and other chars pass as they are.
		assertEquals("1é1", new AmpersandReplaceFilter(mask).filter("&é&", 0, field));
		// a space after 5, 10 and 21 chars (fixed), after every 4th of the first 42 (quadruple), upper-cased
		assertEquals("5 ", new UpperCaseFixedSpacingFilter(mask).filter("5", 4, showing("1234")));
		assertEquals(6, mask.getCaretPosition());
		// Typed at 6, after the space already there, the digit gets no space.
		assertEquals("6", new UpperCaseFixedSpacingFilter(mask).filter("6", 6, showing("12345 ")));
		assertEquals("6 ", new UpperCaseQuadrupleSpacingFilter(mask).filter("6", 3, showing("FR7")));
		// A digit as the fourth char brings the space, while the letter b at the same place is
		// only upper-cased.
		assertEquals("B", new UpperCaseQuadrupleSpacingFilter(mask).filter("b", 3, showing("FR7")));
	}
}
