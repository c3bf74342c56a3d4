/*
 * Plain data holder for one SPK record with six String fields: order number, SPK number, date,
 * type, order and section, each set through the constructor or a setter.
 */
package lembur.simpdamkotamalang.been.lembur.model;

public class SPK {
    // private variables
    private String no_order;
    private String no_spk;
    private String tgl;
    private String jenis;
    private String order;
    private String bagian;

    // Empty constructor
    public SPK(){

    }
    /**
     * Every argument is a String, so swapped arguments compile silently; pass them in the order of
     * the parameter names.
     */
    public SPK(String no_order, String no_spk, String tgl, String jenis, String order, String bagian) {
        this.no_order = no_order;
        this.no_spk = no_spk;
        this.tgl = tgl;
        this.jenis = jenis;
        this.order = order;
        this.bagian = bagian;
    }

    public String getNo_order() {
        return no_order;
    }

    public void setNo_order(String no_order) {
        this.no_order = no_order;
    }

    public String getNo_spk() {
        return no_spk;
    }

    public void setNo_spk(String no_spk) {
        this.no_spk = no_spk;
    }

    public String getTgl() {
        return tgl;
    }

    public void setTgl(String tgl) {
        this.tgl = tgl;
    }

    public String getJenis() {
        return jenis;
    }

    public void setJenis(String jenis) {
        this.jenis = jenis;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getBagian() {
        return bagian;
    }

    public void setBagian(String bagian) {
        this.bagian = bagian;
    }
}
