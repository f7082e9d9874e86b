/*
 * Tests MainActivity's two screens against the local service's data: fragment switching from the
 * action bar, the notice list, the absences list with its totals, colours and photo, row reuse,
 * the detail dialog, the token upload and the no-network path. The helpers open MainActivity
 * through login, tap menu items by id and read row text by child position. Lists fill only after
 * replies reach the main looper, so checks on them go through esperar.
 */
package mx.edu.zennotix.avisosia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mx.edu.zennotix.avisosia.ui.avisos.fragment_avisos;
import mx.edu.zennotix.avisosia.ui.inasistencias.fragment_inasistencias;

public class MainActivityTest extends ConServicio {

    /**
     * The fragment currently in the container, which is the one mostrar placed last.
     */
    private static Fragment fragmento(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    /** Taps that item of the action bar. */
    private static MainActivity ir(MainActivity main, int menu) {
        shadowOf(main).clickMenuItem(menu);
        // idle lets the fragment transaction that mostrar committed run before callers inspect it,
        // because commit is asynchronous.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static MainActivity abrirInasistencias(String matricula, String contrasena) {
        return ir(abrirMain(matricula, contrasena), MainActivity.MENU_INASISTENCIAS);
    }

    /** The text of the view with that id in the row at that position of the list. */
    private static String texto(RecyclerView lista, int posicion, int id) {
        // getChildAt counts attached views, so positions match data positions only while the list
        // is unscrolled and all rows fit, which the tall screen set in ConServicio allows for.
        return ((TextView) lista.getChildAt(posicion).findViewById(id)).getText().toString();
    }

    private static int fondo(View view) {
        // Fails the test unless the background is a ColorDrawable; a null background throws on
        // getColor.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void vaDeAvisosAInasistenciasYDeRegreso() {
        MainActivity main = abrirMain("A001", "sol123");
        assertTrue(fragmento(main) instanceof fragment_avisos);
        assertTrue(fragmento(ir(main, MainActivity.MENU_INASISTENCIAS)) instanceof fragment_inasistencias);
        ir(main, MainActivity.MENU_AVISOS);
        assertTrue(fragmento(main) instanceof fragment_avisos);
    }

    @Test
    public void avisosDelAlumnoConSuEnvio() {
        RecyclerView lista = abrirMain("A001", "sol123").findViewById(R.id.recycler_view);
        // Waits for two attached rows because the adapter fills after the reply; the item count at
        // the end confirms that no row is off screen.
        esperar(() -> lista.getChildCount() == 2);
        assertEquals("Suspensión de clases el viernes", texto(lista, 0, R.id.txtAsunto));
        assertEquals("Fecha: 2026-12-11", texto(lista, 0, R.id.txtFecha));
        assertEquals("Hora: 08:00", texto(lista, 0, R.id.txtHora));
        assertEquals("Envío: Dirección general", texto(lista, 0, R.id.txtEnvia));
        assertEquals("Junta de padres en el auditorio", texto(lista, 1, R.id.txtAsunto));
        // The second row shows a different sender, so the label is chosen per notice.
        assertEquals("Envío: Plantel", texto(lista, 1, R.id.txtEnvia));
        assertEquals(2, lista.getAdapter().getItemCount());
    }

    @Test
    public void inasistenciasDelAlumnoConTotalesColoresYFoto() {
        MainActivity main = abrirInasistencias("A001", "sol123");
        RecyclerView lista = main.findViewById(R.id.recycler_view);
        ImageView foto = main.findViewById(R.id.img_foto);
        // Waits for both the three rows and a decoded bitmap, because the list and the photo come
        // from separate requests.
        esperar(() -> lista.getChildCount() == 3 && foto.getDrawable() instanceof BitmapDrawable);
        assertEquals("Ana López Ruiz", ((TextView) main.findViewById(R.id.txtNombre)).getText().toString());
        assertEquals("A001", ((TextView) main.findViewById(R.id.txtMatricula)).getText().toString());
        assertEquals("2 FALTAS", ((TextView) main.findViewById(R.id.txtTotalFaltas)).getText().toString());
        // The count comes before the word, even for 1.
        assertEquals("1 RETARDOS", ((TextView) main.findViewById(R.id.txtTotalRetardos)).getText().toString());
        assertEquals("FALTA", texto(lista, 0, R.id.txtEstatus));
        assertEquals("Materia: Matemáticas", texto(lista, 0, R.id.txtMateria));
        // Row colour follows status: the red resource for FALTA and the yellow one for the RETARDO
        // in row 1.
        assertEquals(main.getColor(R.color.RojoInasistencia), fondo(lista.getChildAt(0)));
        assertEquals(main.getColor(R.color.AmarilloRetardo), fondo(lista.getChildAt(1)));
        assertTrue(servicio.peticiones.contains("GET /SIA/Content/images/A001.png"));
        // A width of 40 ties the bitmap to the file that the service served for A001.
        assertEquals(40, ((BitmapDrawable) foto.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void alumnoSinFotoMuestraEstudiante() {
        MainActivity main = abrirInasistencias("A002", "luna456");
        ImageView foto = main.findViewById(R.id.img_foto);
        TextView retardos = main.findViewById(R.id.txtTotalRetardos);
        esperar(() -> foto.getDrawable() != null && retardos.length() > 0);
        // Compared by intrinsic width because the drawables are distinct objects; the estudiante
        // drawable is the fallback when no photo loads.
        assertEquals(main.getDrawable(R.drawable.estudiante).getIntrinsicWidth(), foto.getDrawable().getIntrinsicWidth());
        assertEquals("1 RETARDOS", retardos.getText().toString());
    }

    @Test
    public void filaReusadaPorUnaAsistenciaPierdeElColor() {
        RecyclerView lista = abrirInasistencias("A002", "luna456").findViewById(R.id.recycler_view);
        esperar(() -> lista.getChildCount() == 2);
        RecyclerView.Adapter adaptador = lista.getAdapter();
        // One holder bound twice imitates RecyclerView reusing a row: position 0 colours it, and
        // position 1 must clear that colour.
        RecyclerView.ViewHolder fila = adaptador.createViewHolder(lista, 0);
        adaptador.bindViewHolder(fila, 0);
        adaptador.bindViewHolder(fila, 1);
        assertEquals("ASISTENCIA", ((TextView) fila.itemView.findViewById(R.id.txtEstatus)).getText().toString());
        // A null background means the adapter resets it for ASISTENCIA instead of keeping the
        // previous row's colour.
        assertNull(fila.itemView.getBackground());
    }

    @Test
    public void tocarUnaInasistenciaAbreSuDialogo() {
        RecyclerView lista = abrirInasistencias("A001", "sol123").findViewById(R.id.recycler_view);
        esperar(() -> lista.getChildCount() == 3);
        // Row 1 is the RETARDO entry, so the dialog must show its fields and the yellow colour.
        lista.getChildAt(1).performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        assertEquals("RETARDO", ((TextView) dialogo.findViewById(R.id.txt_asis)).getText().toString());
        // Each label is followed by a colon and two spaces before the value.
        assertEquals("MATERIA:  Historia", ((TextView) dialogo.findViewById(R.id.txtMateria)).getText().toString());
        assertEquals("OBSERVACIÓN:  Llegó 15 minutos tarde", ((TextView) dialogo.findViewById(R.id.txtObserva)).getText().toString());
        assertEquals("FECHA:  2026-12-02", ((TextView) dialogo.findViewById(R.id.txtfecha)).getText().toString());
        assertEquals("HORA:  09:00", ((TextView) dialogo.findViewById(R.id.txthora)).getText().toString());
        assertEquals(dialogo.getContext().getColor(R.color.AmarilloRetardo), fondo(dialogo.findViewById(R.id.ly_color)));
    }

    @Test
    public void inasistenciasEnviaElTokenDelPadre() {
        abrirInasistencias("A002", "luna456");
        // getInstance returns the same object in every test, so this is the token that the app
        // read.
        String token = FirebaseInstanceId.getInstance().getToken();
        // Polls because the PUT runs after the screen opens; padre reads the same data that the
        // request changed.
        esperar(() -> servicio.padre("A002").get("token").getAsString().equals(token));
        // A001's token stays empty, which shows that the upload changed only the parent of the
        // logged-in student.
        assertEquals("", servicio.padre("A001").get("token").getAsString());
    }

    @Test
    public void sinRedAmbasPantallasAvisanSinLlamar() {
        ConnectivityManager red = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Network.isNetworkAvailable return false on both screens.
        shadowOf(red).setActiveNetworkInfo(null);
        MainActivity main = abrirMain("A001", "sol123");
        assertEquals("Sin Conexión", ShadowToast.getTextOfLatestToast());
        ir(main, MainActivity.MENU_INASISTENCIAS);
        // Runs a second of looper time so that any late request or toast shows up before the
        // counts are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Sin Conexión", ShadowToast.getTextOfLatestToast());
        // The one request is the login itself; neither screen called the service.
        assertEquals(1, servicio.peticiones.size());
    }
}
