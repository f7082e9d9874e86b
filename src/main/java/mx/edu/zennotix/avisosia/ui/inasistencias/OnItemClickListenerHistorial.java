/*
 * Declares delete and edit callbacks, each receiving one history record.
 */
package mx.edu.zennotix.avisosia.ui.inasistencias;

import mx.edu.zennotix.avisosia.Model.historial;

public interface OnItemClickListenerHistorial {

    void onDelete(historial item);
    void onEdit(historial item);
}
