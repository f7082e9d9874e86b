/*
 * Shows one row per notice (avisos) in a RecyclerView. onCreateViewHolder inflates item_avisos,
 * ViewHolder looks up the row's text views once, and onBindViewHolder passes the notice at that
 * position to bind. The list reference given to the constructor is used directly, so getItemCount
 * tracks whatever that list holds.
 */
package mx.edu.zennotix.avisosia.ui.avisos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.edu.zennotix.avisosia.Model.avisos;
import mx.edu.zennotix.avisosia.R;

public class AdapterAvisos extends RecyclerView.Adapter<AdapterAvisos.ViewHolder> {

    private Context context;
    private List<avisos> dataSet;
    private OnItemClickListenerAviso listener;
    /**
     * The inflater uses this context, so it has to be able to inflate app layouts.
     */
    public AdapterAvisos(List<avisos> dataSet,Context context) {
        this.dataSet = dataSet;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_avisos, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.bind(dataSet.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }


    /**
     * The view lookups in the constructor run once per inflated row, and bind then reuses those
     * views for whichever position the row is recycled to.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView txtAsunto,txtTipo, txtFecha,txtEnvia, txtHora;

        public ViewHolder(View itemView) {
            super(itemView);

            txtAsunto = itemView.findViewById(R.id.txtAsunto);
            txtHora = itemView.findViewById(R.id.txtHora);
            txtEnvia =  itemView.findViewById(R.id.txtEnvia);
            txtFecha = itemView.findViewById(R.id.txtFecha);
        }

        /**
         * getPlantel_id must be non-null, because equals is called on it. The id "003" selects the
         * "Dirección general" sender label, and any other id selects "Plantel".
         */
        public void bind(final avisos item, final OnItemClickListenerAviso listener) {
              if(item.getPlantel_id().equals("003")){
                txtEnvia.setText("Envío: Dirección general");
              }else {
                txtEnvia.setText("Envío: Plantel");

            }
                // Prefixing with "" turns the message into a String even when getMensaje is not
                // one.
                txtAsunto.setText(""+item.getMensaje());
                txtFecha.setText("Fecha: "+item.getFecha());
                txtHora.setText("Hora: "+item.getHora());



        }
    }
}
