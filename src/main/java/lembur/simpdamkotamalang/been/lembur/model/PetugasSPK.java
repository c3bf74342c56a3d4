package lembur.simpdamkotamalang.been.lembur.model;

/** An employee put on an SPK, with the name of who put them there. */
public class PetugasSPK extends Pegawai {
    private String verificator;

    public String getVerificator() {
        return verificator;
    }

    public void setVerificator(String verificator) {
        this.verificator = verificator;
    }
}
