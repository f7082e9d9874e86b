/*
 * Base of the Robolectric tests. Each test builds a fresh ServicioEscuela from stubs/escuela.json
 * on its fixed port and stops it afterwards, so peticiones and any token written hold only that
 * test's traffic. entrar types credentials into a new LoginActivity and taps the button, and
 * abrirMain waits for the intent that login starts and builds MainActivity from it. Replies arrive
 * on the main looper, which Robolectric runs only when told, so tests wait on them through
 * esperar.
 */
package mx.edu.zennotix.avisosia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import escuela.ServicioEscuela;

/** Starts the stand-in of the school's service around each test, and opens the app from LoginActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public abstract class ConServicio {
    protected ServicioEscuela servicio;

    @Before
    public void arrancarServicio() throws IOException {
        // The path is relative to the working directory, so the tests must run from the folder
        // that holds stubs.
        servicio = new ServicioEscuela(Paths.get("stubs/escuela.json"));
        servicio.start();
    }

    @After
    public void detenerServicio() throws ReflectiveOperationException {
        servicio.stop();
        // Each test is a new start of the app: Picasso's singleton goes too, with the threads that Robolectric ends.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Runs the main looper, as the device would, until the condition holds (at most 10 s). */
    protected static void esperar(BooleanSupplier listo) {
        // Each of up to 100 rounds advances 100 ms of looper time and sleeps 100 ms of real time
        // so that HTTP threads can deliver; the final assert fails if the condition is still false
        // after that.
        for (int i = 0; i < 100 && !listo.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(listo.getAsBoolean());
    }

    protected static LoginActivity entrar(String matricula, String contrasena) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_matrícula)).setText(matricula);
        ((EditText) login.findViewById(R.id.input_contrasena)).setText(contrasena);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in and opens MainActivity with the intent that LoginActivity started. */
    protected static MainActivity abrirMain(String matricula, String contrasena) {
        LoginActivity login = entrar(matricula, contrasena);
        // The intent appears only after the login reply has reached the main looper.
        esperar(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }
}
