/*
 * Two separate helpers share this class. readType picks a reader in UtilidadesReaders for a
 * namespace and type name. validate checks two seven-character codes against their control letters
 * using a four-digit suffix; it calls controlLetter once per code, and controlLetter weights each
 * character through weight and looks letters up through findCharIndex.
 */
package es.melsano.utilidades;

import javax.xml.stream.XMLStreamReader;

import ws.tempuri.client.beans.UtilidadesReaders;

public class TypeMapper {
	/**
	 * Matches on both namespace and local name. GetCodBarPagoRespuesta is recognised only in the
	 * tempuri namespace and the other two only in the utilidades one; anything else throws, with
	 * both names in the message.
	 */
	public static Object readType(String namespaceURI, String typeName, XMLStreamReader reader) {
		if ("http://www.melsano.es/utilidades/".equals(namespaceURI) && "ArrayOfString".equals(typeName)) {
			return UtilidadesReaders.readArrayOfString(reader);
		}
		if ("http://tempuri.org/".equals(namespaceURI) && "GetCodBarPagoRespuesta".equals(typeName)) {
			return UtilidadesReaders.readGetCodBarPagoRespuesta(reader);
		}
		if ("http://www.melsano.es/utilidades/".equals(namespaceURI) && "UsuariosWebServices".equals(typeName)) {
			return UtilidadesReaders.readUsuariosWebServices(reader);
		}
		throw new RuntimeException(new StringBuilder("Unsupported type ").append(namespaceURI).append(" ").append(typeName).toString());
	}

	// 1-based position of the character in the alphabet, -1 for '\0'
	private static int findCharIndex(char character, StringBuffer alphabet) {
		int position = 0;
	      if (character == 0) {
	         return -1;
	      } else {
	         // Characters passed in from controlLetter are always A to Z or Ñ, all present in the
	         // alphabet, so the loop finds them. A gives 1, N gives 14, Ñ gives 15, O gives 16 and
	         // Z gives 27.
	         for(int index = 0; alphabet.charAt(index) != 0; ++index) {
	            if (character == alphabet.charAt(index)) {
	               position = index + 1;
	               break;
	            }
	         }

	         return position;
	      }
	}

	// Always a power of 7, whatever the base argument
	private static long weight(int base, int exponent) {
	   // With the 11-character codes built by validate, exponents run from 10 down to 0, and 7 to
	   // the tenth is 282475249, which still fits in an int.
	   int result = 1;

	    for(int index = 0; index < exponent; ++index) {
	         result *= 7;
	      }

	 	return result;
	}

	// Returns 2 for malformed input, 0 if a control letter does not match, 1 if both match
	public int validate(String firstCode, String secondCode, String suffix, char firstControl, char secondControl) {
		StringBuffer firstBuffer = new StringBuffer(firstCode);
		StringBuffer secondBuffer = new StringBuffer(secondCode);

		StringBuffer suffixBuffer = new StringBuffer(suffix);
		int suffixValue = 0;

		try {
			// Any text Integer cannot parse makes the whole check return 2 before the lengths are
			// looked at.
			suffixValue = Integer.valueOf(suffix).intValue();
		} catch (Exception e) {
			return 2;
		}

		// The suffix must be exactly four characters long and between 0 and 9999, so "0042" passes
		// while "-123" has length 4 but fails on the sign.
		if (firstBuffer.length() == 7 && secondBuffer.length() == 7 && suffixValue <= 9999 && suffixValue >= 0 && suffixBuffer.length() == 4) {
			String firstControlText = Character.toString(firstControl);
			String secondControlText = Character.toString(secondControl);
			String firstControlOriginal = firstControlText;
			// Control letters are uppercased before the comparison, so a lowercase control
			// character is accepted when its uppercase form matches.
			String firstControlUpper = firstControlText.toUpperCase();
			String secondControlOriginal = secondControlText;
			String secondControlUpper = secondControlText.toUpperCase();
			secondControl = (new StringBuffer(secondControlUpper)).charAt(0);
			firstControl = (new StringBuffer(firstControlUpper)).charAt(0);
			// Each code is uppercased and joined to the suffix, giving the 11 characters
			// controlLetter weights. The second code is checked only once the first has matched.
			String code = firstCode.toUpperCase() + suffix;
			if (this.controlLetter(code) != firstControl) {
				return 0;
			} else {
				code = secondCode.toUpperCase() + suffix;
				return this.controlLetter(code) != secondControl ? 0 :  1;
			}
		} else {
			return 2;
		}
	}

	// Weighted sum of the characters, reduced modulo 23 and mapped to a control letter
	private char controlLetter(String code) {
		// The remainder computed below runs from 0 to 22 and selects a letter by index here; a
		// remainder of 4 returns 'R'.
		String controlLetters = "MQWERTYUIOPASDFGHJKLBZXCV\u00d1N";
		String alphabet = "ABCDEFGHIJKLMN\u00d1OPQRSTUVWXYZ";
		StringBuffer controlBuffer = new StringBuffer(controlLetters);
		StringBuffer alphabetBuffer = new StringBuffer(alphabet);
		double sum = 0.0D;
		StringBuffer codeBuffer = new StringBuffer(code);
		int length = codeBuffer.length();

		int value;
		for(int index = 0; index < length; ++index) {
			int position = index + 1;
			char character = codeBuffer.charAt(index);
			// Upper-case letters and Ñ (code 209) go through the alphabet lookup; digits count as
			// their own value, and any other character counts as 0.
			if (character < 65 || character > 90 && character != 209) {
				if (character > 47 && character < 58) {
					value = Integer.valueOf(String.valueOf(character - 48)).intValue();
				} else {
					value = 0;
				}
			} else {
				value = this.findCharIndex(character, alphabetBuffer);
			}

			// Of 11 characters, the last has weight 1 and the one before it weight 7, so a code
			// ending in "12" adds 1*7 + 2*1 = 9 to the sum.
			sum += (double)(value * weight(7, 11 - position));
		}

		double divisor = (double)23;
		double quotient = sum / (double)23;
		long whole = (long)quotient;
		divisor *= (double)whole;
		// Computes the sum minus 23 times the truncated quotient, which for the non-negative sums
		// here equals the sum mod 23. A sum of 50 gives quotient 2 and subtracts 46, leaving
		// remainder 4.
		double remainder = sum - divisor;
		return controlBuffer.charAt((int)remainder);
	}
}
