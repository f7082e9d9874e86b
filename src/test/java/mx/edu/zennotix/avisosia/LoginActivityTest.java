/*
 * Drives LoginActivity through ConServicio's helpers and checks its effects from outside: toasts,
 * the started intent, the mispreferencias file and the requests the service logged. Tests that
 * need a reply wait with esperar, and those that expect no request assert that peticiones is
 * empty.
 */
package mx.edu.zennotix.avisosia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ConServicio {

    @Test
    public void arrancaYSinMatriculaAvisaSinLlamarAlServicio() {
        LoginActivity login = entrar("", "sol123");
        // idle runs the main looper so that any posted toast is shown; this path needs no network.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.matricula_No), ShadowToast.getTextOfLatestToast());
        // An empty peticiones proves that validation stopped the login before any request was
        // sent.
        assertTrue(servicio.peticiones.isEmpty());
    }

    @Test
    public void casillaMuestraYOcultaLaContrasena() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText contrasena = login.findViewById(R.id.input_contrasena);
        CheckBox casilla = login.findViewById(R.id.checkboxV);
        casilla.performClick();
        assertTrue(contrasena.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals("Ocultar contraseña", casilla.getText().toString());
        casilla.performClick();
        assertTrue(contrasena.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals("Ver contraseña", casilla.getText().toString());
    }

    @Test
    public void credencialesBuenasGuardanLaSesionYAbrenMain() {
        LoginActivity login = entrar("A001", "sol123");
        esperar(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("A001", intent.getStringExtra("matricula"));
        assertEquals("sol123", intent.getStringExtra("contrasena"));
        // This is the same file that conSesionGuardadaVaDirectoAMain fills, so these keys are the
        // ones the activity reads at start.
        SharedPreferences preferencias = login.getSharedPreferences("mispreferencias", Context.MODE_PRIVATE);
        assertEquals("A001", preferencias.getString("matricula", null));
        assertEquals("sol123", preferencias.getString("contrasena", null));
        assertTrue(preferencias.getBoolean("logged", false));
    }

    @Test
    public void credencialesMalasYServidorCaidoAvisan() {
        LoginActivity login = entrar("A001", "luna456");
        // The trailing space is part of the expected message. A001 with luna456 matches no parent,
        // so the service answers null.
        esperar(() -> "Matricula o contraseña incorrectos ".equals(ShadowToast.getTextOfLatestToast()));
        // Stopping the server makes the next connection fail, and the activity reports that with a
        // different toast.
        servicio.stop();
        login.findViewById(R.id.btn_login).performClick();
        esperar(() -> "Ocurrio un error".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure may start MainActivity.
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }

    @Test
    public void conSesionGuardadaVaDirectoAMain() {
        // commit writes synchronously, so the values are stored before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("mispreferencias", Context.MODE_PRIVATE).edit()
                .putString("matricula", "A002").putString("contrasena", "luna456").putBoolean("logged", true).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No waiting is needed: the redirect happens during setup, and the empty peticiones shows
        // that it used the saved values without logging in again.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("A002", intent.getStringExtra("matricula"));
        assertTrue(servicio.peticiones.isEmpty());
    }
}
