package sysalin.id3;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A filer for .mp3 files.
 * @see FileFilter
 */

public class MP3FileFilter extends FileFilter implements java.io.FileFilter {

    /** The allow directories. */
    private boolean allowDirectories;
            
    /**
     * Instantiates a new MP3 file filter.
     */
    public MP3FileFilter() 
    {
        // Directories are rejected by default, so only files ending in .mp3 are shown.
        this(false);   
    }
    
    /**
     * Instantiates a new MP3 file filter.
     * 
	 * @param allowDirectories Directories will be accepted as well.
     */
    public MP3FileFilter(boolean allowDirectories) 
    {
        this.allowDirectories=allowDirectories;   
    }
    
    /* (non-Javadoc)
     * @see java.io.FileFilter#accept(java.io.File)
     */
    public boolean accept(File f) {

        /*
         * Check File type, directory or extension.
         */

		return f.getName().toLowerCase().endsWith(".mp3") || (f.isDirectory() && allowDirectories);
    }

    /* (non-Javadoc)
     * @see javax.swing.filechooser.FileFilter#getDescription()
     */
    public String getDescription() {
        return new String(".mp3 Files");
    }
}
