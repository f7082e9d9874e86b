/*
 * Shows one fragment at a time in R.id.contenedor, notices at first and then whichever of the two
 * action-bar items is tapped.
 */
package mx.edu.zennotix.avisosia;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import mx.edu.zennotix.avisosia.ui.avisos.fragment_avisos;
import mx.edu.zennotix.avisosia.ui.inasistencias.fragment_inasistencias;

public class MainActivity extends AppCompatActivity {

    static final int MENU_AVISOS = 1, MENU_INASISTENCIAS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores the fragment that
        // was shown, and adding one here would reset the screen to notices.
        if (savedInstanceState == null) {
            mostrar(new fragment_avisos());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_AVISOS, Menu.NONE, "Avisos").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, MENU_INASISTENCIAS, Menu.NONE, "Inasistencias").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any id but MENU_AVISOS, such as MENU_INASISTENCIAS, gives the absences fragment, and a
        // new instance replaces the old one even when that screen is already shown.
        mostrar(item.getItemId() == MENU_AVISOS ? new fragment_avisos() : new fragment_inasistencias());
        return true;
    }

    private void mostrar(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, fragment).commit();
    }
}
