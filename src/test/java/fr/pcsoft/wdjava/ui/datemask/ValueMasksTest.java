/*
 * Tests the value masks on an edit field. The number mask formats the stored value for display and
 * redraws it when the mask text changes. The date and time masks store compact digit strings and
 * render them through a mask. The overwrite buffer fills the placeholders of a fixed-length
 * template, and the duration formatter counts months, weeks and days between two date-times.
 * Several checks set private fields and call private methods by reflection, so renaming those
 * members breaks these tests.
 */
package fr.pcsoft.wdjava.ui.datemask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.ui.champs.ChampSaisie;
import uk.co.obdetra.tpnclaimscan.wdgen.GWDPTpnClaimScan;

/** The numeric, date and duration masks, through the edit field they serve. */
@RunWith(RobolectricTestRunner.class)
public class ValueMasksTest
{
	/**
	 * The number mask shows the group space as a no-break space.
	 */
	private static final char NBSP = '\u00A0';

	private final ChampSaisie field = new ChampSaisie(RuntimeEnvironment.getApplication(), "SAI_Montant", null, null, 1, "");

	static
	{
		// the masks read their separators from the project (the app's project class)
		GWDPTpnClaimScan.ms_Project.getClass();
	}

	private NumberMask numberMask(boolean monetary, String mask)
	{
		NumberMask numberMask = new NumberMask(field, monetary);
		// The mask is installed on the field before its text is set, so setting the text can
		// redisplay the field's value.
		field.setMasqueSaisie(numberMask);
		numberMask.setText(mask);
		return numberMask;
	}

	@Test
	public void aNumberFieldShowsItsValueThroughTheMask()
	{
		NumberMask mask = numberMask(false, "999 999,99");
		field.setValeur("1234");
		// Shown with a no-break space between groups and a point before the two decimals, while
		// the stored value stays 1234.
		assertEquals("1" + NBSP + "234.00", field.getEditText().getText().toString());
		assertEquals("1234", field.getString());

		// the keystroke pattern is built from hidden strings: a keystroke is refused
		field.getEditText().getText().append("1");
		assertEquals("1" + NBSP + "234.00", field.getEditText().getText().toString());
		assertFalse(mask.isValid());

		// a new mask shows the value again
		mask.setText("000 999");
		// Zeros in the mask pad the value, so 1234 in six places shows as 001 234.
		assertEquals("001" + NBSP + "234", field.getEditText().getText().toString());
	}

	@Test
	public void numbersArePaddedOverflowAndBlankAtZero()
	{
		numberMask(false, "000 999");
		field.setValeur("42");
		assertEquals("00042", field.getEditText().getText().toString());
		field.setValeur("12345678");
		// Eight digits overflow the six digit places of the mask and show as six + signs.
		assertEquals("++++++", field.getEditText().getText().toString());
		field.setMiseABlancSiZero(true);
		field.setValeur("0");
		// With blank-at-zero on, a zero shows as an empty field.
		assertEquals("", field.getEditText().getText().toString());

		// a sign placeholder shows the minus
		numberMask(false, "+999");
		field.setValeur("-12");
		// A + placeholder shows the sign, so -12 keeps its minus.
		assertEquals("-12", field.getEditText().getText().toString());
	}

	@Test
	public void percentAndCurrencySignsAreEscapedOnlyWhenDoubled()
	{
		NumberMask percent = numberMask(false, "% 99");
		field.setValeur("0.5");
		// A single % scales the value by 100, so 0.5 shows as 50.
		assertEquals("% 50", field.getEditText().getText().toString());
		assertEquals(true, percent.hasDecimalOrPercent());
		// a new mask without % no longer scales by 100
		percent.setText("999");
		field.setValeur("7");
		assertEquals("7", field.getEditText().getText().toString());
		assertFalse(percent.hasDecimalOrPercent());

		NumberMask literal = numberMask(false, "%% 99");
		field.setValeur("7");
		// Doubled, %% is a literal % and the value is not scaled.
		assertEquals("% 7", field.getEditText().getText().toString());
		assertFalse(literal.hasDecimalOrPercent());

		numberMask(true, "$ 99");
		field.setValeur("7");
		// The monetary mask shows the $ as written.
		assertEquals("$ 7", field.getEditText().getText().toString());
	}

	@Test
	public void aDateFieldShowsAStoredValueAndReadsItBack()
	{
		MaskedDateInput date = new MaskedDateInput(field, true);
		field.setMasqueSaisie(date);
		date.parseAndDisplay("20240315", false, null);
		// The stored value is the compact yyyyMMdd text, and the date value splits it into year,
		// month and day.
		assertEquals("20240315", field.getString());
		assertEquals("2024", date.getDateValue().getYearText());
		assertEquals("03", date.getDateValue().getMonthText());
		assertEquals("15", date.getDateValue().getDayText());
		// Six digits are not a full date, so the text is empty and the date value is cleared.
		assertEquals("", date.formatValue("202403", false));
		assertNull(date.getDateValue());

		// no mask could be parsed (its tokens are hidden strings): a typed digit is refused
		field.getEditText().getText().append("1");
		assertEquals("", field.getEditText().getText().toString());

		MaskedDateInput time = new MaskedDateInput(field, false);
		field.setMasqueSaisie(time);
		// A time keeps the compact HHmmss text and splits it into hour, minute and second.
		assertEquals("134509", time.formatValue("134509", false));
		assertEquals("13", time.getTimeValue().getHourText());
		assertEquals("45", time.getTimeValue().getMinuteText());
		assertEquals("09", time.getTimeValue().getSecondText());
	}

	@Test
	public void theOverwriteBufferKeepsItsLengthAndItsPlaceholders()
	{
		ValueHistory history = new ValueHistory();
		history.setTemplate("__/__");
		history.setText("12");
		// Typed chars fill the placeholders in order and skip the /, so the text keeps the
		// template's length.
		assertEquals("12/__", history.getText());
		history.replace(3, 1, "0");
		assertEquals("12/0_", history.getText());
		assertEquals(4, history.getCursor());
		// Only one placeholder is left from 4, so the 5 fills it and the 9 is dropped, keeping the
		// length at five.
		history.replace(4, 0, "59");
		assertEquals("12/05", history.getText());
		history.replace(0, 2, "");
		// Deleting puts the placeholders back and moves the cursor to where the deletion started.
		assertEquals("__/05", history.getText());
		assertEquals(0, history.getCursor());
	}

	/** A time mask given, by hand, the fields its hidden mask tokens would give: one token per char. */
	private MaskedDateInput timeMaskOf(Object... tokens) throws Exception
	{
		MaskedDateInput time = new MaskedDateInput(field, false);
		// Sets the private token list and token base by reflection, so these tests depend on those
		// field names and types.
		Field list = MaskedDateInput.class.getDeclaredField("tokens");
		list.setAccessible(true);
		list.set(time, new java.util.ArrayList<Object>(java.util.Arrays.asList(tokens)));
		Field base = MaskedDateInput.class.getDeclaredField("tokenBase");
		base.setAccessible(true);
		base.setInt(time, 0);
		return time;
	}

	@Test
	public void theLastFieldsCaretAndMillisecondsStayInTheField() throws Exception
	{
		TimeFieldState hour = new TimeFieldState(null, "", 0, 10, 2);
		MaskedDateInput time = timeMaskOf(hour, hour);
		Field history = MaskedDateInput.class.getDeclaredField("history");
		history.setAccessible(true);
		((ValueHistory) history.get(time)).setText("1_");
		// With 1 already in the hour, a 2 in its last place is accepted, and the caret and its end
		// both stay at 2, the end of the field.
		assertEquals("2", time.renderBoundedToken('2', hour, 1, 1, "00", "23"));
		assertEquals(2, time.getCaretPosition());
		assertEquals(2, time.getCaretEnd());

		TimeFieldState millis = new TimeFieldState(null, "", 0, 17, 3);
		millis.setStart(2);
		time = timeMaskOf(hour, hour, millis, millis, millis);
		// The millisecond field starts at 2, so 12_ comes back as 012, while the hour reads 13.
		assertEquals("13", time.parseTime("1312_").getHourText());
		assertEquals("012", time.parseTime("1312_").getMillisecondText());

		// a value's two digits after the seconds are hundredths
		time = new MaskedDateInput(field, false);
		field(time, "maskType", 11);
		// 13450925 ends in 25 hundredths, which read as 250 milliseconds.
		time.parseAndDisplay("13450925", false, null);
		assertEquals("250", time.getTimeValue().getMillisecondText());
	}

	@Test
	public void aFirstDigitThatCannotStartTwoIsPaddedWithAZero() throws Exception
	{
		TimeFieldState month = new TimeFieldState(null, "", 0, 4, 2);
		// No month starts with 5, so the 5 becomes 05; a 1 can start 10 to 12, so it waits for a
		// second digit. Likewise no day starts with 7.
		assertEquals("05", timeMaskOf(month, month).renderMonthDigitToken('5', month, 0, 0));
		assertEquals("1", timeMaskOf(month, month).renderMonthDigitToken('1', month, 0, 0));
		TimeFieldState day = new TimeFieldState(null, "", 0, 8, 2);
		assertEquals("07", timeMaskOf(day, day).renderDayOfMonthToken('7', day, 0, 0));
	}

	@Test
	public void aRenderedDateKeepsItsYearAndAnEmptyTimeShowsItsMarkersPlace() throws Exception
	{
		MaskedDateInput date = new MaskedDateInput(field, true);
		field.setMasqueSaisie(date);
		date.parseAndDisplay("20240315", false, null);
		// masks given by hand: their tokens are hidden strings, so each letter stands for its field
		field(date, "currentMask", "YYYY");
		// The rendered text keeps the year 2024, and getMaskedText returns the same.
		assertEquals("2024", date.renderDisplay(null));
		assertEquals("2024", date.getMaskedText());

		field(date, "timeEnabled", true);
		field(date, "currentMask", "AM");
		// With time on and an empty time, the AM place shows two underscores.
		assertEquals("__", date.renderDisplay(null));
	}

	private static Object field(Object o, String name, Object value) throws Exception
	{
		// Sets the private field only when given a value, then returns its current value, so
		// passing null just reads it.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		if (value != null)
		{
			f.set(o, value);
		}
		return f.get(o);
	}

	/** The months, weeks and days between now and the target, as the duration text's numbers. */
	private static String monthsBetween(String now, String target, boolean past) throws Exception
	{
		// Sets the two dates and the direction by reflection, runs the private computeYears, then
		// reads its four results.
		DateDurationFormatter formatter = new DateDurationFormatter();
		field(formatter, "now", new WDDateHeure(now));
		field(formatter, "target", new WDDateHeure(target));
		field(formatter, "isPast", past);
		Method computeYears = DateDurationFormatter.class.getDeclaredMethod("computeYears");
		computeYears.setAccessible(true);
		computeYears.invoke(formatter);
		return field(formatter, "yearsDiff", null) + " " + field(formatter, "monthsDiff", null) + " "
				+ field(formatter, "weeksDiff", null) + " " + field(formatter, "daysDiff", null);
	}

	@Test
	public void theDurationCountsWholeMonthsThenWeeksAndDays() throws Exception
	{
		// the duration texts are the project's or hidden messages: none here, the value stays as given
		assertEquals("20240110", new DateDurationFormatter().formatDuration("20240110"));

		// 10 January to 15 March: two whole months reach 10 March, then five days remain, and the
		// counts are the same in either direction.
		assertEquals("0 2 0 5", monthsBetween("20240315120000", "20240110120000", true));
		assertEquals("0 2 0 5", monthsBetween("20240110120000", "20240315120000", false));
		assertEquals("0 1 3 5", monthsBetween("20240315120000", "20240120120000", true));
		// 15 January to 15 March is exactly two months, with no weeks or days left over.
		assertEquals("0 2 0 0", monthsBetween("20240315120000", "20240115120000", true));
	}
}
