// Stand-in for the app's API server (index.php/main/<method>, POST form fields, JSON answers),
// on the JDK's HTTP server. It answers from the state that earlier calls left, seeded from
// stubs/server/data.txt. Run: ApiServer.start() listens on the port of -Dlembur.api.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    public static final String RUNNING = "stub.ApiServer.stop";
    private static ApiServer instance;
    private Runnable stop;

    /** One employee's overtime on one SPK. */
    static class Lembur {
        int id;
        String spk, nip, by, timeIn, latIn, longIn, timeOut, latOut, longOut;
        byte[] fotoIn, fotoOut;
    }

    private final Map<String, String[]> pegawai = new LinkedHashMap<>(); // nip -> nip, nama, password, state, bagian, jabatan
    private final Map<String, String> workOrders = new LinkedHashMap<>(); // kode -> keterangan
    private final Map<String, String[]> spks = new LinkedHashMap<>(); // no_spk -> no_spk, no_order, tgl, kode, kegiatan, bagian
    private final List<Lembur> lembur = new ArrayList<>();
    private int nextId;

    /**
     * Starts the server once, on the port of the lembur.api setting, with fresh seed data. Each
     * Robolectric sandbox (one per graphics mode) loads this class anew, so the one that runs
     * leaves its stop in the JVM's properties for the next sandbox to free the port.
     */
    public static synchronized ApiServer start() throws IOException {
        Object running = System.getProperties().get(RUNNING);
        if (instance == null || running != instance.stop) {
            if (running != null) ((Runnable) running).run();
            instance = new ApiServer();
            int port = URI.create(System.getProperty("lembur.api", "http://127.0.0.1:8089/")).getPort();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", instance::handle);
            server.start();
            instance.stop = () -> server.stop(0);
            System.getProperties().put(RUNNING, instance.stop);
        }
        instance.seed();
        return instance;
    }

    synchronized void seed() throws IOException {
        pegawai.clear();
        workOrders.clear();
        spks.clear();
        lembur.clear();
        for (String line : Files.readAllLines(Paths.get("stubs/server/data.txt"))) {
            if (line.startsWith("#") || line.trim().isEmpty()) continue;
            String[] f = line.split("\\|");
            String[] rest = Arrays.copyOfRange(f, 1, f.length);
            if (f[0].equals("pegawai")) pegawai.put(f[1], rest);
            else if (f[0].equals("wo")) workOrders.put(f[1], f[2]);
            else if (f[0].equals("spk")) spks.put(f[1], rest);
            else if (f[0].equals("lembur")) add(f[1], f[2], f[3]);
        }
    }

    private Lembur add(String spk, String nip, String by) {
        Lembur l = new Lembur();
        l.id = ++nextId;
        l.spk = spk;
        l.nip = nip;
        l.by = by;
        lembur.add(l);
        return l;
    }

    private Lembur find(String spk, String nip) {
        for (Lembur l : lembur) if (l.spk.equals(spk) && l.nip.equals(nip)) return l;
        return null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String path = exchange.getRequestURI().getPath();
        JSONObject answer = null;
        int status = 500; // a missing or malformed field
        try {
            answer = answer(path.substring(path.lastIndexOf('/') + 1), p);
            status = answer == null ? 404 : 200;
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] out = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject result(boolean success, String msg) throws Exception {
        return new JSONObject().put("success", success).put("msg", msg);
    }

    private JSONObject spkJson(String[] s) throws Exception {
        return new JSONObject().put("no_spk", s[0]).put("no_order", s[1]).put("tgl", s[2])
                .put("jenis", workOrders.get(s[3])).put("kegiatan", s[4]).put("ket_bagian", s[5]);
    }

    private String bagian(String nip) {
        String[] p = pegawai.get(nip);
        return p == null ? "" : p[4];
    }

    private boolean started(String spk) {
        for (Lembur l : lembur) if (l.spk.equals(spk) && l.timeIn != null) return true;
        return false;
    }

    private JSONObject answer(String method, Map<String, String> p) throws Exception {
        String nip = p.get("nip"), spk = p.get("spk");
        JSONArray list = new JSONArray();
        switch (method) {
            case "login": {
                String[] user = pegawai.get(p.get("username"));
                if (user == null || !user[2].equals(p.get("password"))) return new JSONObject().put("success", false);
                return new JSONObject().put("success", true).put("nip", p.get("username")).put("nama", user[1])
                        .put("password", user[2]).put("state", Integer.parseInt(user[3]));
            }
            case "getLemburSPK": {
                // spk_in: this employee's overtime SPKs that are not finished yet.
                int open = 0;
                for (Lembur l : lembur) {
                    if (!l.nip.equals(nip)) continue;
                    String[] s = spks.get(l.spk);
                    list.put(new JSONObject().put("id", l.id).put("tgl", s[2]).put("spk", l.spk)
                            .put("jenis", workOrders.get(s[3])).put("keterangan", s[4])
                            .put("time_in", l.timeIn == null ? "START" : l.timeIn)
                            .put("time_out", l.timeOut == null ? "FINISH" : l.timeOut));
                    if (l.timeOut == null) open++;
                }
                return new JSONObject().put("spklembur", list)
                        .put("rekapLembur", new JSONArray().put(new JSONObject().put("spk_in", open)));
            }
            case "hapusSPK":
                return lembur.remove(find(spk, nip)) ? result(true, "SPK " + spk + " dihapus dari daftar lembur")
                        : result(false, "SPK tidak ada di daftar lembur anda");
            case "getSPKByNip": {
                String cari = p.getOrDefault("cari", "").toLowerCase();
                for (String[] s : spks.values()) {
                    if (s[5].equals(bagian(nip)) && (s[0].toLowerCase().contains(cari) || s[4].toLowerCase().contains(cari))) {
                        list.put(spkJson(s));
                    }
                }
                return new JSONObject().put("spk", list);
            }
            case "simpanSPK":
            case "simpanPetugasLembur": {
                if (!spks.containsKey(spk) || !pegawai.containsKey(nip)) return result(false, "SPK atau pegawai tidak ditemukan");
                if (find(spk, nip) != null) return result(false, "Pegawai " + nip + " sudah ada di SPK " + spk);
                add(spk, nip, p.getOrDefault("verificator", nip));
                return result(true, "Pegawai " + nip + " disimpan di SPK " + spk);
            }
            case "upload_lembur": {
                Lembur l = find(spk, nip);
                if (l == null) return result(false, "SPK tidak ada di daftar lembur anda");
                String now = new SimpleDateFormat("HH:mm:ss").format(new Date());
                byte[] foto = Base64.getDecoder().decode(p.get("foto"));
                if ("START".equals(p.get("jenis"))) {
                    if (l.timeIn != null) return result(false, "Lembur sudah dimulai");
                    l.timeIn = now;
                    l.latIn = p.get("latitude");
                    l.longIn = p.get("longitude");
                    l.fotoIn = foto;
                    return result(true, "Mulai lembur tercatat " + now);
                }
                if (l.timeIn == null) return result(false, "Lembur belum dimulai");
                if (l.timeOut != null) return result(false, "Lembur sudah selesai");
                l.timeOut = now;
                l.latOut = p.get("latitude");
                l.longOut = p.get("longitude");
                l.fotoOut = foto;
                return result(true, "Selesai lembur tercatat " + now);
            }
            case "getRekapOrder":
                for (Map.Entry<String, String> wo : workOrders.entrySet()) {
                    int jumlah = 0;
                    for (String[] s : spks.values()) {
                        if (s[3].equals(wo.getKey()) && ("0".equals(p.get("jenis")) ? s[5].equals(bagian(nip)) : started(s[0]))) jumlah++;
                    }
                    if (jumlah > 0) list.put(new JSONObject().put("kode", wo.getKey()).put("keterangan", wo.getValue()).put("jumlah", String.valueOf(jumlah)));
                }
                return new JSONObject().put("workOrder", list);
            case "getSPK":
                for (String[] s : spks.values()) if (s[3].equals(p.get("kode")) && s[5].equals(bagian(nip))) list.put(spkJson(s));
                return new JSONObject().put("spk", list);
            case "getDetailPesertaLembur":
                for (Lembur l : lembur) {
                    if (!l.spk.equals(spk)) continue;
                    String[] e = pegawai.get(l.nip);
                    list.put(new JSONObject().put("nip", l.nip).put("nama", e[1]).put("jabatan", e[5]).put("verificator", pegawai.get(l.by)[1]));
                }
                return new JSONObject().put("petugas", list);
            case "generatePesertaLembur":
                for (Map.Entry<String, String[]> e : pegawai.entrySet()) {
                    if (e.getValue()[4].equals(bagian(nip)) && e.getValue()[3].equals("1")) {
                        list.put(new JSONObject().put("nip", e.getKey()).put("nama", e.getValue()[1]).put("jabatan", e.getValue()[5]));
                    }
                }
                return new JSONObject().put("pegawai", list);
            case "getDaftarLembur":
                for (String[] s : spks.values()) {
                    if (!s[3].equals(p.get("kode")) || !started(s[0])) continue;
                    int jumlah = 0;
                    String pengajuan = null;
                    for (Lembur l : lembur) {
                        if (!l.spk.equals(s[0])) continue;
                        if (pengajuan == null) pengajuan = pegawai.get(l.by)[1];
                        if (l.timeIn != null) jumlah++;
                    }
                    list.put(new JSONObject().put("tgl", s[2]).put("spk", s[0]).put("jenis", workOrders.get(s[3]))
                            .put("keterangan", s[4]).put("jumlah", jumlah).put("pengajuan", pengajuan));
                }
                return new JSONObject().put("spklembur", list);
            case "getPesertaLembur":
                for (Lembur l : lembur) {
                    if (!l.spk.equals(spk) || l.timeIn == null) continue;
                    String[] e = pegawai.get(l.nip);
                    list.put(new JSONObject().put("nip", l.nip).put("nama", e[1]).put("bagian", e[4])
                            .put("time_in", l.timeIn).put("time_out", l.timeOut == null ? "" : l.timeOut));
                }
                return new JSONObject().put("peserta", list);
            case "getTrackingLembur": {
                Lembur l = find(spk, nip);
                if (l != null && l.timeIn != null) list.put(new JSONObject().put("tgl", l.timeIn).put("latitude", l.latIn).put("longitude", l.longIn));
                if (l != null && l.timeOut != null) list.put(new JSONObject().put("tgl", l.timeOut).put("latitude", l.latOut).put("longitude", l.longOut));
                return new JSONObject().put("trackinglembur", list);
            }
            default:
                return null;
        }
    }
}
