package ValneNix;

/**
 * Diese Klasse Verschlüsselt den Passwort String und auch in umgekehrter Form
 * Entschlüsselt sie ihn wieder.
 */
public class Verschluesseln {

	private String passwort;
	private String wort2;
	private String passwd_verschl = "";
	private String speicher = "";
	private String passwd_danach = "";
	private String w = "999";

	/**
	 * An empty password is stored as this value, and entschlüsseln turns it back into "".
	 */
	private String standard_passwd = "XDFSSD"; 

	Verschluesseln() {

	}

	/**
	 * Verschlüsselt Passwords oder die deren anhaltszanzeige.
	 * 
	 * @param is
	 */
	public String verschlüsseln(boolean is) {
		if (is)
			return verschlüsseln("true");
		else
			return verschlüsseln("false");
	}

	/**
	 * Verschlüsselt Passwords oder die deren anhaltszanzeige.
	 * 
	 * @param pw
	 */
	public String verschlüsseln(String pw) {

		// The result is a field, so one instance must not encrypt on two threads at once.
		passwd_verschl = "";
		if ("".equals(pw))
			pw = standard_passwd;

		if (pw != null) {
			if (w != null) {

				// Both methods walk the characters of w with the same j/k counters. Any change to
				// this index logic must be made in both, or decrypting no longer reverses
				// encrypting.
				int durchgänge = pw.length() / w.length(); // tatsächliche Durchgänge
				int extra = pw.length() % w.length(); // Restlicher durchgang
				int j = 0; // Passwort zähler
				int k = 0;

				int zahl;
				char letter;

				for (int i = 0; i < pw.length(); i++) {
					if (durchgänge > 0) { // Bis alle vollen Durchgänge
											// abgearbeitet sind
						if (j >= w.length()) { // Wenn der Zähler über die
											// Textgroße
												// hinaus geht!
							durchgänge--; // Neuesmal dann ohne schleifen
							j = 0; // passwort zähler wird neu gesetzt
						}
						// Each character moves down by the digit value of the matching character
						// of w (the char minus '0'); entschlüsseln adds the same amount back.
						zahl = pw.charAt(i) - (w.charAt(j) - 48);

						letter = (char) zahl; // macht wieder ein lesbares
												// zeichen

						String speicher = passwd_verschl; // Speichert den bereits
													// verschlüsselten Text
						passwd_verschl = ("" + speicher) + letter; // Fügt diesen
																	// mit dem
																	// lesbaren
																	// Zeichen
																	// zusammen.

						j++; // Das nächste zeichen im Passwort wird gelesen

					} else { // Wenn alle Durchgänge fertig sind dann wird nun
								// nur noch das Restliche Passwort abgetiped ;)

						if (extra > 0) { // Bis alle verbleibenden Zeichen
											// abgearbeitet sind
							zahl = pw.charAt(i) - (w.charAt(k) - 48);

							letter = (char) zahl; // macht wieder ein lesbares
													// zeichen

							k++; // Das nächste zeichen im Passwort wird gelesen

							String speicher = passwd_verschl; // Speichert den bereits
														// verschlüsselten Text
							passwd_verschl = ("" + speicher) + letter; // Fügt
																		// diesen
																		// mit
																		// dem
																		// lesbaren
																		// Zeichen
																		// zusammen.
						}
					}
				} // For Schleife
			}
		}
		// A null input gives "".
		return passwd_verschl;
	}

	/**
	 * Entschlüsselt Passwords oder deren anhaltszanzeige.
	 * 
	 * @param verschl
	 */
	public String entschlüsseln(String verschl) {

		passwd_danach = "";

		if (verschl != null) {
			if (w != null) {

				int durchgänge = verschl.length() / w.length(); // tatsächliche Durchgänge
				int extra = verschl.length() % w.length(); // Restlicher durchgang
				int j = 0; // Passwort zähler
				int k = 0;
				// extra ist für das verbleibende passwort nachdem den alle
				// vollen durchgänge fertig sind!

				int zahl;
				char letter;

				for (int i = 0; i < verschl.length(); i++) {
					if (durchgänge > 0) { // Bis alle vollen Durchgänge
											// abgearbeitet sind
						if (j >= w.length()) { // Wenn der Zähler über die
											// Textgroße
												// hinaus geht!
							durchgänge--; // Neuesmal dann ohne schleifen
							j = 0; // passwort zähler wird neu gesetzt
						}
						zahl = verschl.charAt(i) + (w.charAt(j) - 48);

						letter = (char) zahl; // macht wieder ein lesbares
												// zeichen

						String speicher = passwd_danach; // Speichert den bereits
													// entschlüsselten Text
						passwd_danach = ("" + speicher) + letter; // Fügt diesen
																	// mit dem
																	// lesbaren
																	// Zeichen
																	// zusammen.

						j++; // Das nächste zeichen im Passwort wird gelesen

					} else { // Wenn alle Durchgänge fertig sind dann wird nun
								// nur noch das Restliche Passwort abgetiped ;)

						if (extra > 0) { // Bis alle verbleibenden Zeichen
											// abgearbeitet sind
							zahl = verschl.charAt(i) + (w.charAt(k) - 48);

							letter = (char) zahl; // macht wieder ein lesbares
													// zeichen

							k++; // Das nächste zeichen im Passwort wird gelesen

							String speicher = passwd_danach; // Speichert den bereits
														// entschlüsselten Text
							passwd_danach = ("" + speicher) + letter; // Fügt
																		// diesen
																		// mit
																		// dem
																		// lesbaren
																		// Zeichen
																		// zusammen.
						}
					}
				} // For Schleife
			}
		}

		// Only an input that decrypts to the stored default becomes "", which reverses the
		// substitution made for an empty password.
		if (passwd_danach.equals(standard_passwd))
			return "";
		return passwd_danach;
	}

}
