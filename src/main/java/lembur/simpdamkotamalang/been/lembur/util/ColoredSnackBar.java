/*
 * Paints a snackbar's background in the alert colour and returns the same snackbar, so show() can
 * be chained.
 */
package lembur.simpdamkotamalang.been.lembur.util;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;

import lembur.simpdamkotamalang.been.lembur.R;

/** Colours a snackbar as an alert. */
public class ColoredSnackBar {
    public static Snackbar alert(Snackbar snackbar) {
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(snackbar.getContext(), R.color.alert));
        return snackbar;
    }
}
