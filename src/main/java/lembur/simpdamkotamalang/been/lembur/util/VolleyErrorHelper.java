/*
 * Maps a Volley failure to a fixed Indonesian message by testing its type in order, appending the
 * HTTP status code for any other VolleyError that carries a response.
 */
package lembur.simpdamkotamalang.been.lembur.util;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/** Turns a Volley error into a message for the user. */
public class VolleyErrorHelper {
    public static String getMessage(Object error, Context context) {
        // The subclasses are tested before the VolleyError branch because each of them is also a
        // VolleyError.
        if (error instanceof TimeoutError) {
            return "Koneksi Internet putus";
        } else if (error instanceof NoConnectionError) {
            return "Server tidak dapat dihubungi";
        } else if (error instanceof ParseError) {
            return "Jawaban server tidak dapat dibaca";
        } else if (error instanceof VolleyError) {
            NetworkResponse response = ((VolleyError) error).networkResponse;
            // A VolleyError without a networkResponse, or a null or non-Volley argument, falls
            // through to the generic message.
            if (response != null) {
                // For example, a 500 response gives "Server error 500".
                return "Server error " + response.statusCode;
            }
        }
        return "Terjadi kesalahan, coba lagi";
    }
}
