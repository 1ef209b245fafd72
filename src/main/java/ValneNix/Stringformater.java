/*
 * Helper for path parts, play time and text encodings. Both getFormatStringEinzeln overloads split
 * a local or UNC path into a Vector of six '/'-separated strings: the prefix, the path after it,
 * the parent folder, the file name, the full path, and the parent after the prefix with a trailing
 * '/'. The File overload resolves a UNC host to its numeric address, while the String overload
 * keeps the name. The getMP3Länge overloads estimate length from the first frame. The
 * encode/decode pairs swap ' or punctuation with markers and back.
 */
package ValneNix;

import ValneNix.Dialoge.Popup;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.text.DecimalFormat;
import java.util.Vector;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Header;

import org.jd3lib.MP3File;

public class Stringformater {

	private String laufwerk;
	private String pfad;
	private String dateiName;
	private String pfadOhneName;
	/**
	 * Rebuilt on each call, so every returned Vector is a new object.
	 */
	private Vector datei;
	private File file;

	/** Erstellt alle benötigten Format Strings */
	public Vector getFormatStringEinzeln(File file) {

		datei = new Vector();

		// A leading backslash marks a UNC path such as \\server\share\a.mp3; after backslashes
		// become '/', split yields "", "", "server", ..., so index 2 is the host.
		if (file.getPath().substring(0, 1).equals("\\")) {

			pfad = file.getPath().replace('\\', '/');

			try {
				datei.add("\\\\" + InetAddress.getByName(pfad.split("/")[2]).getHostAddress());
			} catch (Exception e) {
				new Popup().showPopup(e.toString(), "OK");
				// unresolved: the host name stays, as in getFormatStringEinzeln(String)
				datei.add("\\\\" + pfad.split("/")[2]);
			}

			// the rest starts after "\\" and the host name, however long its address is
			datei.add(file.getPath().substring(pfad.split("/")[2].length() + 2, pfad.length())
					.replace('\\', '/'));
			// Element 2 keeps the "//server/share" prefix; only element 5 has it cut off, giving
			// "/share/" for the example above.
			datei.add(file.getParent().replace('\\', '/'));
			datei.add(file.getName());
			datei.add(file.getPath().replace('\\', '/'));
			datei.add(file.getParent()
					.substring(pfad.split("/")[2].length() + 2, file.getParent().length()).replace('\\', '/') + "/");

			return datei;

		} else {

			pfad = file.getPath().replace('\\', '/');

			// Local paths are taken to start with a three-character drive: "C:\Musik\a.mp3" gives
			// "C:/", "Musik/a.mp3", "C:/Musik", "a.mp3", "C:/Musik/a.mp3" and "Musik/".
			datei.add(pfad.substring(0, 3));
			datei.add(file.getPath().substring(3, pfad.length()).replace('\\', '/'));
			datei.add(file.getParent().replace('\\', '/'));
			datei.add(file.getName());
			datei.add(file.getPath().replace('\\', '/'));
			datei.add(file.getParent().substring(3, file.getParent().length()).replace('\\', '/') + "/");

			return datei;

		}
	}

	public Vector getFormatStringEinzeln(String pfad) {

		file = new File(pfad);
		datei = new Vector();

		if (file.getPath().substring(0, 1).equals("\\")) {

			// This assigns the parameter pfad, which hides the field of the same name.
			pfad = file.getPath().replace('\\', '/');

			datei.add("\\\\" + pfad.split("/")[2]);
			// Element 0 is two backslashes plus the host, as long as the path's own prefix, so
			// cutting at its length leaves "/share/a.mp3" in the example.
			datei.add(file.getPath().substring(((String) datei.elementAt(0)).length(), pfad.length()).replace('\\',
					'/'));
			datei.add(file.getParent().replace('\\', '/'));
			datei.add(file.getName());
			datei.add(file.getPath().replace('\\', '/'));
			datei.add(file.getParent().substring(((String) datei.elementAt(0)).length(),
					file.getParent().length()).replace('\\', '/') + "/");

			return datei;

		} else {

			pfad = file.getPath().replace('\\', '/');

			datei.add(pfad.substring(0, 3));
			datei.add(file.getPath().substring(3, pfad.length()).replace('\\', '/'));
			datei.add(file.getParent().replace('\\', '/'));
			datei.add(file.getName());
			datei.add(file.getPath().replace('\\', '/'));
			datei.add(file.getParent().substring(3, file.getParent().length()).replace('\\', '/') + "/");

			return datei;

		}
	}

	/**
	 * Diese Methode dient dazu die Länge der MP3's herauszufinden.
	 */
	public String getMP3Länge(MP3File file) {
		int hh = 0, mm = 0, ss = 0;
		DecimalFormat df = new DecimalFormat("##00");

		try (FileInputStream mp3in = new FileInputStream(file.getTheFile())) {
			Bitstream in = new Bitstream(mp3in);
			Header header = in.readFrame();

			// available() after readFrame is the byte count left past the first frame, which
			// total_ms turns into milliseconds using that frame's header.
			float millis = header.total_ms(mp3in.available());

			int secs = (int) (millis / 1000f);

			// Example: 3725 s gives hh = 1, 125 s left, mm = 2 and ss = 5, formatted as "01:02:05"
			// because "##00" pads to two digits.
			hh = secs / 3600;
			int secs_in_letzter_hh = secs - (hh * 3600);
			mm = secs_in_letzter_hh / 60;
			ss = secs_in_letzter_hh - (60 * mm);
		} catch (Exception e) {
			// Any failure leaves hh, mm and ss at 0, so the result is "00:00:00".
			;
		}

		return df.format(hh) + ":" + df.format(mm) + ":" + df.format(ss);
	}

	/**
	 * Diese Methode dient dazu die Länge der MP3's herauszufinden.
	 */
	public String getMP3Länge(sysalin.id3.MP3File file) {
		int hh = 0, mm = 0, ss = 0;
		DecimalFormat df = new DecimalFormat("##00");

		try (FileInputStream mp3in = new FileInputStream(new File(file.getPath()))) {
			Bitstream in = new Bitstream(mp3in);
			Header header = in.readFrame();

			float millis = header.total_ms(mp3in.available());

			int secs = (int) (millis / 1000f);

			hh = secs / 3600;
			int secs_in_letzter_hh = secs - (hh * 3600);
			mm = secs_in_letzter_hh / 60;
			ss = secs_in_letzter_hh - (60 * mm);
		} catch (Exception e) {
			;
		}

		return df.format(hh) + ":" + df.format(mm) + ":" + df.format(ss);
	}

	/**
	 * Diese Methode formatiert die übergebene Zahl auf zwei Stellen nach dem
	 * Komma.
	 */
	public String getFormatDouble(double wert) {
		// At least one integer digit and exactly two decimals, with the default locale's
		// separator: 0.5 gives "0.50" and 3.14159 gives "3.14".
		DecimalFormat df = new DecimalFormat("###0.00");

		return df.format(wert);
	}

	/**
	 * Diese Methode codiert das Zeichen ' im String.
	 */
	public String getCodiertString(String co) {

		// Every ' becomes the same fixed marker text, and getDecodiertString turns each marker
		// back.
		return co.replace("'", "(§$121$§)");
	}

	/**
	 * Diese Methode macht die Codierung des Zeichens ' wieder rückgängig.
	 */
	public String getDecodiertString(String co) {

		return co.replace("(§$121$§)", "'");
	}

	public String getCodiertTabname(String tab) {

		// Each listed character, and finally the space, becomes its own $$...$$ token. The tokens
		// hold only '$' and digits, none of which are replaced, so the order of steps does not
		// change the result: "Rock & Pop" becomes "Rock$$120$$$$116$$$$120$$Pop".
		tab = tab.replace("(", "$$119$$");
		tab = tab.replace(")", "$$118$$");
		tab = tab.replace("&", "$$116$$");
		tab = tab.replace("=", "$$115$$");
		tab = tab.replace("?", "$$114$$");

		tab = tab.replace("\"", "$$113$$");
		tab = tab.replace("!", "$$112$$");
		tab = tab.replace("'", "$$111$$");
		tab = tab.replace(":", "$$110$$");
		tab = tab.replace(";", "$$109$$");
		tab = tab.replace(",", "$$108$$");
		tab = tab.replace(".", "$$107$$");
		tab = tab.replace("<", "$$106$$");
		tab = tab.replace(">", "$$105$$");
		tab = tab.replace("#", "$$104$$");
		tab = tab.replace("+", "$$103$$");
		tab = tab.replace("*", "$$102$$");
		tab = tab.replace("~", "$$101$$");
		tab = tab.replace("%", "$$100$$");
		tab = tab.replace("\\", "$$099$$");
		tab = tab.replace("/", "$$098$$");

		tab = tab.replace(" ", "$$120$$");

		return tab;
	}

	public String getDecodiertTabname(String tab) {

		tab = tab.replace("$$119$$", "(");
		tab = tab.replace("$$118$$", ")");
		tab = tab.replace("$$116$$", "&");
		tab = tab.replace("$$115$$", "=");
		tab = tab.replace("$$114$$", "?");

		tab = tab.replace("$$113$$", "\"");
		tab = tab.replace("$$112$$", "!");
		tab = tab.replace("$$111$$", "'");
		tab = tab.replace("$$110$$", ":");
		tab = tab.replace("$$109$$", ";");
		tab = tab.replace("$$108$$", ",");
		tab = tab.replace("$$107$$", ".");
		tab = tab.replace("$$106$$", "<");
		tab = tab.replace("$$105$$", ">");
		tab = tab.replace("$$104$$", "#");
		tab = tab.replace("$$103$$", "+");
		tab = tab.replace("$$102$$", "*");
		tab = tab.replace("$$101$$", "~");
		tab = tab.replace("$$100$$", "%");
		tab = tab.replace("$$099$$", "\\");
		tab = tab.replace("$$098$$", "/");
		tab = tab.replace("$$120$$", " ");

		return tab;
	}

}
