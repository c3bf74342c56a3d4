/*
 * Data of one overtime SPK as shown in the overtime list.
 */
package lembur.simpdamkotamalang.been.lembur.model;

public class SPKLembur {
    private int id;
    private String tgl;
    /**
     * Filled from the JSON "spk" field; DaftarLemburActivity sends it to load participants and
     * passes it on to TrackingActivity.
     */
    private String nomor;
    private String jenis;
    /**
     * Filled from the "keterangan" JSON field, not from a field named kegiatan.
     */
    private String kegiatan;
    private String startTime;
    private String endTime;
    /**
     * Number of overtime entries; 0 when the answer has no usable "jumlah".
     */
    private int jmlLembur;
    private String pengajuan;

    public void setId(int id) {
        this.id = id;
    }

    public String getTgl() {
        return tgl;
    }

    public void setTgl(String tgl) {
        this.tgl = tgl;
    }

    public String getNomor() {
        return nomor;
    }

    public void setNomor(String nomor) {
        this.nomor = nomor;
    }

    public String getJenis() {
        return jenis;
    }

    public void setJenis(String jenis) {
        this.jenis = jenis;
    }

    public String getKegiatan() {
        return kegiatan;
    }

    public void setKegiatan(String kegiatan) {
        this.kegiatan = kegiatan;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getJmlLembur() {
        return jmlLembur;
    }

    public void setJmlLembur(int jmlLembur) {
        this.jmlLembur = jmlLembur;
    }

    public String getPengajuan() {
        return pengajuan;
    }

    public void setPengajuan(String pengajuan) {
        this.pengajuan = pengajuan;
    }
}
