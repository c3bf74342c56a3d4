/*
 * Plain data holder for one overtime participant: identity and section, plus the latitude,
 * longitude, time and photo recorded for check-in and for check-out, all kept as Strings.
 */
package lembur.simpdamkotamalang.been.lembur.model;

public class PesertaLembur {
    /**
     * Fields are package-private, so classes in this package can read or write them without the
     * getters and setters.
     */
    String nip;
    String nama;
    String bagian;
    /**
     * Coordinates are stored as Strings exactly as given; nothing here parses or checks them.
     */
    String lat_in;
    String long_in;
    String time_in;
    String lat_out;
    String long_out;
    String time_out;
    String foto_in;
    String foto_out;

    public PesertaLembur() {
    }

    /**
     * All eleven parameters are Strings, so the compiler cannot catch a swapped argument; the
     * order must follow nip, nama, bagian, then the three check-in values, the three check-out
     * values, and the two photos.
     */
    public PesertaLembur(String nip, String nama, String bagian, String lat_in, String long_in, String time_in, String lat_out, String long_out, String time_out, String foto_in, String foto_out) {
        this.nip = nip;
        this.nama = nama;
        this.bagian = bagian;
        this.lat_in = lat_in;
        this.long_in = long_in;
        this.time_in = time_in;
        this.lat_out = lat_out;
        this.long_out = long_out;
        this.time_out = time_out;
        this.foto_in = foto_in;
        this.foto_out = foto_out;
    }

    public String getNip() {
        return nip;
    }

    public void setNip(String nip) {
        this.nip = nip;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getBagian() {
        return bagian;
    }

    public void setBagian(String bagian) {
        this.bagian = bagian;
    }

    public String getLat_in() {
        return lat_in;
    }

    public void setLat_in(String lat_in) {
        this.lat_in = lat_in;
    }

    public String getLong_in() {
        return long_in;
    }

    public void setLong_in(String long_in) {
        this.long_in = long_in;
    }

    public String getTime_in() {
        return time_in;
    }

    public void setTime_in(String time_in) {
        this.time_in = time_in;
    }

    public String getLat_out() {
        return lat_out;
    }

    public void setLat_out(String lat_out) {
        this.lat_out = lat_out;
    }

    public String getLong_out() {
        return long_out;
    }

    public void setLong_out(String long_out) {
        this.long_out = long_out;
    }

    public String getTime_out() {
        return time_out;
    }

    public void setTime_out(String time_out) {
        this.time_out = time_out;
    }

    public String getFoto_in() {
        return foto_in;
    }

    public void setFoto_in(String foto_in) {
        this.foto_in = foto_in;
    }

    public String getFoto_out() {
        return foto_out;
    }

    public void setFoto_out(String foto_out) {
        this.foto_out = foto_out;
    }
}
