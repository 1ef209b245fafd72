/*
 * Stand-in for the MP3File class of jd3lib, which no registry serves. Only the members the
 * program calls; the ID3v1 tag is read from the real file through mp3agic.
 */
package org.jd3lib;

import java.io.File;

import com.mpatric.mp3agic.Mp3File;

public class MP3File {

	private final File file;
	private final ID3v1 id3v1;

	public MP3File(String path) throws Exception {
		file = new File(path);
		Mp3File mp3 = new Mp3File(path);
		id3v1 = mp3.hasId3v1Tag() ? new ID3v1(mp3.getId3v1Tag()) : null;
	}

	public boolean hasID3v1() {
		return id3v1 != null;
	}

	public ID3v1 getID3v1() {
		return id3v1;
	}

	public File getTheFile() {
		return file;
	}
}
