/*
 * Stand-in for the MP3File class of the ID3 library "sysalin.id3" that the project carried under
 * its own package and that no registry serves. Only the members the program calls; the tags and
 * the size are read from and written to the real file through mp3agic.
 */
package sysalin.id3;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.ID3v1Genres;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

public class MP3File {

	private final String path;
	private final Mp3File mp3;

	public MP3File(String path) throws Exception {
		this.path = path;
		this.mp3 = new Mp3File(path);
	}

	/** The mode is not used: writeTags writes the ID3v2 tag and an ID3v1 tag that the file already has. */
	public MP3File(String path, int mode) throws Exception {
		this(path);
	}

	public boolean id3v1Exists() {
		return mp3.hasId3v1Tag();
	}

	public boolean id3v2Exists() {
		return mp3.hasId3v2Tag();
	}

	/** The ID3v2 tag where the file has one, else the ID3v1 tag, else null. */
	private ID3v1 tag() {
		return mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.getId3v1Tag();
	}

	private static String text(String wert) {
		return wert == null ? "" : wert.trim();
	}

	public String getArtist() {
		return tag() == null ? "" : text(tag().getArtist());
	}

	public String getTitle() {
		return tag() == null ? "" : text(tag().getTitle());
	}

	public String getAlbum() {
		return tag() == null ? "" : text(tag().getAlbum());
	}

	public String getYear() {
		return tag() == null ? "" : text(tag().getYear());
	}

	public String getComment() {
		return tag() == null ? "" : text(tag().getComment());
	}

	public String getGenre() {
		return tag() == null ? "" : text(tag().getGenreDescription());
	}

	public long getFileSize() {
		return new File(path).length();
	}

	public String getPath() {
		return path;
	}

	/** Values are set in the ID3v2 tag, which is made when missing, and in an ID3v1 tag the file already has. */
	private ID3v1[] tags() {
		if (!mp3.hasId3v2Tag())
			mp3.setId3v2Tag(new ID3v24Tag());
		return mp3.hasId3v1Tag() ? new ID3v1[] { mp3.getId3v2Tag(), mp3.getId3v1Tag() } : new ID3v1[] { mp3.getId3v2Tag() };
	}

	public void setArtist(String wert) {
		for (ID3v1 tag : tags())
			tag.setArtist(wert);
	}

	public void setTitle(String wert) {
		for (ID3v1 tag : tags())
			tag.setTitle(wert);
	}

	public void setAlbum(String wert) {
		for (ID3v1 tag : tags())
			tag.setAlbum(wert);
	}

	public void setYear(String wert) {
		for (ID3v1 tag : tags())
			tag.setYear(wert);
	}

	public void setComment(String wert) {
		for (ID3v1 tag : tags())
			tag.setComment(wert);
	}

	/** ID3 genres are numbered: a name that is no ID3 genre leaves the genre as it is. */
	public void setGenre(String wert) {
		int nummer = ID3v1Genres.matchGenreDescription(wert);
		if (nummer >= 0)
			for (ID3v1 tag : tags())
				tag.setGenre(nummer);
	}

	/** Writes the tags into the MP3 file itself. */
	public void writeTags() throws Exception {
		File neu = new File(path + ".id3neu");
		mp3.save(neu.getPath());
		Files.move(neu.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
