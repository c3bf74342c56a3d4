/*
 * Holds one recorded point: its date and its latitude and longitude, with both coordinates kept as
 * strings rather than numbers.
 */
package lembur.simpdamkotamalang.been.lembur.model;

public class TrackingLembur {
    private String tgl;
    private String latitude;
    private String longitude;

    public String getTgl() {
        return tgl;
    }

    public void setTgl(String tgl) {
        this.tgl = tgl;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
