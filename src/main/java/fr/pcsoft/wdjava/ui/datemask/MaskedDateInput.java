/*
 * Drives masked keyboard entry of dates and times, and converts between the typed template and
 * WDDate/WDHeure values. setText turns a mask into a trimmed template plus a token list with one
 * entry per slot: null for a literal, or the field's TimeFieldState. formatText sends each key
 * through renderToken to a per-field validator, writes the accepted text into the ValueHistory,
 * reparses dateValue and timeValue, and pushes a compact value to the TextEditState.
 * parseAndDisplay goes the other way, from a stored value to the values, the history and the
 * visible text. setMaskType belongs before setText, since parseMask reads timeEnabled.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDHeure;
import fr.pcsoft.wdjava.ui.champs.TextEditState;
import fr.pcsoft.wdjava.ui.champs.TextValueField;

import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Iterator;

public class MaskedDateInput implements TextEditor
{
    /**
     * Named codes for token kinds and mask types. The switch statements in this class test the raw
     * numbers directly, and several names share one value (TOKEN_MONTH_TWO and MODE_DATE are both
     * 6, MODE_TIMESTAMP and MODE_DATETIME_ALT are both 14), so a constant's name alone does not
     * tell which switch meaning applies.
     */
    private static final int TOKEN_DAY_TWO = 1;
    private static final int TOKEN_MONTH_TWO = 6;
    private static final int TOKEN_HOUR_24 = 16;
    public static final int MODE_DATE = 6;
    public static final int MODE_TIME = 13;
    private static final int TOKEN_MINUTE_TWO = 8;
    public static final int MODE_DATE_SHORT = 2;
    private static final int TOKEN_SECOND_TWO = 11;
    private static final int TOKEN_AMPM = 15;
    private static final int BASE_YEAR = 1900;
    private static final int MODE_MONTH_YEAR = 4;
    /**
     * Blank marker. renderDisplay writes it for time fields that have no value, and parseDate and
     * parseTime treat a '_' inside a field as a position that has not been typed.
     */
    public static final char PLACEHOLDER_CHAR = '_';
    private static final int TOKEN_DAY_THREE = 3;
    public static final int MODE_DATETIME_ALT = 14;
    private static final int TOKEN_WEEKDAY = 17;
    private static final int TOKEN_DAY_ONE = 5;
    private static final int TOKEN_MONTH_ONE = 9;
    private static final int MODE_TIMESTAMP = 14;
    private static final int TOKEN_YEAR_TWO = 7;
    public static final int MODE_TIME_ONLY = 12;
    private static final int TOKEN_LITERAL = 0;
    public static final int TOKEN_MINUTE_ONE = 5;
    private static final int MAX_YEAR = 2089;
    public static final int MODE_HOUR_12 = 8;
    public static final int MODE_DATE_LONG = 1;
    private static final int TOKEN_SECOND_ONE = 12;
    private static final int TOKEN_HOUR_ONE = 10;
    public static final int MODE_NONE = 0;
    private static final int MODE_DATE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_TEN = 10;
    public static final int MODE_SEVEN = 7;
    public static final int MODE_FOUR = 4;
    private static final int MODE_THIRTEEN = 13;
    public static final int MODE_NINE = 9;
    public static final int MODE_ELEVEN = 11;

    /**
     * Runs once at class load, before any instance exists, and fills the four marker names that
     * setText recognises and the LITERALS table. Every later lookup in this class goes by a fixed
     * index into that table, so entries must keep their positions.
     */
    static
    {
        MARKER_NO_MASK=decodeString(toDecodeChars(""));
        MARKER_TIME=decodeString(toDecodeChars(""));
        MARKER_DATE=decodeString(toDecodeChars(""));
        MARKER_DATETIME=decodeString(toDecodeChars(""));
        LITERALS=new String[]{
            decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars("")),decodeString(toDecodeChars(""))
        };
    }
    
    public MaskedDateInput(TextEditState textFieldState,boolean booleanDate)
    {
        // Every bound starts at -1 so that appendToken can tell when the first field arrives, and
        // both kind maxima start at -1 so that no field counts as present. booleanDate chooses the
        // mode: true enables date fields with mask type 1, false gives a time-only editor with
        // mask type 10. The TextEditState becomes the sink for internal values, and a fresh
        // ValueHistory holds the template text.
        anchor=0;
        tokens=new ArrayList<Object>();
        tokenBase=-1;
        textBase=-1;
        tokenEnd=-1;
        textEnd=-1;
        cursorStart=TOKEN_LITERAL;
        cursorEnd=TOKEN_LITERAL;
        dateValue=null;
        timeValue=null;
        maskType=1;
        amPmMode=false;
        suppressMonthDigits=false;
        maxDateKind=-1;
        maxTimeKind=-1;
        mask=null;
        formattedAsDate=false;
        dateEnabled=booleanDate;
        valueSink=textFieldState;
        if(dateEnabled)
        {
            maskType=1;
        }
        else
        {
            maskType=10;
        }
        history=new ValueHistory();
    }
    
    // Checks a typed character against the token found at the given position
    private String renderToken(char character,int index)
    {
        // Returns the text to insert, an empty string to reject the key, or LITERALS[28] to move
        // the caret only. index is a slot in the trimmed token list, and a null slot is a literal.
        // An index outside the list rejects the key. Only digits, and A or P in AM/PM mode, reach
        // a field validator; any other key is rejected.
        String string="";
        if(index>=0&&index<tokens.size())
        {
            TimeFieldState blankField=(TimeFieldState)tokens.get(index);
            // '/', space and ':' act as field separators whatever the current slot holds, literal
            // or field.
            if(character!='/'&&character!=' '&&character!=':')
            {
                if(Character.isDigit(character)||amPmMode&&(Character.toUpperCase(character)=='P'||Character.toUpperCase(character)=='A'))
                {
                    if(blankField==null)
                    {
                        return string;
                    }
                    switch(blankField.getKind())
                    {
                    case 0:
                        // The last argument is the offset inside the field. getStart was recorded
                        // before the leading literals were cut off, so adding tokenBase maps the
                        // trimmed slot back. With tokenBase 2, a field whose start is 6 sits at
                        // trimmed slot 4, and a key at slot 5 gives 2+5-6 = 1, the field's second
                        // digit.
                        string=renderFourDigitYearToken(character,blankField,index,tokenBase+index-blankField.getStart());
                        break;
                    case 1:
                        string=renderTwoDigitYearToken(character,blankField,index,tokenBase+index-blankField.getStart());
                        break;
                    case 4:
                    case 5:
                        string=renderMonthDigitToken(character,blankField,index,tokenBase+index-blankField.getStart());
                        break;
                    case 8:
                    case 9:
                        string=renderDayOfMonthToken(character,blankField,index,tokenBase+index-blankField.getStart());
                        break;
                    case 10:
                    case 11:
                        string=renderHour12Token(character,blankField,index,tokenBase+index-blankField.getStart());
                        break;
                    case 12:
                    case 13:
                        string=renderMinuteOrSecondToken(character,blankField,index,tokenBase+index-blankField.getStart());
                        break;
                    case 14:
                        string=renderHundredthsToken(character,blankField,index,tokenBase+index-blankField.getStart());
                        break;
                    case 16:
                        string=renderAmPmToken(character,blankField,index,tokenBase+index-blankField.getStart());
                        break;
                    case 17:
                        string=renderMillisecondToken(character,blankField,index,tokenBase+index-blankField.getStart());
                        break;
                    // Kinds without a case here, such as the zero-width day-name and month-name
                    // fields, keep the empty result, so the key is rejected.
                    default:
                        break;
                    }
                }
            }
            else
            {
                // Separator keys jump to the next field
                setCursorAfter(index,blankField);
                // formatText recognises this value and leaves the history untouched, so only the
                // caret moves.
                string=LITERALS[28];
            }
        }
        return string;
    }
    
    public static String labelForCode(int typeCode)
    {
        // Maps a mask-type code back to a name from LITERALS. For codes 2 to 7 and 9 to 13, the
        // name is the first one that typeCodeOf accepts for that code, so the pair round-trips.
        // Code 1 and any unknown code fall to the default, which is also the name typeCodeOf maps
        // to 1; code 0 gives an empty label.
        String result="";
        switch(typeCode)
        {
        case 0:
            result="";
            break;
        case 2:
            result=LITERALS[30];
            break;
        case 3:
            result=LITERALS[41];
            break;
        case 4:
            result=LITERALS[38];
            break;
        case 5:
            result=LITERALS[31];
            break;
        case 6:
            result=LITERALS[33];
            break;
        case 7:
            result=LITERALS[40];
            break;
        case 8:
            result=LITERALS[39];
            break;
        case 9:
            result=LITERALS[29];
            break;
        case 10:
            result=LITERALS[36];
            break;
        case 11:
            result=LITERALS[37];
            break;
        case 12:
            result=LITERALS[32];
            break;
        case 13:
            result=LITERALS[35];
            break;
        case 14:
            result=LITERALS[42];
            break;
        default:
            result=LITERALS[34];
            break;
        }
        return result;
    }
    
    private final String formatWithMask(DateDurationFormatter mask)
    {
        // Joins the date text (date mode with a value) and the time text (time enabled with a
        // value) into one string and lets the DateDurationFormatter lay it out. Callers reach this
        // only while setText has installed a formatter for MARKER_NO_MASK, in which case no token
        // template exists.
        return mask.formatDuration(new StringBuilder().append((dateEnabled&&dateValue!=null)?dateValue.getString():"").append((timeEnabled&&timeValue!=null)?timeValue.getString():"").toString());
    }
    
    private String buildDisplayString(boolean displayNeeded,MaskedDateInput _this)
    {
        // Builds the compact internal value passed to modifValeurInterne, not the visible text.
        // timeKind tells how far the mask's time fields reach. With displayNeeded set, any time
        // part beyond the highest time kind in the mask is padded with LITERALS[56] rather than
        // read from timeValue. A distinct reference editor without a formatter supplies its own
        // maxTimeKind, and a formatter on whichever editor is consulted turns padding off.
        int timeKind=maxTimeKind;
        if(_this!=null&&_this!=this)
        {
            if(_this.mask!=null)
            {
                displayNeeded=false;
            }
            else
            {
                timeKind=_this.maxTimeKind;
            }
        }
        else
        {
            if(mask!=null)
            {
                displayNeeded=false;
            }
        }
        StringBuffer displayBuffer=new StringBuffer("");
        // A missing value for the active mode gives an empty internal value rather than a partial
        // one.
        if(dateEnabled&&dateValue==null)
        {
            return "";
        }
        if(!dateEnabled&&timeValue==null)
        {
            return "";
        }
        // hour holds 24-hour text. A PM hour below 12 gains 12, so 3 PM becomes 15, and 12 AM
        // becomes LITERALS[56]. A non-numeric hour makes parseInt throw; the exception is
        // swallowed and the raw hour text is kept.
        String hour="";
        if(timeValue!=null)
        {
            hour=timeValue.getHourText();
            try
            {
                if(timeValue.getAmPm().equals(LITERALS[1]))
                {
                    int iHour=Integer.parseInt(timeValue.getHourText());
                    if(iHour<12)
                    {
                        iHour+=12;
                        hour=""+iHour;
                    }
                }
                else
                {
                    if(timeValue.getAmPm().equals(LITERALS[0])&&Integer.parseInt(timeValue.getHourText())==12)
                    {
                        hour=LITERALS[56];
                    }
                }
            }
            catch(Exception e)
            {}
        }
        // Field order and separators follow maskType. Type 1 is year month day, 2 is the same with
        // only the last two year digits, 3 inserts '-', 4 and 5 are day month year, 6 and 7 are
        // month day year, and 13 is day-month-year with '-'. Type 0 copies the history text as
        // typed.
        switch(maskType)
        {
        case 0:
            displayBuffer.append(history.getText());
            break;
        case 1:
            displayBuffer.append(dateValue.getYearText()).append(dateValue.getMonthText()).append(dateValue.getDayText());
            break;
        case 2:
            displayBuffer.append(dateValue.getYearText().substring(2,4))
                .append(dateValue.getMonthText())
                .append(dateValue.getDayText());
            break;
        case 3:
            displayBuffer.append(dateValue.getYearText())
                .append('-')
                .append(dateValue.getMonthText())
                .append('-')
                .append(dateValue.getDayText());
            break;
        case 4:
            displayBuffer.append(dateValue.getDayText()).append(dateValue.getMonthText()).append(dateValue.getYearText());
            break;
        case 5:
            displayBuffer.append(dateValue.getDayText()).append(dateValue.getMonthText()).append(dateValue.getYearText().substring(2,4));
            break;
        case 6:
            displayBuffer.append(dateValue.getMonthText()).append(dateValue.getDayText()).append(dateValue.getYearText());
            break;
        case 7:
            displayBuffer.append(dateValue.getMonthText()).append(dateValue.getDayText()).append(dateValue.getYearText().substring(2,4));
            break;
        case 8:
        case 14:
            displayBuffer.append(dateValue.getYearText()).append(dateValue.getMonthText()).append(dateValue.getDayText());
            if(timeValue==null)
            {
                // A date-time type with no time yet appends the fixed LITERALS[75] time part in
                // place of the hour, minute and second texts.
                displayBuffer.append(LITERALS[75]);
            }
            else
            {
                displayBuffer.append(hour);
                // Kind 12 is the minute field, so a mask whose highest time kind is below 12 has
                // no minutes and gets padding here. Kinds 13 (seconds), 14 (hundredths) and 17
                // (milliseconds) play the same role in the later tests. For example, maxTimeKind
                // 12 with displayNeeded gives real minutes but padded seconds.
                if((timeKind<12)&&displayNeeded)
                {
                    displayBuffer.append(LITERALS[56]);
                }
                else
                {
                    displayBuffer.append(timeValue.getMinuteText());
                }
                if((timeKind<13)&&displayNeeded)
                {
                    displayBuffer.append(LITERALS[56]);
                }
                else
                {
                    displayBuffer.append(timeValue.getSecondText());
                }
                // Only type 14 goes on to milliseconds; type 8 stops after the seconds.
                if(maskType==14)
                {
                    if((timeKind<17)&&displayNeeded)
                    {
                        displayBuffer.append(LITERALS[26]);
                    }
                    else
                    {
                        displayBuffer.append(timeValue.getMillisecondText());
                    }
                }
            }
            break;
        case 9:
            displayBuffer.append(hour);
            if((timeKind<12)&&displayNeeded)
            {
                displayBuffer.append(LITERALS[56]);
            }
            else
            {
                displayBuffer.append(timeValue.getMinuteText());
            }
            break;
        case 10:
            displayBuffer.append(hour);
            if((timeKind<12)&&displayNeeded)
            {
                displayBuffer.append(LITERALS[56]);
            }
            else
            {
                displayBuffer.append(timeValue.getMinuteText());
            }
            if((timeKind<13)&&displayNeeded)
            {
                displayBuffer.append(LITERALS[56]);
            }
            else
            {
                displayBuffer.append(timeValue.getSecondText());
            }
            break;
        case 11:
            displayBuffer.append(hour);
            if((timeKind<12)&&displayNeeded)
            {
                displayBuffer.append(LITERALS[56]);
            }
            else
            {
                displayBuffer.append(timeValue.getMinuteText());
            }
            if((timeKind<13)&&displayNeeded)
            {
                displayBuffer.append(LITERALS[56]);
            }
            else
            {
                displayBuffer.append(timeValue.getSecondText());
            }
            if((timeKind<14)&&displayNeeded)
            {
                displayBuffer.append(LITERALS[56]);
            }
            else
            {
                // Hundredths come from the first two of the three millisecond digits, so 450 ms is
                // written as 45.
                displayBuffer.append(timeValue.getMillisecondText().substring(0,2));
            }
            break;
        case 12:
            // Type 12 is the only time layout with ':' between its parts, which matches the colon
            // offsets that parseAndDisplay reads for this type.
            displayBuffer.append(hour).append(':');
            if((timeKind<12)&&displayNeeded)
            {
                displayBuffer.append(LITERALS[56]);
            }
            else
            {
                displayBuffer.append(timeValue.getMinuteText());
            }
            displayBuffer.append(':');
            if((timeKind<13)&&displayNeeded)
            {
                displayBuffer.append(LITERALS[56]);
            }
            else
            {
                displayBuffer.append(timeValue.getSecondText());
            }
            break;
        case 13:
            displayBuffer.append(dateValue.getDayText())
                .append('-')
                .append(dateValue.getMonthText())
                .append('-')
                .append(dateValue.getYearText());
            break;
        default:
            break;
        }
        return displayBuffer.toString();
    }
    
    private void setCursorAfter(int index,TimeFieldState fieldState)
    {
        // Selects the next field after the one being edited. The scan skips literal slots and
        // slots that belong to fieldState; the first slot of another field starts the selection,
        // which spans that field's width. Example: a day field at slots 0-1, a literal at 2 and a
        // month at 3-4; typing at slot 1 selects 3 to 5.
        int i=index;
        for(;i<tokens.size();i++)
        {
            TimeFieldState token=(TimeFieldState)tokens.get(i);
            if(token!=null&&token!=fieldState)
            {
                break;
            }
        }
        if(i<tokens.size())
        {
            cursorStart=i;
            TimeFieldState token=(TimeFieldState)tokens.get(i);
            cursorEnd=i+token.getWidth();
        }
        else
        {
            // No field follows, so the caret collapses just past the end of fieldState. Its
            // untrimmed start is translated by tokenBase.
            cursorStart=fieldState.getStart()-tokenBase+fieldState.getWidth();
            cursorEnd=fieldState.getStart()-tokenBase+fieldState.getWidth();
        }
    }
    
    private void appendToken(TimeFieldState timeFieldState,char c)
    {
        // Records the highest date kind (0 to 9) and time kind (10 to 14, and 17) met so far.
        // buildDisplayString uses maxTimeKind to decide which time parts to pad. The AM/PM kind 16
        // counts in neither.
        if(timeFieldState!=null)
        {
            switch(timeFieldState.getKind())
            {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                maxDateKind=Math.max(maxDateKind,timeFieldState.getKind());
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 17:
                maxTimeKind=Math.max(maxTimeKind,timeFieldState.getKind());
                break;
            default:
                break;
            }
        }
        if(timeFieldState==null)
        {
            // A literal adds a null slot and appends its own character to the template.
            tokens.add(null);
            if(isSeparatorChar(c))
            {
                text.append("").append(c);
            }
            else
            {
                text.append(c);
            }
        }
        else
        {
            switch(timeFieldState.getKind())
            {
            case 0:
                // The first field fixes tokenBase and textBase, so literals before it are cut off
                // at the end of parseMask. Each field handled here then moves tokenEnd and textEnd
                // to its own end, which cuts off trailing literals. setStart stores the field's
                // position in the untrimmed list, which is why later code subtracts tokenBase.
                if(tokenBase==-1)
                {
                    tokenBase=tokens.size();
                    textBase=text.length();
                }
                tokenEnd=tokens.size()+timeFieldState.getWidth();
                textEnd=text.length()+timeFieldState.getWidth();
                timeFieldState.setStart(tokens.size());
                // A four-digit year occupies four slots, each holding the same TimeFieldState, so
                // any slot leads back to the field and its start.
                tokens.add(timeFieldState);
                tokens.add(timeFieldState);
                tokens.add(timeFieldState);
                tokens.add(timeFieldState);
                text.append(LITERALS[69]);
                break;
            case 1:
            case 4:
            case 8:
            case 10:
            case 12:
            case 13:
            case 14:
            case 17:
                if(tokenBase==-1)
                {
                    tokenBase=tokens.size();
                    textBase=text.length();
                }
                tokenEnd=tokens.size()+timeFieldState.getWidth();
                textEnd=text.length()+timeFieldState.getWidth();
                timeFieldState.setStart(tokens.size());
                // Two-digit fields, the three-digit millisecond field and the other kinds listed
                // above add one slot per unit of width, each pointing at the same field object.
                for(int i=0;i<timeFieldState.getWidth();i++)
                {
                    tokens.add(timeFieldState);
                    text.append("");
                }
                break;
            case 5:
            case 9:
            case 11:
                if(tokenBase==-1)
                {
                    tokenBase=tokens.size();
                    textBase=text.length();
                }
                tokenEnd=tokens.size()+timeFieldState.getWidth();
                textEnd=text.length()+timeFieldState.getWidth();
                timeFieldState.setStart(tokens.size());
                // Kinds 5, 9 and 11 take two slots and the LITERALS[68] blank. Kind 16 below also
                // takes two slots, with the LITERALS[67] blank.
                tokens.add(timeFieldState);
                tokens.add(timeFieldState);
                text.append(LITERALS[68]);
                break;
            case 16:
                if(tokenBase==-1)
                {
                    tokenBase=tokens.size();
                    textBase=text.length();
                }
                tokenEnd=tokens.size()+timeFieldState.getWidth();
                textEnd=text.length()+timeFieldState.getWidth();
                timeFieldState.setStart(tokens.size());
                tokens.add(timeFieldState);
                tokens.add(timeFieldState);
                text.append(LITERALS[67]);
                break;
            // Kinds 2, 3, 6 and 7 are built with width 0 and land here, adding no slot and leaving
            // the bounds unchanged, although maxDateKind was already raised above.
            default:
                break;
            }
        }
    }
    
    private boolean isSeparatorChar(char c)
    {
        // True for the characters # ' * ? A H L U, and false for anything else.
        boolean result;
        switch(c)
        {
        case '#':
        case '\'':
        case '*':
        case '?':
        case 'A':
        case 'H':
        case 'L':
        case 'U':
            result=true;
            break;
        default:
            result=false;
            break;
        }
        return result;
    }
    
    private boolean hasMinLength(String value)
    {
        // Looks up the shortest value that maskType can hold in full and tests value against it.
        // The default of 8 covers types 1, 4, 6, 11 and 12. Types 2, 5, 7 and 10 need 6; 3 and 13
        // need 10; 8 needs 14; 9 needs 4; 14 needs 17. Type 0 and unknown types need 0, so any
        // string passes. Example: type 9 with "0930" has length 4 and returns true, while "093"
        // returns false.
        boolean result=false;
        int valueLength=8;
        switch(maskType)
        {
        case 0:
            valueLength=0;
            break;
        case 1:
        case 4:
        case 6:
        case 11:
        case 12:
            break;
        case 2:
            valueLength=6;
            break;
        case 3:
            valueLength=10;
            break;
        case 5:
            valueLength=6;
            break;
        case 7:
            valueLength=6;
            break;
        case 8:
            valueLength=14;
            break;
        case 9:
            valueLength=4;
            break;
        case 10:
            valueLength=6;
            break;
        case 13:
            valueLength=10;
            break;
        case 14:
            valueLength=17;
            break;
        default:
            valueLength=0;
            break;
        }
        return value.length()>=valueLength?true:result;
    }
    
    // Builds the token list and the blank input template from a mask
    private String parseMask(String mask)
    {
        // The iterator stops on each mask character. A letter is compared with multi-letter
        // patterns from LITERALS through indexOf(pattern, index)==index, longest pattern first. A
        // match creates a TimeFieldState with its kind and width, then setIndex skips the
        // pattern's remaining letters. The it.next() at the bottom of the loop supplies the final
        // step, which is why a four-letter match calls setIndex(+3).
        StringCharacterIterator it=new StringCharacterIterator(mask);
        char token=it.first();
        while(it.getIndex()<it.getEndIndex())
        {
            switch(token)
            {
            // Date letters become fields only in date mode. Time letters (C, H, S, and M as
            // minutes) become fields only when dates are off or timeEnabled is set. Otherwise the
            // letter stays a literal character of the template.
            case 'A':
                if(dateEnabled)
                {
                    if(mask.indexOf(LITERALS[21],it.getIndex())==it.getIndex())
                    {
                        // Kind 0 is a four-slot year and kind 1 a two-slot year. An 'A' that is
                        // neither becomes the AM/PM field (kind 16) only when time is enabled.
                        appendToken(new TimeFieldState(this,"",0,0,4),token);
                        it.setIndex(it.getIndex()+3);
                    }
                    else
                    {
                        if(mask.indexOf(LITERALS[10],it.getIndex())==it.getIndex())
                        {
                            appendToken(new TimeFieldState(this,"",0,1,2),token);
                            it.setIndex(it.getIndex()+1);
                        }
                        else
                        {
                            if(timeEnabled&&mask.indexOf(LITERALS[0],it.getIndex())==it.getIndex())
                            {
                                appendToken(new TimeFieldState(this,"",0,16,2),token);
                                it.setIndex(it.getIndex()+1);
                            }
                            else
                            {
                                appendToken(null,'A');
                            }
                        }
                    }
                }
                else
                {
                    if(mask.indexOf(LITERALS[0],it.getIndex())==it.getIndex())
                    {
                        appendToken(new TimeFieldState(this,"",0,16,2),token);
                        it.setIndex(it.getIndex()+1);
                    }
                    else
                    {
                        appendToken(null,'A');
                    }
                }
                break;
            case 'C':
                if(!dateEnabled||timeEnabled)
                {
                    if(mask.indexOf(LITERALS[12],it.getIndex())==it.getIndex())
                    {
                        // Kind 17 is a three-slot millisecond field. The shorter pattern gives
                        // kind 14, two slots of hundredths.
                        appendToken(new TimeFieldState(this,"",0,17,3),token);
                        it.setIndex(it.getIndex()+2);
                    }
                    else
                    {
                        if(mask.indexOf(LITERALS[11],it.getIndex())==it.getIndex())
                        {
                            appendToken(new TimeFieldState(this,"",0,14,2),token);
                            it.setIndex(it.getIndex()+1);
                        }
                        else
                        {
                            appendToken(null,token);
                        }
                    }
                }
                else
                {
                    appendToken(null,token);
                }
                break;
            case 'D':
            case 'd':
                if(dateEnabled)
                {
                    if((mask.indexOf(LITERALS[16],it.getIndex())==it.getIndex())||(mask.indexOf(LITERALS[5],it.getIndex())==it.getIndex())||(mask.indexOf(LITERALS[62],it.getIndex())==it.getIndex()))
                    {
                        // Day-name patterns (kinds 6 and 7) get width 0: they are shown only by
                        // renderDisplay and take no typed slots. Kind 8 is a two-slot day.
                        appendToken(new TimeFieldState(this,"",0,6,0),token);
                        it.setIndex(it.getIndex()+3);
                    }
                    else
                    {
                        if((mask.indexOf(LITERALS[20],it.getIndex())==it.getIndex())||(mask.indexOf(LITERALS[15],it.getIndex())==it.getIndex())||(mask.indexOf(LITERALS[65],it.getIndex())==it.getIndex()))
                        {
                            appendToken(new TimeFieldState(this,"",0,7,0),token);
                            it.setIndex(it.getIndex()+2);
                        }
                        else
                        {
                            if(mask.indexOf(LITERALS[3],it.getIndex())==it.getIndex())
                            {
                                appendToken(new TimeFieldState(this,"",0,8,2),token);
                                it.setIndex(it.getIndex()+1);
                            }
                            else
                            {
                                if(mask.indexOf("",it.getIndex())==it.getIndex())
                                {
                                    appendToken(new TimeFieldState(this,"",0,9,2),token);
                                }
                                else
                                {
                                    appendToken(null,token);
                                }
                            }
                        }
                    }
                }
                else
                {
                    appendToken(null,token);
                }
                break;
            case 'H':
                if(!dateEnabled||timeEnabled)
                {
                    if(mask.indexOf(LITERALS[18],it.getIndex())==it.getIndex())
                    {
                        // Kind 10 is the hour of the two-letter pattern. A lone H makes kind 11,
                        // which is also built two slots wide.
                        appendToken(new TimeFieldState(this,"",0,10,2),token);
                        it.setIndex(it.getIndex()+1);
                    }
                    else
                    {
                        appendToken(new TimeFieldState(this,"",0,11,2),token);
                    }
                }
                else
                {
                    appendToken(null,'H');
                }
                break;
            case 'J':
            case 'j':
                if(dateEnabled)
                {
                    // J and j mirror D and d with their own patterns, and create the same day
                    // kinds.
                    if((mask.indexOf(LITERALS[13],it.getIndex())==it.getIndex())||(mask.indexOf(LITERALS[9],it.getIndex())==it.getIndex())||(mask.indexOf(LITERALS[64],it.getIndex())==it.getIndex()))
                    {
                        appendToken(new TimeFieldState(this,"",0,6,0),token);
                        it.setIndex(it.getIndex()+3);
                    }
                    else
                    {
                        if((mask.indexOf(LITERALS[14],it.getIndex())==it.getIndex())||(mask.indexOf(LITERALS[17],it.getIndex())==it.getIndex())||(mask.indexOf(LITERALS[66],it.getIndex())==it.getIndex()))
                        {
                            appendToken(new TimeFieldState(this,"",0,7,0),token);
                            it.setIndex(it.getIndex()+2);
                        }
                        else
                        {
                            if(mask.indexOf(LITERALS[6],it.getIndex())==it.getIndex())
                            {
                                appendToken(new TimeFieldState(this,"",0,8,2),token);
                                it.setIndex(it.getIndex()+1);
                            }
                            else
                            {
                                if(mask.indexOf("",it.getIndex())==it.getIndex())
                                {
                                    appendToken(new TimeFieldState(this,"",0,9,2),token);
                                }
                                else
                                {
                                    appendToken(null,token);
                                }
                            }
                        }
                    }
                }
                else
                {
                    appendToken(null,token);
                }
                break;
            case 'M':
            case 'm':
                if(dateEnabled)
                {
                    if((mask.indexOf(LITERALS[22],it.getIndex())==it.getIndex())||(mask.indexOf(LITERALS[19],it.getIndex())==it.getIndex())||(mask.indexOf(LITERALS[63],it.getIndex())==it.getIndex()))
                    {
                        // When the mask passed the date-like or time-like test in setText, month
                        // names become width-0 name fields (kinds 2 and 3) that only renderDisplay
                        // shows. Otherwise a name pattern still yields a typed two-digit month
                        // (kind 4).
                        if(!suppressMonthDigits)
                        {
                            appendToken(new TimeFieldState(this,"",0,4,2),token);
                        }
                        else
                        {
                            appendToken(new TimeFieldState(this,"",0,2,0),token);
                        }
                        it.setIndex(it.getIndex()+3);
                    }
                    else
                    {
                        if((mask.indexOf(LITERALS[8],it.getIndex())==it.getIndex())||(mask.indexOf(LITERALS[4],it.getIndex())==it.getIndex())||(mask.indexOf(LITERALS[61],it.getIndex())==it.getIndex()))
                        {
                            if(!suppressMonthDigits)
                            {
                                appendToken(new TimeFieldState(this,"",0,4,2),token);
                            }
                            else
                            {
                                appendToken(new TimeFieldState(this,"",0,3,0),token);
                            }
                            it.setIndex(it.getIndex()+2);
                        }
                        else
                        {
                            if(mask.indexOf(LITERALS[24],it.getIndex())==it.getIndex())
                            {
                                appendToken(new TimeFieldState(this,"",0,4,2),token);
                                it.setIndex(it.getIndex()+1);
                            }
                            else
                            {
                                // In date mode a minute field needs timeEnabled, so a date-only
                                // mask keeps this letter as a literal.
                                if(mask.indexOf(LITERALS[25],it.getIndex())==it.getIndex()&&timeEnabled)
                                {
                                    appendToken(new TimeFieldState(this,"",0,12,2),token);
                                    it.setIndex(it.getIndex()+1);
                                }
                                else
                                {
                                    if(mask.indexOf("",it.getIndex())==it.getIndex())
                                    {
                                        appendToken(new TimeFieldState(this,"",0,5,2),token);
                                    }
                                    else
                                    {
                                        appendToken(null,token);
                                    }
                                }
                            }
                        }
                    }
                }
                else
                {
                    // In time-only mode, either pattern makes the minute field (kind 12).
                    if(mask.indexOf(LITERALS[24],it.getIndex())==it.getIndex()||mask.indexOf(LITERALS[25],it.getIndex())==it.getIndex())
                    {
                        appendToken(new TimeFieldState(this,"",0,12,2),token);
                        it.setIndex(it.getIndex()+1);
                    }
                    else
                    {
                        appendToken(null,token);
                    }
                }
                break;
            case 'S':
                if(!dateEnabled||timeEnabled)
                {
                    if(mask.indexOf(LITERALS[2],it.getIndex())==it.getIndex())
                    {
                        // Kind 13 is the two-slot seconds field.
                        appendToken(new TimeFieldState(this,"",0,13,2),token);
                        it.setIndex(it.getIndex()+1);
                    }
                    else
                    {
                        appendToken(null,token);
                    }
                }
                else
                {
                    appendToken(null,token);
                }
                break;
            case 'Y':
                if(dateEnabled)
                {
                    // Y works like the year forms of A: a four-slot year (kind 0) or a two-slot
                    // year (kind 1).
                    if(mask.indexOf(LITERALS[7],it.getIndex())==it.getIndex())
                    {
                        appendToken(new TimeFieldState(this,"",0,0,4),token);
                        it.setIndex(it.getIndex()+3);
                    }
                    else
                    {
                        if(mask.indexOf(LITERALS[23],it.getIndex())==it.getIndex())
                        {
                            appendToken(new TimeFieldState(this,"",0,1,2),token);
                            it.setIndex(it.getIndex()+1);
                        }
                        else
                        {
                            appendToken(null,'Y');
                        }
                    }
                }
                else
                {
                    appendToken(null,'Y');
                }
                break;
            default:
                appendToken(null,token);
                break;
            }
            token=it.next();
        }
        // With no field at all, both bounds become 0, so the template and the token list end up
        // empty.
        if(tokenBase==-1)
        {
            tokenBase=TOKEN_LITERAL;
            textBase=TOKEN_LITERAL;
        }
        if(tokenEnd==-1)
        {
            tokenEnd=TOKEN_LITERAL;
            textEnd=TOKEN_LITERAL;
        }
        // Cuts off the literals before the first field and after the last one; literals between
        // fields stay as null slots. The trimmed template is returned for history.setTemplate.
        tokens=new ArrayList<Object>(tokens.subList(tokenBase,tokenEnd));
        text=new StringBuffer(text.toString().substring(textBase,textEnd));
        return text.toString();
    }
    
    private boolean isDateTimeType()
    {
        // Types 8 and 14 are the only ones that carry both a date and a time. setMaskType copies
        // this result into timeEnabled.
        return(maskType==8)||(maskType==14);
    }
    
    public static int typeCodeOf(String typeName)
    {
        // Compares the upper-cased name with pairs of accepted names from LITERALS, one pair per
        // code; codes 9 to 12 accept a single name each. A name with no match is reported through
        // DebugLog.reportError and keeps the starting value 1.
        int result=1;
        String nameUpper=typeName.toUpperCase();
        if(nameUpper.equals(""))
        {
            result=0;
        }
        else
        {
            if(nameUpper.equals(LITERALS[34])||nameUpper.equals(LITERALS[45]))
            {
                result=1;
            }
            else
            {
                if(nameUpper.equals(LITERALS[30])||nameUpper.equals(LITERALS[49]))
                {
                    result=2;
                }
                else
                {
                    if(nameUpper.equals(LITERALS[41])||nameUpper.equals(LITERALS[54]))
                    {
                        result=3;
                    }
                    else
                    {
                        if(nameUpper.equals(LITERALS[38])||nameUpper.equals(LITERALS[55]))
                        {
                            result=4;
                        }
                        else
                        {
                            if(nameUpper.equals(LITERALS[35])||nameUpper.equals(LITERALS[46]))
                            {
                                result=13;
                            }
                            else
                            {
                                if(nameUpper.equals(LITERALS[31])||nameUpper.equals(LITERALS[52]))
                                {
                                    result=5;
                                }
                                else
                                {
                                    if(nameUpper.equals(LITERALS[33])||nameUpper.equals(LITERALS[43]))
                                    {
                                        result=6;
                                    }
                                    else
                                    {
                                        if(nameUpper.equals(LITERALS[40])||nameUpper.equals(LITERALS[50]))
                                        {
                                            result=7;
                                        }
                                        else
                                        {
                                            if(nameUpper.equals(LITERALS[53])||nameUpper.equals(LITERALS[48]))
                                            {
                                                result=8;
                                            }
                                            else
                                            {
                                                if(nameUpper.equals(LITERALS[47])||nameUpper.equals(LITERALS[51]))
                                                {
                                                    result=14;
                                                }
                                                else
                                                {
                                                    if(nameUpper.equals(LITERALS[29]))
                                                    {
                                                        result=9;
                                                    }
                                                    else
                                                    {
                                                        if(nameUpper.equals(LITERALS[36]))
                                                        {
                                                            result=10;
                                                        }
                                                        else
                                                        {
                                                            if(nameUpper.equals(LITERALS[37]))
                                                            {
                                                                result=11;
                                                            }
                                                            else
                                                            {
                                                                if(nameUpper.equals(LITERALS[32]))
                                                                {
                                                                    result=12;
                                                                }
                                                                else
                                                                {
                                                                    DebugLog.reportError(LITERALS[44]);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
    
    private String currentYearText()
    {
        // Year text of a newly built WDDate. parseDate uses it when no year was typed.
        return new WDDate().getYearText();
    }
    
    private boolean hasAmPmMarker()
    {
        // Looks for the AM/PM pattern in currentMask. A match counts unless the character two
        // places after it is 'M', and a match ending exactly at the end of the mask counts.
        // Example: for a match at index 6 of an eight-character mask, the test idx != length-2
        // fails and the result is true.
        boolean has=false;
        int idx=currentMask.indexOf(LITERALS[0]);
        if(idx!=-1)
        {
            if((idx!=currentMask.length()-2)&&(currentMask.charAt(idx+2)=='M'))
            {
                has=false;
            }
            else
            {
                has=true;
            }
        }
        return has;
    }
    
    private String currentMonthText()
    {
        // Month text of a newly built WDDate. parseDate uses it when no month was typed.
        return new WDDate().getMonthText();
    }
    
    private static String decodeString(char[] input)
    {
        // Replaces each character with its XOR against a key that repeats every five positions,
        // then interns the result so that identical entries share one String.
        int length = input.length;
        for (int i = 0; length > i; i++) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 43;
                break;
            case 1:
                mask = 90;
                break;
            case 2:
                mask = 9;
                break;
            case 3:
                mask = 27;
                break;
            default:
                mask = 51;
            }
            input[i] = (char)(input[i] ^ mask);
        }
        return new String(input).intern();
    }
    /**
     * Splits the argument into characters. For a one-character string, it first XORs that
     * character with '3'; decodeString then applies its own key.
     */
    private static char[] toDecodeChars(String s) { final char[] array = s.toCharArray(); if (array.length == 1) { array[0] ^= '3'; } return array; }
    
    public String renderAmPmToken(char character,TimeFieldState fieldState,int index,int position)
    {
        // Only the first slot of the AM/PM field takes a key. A, in either case, yields
        // LITERALS[0] and P yields LITERALS[1], and the caret moves to the next field. Any other
        // key, or a key on the second slot, returns an empty string and is rejected.
        String string="";
        if(position==TOKEN_LITERAL)
        {
            if(Character.toUpperCase(character)=='A')
            {
                setCursorAfter(index,fieldState);
                string=LITERALS[0];
            }
            else
            {
                if(Character.toUpperCase(character)=='P')
                {
                    setCursorAfter(index,fieldState);
                    string=LITERALS[1];
                }
            }
        }
        return string;
    }
    
    public String renderBoundedToken(char character,TimeFieldState fieldState,int index,int position,String min,String max)
    {
        // Validates a digit for a numeric field whose limits are given as digit strings, min and
        // max, read position by position. Any exception leaves the empty result, which rejects the
        // key. Examples are a bound shorter than position+1, or a value that does not parse.
        String result="";
        try
        {
            int tokenWidth=fieldState.getWidth();
            char minimum=min.charAt(position);
            char maximum=max.charAt(position);
            // First slot: a digit between the first digits of min and max is accepted and the
            // caret moves to the next slot. A larger digit on a one-slot field is rejected. On
            // wider fields, min's first digit is put in front of it so the key fills two slots,
            // and the caret moves two slots on (fields wider than two) or to the next field.
            if(position==TOKEN_LITERAL)
            {
                if(character>=minimum&&character<=maximum)
                {
                    cursorStart=index+1;
                    cursorEnd=index+MODE_DATE_TWO;
                    result=""+character;
                }
                else
                {
                    if(tokenWidth==TOKEN_DAY_TWO)
                    {
                        result="";
                    }
                    else
                    {
                        if(tokenWidth>MODE_DATE_TWO)
                        {
                            cursorStart=index+MODE_DATE_TWO;
                            cursorEnd=index+MODE_THREE;
                        }
                        else
                        {
                            setCursorAfter(index,fieldState);
                        }
                        result=""+min.charAt(TOKEN_LITERAL)+character;
                    }
                }
            }
            else
            {
                // Later slots: the digits already typed in this field are read from the history,
                // the new key is added, and the result is padded to the field width, parsed and
                // compared with the whole of max. Example: width 2, position 1, a 5 already typed
                // and 9 pressed gives 59, which is accepted only if max is at least 59.
                String newStringValue=history.getText().substring(index-position,index)+character;
                newStringValue=StringUtils.pad(newStringValue,tokenWidth,"");
                int value=Integer.parseInt(newStringValue);
                if(value>Integer.parseInt(max))
                {
                    result="";
                }
                else
                {
                    // The caret moves to the following slot while the field has more; on the last
                    // slot it jumps to the next field.
                    if(position+1<tokenWidth)
                    {
                        cursorStart=index+1;
                        cursorEnd=index+MODE_DATE_TWO;
                    }
                    else
                    {
                        setCursorAfter(index,fieldState);
                    }
                    result=""+character;
                }
            }
        }
        catch(Exception e)
        {}
        return result;
    }
    
    @Override
    public String formatText(TextEditState textFieldState,String newText,int start,int replacedCount,TextEditor _this)
    {
        // Entry point for each edit. Only the first character of newText is considered. Any
        // exception returns an empty string instead of the template.
        try
        {
            // An empty newText is a deletion. The replaced span is cleared in the history, the
            // values are reparsed from it, and the caret comes from the history.
            if(newText.equals(""))
            {
                history.replace(start,replacedCount,newText);
                if(dateEnabled)
                {
                    // Values are reparsed only after the history changes, because parseDate and
                    // parseTime read the template text.
                    dateValue=parseDate(history.getText());
                    if(timeEnabled)
                    {
                        timeValue=parseTime(history.getText());
                    }
                }
                else
                {
                    timeValue=parseTime(history.getText());
                }
                valueSink.modifValeurInterne(buildDisplayString(true,(MaskedDateInput)_this));
                cursorStart=history.getCursor();
                cursorEnd=history.getCursor();
            }
            else
            {
                // The caret span is preset to start so that validators which leave it alone still
                // give a defined position.
                cursorStart=start;
                cursorEnd=start;
                String tokenText=renderToken(newText.charAt(0),start);
                if(tokenText.equals(""))
                {
                    // Rejected character: keep the current selection
                    cursorStart=textFieldState.getDebutSelection();
                    cursorEnd=textFieldState.getFinSelection();
                }
                else
                {
                    // LITERALS[28] marks a separator key already handled by renderToken. The caret
                    // has moved, so the history and the values stay as they are.
                    if(!tokenText.equals(LITERALS[28]))
                    {
                        history.replace(start,replacedCount,tokenText);
                        if(dateEnabled)
                        {
                            dateValue=parseDate(history.getText());
                            if(timeEnabled)
                            {
                                timeValue=parseTime(history.getText());
                            }
                        }
                        else
                        {
                            timeValue=parseTime(history.getText());
                        }
                        // displayNeeded is passed as true here, so time parts the mask lacks are
                        // padded in the internal value.
                        valueSink.modifValeurInterne(buildDisplayString(true,(MaskedDateInput)_this));
                    }
                }
            }
        }
        catch(Exception e)
        {
            return "";
        }
        return history.getText();
    }
    
    @Override
    public String formatTextWithOptions(TextEditState textFieldState,String text,int start,int replacedCount,boolean isFinal,boolean singleEdit,TextEditor _this)
    {
        // Returns null without reading any argument or state.
        return null;
    }
    
    public String renderDisplay(MaskedDateInput _this)
    {
        // With a reference editor, this editor first renders itself with no reference, which
        // refreshes its own history. Then the reference's formatter, if any, lays out this
        // editor's values; otherwise the reference's mask text drives the walk below.
        if(_this!=null)
        {
            if(_this.mask!=null)
            {
                renderDisplay(null);
                return formatWithMask(_this.mask);
            }
            renderDisplay(null);
        }
        String result;
        // An installed formatter replaces mask-driven rendering entirely.
        if(mask!=null)
        {
            result=formatWithMask(mask);
        }
        else
        {
            // A missing value for the active mode empties the history as well as the returned
            // text.
            if(dateEnabled&&dateValue==null)
            {
                if(history!=null)
                {
                    history.setText("");
                }
                result="";
            }
            else
            {
                if(!dateEnabled&&timeValue==null)
                {
                    if(history!=null)
                    {
                        history.setText("");
                    }
                    result="";
                }
                else
                {
                    // One pass over the mask builds two outputs. displayBuffer receives what the
                    // user sees, including day and month names and '_' placeholders. _history
                    // receives only the digits and AM/PM markers that make up the editable
                    // template.
                    StringBuffer displayBuffer=new StringBuffer();
                    StringBuffer _history=new StringBuffer();
                    String maskText;
                    if(_this!=null)
                    {
                        // The reference editor's toString returns its currentMask.
                        maskText=_this.toString();
                    }
                    else
                    {
                        maskText=currentMask;
                    }
                    String maskUpper=maskText.toUpperCase();
                    StringCharacterIterator it=new StringCharacterIterator(maskText);
                    char token=it.first();
                    for(;it.getIndex()<it.getEndIndex();)
                    {
                        switch(token)
                        {
                        case 'A':
                            // An 'A' is treated as a year unless time is enabled and the AM/PM
                            // pattern starts here; in that case the AM/PM text is written from
                            // timeValue.
                            if(dateEnabled&&!timeEnabled||maskText.indexOf(LITERALS[0],it.getIndex())!=it.getIndex())
                            {
                                if(dateEnabled)
                                {
                                    if(maskText.indexOf(LITERALS[21],it.getIndex())==it.getIndex())
                                    {
                                        displayBuffer.append(dateValue.getYearText());
                                        _history.append(dateValue.getYearText());
                                        it.setIndex(it.getIndex()+3);
                                    }
                                    else
                                    {
                                        if(maskText.indexOf(LITERALS[10],it.getIndex())==it.getIndex())
                                        {
                                            displayBuffer.append(dateValue.getYearText().substring(2,4));
                                            _history.append(dateValue.getYearText().substring(2,4));
                                            it.setIndex(it.getIndex()+1);
                                        }
                                        else
                                        {
                                            displayBuffer.append('A');
                                        }
                                    }
                                }
                                else
                                {
                                    displayBuffer.append('A');
                                    _history.append(LITERALS[0]);
                                }
                            }
                            else
                            {
                                // With no time value yet, two placeholders are shown and nothing
                                // goes into the history. Any marker other than LITERALS[0] is
                                // written as LITERALS[1].
                                if(timeEnabled&&timeValue==null)
                                {
                                    displayBuffer.append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR);
                                }
                                else if(timeValue.getAmPm().equals(LITERALS[0]))
                                {
                                    displayBuffer.append(LITERALS[0]);
                                    _history.append(LITERALS[0]);
                                }
                                else
                                {
                                    if(timeValue.getAmPm().equals(LITERALS[1]))
                                    {
                                        displayBuffer.append(LITERALS[1]);
                                        _history.append(LITERALS[1]);
                                    }
                                    else
                                    {
                                        displayBuffer.append(LITERALS[1]);
                                        _history.append(LITERALS[1]);
                                    }
                                }
                                it.setIndex(it.getIndex()+1);
                            }
                            break;
                        case 'C':
                            if(dateEnabled&&!timeEnabled)
                            {
                                displayBuffer.append('C');
                            }
                            else
                            {
                                // The three-letter C pattern shows all three millisecond digits.
                                // The shorter form shows the first two, which are the hundredths.
                                if(maskText.indexOf(LITERALS[12],it.getIndex())==it.getIndex())
                                {
                                    if(timeEnabled&&timeValue==null)
                                    {
                                        displayBuffer.append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR);
                                    }
                                    else
                                    {
                                        displayBuffer.append(timeValue.getMillisecondText());
                                        _history.append(timeValue.getMillisecondText());
                                    }
                                    it.setIndex(it.getIndex()+2);
                                }
                                else
                                {
                                    if(maskText.indexOf(LITERALS[11],it.getIndex())==it.getIndex())
                                    {
                                        if(timeEnabled&&timeValue==null)
                                        {
                                            displayBuffer.append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR);
                                        }
                                        else
                                        {
                                            displayBuffer.append(timeValue.getMillisecondText().substring(0,2));
                                            _history.append(timeValue.getMillisecondText().substring(0,2));
                                        }
                                        it.setIndex(it.getIndex()+1);
                                    }
                                    else
                                    {
                                        displayBuffer.append('C');
                                    }
                                }
                            }
                            break;
                        case 'D':
                        case 'd':
                            if(dateEnabled)
                            {
                                // Full and short day names are shown but add nothing to the
                                // history, because their fields take no slots. For each form, one
                                // test uses the mask as written and capitalises the name; the next
                                // uses the upper-cased mask and shows the name as WDDate returns
                                // it.
                                if(maskText.indexOf(LITERALS[5],it.getIndex())==it.getIndex())
                                {
                                    displayBuffer.append(StringUtils.capitalize(dateValue.getDayName()));
                                    it.setIndex(it.getIndex()+3);
                                }
                                else
                                {
                                    if(maskUpper.indexOf(LITERALS[16],it.getIndex())==it.getIndex())
                                    {
                                        displayBuffer.append(dateValue.getDayName());
                                        it.setIndex(it.getIndex()+3);
                                    }
                                    else
                                    {
                                        if(maskText.indexOf(LITERALS[15],it.getIndex())==it.getIndex())
                                        {
                                            displayBuffer.append(StringUtils.capitalize(dateValue.getShortDayName()));
                                            it.setIndex(it.getIndex()+2);
                                        }
                                        else
                                        {
                                            if(maskUpper.indexOf(LITERALS[20],it.getIndex())==it.getIndex())
                                            {
                                                displayBuffer.append(dateValue.getShortDayName());
                                                it.setIndex(it.getIndex()+2);
                                            }
                                            else
                                            {
                                                if(maskText.indexOf(LITERALS[3],it.getIndex())==it.getIndex())
                                                {
                                                    displayBuffer.append(dateValue.getDayText());
                                                    _history.append(dateValue.getDayText());
                                                    it.setIndex(it.getIndex()+1);
                                                }
                                                else
                                                {
                                                    if(maskText.indexOf("",it.getIndex())==it.getIndex())
                                                    {
                                                        // A one-letter day pattern drops the leading zero on
                                                        // screen for days below 10, while the history keeps
                                                        // both digits. For example, day 05 shows as 5 and is
                                                        // stored as 05.
                                                        if(Integer.parseInt(dateValue.getDayText())<10)
                                                        {
                                                            displayBuffer.append(dateValue.getDayText().charAt(1));
                                                        }
                                                        else
                                                        {
                                                            displayBuffer.append(dateValue.getDayText());
                                                        }
                                                        _history.append(dateValue.getDayText());
                                                    }
                                                    else
                                                    {
                                                        displayBuffer.append(token);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                displayBuffer.append(token);
                            }
                            break;
                        case 'H':
                            if(dateEnabled&&!timeEnabled)
                            {
                                displayBuffer.append('H');
                            }
                            else
                            {
                                // The two-letter hour pattern shows both digits. A lone H drops
                                // the leading zero for hours below 10. In both cases the history
                                // keeps two digits.
                                if(maskText.indexOf(LITERALS[18],it.getIndex())==it.getIndex())
                                {
                                    if(timeEnabled&&timeValue==null)
                                    {
                                        displayBuffer.append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR);
                                    }
                                    else
                                    {
                                        displayBuffer.append(timeValue.getHourText());
                                        _history.append(timeValue.getHourText());
                                    }
                                    it.setIndex(it.getIndex()+1);
                                }
                                else
                                {
                                    if(timeEnabled&&timeValue==null)
                                    {
                                        displayBuffer.append(PLACEHOLDER_CHAR);
                                    }
                                    else
                                    {
                                        if(Integer.parseInt(timeValue.getHourText())<10)
                                        {
                                            displayBuffer.append(timeValue.getHourText().charAt(1));
                                        }
                                        else
                                        {
                                            displayBuffer.append(timeValue.getHourText());
                                        }
                                        _history.append(timeValue.getHourText());
                                    }
                                }
                            }
                            break;
                        case 'J':
                        case 'j':
                            if(dateEnabled)
                            {
                                if(maskText.indexOf(LITERALS[9],it.getIndex())==it.getIndex())
                                {
                                    displayBuffer.append(StringUtils.capitalize(dateValue.getDayName()));
                                    it.setIndex(it.getIndex()+3);
                                }
                                else
                                {
                                    if(maskUpper.indexOf(LITERALS[13],it.getIndex())==it.getIndex())
                                    {
                                        displayBuffer.append(dateValue.getDayName());
                                        it.setIndex(it.getIndex()+3);
                                    }
                                    else
                                    {
                                        if(maskText.indexOf(LITERALS[17],it.getIndex())==it.getIndex())
                                        {
                                            String dayName=StringUtils.capitalize(dateValue.getShortDayName());
                                            // A short day name under a J pattern loses a trailing
                                            // period before it is shown.
                                            if(dayName.indexOf('.')==dayName.length()-1)
                                            {
                                                dayName=dayName.substring(0,dayName.length()-1);
                                            }
                                            displayBuffer.append(dayName);
                                            it.setIndex(it.getIndex()+2);
                                        }
                                        else
                                        {
                                            if(maskUpper.indexOf(LITERALS[14],it.getIndex())==it.getIndex())
                                            {
                                                String dayName=dateValue.getShortDayName();
                                                if(dayName.indexOf('.')==dayName.length()-1)
                                                {
                                                    dayName=dayName.substring(0,dayName.length()-1);
                                                }
                                                displayBuffer.append(dayName);
                                                it.setIndex(it.getIndex()+2);
                                            }
                                            else
                                            {
                                                if(maskText.indexOf(LITERALS[6],it.getIndex())==it.getIndex())
                                                {
                                                    displayBuffer.append(dateValue.getDayText());
                                                    _history.append(dateValue.getDayText());
                                                    it.setIndex(it.getIndex()+1);
                                                }
                                                else
                                                {
                                                    if(maskText.indexOf("",it.getIndex())==it.getIndex())
                                                    {
                                                        if(Integer.parseInt(dateValue.getDayText())<10)
                                                        {
                                                            displayBuffer.append(dateValue.getDayText().charAt(1));
                                                        }
                                                        else
                                                        {
                                                            displayBuffer.append(dateValue.getDayText());
                                                        }
                                                        _history.append(dateValue.getDayText());
                                                    }
                                                    else
                                                    {
                                                        displayBuffer.append(token);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                displayBuffer.append(token);
                            }
                            break;
                        case 'M':
                        case 'm':
                            if(dateEnabled)
                            {
                                // Month names also add the month digits to the history unless
                                // suppressMonthDigits is set. This is because parseMask gives name
                                // patterns a two-slot digit field when the flag is off, and the
                                // template must keep those slots filled.
                                if(maskText.indexOf(LITERALS[19],it.getIndex())==it.getIndex())
                                {
                                    displayBuffer.append(StringUtils.capitalize(dateValue.getMonthName()));
                                    if(!suppressMonthDigits)
                                    {
                                        _history.append(dateValue.getMonthText());
                                    }
                                    it.setIndex(it.getIndex()+3);
                                }
                                else
                                {
                                    if(maskUpper.indexOf(LITERALS[22],it.getIndex())==it.getIndex())
                                    {
                                        displayBuffer.append(dateValue.getMonthName());
                                        if(!suppressMonthDigits)
                                        {
                                            _history.append(dateValue.getMonthText());
                                        }
                                        it.setIndex(it.getIndex()+3);
                                    }
                                    else
                                    {
                                        if(maskText.indexOf(LITERALS[4],it.getIndex())==it.getIndex())
                                        {
                                            String month=StringUtils.capitalize(dateValue.getShortMonthName());
                                            // A short month name loses one trailing period before
                                            // it is shown.
                                            if(month.indexOf('.')==month.length()-1)
                                            {
                                                month=month.substring(0,month.length()-1);
                                            }
                                            displayBuffer.append(month);
                                            if(!suppressMonthDigits)
                                            {
                                                _history.append(dateValue.getMonthText());
                                            }
                                            it.setIndex(it.getIndex()+2);
                                        }
                                        else
                                        {
                                            if(maskUpper.indexOf(LITERALS[8],it.getIndex())==it.getIndex())
                                            {
                                                String month=dateValue.getShortMonthName();
                                                if(month.indexOf('.')==month.length()-1)
                                                {
                                                    month=month.substring(0,month.length()-1);
                                                }
                                                displayBuffer.append(month);
                                                if(!suppressMonthDigits)
                                                {
                                                    _history.append(dateValue.getMonthText());
                                                }
                                                it.setIndex(it.getIndex()+2);
                                            }
                                            else
                                            {
                                                if(maskText.indexOf(LITERALS[24],it.getIndex())==it.getIndex())
                                                {
                                                    displayBuffer.append(dateValue.getMonthText());
                                                    _history.append(dateValue.getMonthText());
                                                    it.setIndex(it.getIndex()+1);
                                                }
                                                else
                                                {
                                                    if(maskText.indexOf(LITERALS[25],it.getIndex())==it.getIndex()&&timeEnabled)
                                                    {
                                                        // A minute inside a date-time mask shows
                                                        // placeholders while no time is set.
                                                        if(timeValue==null)
                                                        {
                                                            displayBuffer.append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR);
                                                        }
                                                        else
                                                        {
                                                            displayBuffer.append(timeValue.getMinuteText());
                                                            _history.append(timeValue.getMinuteText());
                                                        }
                                                        it.setIndex(it.getIndex()+1);
                                                    }
                                                    else
                                                    {
                                                        if(maskText.indexOf("",it.getIndex())==it.getIndex())
                                                        {
                                                            if(Integer.parseInt(dateValue.getMonthText())<10)
                                                            {
                                                                displayBuffer.append(dateValue.getMonthText().charAt(1));
                                                            }
                                                            else
                                                            {
                                                                displayBuffer.append(dateValue.getMonthText());
                                                            }
                                                            _history.append(dateValue.getMonthText());
                                                        }
                                                        else
                                                        {
                                                            displayBuffer.append(token);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // In time-only mode, a matching M pattern is read as minutes.
                                if(maskUpper.indexOf(LITERALS[24],it.getIndex())==it.getIndex())
                                {
                                    displayBuffer.append(timeValue.getMinuteText());
                                    _history.append(timeValue.getMinuteText());
                                    it.setIndex(it.getIndex()+1);
                                }
                                else
                                {
                                    displayBuffer.append(token);
                                }
                            }
                            break;
                        case 'S':
                            if(dateEnabled&&!timeEnabled)
                            {
                                displayBuffer.append('S');
                            }
                            else
                            {
                                // Seconds follow the same rule, with placeholders while no time is
                                // set.
                                if(maskText.indexOf(LITERALS[2],it.getIndex())==it.getIndex())
                                {
                                    if(timeEnabled&&timeValue==null)
                                    {
                                        displayBuffer.append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR);
                                    }
                                    else
                                    {
                                        displayBuffer.append(timeValue.getSecondText());
                                        _history.append(timeValue.getSecondText());
                                    }
                                    it.setIndex(it.getIndex()+1);
                                }
                                else
                                {
                                    displayBuffer.append('S');
                                }
                            }
                            break;
                        case 'Y':
                            if(dateEnabled)
                            {
                                if(maskText.indexOf(LITERALS[7],it.getIndex())==it.getIndex())
                                {
                                    displayBuffer.append(dateValue.getYearText());
                                    _history.append(dateValue.getYearText());
                                    it.setIndex(it.getIndex()+3);
                                }
                                else
                                {
                                    if(maskText.indexOf(LITERALS[23],it.getIndex())==it.getIndex())
                                    {
                                        displayBuffer.append(dateValue.getYearText());
                                        _history.append(dateValue.getYearText());
                                        it.setIndex(it.getIndex()+1);
                                    }
                                    else
                                    {
                                        displayBuffer.append('Y');
                                    }
                                }
                            }
                            else
                            {
                                displayBuffer.append('Y');
                            }
                            break;
                        default:
                            displayBuffer.append(token);
                            break;
                        }
                        token=it.next();
                    }
                    // The rebuilt digits replace the history of the reference editor when one is
                    // given, or this editor's own history otherwise, so the template stays in step
                    // with the values.
                    if(_this!=null&&_this.history!=null)
                    {
                        _this.history.setText(_history.toString());
                    }
                    else
                    {
                        if(history!=null)
                        {
                            history.setText(_history.toString());
                        }
                    }
                    result=displayBuffer.toString();
                }
            }
        }
        return result;
    }
    
    public String formatValue(String inputValue,boolean alphaMonth)
    {
        // Parses inputValue with no reference editor, using alphaMonth as the padding flag for
        // buildDisplayString, and returns the string the sink now holds. The sink must be a
        // TextValueField for the cast to succeed.
        parseAndDisplay(inputValue,alphaMonth,null);
        return ((TextValueField)valueSink).getString();
    }
    
    public String parseAndDisplay(String inputValue,boolean needFullResolution,MaskedDateInput referenceMask)
    {
        // Rebuilds dateValue and timeValue from a stored value. Both are cleared first, so a type
        // that reads only one of them leaves the other null. Most types take the run of leading
        // digits and slice it at fixed offsets. Types 3, 12 and 13 slice the raw text, because its
        // separators would stop leadingDigits.
        timeValue=null;
        dateValue=null;
        String value;
        switch(maskType)
        {
        case 0:
            if(dateEnabled)
            {
                // Type 0 stores the value as the template itself and parses it through the mask
                // tokens.
                history.setText(inputValue);
                dateValue=parseDate(history.getText());
            }
            else
            {
                history.setText(inputValue);
                timeValue=parseTime(history.getText());
            }
            break;
        case 1:
            value=leadingDigits(inputValue);
            // Type 1 needs eight digits in year, month, day order; shorter input leaves no date.
            if(value.length()>=8)
            {
                dateValue=new WDDate();
                dateValue.setYear(Integer.parseInt(value.substring(0,4)));
                dateValue.setMonth(Integer.parseInt(value.substring(4,6)));
                dateValue.setDay(Integer.parseInt(value.substring(6,8)));
            }
            else
            {
                dateValue=null;
            }
            break;
        case 2:
            value=leadingDigits(inputValue);
            if(value.length()>=6)
            {
                dateValue=new WDDate();
                // Two-digit years are placed in the 2000s, so "240315" gives the 15th of March
                // 2024.
                dateValue.setYear(Integer.parseInt(value.substring(0,2))+2000);
                dateValue.setMonth(Integer.parseInt(value.substring(2,4)));
                dateValue.setDay(Integer.parseInt(value.substring(4,6)));
            }
            else
            {
                dateValue=null;
            }
            break;
        case 3:
            // Type 3 reads yyyy-mm-dd at offsets 0, 5 and 8. A bad number leaves no date.
            if(inputValue.length()>=10)
            {
                dateValue=new WDDate();
                try
                {
                    dateValue.setYear(Integer.parseInt(inputValue.substring(0,4)));
                    dateValue.setMonth(Integer.parseInt(inputValue.substring(5,7)));
                    dateValue.setDay(Integer.parseInt(inputValue.substring(8,10)));
                }
                catch(Exception e)
                {
                    dateValue=null;
                }
            }
            else
            {
                dateValue=null;
            }
            break;
        case 4:
            value=leadingDigits(inputValue);
            // Day-first types fill what the digits allow. "1503" sets day 15 and month 3 and
            // leaves the year as the new WDDate has it.
            if(value.length()>=2)
            {
                dateValue=new WDDate();
                dateValue.setDay(Integer.parseInt(value.substring(0,2)));
                if(value.length()>=4)
                {
                    dateValue.setMonth(Integer.parseInt(value.substring(2,4)));
                    if(value.length()>=8)
                    {
                        dateValue.setYear(Integer.parseInt(value.substring(4,8)));
                    }
                }
            }
            else
            {
                dateValue=null;
            }
            break;
        case 5:
            value=leadingDigits(inputValue);
            if(value.length()>=2)
            {
                dateValue=new WDDate();
                dateValue.setDay(Integer.parseInt(value.substring(0,2)));
                if(value.length()>=4)
                {
                    dateValue.setMonth(Integer.parseInt(value.substring(2,4)));
                    if(value.length()>=6)
                    {
                        dateValue.setYear(Integer.parseInt(value.substring(4,6))+2000);
                    }
                }
            }
            else
            {
                dateValue=null;
            }
            break;
        case 6:
            value=leadingDigits(inputValue);
            if(value.length()>=4)
            {
                dateValue=new WDDate();
                dateValue.setMonth(Integer.parseInt(value.substring(0,2)));
                dateValue.setDay(Integer.parseInt(value.substring(2,4)));
                if(value.length()>=8)
                {
                    dateValue.setYear(Integer.parseInt(value.substring(4,8)));
                }
            }
            else
            {
                dateValue=null;
            }
            break;
        case 7:
            value=leadingDigits(inputValue);
            if(value.length()>=4)
            {
                dateValue=new WDDate();
                dateValue.setMonth(Integer.parseInt(value.substring(0,2)));
                dateValue.setDay(Integer.parseInt(value.substring(2,4)));
                if(value.length()>=6)
                {
                    dateValue.setYear(Integer.parseInt(value.substring(4,6))+2000);
                }
            }
            else
            {
                dateValue=null;
            }
            break;
        case 8:
        case 14:
            value=leadingDigits(inputValue);
            if(value.length()>=8)
            {
                dateValue=new WDDate();
                dateValue.setYear(Integer.parseInt(value.substring(0,4)));
                dateValue.setMonth(Integer.parseInt(value.substring(4,6)));
                dateValue.setDay(Integer.parseInt(value.substring(6,8)));
            }
            else
            {
                dateValue=null;
            }
            if(value.length()>=10)
            {
                timeValue=new WDHeure();
                // AM/PM masks convert the 24-hour value. 0 becomes 12 AM, 12 becomes 12 PM, hours
                // above 12 lose 12 and become PM (18 gives 6 PM), and other hours are AM.
                if(amPmMode)
                {
                    int hourValue=Integer.parseInt(value.substring(8,10));
                    if(hourValue==0)
                    {
                        timeValue.setHour(12);
                        timeValue.setAmPm(LITERALS[0]);
                    }
                    else
                    {
                        if(hourValue==12)
                        {
                            timeValue.setHour(12);
                            timeValue.setAmPm(LITERALS[1]);
                        }
                        else
                        {
                            if(hourValue>12)
                            {
                                timeValue.setHour(hourValue-12);
                                timeValue.setAmPm(LITERALS[1]);
                            }
                            else
                            {
                                timeValue.setHour(hourValue);
                                timeValue.setAmPm(LITERALS[0]);
                            }
                        }
                    }
                }
                else
                {
                    timeValue.setHour(Integer.parseInt(value.substring(8,10)));
                }
                if(value.length()>=12)
                {
                    timeValue.setMinute(Integer.parseInt(value.substring(10,12)));
                    if(value.length()>=14)
                    {
                        timeValue.setSecond(Integer.parseInt(value.substring(12,14)));
                        // Only type 14 reads milliseconds, as three digits at offsets 14 to 17,
                        // defaulting to 0.
                        if(maskType==14)
                        {
                            if(value.length()>=17)
                            {
                                timeValue.setMillisecond(Integer.parseInt(value.substring(14,17)));
                            }
                            else
                            {
                                timeValue.setMillisecond(0);
                            }
                        }
                    }
                    else
                    {
                        timeValue.setSecond(0);
                    }
                }
                else
                {
                    timeValue.setMinute(0);
                    timeValue.setSecond(0);
                }
            }
            else
            {
                timeValue=null;
            }
            break;
        case 9:
            value=leadingDigits(inputValue);
            if(value.length()>=2)
            {
                timeValue=new WDHeure();
                // Same 24-hour to 12-hour conversion as for the date-time types.
                if(amPmMode)
                {
                    int hourValue=Integer.parseInt(value.substring(0,2));
                    if(hourValue==0)
                    {
                        timeValue.setHour(12);
                        timeValue.setAmPm(LITERALS[0]);
                    }
                    else
                    {
                        if(hourValue==12)
                        {
                            timeValue.setHour(12);
                            timeValue.setAmPm(LITERALS[1]);
                        }
                        else
                        {
                            if(hourValue>12)
                            {
                                timeValue.setHour(hourValue-12);
                                timeValue.setAmPm(LITERALS[1]);
                            }
                            else
                            {
                                timeValue.setHour(hourValue);
                                timeValue.setAmPm(LITERALS[0]);
                            }
                        }
                    }
                }
                else
                {
                    timeValue.setHour(Integer.parseInt(value.substring(0,2)));
                }
                if(value.length()>=4)
                {
                    timeValue.setMinute(Integer.parseInt(value.substring(2,4)));
                }
                else
                {
                    timeValue.setMinute(0);
                }
                // Type 9 holds only hours and minutes, so seconds and milliseconds are zeroed.
                timeValue.setSecond(0);
                timeValue.setMillisecond(0);
            }
            else
            {
                timeValue=null;
            }
            break;
        case 10:
            value=leadingDigits(inputValue);
            if(value.length()>=2)
            {
                timeValue=new WDHeure();
                // Same 24-hour to 12-hour conversion as for the date-time types.
                if(amPmMode)
                {
                    int hourValue=Integer.parseInt(value.substring(0,2));
                    if(hourValue==0)
                    {
                        timeValue.setHour(12);
                        timeValue.setAmPm(LITERALS[0]);
                    }
                    else
                    {
                        if(hourValue==12)
                        {
                            timeValue.setHour(12);
                            timeValue.setAmPm(LITERALS[1]);
                        }
                        else
                        {
                            if(hourValue>12)
                            {
                                timeValue.setHour(hourValue-12);
                                timeValue.setAmPm(LITERALS[1]);
                            }
                            else
                            {
                                timeValue.setHour(hourValue);
                                timeValue.setAmPm(LITERALS[0]);
                            }
                        }
                    }
                }
                else
                {
                    timeValue.setHour(Integer.parseInt(value.substring(0,2)));
                }
                if(value.length()>=4)
                {
                    timeValue.setMinute(Integer.parseInt(value.substring(2,4)));
                    if(value.length()>=6)
                    {
                        timeValue.setSecond(Integer.parseInt(value.substring(4,6)));
                    }
                    else
                    {
                        timeValue.setSecond(0);
                    }
                }
                else
                {
                    timeValue.setMinute(0);
                    timeValue.setSecond(0);
                }
                timeValue.setMillisecond(0);
            }
            else
            {
                timeValue=null;
            }
            break;
        case 11:
            value=leadingDigits(inputValue);
            if(value.length()>=2)
            {
                timeValue=new WDHeure();
                // Same 24-hour to 12-hour conversion as for the date-time types.
                if(amPmMode)
                {
                    int hourValue=Integer.parseInt(value.substring(0,2));
                    if(hourValue==0)
                    {
                        timeValue.setHour(12);
                        timeValue.setAmPm(LITERALS[0]);
                    }
                    else
                    {
                        if(hourValue==12)
                        {
                            timeValue.setHour(12);
                            timeValue.setAmPm(LITERALS[1]);
                        }
                        else
                        {
                            if(hourValue>12)
                            {
                                timeValue.setHour(hourValue-12);
                                timeValue.setAmPm(LITERALS[1]);
                            }
                            else
                            {
                                timeValue.setHour(hourValue);
                                timeValue.setAmPm(LITERALS[0]);
                            }
                        }
                    }
                }
                else
                {
                    timeValue.setHour(Integer.parseInt(value.substring(0,2)));
                }
                if(value.length()>=4)
                {
                    timeValue.setMinute(Integer.parseInt(value.substring(2,4)));
                    if(value.length()>=6)
                    {
                        timeValue.setSecond(Integer.parseInt(value.substring(4,6)));
                        if(value.length()>=8)
                        {
                            // Two hundredths digits gain a trailing 0 to become milliseconds, so
                            // "45" gives 450.
                            timeValue.setMillisecond(Integer.parseInt(value.substring(6,8)+"0"));
                        }
                        else
                        {
                            timeValue.setMillisecond(0);
                        }
                    }
                    else
                    {
                        timeValue.setSecond(0);
                        timeValue.setMillisecond(0);
                    }
                }
                else
                {
                    timeValue.setMinute(0);
                    timeValue.setSecond(0);
                    timeValue.setMillisecond(0);
                }
            }
            else
            {
                timeValue=null;
            }
            break;
        case 12:
            // Type 12 reads hh:mm:ss at offsets 0, 3 and 6, skipping the colons. A part that does
            // not parse leaves no time.
            if(inputValue.length()>=2)
            {
                try
                {
                    timeValue=new WDHeure();
                    if(amPmMode)
                    {
                        int hourValue=Integer.parseInt(inputValue.substring(0,2));
                        if(hourValue==0)
                        {
                            timeValue.setHour(12);
                            timeValue.setAmPm(LITERALS[0]);
                        }
                        else
                        {
                            if(hourValue==12)
                            {
                                timeValue.setHour(12);
                                timeValue.setAmPm(LITERALS[1]);
                            }
                            else
                            {
                                if(hourValue>12)
                                {
                                    timeValue.setHour(hourValue-12);
                                    timeValue.setAmPm(LITERALS[1]);
                                }
                                else
                                {
                                    timeValue.setHour(hourValue);
                                    timeValue.setAmPm(LITERALS[0]);
                                }
                            }
                        }
                    }
                    else
                    {
                        timeValue.setHour(Integer.parseInt(inputValue.substring(0,2)));
                    }
                    if(inputValue.length()>=5)
                    {
                        timeValue.setMinute(Integer.parseInt(inputValue.substring(3,5)));
                        if(inputValue.length()>=8)
                        {
                            timeValue.setSecond(Integer.parseInt(inputValue.substring(6,8)));
                        }
                        else
                        {
                            timeValue.setSecond(0);
                        }
                    }
                    else
                    {
                        timeValue.setMinute(0);
                        timeValue.setSecond(0);
                    }
                    timeValue.setMillisecond(0);
                }
                catch(Exception e)
                {
                    timeValue=null;
                }
            }
            else
            {
                timeValue=null;
            }
            break;
        case 13:
            // Type 13 reads dd-mm-yyyy at offsets 0, 3 and 6. A part that does not parse leaves no
            // date.
            if(inputValue.length()>=2)
            {
                try
                {
                    dateValue=new WDDate();
                    dateValue.setDay(Integer.parseInt(inputValue.substring(0,2)));
                    if(inputValue.length()>=5)
                    {
                        dateValue.setMonth(Integer.parseInt(inputValue.substring(3,5)));
                        if(inputValue.length()>=10)
                        {
                            dateValue.setYear(Integer.parseInt(inputValue.substring(6,10)));
                        }
                    }
                }
                catch(Exception e)
                {
                    dateValue=null;
                }
            }
            else
            {
                dateValue=null;
            }
            break;
        default:
            break;
        }
        // The internal value is pushed first. renderDisplay then rebuilds or clears the history to
        // match the parsed values.
        valueSink.modifValeurInterne(buildDisplayString(needFullResolution,referenceMask));
        return renderDisplay(referenceMask);
    }
    
    @Override
    public void reset()
    {
        // Drops the mask, template, tokens, values, sink and history. The token list and the
        // history are cleared before their references are released.
        currentMask=null;
        text=null;
        if(tokens!=null)
        {
            tokens.clear();
            tokens=null;
        }
        dateValue=null;
        timeValue=null;
        valueSink=null;
        if(history!=null)
        {
            history.clear();
            history=null;
        }
    }
    
    @Override
    public void setText(String text)
    {
        // Starts a fresh template buffer and clears the token list before the new mask is parsed.
        if(!this.text.equals(""))
        {
            this.text=new StringBuffer();
            tokens.clear();
        }
        // Both kind maxima restart at -1 so that appendToken measures only the new mask.
        maxDateKind=-1;
        maxTimeKind=-1;
        // LITERALS[60] asks for the project's default masks from WDProjet. When time is enabled,
        // the date and time masks are joined by a space; otherwise the date or the time mask is
        // used alone.
        if(text.equals(LITERALS[60]))
        {
            if(timeEnabled)
            {
                text=new StringBuilder().append(WDProjet.getInstance().getFormatMasqueDate()).append(" ").append(WDProjet.getInstance().getFormatMasqueHeure()).toString();
            }
            else
            {
                if(dateEnabled)
                {
                    text=WDProjet.getInstance().getFormatMasqueDate();
                }
                else
                {
                    text=WDProjet.getInstance().getFormatMasqueHeure();
                }
            }
        }
        else
        {
            // The three markers pick project masks directly. The date and time markers also set
            // formattedAsDate, which nothing in this class clears afterwards.
            if(text.equals(MARKER_DATE))
            {
                text=WDProjet.getInstance().getFormatMasqueDate();
                formattedAsDate=true;
            }
            else
            {
                if(text.equals(MARKER_TIME))
                {
                    formattedAsDate=true;
                    text=WDProjet.getInstance().getFormatMasqueHeure();
                }
                else
                {
                    if(text.equals(MARKER_DATETIME))
                    {
                        text=new StringBuilder().append(WDProjet.getInstance().getFormatMasqueDate()).append(" ").append(WDProjet.getInstance().getFormatMasqueHeure()).toString();
                    }
                    else
                    {
                        // MARKER_NO_MASK installs a DateDurationFormatter and returns before any
                        // parsing, with no history, so no template or tokens are built.
                        if(text.equals(MARKER_NO_MASK))
                        {
                            history=null;
                            mask=new DateDurationFormatter();
                            return;
                        }
                    }
                }
            }
        }
        currentMask=text;
        // suppressMonthDigits must be settled before parseMask, which reads it to choose between
        // name fields and digit fields for months.
        suppressMonthDigits=false;
        if(isDateLike()||isTimeLike())
        {
            suppressMonthDigits=true;
        }
        String initialText=parseMask(text);
        history.setTemplate(initialText);
        // amPmMode is computed after currentMask is stored, since hasAmPmMarker reads currentMask.
        amPmMode=hasAmPmMarker();
    }
    
    @Override
    public int getCaretPosition()
    {
        // Start of the caret span, set by the last validator or by formatText.
        return cursorStart;
    }
    
    public String renderHour12Token(char character,TimeFieldState fieldState,int tokenStart,int tokenOffset)
    {
        // In AM/PM mode, a lone-H hour (kind 11) reuses the month rule, which accepts 1 to 12. A
        // first digit of 0 or 1 waits for a second digit, 2 to 9 becomes "0" plus the digit, and 1
        // then 3 is rejected. The two-letter hour uses the LITERALS[71] to LITERALS[58] bounds.
        // 24-hour entry uses LITERALS[56] to LITERALS[73].
        if(amPmMode)
        {
            if(fieldState.getKind()==MODE_ELEVEN)
            {
                return renderMonthDigitToken(character,fieldState,tokenStart,tokenOffset);
            }
            return renderBoundedToken(character,fieldState,tokenStart,tokenOffset,LITERALS[71],LITERALS[58]);
        }
        return renderBoundedToken(character,fieldState,tokenStart,tokenOffset,LITERALS[56],LITERALS[73]);
    }
    
    public WDDate parseDate(String text)
    {
        // Rebuilds a date from the template text. Every slot of a field points at the same
        // TimeFieldState, so after reading a date field the iterator skips its remaining slots:
        // three for a four-digit year, one for the two-slot fields. A field's text is cut at
        // getStart()-tokenBase for its width. Any exception yields null.
        WDDate date=null;
        try
        {
            String year="";
            String day="";
            String month="";
            Iterator it=tokens.iterator();
            while(it.hasNext())
            {
                TimeFieldState timeFieldState=(TimeFieldState)it.next();
                if(timeFieldState!=null)
                {
                    String field=text.substring(timeFieldState.getStart()-tokenBase,timeFieldState.getStart()-tokenBase+timeFieldState.getWidth());
                    switch(timeFieldState.getKind())
                    {
                    case 0:
                        // A four-digit year counts when it is complete. When only its last digit
                        // is blank, its first three digits are used. Otherwise the year stays
                        // unset.
                        year=field.indexOf('_')==-1?field:(field.indexOf('_')==3?(field.substring(0,3)+""):year);
                        it.next();
                        it.next();
                        it.next();
                        break;
                    case 1:
                        // A complete two-digit year is prefixed with LITERALS[72].
                        year=field.indexOf('_')==-1?(LITERALS[72]+field):year;
                        it.next();
                        break;
                    case 4:
                        // Month and day take both digits when complete, or the first digit alone
                        // when only the second is blank. A blank first digit leaves them unset.
                        month=field.indexOf('_')==-1?field:(field.charAt(0)!='_'?(""+field.charAt(0)):month);
                        it.next();
                        break;
                    case 5:
                        month=field.indexOf('_')==-1?field:(field.charAt(0)!='_'?(""+field.charAt(0)):month);
                        it.next();
                        break;
                    case 8:
                        day=field.indexOf('_')==-1?field:(field.charAt(0)!='_'?(""+field.charAt(0)):day);
                        it.next();
                        break;
                    case 9:
                        day=field.indexOf('_')==-1?field:(field.charAt(0)!='_'?(""+field.charAt(0)):day);
                        it.next();
                        break;
                    default:
                        break;
                    }
                }
            }
            // A missing day either takes LITERALS[71] or makes the whole result null, depending on
            // the currentMask test. A missing month or year falls back to a fresh WDDate's value.
            // Example: a template with day 15, month 03 and a blank year takes its year text from
            // currentYearText.
            if(day.equals(""))
            {
                if(currentMask.indexOf("")==-1)
                {
                    day=LITERALS[71];
                }
                else
                {
                    return null;
                }
            }
            if(month.equals(""))
            {
                month=currentMonthText();
            }
            if(year.equals(""))
            {
                year=currentYearText();
            }
            // The three parts are concatenated in year, month, day order and handed to the WDDate
            // string constructor.
            date=new WDDate(year+month+day);
        }
        catch(Exception e)
        {}
        return date;
    }
    
    public String renderTwoDigitYearToken(char character,TimeFieldState fieldState,int tokenStart,int tokenOffset)
    {
        // Two-digit years use the LITERALS[56] to LITERALS[57] bounds.
        return renderBoundedToken(character,fieldState,tokenStart,tokenOffset,LITERALS[56],LITERALS[57]);
    }
    
    @Override
    public boolean isEnabled()
    {
        return false;
    }
    
    @Override
    public int getCaretEnd()
    {
        // End of the caret span, paired with getCaretPosition.
        return cursorEnd;
    }
    
    public String renderMillisecondToken(char character,TimeFieldState fieldState,int tokenStart,int tokenOffset)
    {
        // Three-digit milliseconds use the LITERALS[26] to LITERALS[27] bounds.
        return renderBoundedToken(character,fieldState,tokenStart,tokenOffset,LITERALS[26],LITERALS[27]);
    }
    
    public String leadingDigits(String text)
    {
        // Returns the run of digits at the start of text, stopping at the first non-digit.
        // "0930ab" gives "0930", "a12" gives an empty string, and "2024-03-15" gives only "2024".
        StringBuffer buffer=new StringBuffer("");
        for(int i=0;i<text.length();i++)
        {
            char c=text.charAt(i);
            if(!Character.isDigit(c))
            {
                return buffer.toString();
            }
            buffer.append(c);
        }
        return buffer.toString();
    }
    
    public int getInitialCursor()
    {
        return TOKEN_LITERAL;
    }
    
    public String renderMinuteOrSecondToken(char character,TimeFieldState fieldState,int tokenStart,int tokenOffset)
    {
        // Minutes and seconds share the LITERALS[56] to LITERALS[76] bounds.
        return renderBoundedToken(character,fieldState,tokenStart,tokenOffset,LITERALS[56],LITERALS[76]);
    }
    
    public String renderMonthDigitToken(char character,TimeFieldState fieldState,int tokenStart,int tokenOffset)
    {
        // Validates a two-digit month. First slot: 0 or 1 is kept and the caret moves to the
        // second slot. Any other digit is written as "0" plus the digit and the caret jumps to the
        // next field, so 4 becomes 04.
        String result="";
        try
        {
            if(tokenOffset==TOKEN_LITERAL)
            {
                if(character=='0'||character=='1')
                {
                    cursorStart=tokenStart+1;
                    cursorEnd=tokenStart+MODE_DATE_TWO;
                    result=""+character;
                }
                else
                {
                    setCursorAfter(tokenStart,fieldState);
                    result="0"+character;
                }
            }
            else
            {
                // Second slot: the first digit is read back from the history at the field start,
                // and the pair must be 01 to 12. 1 then 3 (13), or 0 then 0, is rejected. A blank
                // first digit rejects the key and parks the caret at the slot.
                char firstChar=history.getText().charAt(fieldState.getStart()-tokenBase);
                if(firstChar!='_')
                {
                    String monthStr=""+firstChar+character;
                    int monthNum=Integer.parseInt(monthStr);
                    if(monthNum<=0||monthNum>12)
                    {
                        result="";
                    }
                    else
                    {
                        setCursorAfter(tokenStart,fieldState);
                        result=""+character;
                    }
                }
                else
                {
                    result="";
                    cursorStart=tokenStart;
                    cursorEnd=tokenStart;
                }
            }
        }
        catch(Exception e)
        {
            result="";
            cursorStart=tokenStart;
            cursorEnd=tokenStart;
        }
        return result;
    }
    
    public void setMaskType(String typeName)
    {
        // Sets the type code and, from it, timeEnabled. Call this before setText so that parseMask
        // knows whether time letters may form fields in date mode.
        maskType=typeCodeOf(typeName);
        timeEnabled=isDateTimeType();
    }
    
    public final boolean isDateFormatted()
    {
        // True once setText has received MARKER_DATE or MARKER_TIME. It stays true for later
        // masks, because setText never resets it.
        return formattedAsDate;
    }
    
    public String renderHundredthsToken(char character,TimeFieldState fieldState,int tokenStart,int tokenOffset)
    {
        // Hundredths share the two-digit year bounds, LITERALS[56] to LITERALS[57].
        return renderBoundedToken(character,fieldState,tokenStart,tokenOffset,LITERALS[56],LITERALS[57]);
    }
    
    public WDHeure parseTime(String text)
    {
        // Rebuilds a time from the template text. Text shorter than the token list returns null at
        // once. Unlike parseDate, the iterator does not skip a field's extra slots, so each field
        // is read once per slot with the same result. Any exception, such as a part that does not
        // parse, gives null.
        String hour="";
        String minute="";
        String second="";
        String hundredths="";
        String millisecond="";
        String amPm="";
        WDHeure time=null;
        try
        {
            if(text.length()<tokens.size())
            {
                return null;
            }
            Iterator it=tokens.iterator();
            while(it.hasNext())
            {
                TimeFieldState timeFieldState=(TimeFieldState)it.next();
                if(timeFieldState!=null)
                {
                    String field=text.substring(timeFieldState.getStart()-tokenBase,timeFieldState.getStart()-tokenBase+timeFieldState.getWidth());
                    switch(timeFieldState.getKind())
                    {
                    case 10:
                    case 11:
                        if(field.indexOf('_')==-1)
                        {
                            hour=field;
                        }
                        else
                        {
                            if(field.charAt(0)!='_')
                            {
                                hour=""+field.charAt(0);
                            }
                        }
                        // In AM/PM mode the typed hour is brought into the 1 to 12 range: 0
                        // becomes LITERALS[58] and 15 becomes 3. The AM/PM field supplies the half
                        // of the day separately.
                        if(amPmMode&&!hour.equals(""))
                        {
                            try
                            {
                                int hourValue=Integer.parseInt(hour);
                                if(hourValue==0)
                                {
                                    hour=LITERALS[58];
                                }
                                else
                                {
                                    if(hourValue>12)
                                    {
                                        hourValue-=12;
                                        hour=""+hourValue;
                                    }
                                }
                            }
                            catch(Exception e)
                            {
                                hour="";
                            }
                        }
                        break;
                    case 12:
                        if(field.indexOf('_')==-1)
                        {
                            minute=field;
                        }
                        else
                        {
                            if(field.charAt(0)!='_')
                            {
                                minute=""+field.charAt(0);
                            }
                        }
                        break;
                    case 13:
                        if(field.indexOf('_')==-1)
                        {
                            second=field;
                        }
                        else
                        {
                            if(field.charAt(0)!='_')
                            {
                                second=""+field.charAt(0);
                            }
                        }
                        break;
                    case 14:
                        if(field.indexOf('_')==-1)
                        {
                            hundredths=field;
                        }
                        else
                        {
                            if(field.charAt(0)!='_')
                            {
                                hundredths=""+field.charAt(0);
                            }
                        }
                        break;
                    case 16:
                        // The AM/PM field counts only when its text equals one of the two markers;
                        // anything else leaves it empty.
                        if(field.equals(LITERALS[0]))
                        {
                            amPm=LITERALS[0];
                        }
                        else
                        {
                            if(field.equals(LITERALS[1]))
                            {
                                amPm=LITERALS[1];
                            }
                            else
                            {
                                amPm="";
                            }
                        }
                        break;
                    case 17:
                        if(field.indexOf('_')==-1)
                        {
                            millisecond=field;
                        }
                        else
                        {
                            if(field.charAt(0)!='_')
                            {
                                // Milliseconds take all three digits when complete, and the first
                                // two when only the third is blank. When the second digit is
                                // blank, LITERALS[56] is put in front of the lone first digit.
                                if(field.charAt(1)!='_')
                                {
                                    millisecond=""+field.charAt(0)+field.charAt(1);
                                }
                                else
                                {
                                    millisecond=LITERALS[56]+field.charAt(0);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                    }
                }
            }
            // Without an hour there is no time. A missing minute, second or hundredths takes
            // LITERALS[56].
            if(hour.equals(""))
            {
                time=null;
            }
            else
            {
                if(minute.equals(""))
                {
                    minute=LITERALS[56];
                }
                if(second.equals(""))
                {
                    second=LITERALS[56];
                }
                if(hundredths.equals(""))
                {
                    hundredths=LITERALS[56];
                }
                time=new WDHeure(hour+minute+second);
                time.setAmPm(amPm);
                int nbMillis;
                // A millisecond field takes precedence. Otherwise hundredths are scaled by 10, so
                // 45 hundredths give 450 ms.
                if(!millisecond.equals(""))
                {
                    nbMillis=Integer.parseInt(millisecond);
                }
                else
                {
                    nbMillis=Integer.parseInt(hundredths)*10;
                }
                time.setMillisecond(nbMillis);
            }
        }
        catch(Exception e)
        {
            time=null;
        }
        return time;
    }
    
    public String getMaskedText()
    {
        // Current template text, with blanks as edited.
        return history.getText();
    }
    
    public String renderFourDigitYearToken(char character,TimeFieldState fieldState,int tokenStart,int tokenOffset)
    {
        // First slot of a four-digit year: 1 or 2 is kept and the caret moves one slot. 0 gets the
        // LITERALS[72] prefix and 3 to 9 get the LITERALS[74] prefix; in those cases the caret
        // lands on the field's last slot, at tokenStart+3.
        if(tokenOffset==TOKEN_LITERAL)
        {
            if(character=='0')
            {
                cursorStart=tokenStart+3;
                cursorEnd=tokenStart+4;
                return LITERALS[72]+character;
            }
            else
            {
                if(character=='1'||character=='2')
                {
                    cursorStart=tokenStart+1;
                    cursorEnd=tokenStart+2;
                    return ""+character;
                }
                else
                {
                    if(character=='9'||character=='3'||character=='4'||character=='5'||character=='6'||character=='7'||character=='8')
                    {
                        cursorStart=tokenStart+3;
                        cursorEnd=tokenStart+4;
                        return LITERALS[74]+character;
                    }
                }
            }
        }
        // Later slots are accepted without a check. The caret moves one slot while the offset is
        // below 3, and on the fourth slot it jumps to the next field.
        if(tokenOffset<3)
        {
            cursorStart=tokenStart+1;
            cursorEnd=tokenStart+2;
        }
        else
        {
            setCursorAfter(tokenStart,fieldState);
        }
        return ""+character;
    }
    
    public WDHeure getTimeValue()
    {
        // Last time parsed. It is null when the hour is missing or parsing failed.
        return timeValue;
    }
    
    public String renderDayOfMonthToken(char character,TimeFieldState fieldState,int tokenStart,int tokenOffset)
    {
        // The day follows the month rule with other limits. A first digit of 0 to 3 is kept, and 4
        // to 9 becomes "0" plus the digit with a jump to the next field (7 gives 07). The second
        // digit must make 01 to 31, so 3 then 5, or 0 then 0, is rejected. Any exception leaves
        // the key rejected.
        String result="";
        try
        {
            if(tokenOffset==TOKEN_LITERAL)
            {
                if(character=='1'||character=='2'||character=='3'||character=='0')
                {
                    cursorStart=tokenStart+1;
                    cursorEnd=tokenStart+2;
                    result=""+character;
                }
                else
                {
                    setCursorAfter(tokenStart,fieldState);
                    result="0"+character;
                }
            }
            else
            {
                char firstChar=history.getText().charAt(fieldState.getStart()-tokenBase);
                if(firstChar!='_')
                {
                    String dayStr=""+firstChar+character;
                    int dayNum=Integer.parseInt(dayStr);
                    if(dayNum<=0||dayNum>31)
                    {
                        result="";
                    }
                    else
                    {
                        setCursorAfter(tokenStart,fieldState);
                        result=(""+character);
                    }
                }
                else
                {
                    result=("");
                }
            }
        }
        catch(Exception e)
        {}
        return result;
    }
    
    public boolean isDateLike()
    {
        // Matches the whole mask against the regular expression in LITERALS[59]. setText uses it,
        // with isTimeLike, to set suppressMonthDigits.
        return currentMask.matches(LITERALS[59]);
    }
    
    public WDDate getDateValue()
    {
        // Last date parsed from the template or by parseAndDisplay. It is null when none could be
        // built.
        return dateValue;
    }
    
    public boolean isTimeLike()
    {
        // Matches the whole mask against the regular expression in LITERALS[70].
        return currentMask.matches(LITERALS[70]);
    }
    
    @Override
    public String toString()
    {
        // The mask as stored by setText. renderDisplay reads a reference editor's mask this way.
        return currentMask;
    }
    
    /**
     * Special mask names that setText recognises in place of a literal mask. Their values come
     * from the static initialiser.
     */
    public static final String MARKER_NO_MASK;
    public static final String MARKER_TIME;
    public static final String MARKER_DATE;
    public static final String MARKER_DATETIME;
    /**
     * Table of mask patterns, type names and fixed fragments, addressed only by index.
     */
    private static final String[] LITERALS;
    /**
     * Active mask text, read by hasAmPmMarker, isDateLike, isTimeLike, parseDate and
     * renderDisplay.
     */
    private String currentMask="";
    /**
     * Template built up by appendToken. parseMask replaces it with the trimmed part.
     */
    private StringBuffer text=new StringBuffer("");
    /**
     * dateEnabled is set by the constructor. timeEnabled is set by setMaskType, and only for types
     * 8 and 14.
     */
    private boolean dateEnabled=true;
    private boolean timeEnabled=false;
    private final int anchor;
    /**
     * One entry per template slot: null for a literal, or the TimeFieldState of the field,
     * repeated for each of its slots.
     */
    private ArrayList tokens;
    /**
     * Untrimmed slot index and text offset of the first field. After parseMask, subtracting
     * tokenBase from a field's start gives its slot in the trimmed list.
     */
    private int tokenBase;
    private int textBase;
    /**
     * End of the last field in the untrimmed list and text, used as the end of the trim.
     */
    private int tokenEnd;
    private int textEnd;
    /**
     * Caret span chosen by the validators and read through getCaretPosition and getCaretEnd.
     */
    private int cursorStart;
    private int cursorEnd;
    private WDDate dateValue;
    private WDHeure timeValue;
    /**
     * Layout code from typeCodeOf. It selects the branches of buildDisplayString, hasMinLength and
     * parseAndDisplay.
     */
    private int maskType;
    /**
     * True when the mask has an AM/PM marker. It changes hour validation and the 24-hour to
     * 12-hour conversions.
     */
    private boolean amPmMode;
    private boolean suppressMonthDigits;
    /**
     * Highest date and time kinds in the mask, -1 before any field is seen. maxTimeKind drives the
     * padding in buildDisplayString.
     */
    private int maxDateKind;
    private int maxTimeKind;
    /**
     * Formatter installed for MARKER_NO_MASK. When set, it replaces mask-driven display.
     */
    private DateDurationFormatter mask;
    private boolean formattedAsDate;
    /**
     * Receives each new internal value through modifValeurInterne. formatValue reads it back with
     * getString.
     */
    private TextEditState valueSink;
    /**
     * Holds the editable template text and the caret. reset and MARKER_NO_MASK set it to null.
     */
    private ValueHistory history;
}
