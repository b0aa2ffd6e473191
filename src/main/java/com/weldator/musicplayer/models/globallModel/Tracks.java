/*
 * Carries one track's stored values and three per-row flags, with id held in the inherited field.
 * equals and hashCode cover exactly the same thirteen stored fields. Two tracks that differ only
 * in a flag therefore compare equal and hash alike, so a track is found in a set or map whatever
 * its flags. Changing a stored field of a track already used as a hash key moves its hash, and it
 * is not found again until it is re-added.
 */
package com.weldator.musicplayer.models.globallModel;

/**
 * One audio track as read from MediaStore or from the Realm copy (TracksRealmModel holds the same
 * 13 fields). use, playing and selected are screen flags only and are not stored.
 */
public class Tracks extends BaseObject {
    private String title;
    private String data;
    private long size;
    private long duration;
    private String arctis;
    private String album;
    private int idAlbum;
    private String uriImage;
    private int artistId;
    private long dateAdd;
    /**
     * Sortable text of the last play time.
     */
    private String timeUpdate;
    private int numberUse;

    /**
     * All three flags start false on a new instance.
     */
    private boolean use;
    private boolean playing;
    private boolean selected;

    public Tracks() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getArctis() {
        return arctis;
    }

    public void setArctis(String arctis) {
        this.arctis = arctis;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public int getIdAlbum() {
        return idAlbum;
    }

    public void setIdAlbum(int idAlbum) {
        this.idAlbum = idAlbum;
    }

    public String getUriImage() {
        return uriImage;
    }

    public void setUriImage(String uriImage) {
        this.uriImage = uriImage;
    }

    public int getArtistId() {
        return artistId;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public long getDateAdd() {
        return dateAdd;
    }

    public void setDateAdd(long dateAdd) {
        this.dateAdd = dateAdd;
    }

    public String getTimeUpdate() {
        return timeUpdate;
    }

    public void setTimeUpdate(String timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    public int getNumberUse() {
        return numberUse;
    }

    public void setNumberUse(int numberUse) {
        this.numberUse = numberUse;
    }

    /**
     * True for the queue row of the track in use.
     */
    public boolean isUse() {
        return use;
    }

    public void setUse(boolean use) {
        this.use = use;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Compares the stored fields only; the screen flags are left out.
     */
    @Override
    public boolean equals(Object o) {
        // getClass rather than instanceof means a subclass instance never equals a plain Tracks,
        // which keeps equals symmetric.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Tracks that = (Tracks) o;

        // The cheap primitive comparisons run first, so most unequal tracks fail before any string
        // is compared; strings go through same so that two nulls match.
        return id == that.id && size == that.size && duration == that.duration
                && idAlbum == that.idAlbum && artistId == that.artistId
                && dateAdd == that.dateAdd && numberUse == that.numberUse
                && same(title, that.title) && same(data, that.data)
                && same(arctis, that.arctis) && same(album, that.album)
                && same(uriImage, that.uriImage) && same(timeUpdate, that.timeUpdate);
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field, in the same field set as equals, so
        // equal values always give the same hash.
        int result = id;
        // A null string adds 0, matching same, where two nulls count as equal.
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        // A long is folded into an int by xoring its two halves: size 4294967298 (0x100000002)
        // gives 0x100000003, which casts to 3.
        result = 31 * result + (int) (size ^ (size >>> 32));
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        result = 31 * result + (arctis != null ? arctis.hashCode() : 0);
        result = 31 * result + (album != null ? album.hashCode() : 0);
        result = 31 * result + idAlbum;
        result = 31 * result + (uriImage != null ? uriImage.hashCode() : 0);
        result = 31 * result + artistId;
        result = 31 * result + (int) (dateAdd ^ (dateAdd >>> 32));
        result = 31 * result + (timeUpdate != null ? timeUpdate.hashCode() : 0);
        result = 31 * result + numberUse;
        return result;
    }

    /**
     * Null-safe string match: null equals only null, otherwise String.equals decides.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
