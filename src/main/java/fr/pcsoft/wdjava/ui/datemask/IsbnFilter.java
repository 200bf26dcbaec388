/*
 * Guides entry of a dash-grouped number one typed digit or dash at a time: the number of dashes
 * already displayed picks the group being typed, a character that would pass the group's digit cap
 * is refused, and a dash is appended just before a group fills. Once the ninth digit arrives, a
 * weighted mod-11 check digit follows a final dash.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextEditState;

class IsbnFilter implements TextFilter {
	final InputMask inputMask;

	IsbnFilter(InputMask inputMask) {
		this.inputMask=inputMask;
	}

	@Override
	public String filter(String text,int position,TextEditState editState) {
		if (text.length()==1) {
			char charAt=text.charAt(0);
			if (Character.isDigit(charAt)||charAt=='-') {
				String texteAffiche=editState.getTexteAffiche();
				// Limit -1 keeps a trailing empty group, so "12-" splits into two parts and counts
				// as one dash.
				String[] split=texteAffiche.split("-",-1);
				int i=0;
				// Caps on running digit totals: first group 5, first two groups 8, first three 9;
				// reaching one below the cap appends a dash.
				switch (split.length-1) {
					case 0:
						if (split[0].length()==5&&charAt!='-') {
							text="";
							break;
						} else if (Character.isDigit(charAt)&&split[0].length()==4) {
							text=text+"-";
							InputMask.matchRange[0]=texteAffiche.length()+2;
							InputMask.matchRange[1]=texteAffiche.length()+2;
							break;
						}
						break;
					case 1:
						if (split[1].length()==8-split[0].length()&&charAt!='-') {
							text="";
							break;
						} else if (Character.isDigit(charAt)&&split[1].length()==7-split[0].length()) {
							text=text+"-";
							InputMask.matchRange[0]=texteAffiche.length()+2;
							InputMask.matchRange[1]=texteAffiche.length()+2;
							break;
						}
						break;
					case 2:
						if (split[2].length()==9-(split[0].length()+split[1].length())&&charAt!='-') {
							text="";
							break;
						} else if (Character.isDigit(charAt)&&split[2].length()==8-(split[0].length()+split[1].length())) {
							String withDash=text+"-";
							// The typed digit is placed at position and dashes are stripped, so
							// the sum includes the digit just typed.
							String digits=StringUtils.replaceAll(texteAffiche.substring(0,position)+withDash+texteAffiche.substring(position),"-","");
							int length=digits.length();
							// Weighted mod-11 check digit over the digits typed so far
							int sum=0;
							// Weights run 10, 9, 8 and down: "030640615" sums to 130, 130 % 11 is
							// 9, and 11 - 9 gives check 2.
							while (i<length) {
								sum+=Character.digit(digits.charAt(i),10)*(10-i);
								i++;
							}
							int check=11-sum%11;
							i=check==11?0:check;
							// A result of 10 appends no digit and leaves the trailing dash, so the
							// fourth group then accepts a typed 'X'.
							if (i!=10) {
								charAt=(char) (i+48);
							}
							if (i!=10) {
								String withCheckDigit=withDash+charAt;
								// Display "0-306-4061" (length 10) plus typed "5" becomes "5-2",
								// so both slots get 10 + 3 = 13.
								InputMask.matchRange[0]=texteAffiche.length()+withCheckDigit.length();
								InputMask.matchRange[1]=texteAffiche.length()+withCheckDigit.length();
								text=withCheckDigit;
								break;
							}
							String withoutCheckDigit=withDash+"";
							InputMask.matchRange[0]=texteAffiche.length()+withoutCheckDigit.length();
							InputMask.matchRange[1]=texteAffiche.length()+withoutCheckDigit.length();
							text=withoutCheckDigit;
							break;
						}
						break;
					case 3:
						if (Character.isDigit(charAt)||charAt=='X') {
							break;
						}
						text="";
						break;
				}
			}
		}
		return text;
	}
}
