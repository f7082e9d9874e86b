/*
 * validar is true only for ""; a blank " " gives false, and null throws. showToast shows a short
 * toast.
 */
package mx.edu.zennotix.avisosia.utils;

import android.content.Context;
import android.widget.Toast;

public class validar {

    /**
     * true cuando el texto está vacío.
     */
    public static boolean validar(String texto) {
        return texto.isEmpty();
    }

    public static void showToast(Context context, String mensaje) {
        Toast.makeText(context, mensaje, Toast.LENGTH_SHORT).show();
    }
}
