/*
 * Shows each attendance-history record of a list as a RecyclerView card and opens a detail dialog
 * when a card is tapped. The fragment builds the adapter with the fetched list and a context.
 * onCreateViewHolder inflates one row layout per holder. onBindViewHolder hands the record at that
 * position, plus the stored listener, to ViewHolder.bind, which fills the texts. It also tints the
 * card header red for statuses containing FALTA and yellow for RETARDO. showDialog repeats the
 * same texts and colors in a Dialog built from the adapter's context.
 */
package mx.edu.zennotix.avisosia.ui.inasistencias;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.edu.zennotix.avisosia.Model.historial;
import mx.edu.zennotix.avisosia.R;

public class AdapterHistorial extends RecyclerView.Adapter<AdapterHistorial.ViewHolder> {

    /**
     * Held by reference and read on every bind and count, so it must not be null: getItemCount
     * calls size on it.
     */
    private List<historial> dataSet;
    private OnItemClickListenerHistorial listener;
    /**
     * Used both to inflate rows and to build the detail dialog; the fragment passes its activity.
     */
    private Context context;

    public AdapterHistorial(List<historial> dataSet, Context context) {
        this.dataSet = dataSet;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still applies the row root's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_item_historial, viewGroup, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Every bind overwrites texts, colors and the click handler, so a recycled holder carries
        // nothing over from its previous record.
        viewHolder.bind(dataSet.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }



    public void setListener(OnItemClickListenerHistorial listener) {
        this.listener = listener;
    }

    /**
     * Non-static inner class, so showDialog can reach the adapter's context field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtEstatus, txtMateria, txtObservacion, txtFecha, txtHora;
        private ConstraintLayout constraintLayout;


        /**
         * Views are looked up once per holder so bind only sets values; encabezado_card is the
         * header whose background reflects the status.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtEstatus = itemView.findViewById(R.id.txtEstatus);
            txtMateria = itemView.findViewById(R.id.txtMateria);
            txtObservacion = itemView.findViewById(R.id.txtObservacion);
            txtFecha = itemView.findViewById(R.id.txtFecha);
            txtHora = itemView.findViewById(R.id.txtHora);
            constraintLayout = itemView.findViewById(R.id.encabezado_card);

        }

        public void bind(final historial item, OnItemClickListenerHistorial listener) {
            txtEstatus.setText(item.getEstatus());
            txtMateria.setText("Materia: " + item.getMateria_nombre());
            txtObservacion.setText("Observación: " + item.getObservacion());
            txtFecha.setText("Fecha: " + item.getFecha_pase());
            txtHora.setText("Hora del pase de lista: " + item.getHora());
            // A new listener replaces the one from the previous bind, so a tap always opens the
            // record currently shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog(item);
                }
            });


            // Reset before the checks: a recycled row may still have a red or yellow header and
            // light status text, so the background is cleared and the status text takes the
            // materia label's colors.
            constraintLayout.setBackground(null);
            txtEstatus.setTextColor(txtMateria.getTextColors());
            // Both checks use contains and both run, so a status containing both words ends with a
            // yellow header but keeps the light text set by the FALTA branch.
            if (item.getEstatus().contains("FALTA")) {
                constraintLayout.setBackgroundColor(constraintLayout.getContext().getResources().getColor(R.color.RojoInasistencia));
                txtEstatus.setTextColor(txtEstatus.getContext().getResources().getColor(R.color.graylight));
            }
            if (item.getEstatus().contains("RETARDO")) {
                constraintLayout.setBackgroundColor(constraintLayout.getContext().getResources().getColor(R.color.AmarilloRetardo));
            }
        }


        /**
         * Builds a new Dialog on every call from dialog_inasistencia, colors the ly_color strip by
         * the same status rules as the card, and fills the fields with uppercase labels.
         */
        public void showDialog(historial item) {

            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_inasistencia);
            LinearLayout lyColor = dialog.findViewById(R.id.ly_color);
            TextView txtMateria = dialog.findViewById(R.id.txtMateria);
            TextView txtAsis = dialog.findViewById(R.id.txt_asis);
            TextView txtObserva = dialog.findViewById(R.id.txtObserva);
            TextView txtFecha = dialog.findViewById(R.id.txtfecha);
            TextView txtHora = dialog.findViewById(R.id.txthora);

            // Any exception while coloring or filling is caught and ignored, so the dialog is
            // still shown, possibly with some fields left as laid out.
            try {
                if (item.getEstatus().contains("FALTA")) {
                    lyColor.setBackgroundColor(lyColor.getContext().getResources().getColor(R.color.RojoInasistencia));
                    txtAsis.setTextColor(txtEstatus.getContext().getResources().getColor(R.color.graylight));
                }
                if (item.getEstatus().contains("RETARDO")) {
                    lyColor.setBackgroundColor(lyColor.getContext().getResources().getColor(R.color.AmarilloRetardo));
                }
                txtAsis.setText(item.getEstatus());
                txtMateria.setText("MATERIA:  " + item.getMateria_nombre());
                txtObserva.setText("OBSERVACIÓN:  " + item.getObservacion());
                txtFecha.setText("FECHA:  " + item.getFecha_pase());
                txtHora.setText("HORA:  " + item.getHora());


            } catch (Exception e) {
            }
            dialog.show();
        }

    }
}
