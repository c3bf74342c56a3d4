/*
 * Holds the server endpoints and app-wide constants. Every endpoint is API_DOMAIN followed by a
 * path under index.php/main/, so all requests go to one host. That host can be changed by setting
 * the lembur.api system property before this interface is first loaded.
 */
package lembur.simpdamkotamalang.been.lembur.constant;

public interface Constants {

  /**
   * Read once when the interface is initialized; changing the property afterwards does not change
   * any derived URL. An override needs a trailing slash, because the paths are appended to it
   * directly.
   */
  String API_DOMAIN = System.getProperty("lembur.api", "http://203.0.113.10/api_lembur/");
  String METHOD_ACCOUNT_LOGIN = API_DOMAIN + "index.php/main/login";
  String METHOD_CEK_APP = API_DOMAIN + "index.php/main/cekVersiAPP2";
  String METHOD_GENERATE_PETUGAS = API_DOMAIN + "index.php/main/generatePesertaLembur";
  String METHOD_GET_DAFTAR_LEMBUR= API_DOMAIN + "index.php/main/getDaftarLembur";
  String METHOD_GET_PESERTA_LEMBUR= API_DOMAIN + "index.php/main/getPesertaLembur";
  String METHOD_GET_PETUGAS_LEMBUR= API_DOMAIN + "index.php/main/getDetailPesertaLembur";
  String METHOD_HAPUS_PETUGAS_LEMBUR = API_DOMAIN + "index.php/main/hapusPetugasLembur";
  String METHOD_GET_REKAP_ORDER = API_DOMAIN + "index.php/main/getRekapOrder";
  String METHOD_GET_ABSEN_LEMBUR= API_DOMAIN + "index.php/main/getAbsenLembur";
  String METHOD_GET_SPK_LEMBUR= API_DOMAIN + "index.php/main/getLemburSPK";
  String METHOD_HAPUS_ABSEN_LEMBUR= API_DOMAIN + "index.php/main/hapusRealisasiLembur";
  String METHOD_GET_SPK_BY_NIP = API_DOMAIN + "index.php/main/getSPKByNip";
  String METHOD_TRACKING_LEMBUR = API_DOMAIN + "index.php/main/getTrackingLembur";
  String METHOD_SPK_PENGAWAS = API_DOMAIN + "index.php/main/buatSpkPengawas";
  String METHOD_GET_SPK = API_DOMAIN + "index.php/main/getSPK";
  String METHOD_UPLOAD_DATA = API_DOMAIN + "index.php/main/upload_lembur";
  String METHOD_SIMPAN_SPK = API_DOMAIN + "index.php/main/simpanSPK";
  String METHOD_HAPUS_SPK = API_DOMAIN + "index.php/main/hapusSPK";
  String METHOD_SIMPAN_PETUGAS_LEMBUR= API_DOMAIN + "index.php/main/simpanPetugasLembur";
  String METHOD_UPLOAD_LATLONG2 = API_DOMAIN + "index.php/main/update_location2";
  String METHOD_POST_FAKE_GPS = API_DOMAIN + "index.php/main/fakeGPS";

  String APP_NAME = "Pelayanan Gudang";
  int ACCOUNT_STATE_DISABLED = 0;
  int ACCOUNT_STATE_ENABLED = 1;

  int INTERVAL_ALARM_SYN = 240000;

  int FOREGROUNDSERVICE_OVERTIME = 441;
}
