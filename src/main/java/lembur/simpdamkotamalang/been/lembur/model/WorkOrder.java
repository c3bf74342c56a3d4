/*
 * Holds a work-order kind with its code, description and count; the count is a string, so it must
 * be parsed before any arithmetic.
 */
package lembur.simpdamkotamalang.been.lembur.model;

public class WorkOrder {
    private String kode;
    private String keterangan;
    private String jumlah;

    public String getKode() {
        return kode;
    }

    public void setKode(String kode) {
        this.kode = kode;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    public String getJumlah() {
        return jumlah;
    }

    public void setJumlah(String jumlah) {
        this.jumlah = jumlah;
    }
}
