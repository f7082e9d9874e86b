/*
 * Callback contract with edit and delete actions, each given a historial record.
 */
package mx.edu.zennotix.avisosia.ui.avisos;

import mx.edu.zennotix.avisosia.Model.historial;

/**
 * Escucha interacción con elementos del listado.
 */

public interface OnItemClickListenerAviso {
    void onEdit(historial item);
    void onDelete(historial item);

}
