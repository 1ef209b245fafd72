/*
 * Stand-in for the ID3v1 tag class of jd3lib, which no registry serves: the values of a file's
 * ID3v1 tag as mp3agic reads them.
 */
package org.jd3lib;

public class ID3v1 {

	private final com.mpatric.mp3agic.ID3v1 tag;

	ID3v1(com.mpatric.mp3agic.ID3v1 tag) {
		this.tag = tag;
	}

	private static String text(String wert) {
		return wert == null ? "" : wert.trim();
	}

	public String getAlbum() {
		return text(tag.getAlbum());
	}

	public String getArtist() {
		return text(tag.getArtist());
	}

	public String getYear() {
		return text(tag.getYear());
	}

	public String getGenre() {
		return text(tag.getGenreDescription());
	}

	public String getTitle() {
		return text(tag.getTitle());
	}

	public String getComment() {
		return text(tag.getComment());
	}
}
