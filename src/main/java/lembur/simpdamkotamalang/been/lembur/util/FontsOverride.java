package lembur.simpdamkotamalang.been.lembur.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/** Replaces one of Typeface's static fonts (DEFAULT, SERIF, ...) with a font from the assets. */
public class FontsOverride {
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, regular);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
