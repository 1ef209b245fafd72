/*
 * Holds the tag and file data of one MP3 track as a read-only value: the constructor stores all
 * eleven fields, the getters return them unchanged, and toString joins them into one labelled
 * line. Length and size are kept as strings, so no unit or format is enforced here.
 */
package ValneNix;

public class MP3
{
    private String album;
    private String artist;
    private int year;
    private String genre;
    private String titel;
    private String comment;
    private String name;
    private String pfad;
    private String laufwerk;
    private String länge;
    private String größe;

    /**
     * Arguments arrive in the order artist, titel, year, album, comment, genre, laufwerk, pfad,
     * name, länge, größe, which differs from the field order, so callers must follow this
     * signature.
     */
    public MP3(String artist, String titel, int year, String album, String comment,
               String genre, String laufwerk, String pfad, String name, String länge, String größe)
    {
        this.album = album;
        this.artist = artist;
        this.year = year;
        this.genre = genre;
        this.titel = titel;
        this.comment = comment;
        this.name = name;
        this.laufwerk = laufwerk;
        this.pfad = pfad;
        this.länge = länge;
        this.größe = größe;
    }

    public String toString()
    {
        return "album: " + album + " artist: " + artist + " year: " + year + " genre: " + genre +
               " title: " + titel + " comment: " + comment + " name: " + name + " laufwerk: " +
               laufwerk + " pfad: " + pfad + " länge: " + länge + " größe:" + größe;

    }

    public String getAlbum()
    {
        return album;
    }

    public String getArtist()
    {
        return artist;
    }

    public String getComment()
    {
        return comment;
    }

    public String getGenre()
    {
        return genre;
    }

    public String getGröße()
    {
        return größe;
    }

    public String getLänge()
    {
        return länge;
    }

    public String getLaufwerk()
    {
        return laufwerk;
    }

    public String getName()
    {
        return name;
    }

    public String getPfad()
    {
        return pfad;
    }

    public String getTitel()
    {
        return titel;
    }

    public int getYear()
    {
        return year;
    }
}
