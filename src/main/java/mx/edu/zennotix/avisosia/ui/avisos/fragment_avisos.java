/*
 * Fragment that lists the notices for the logged-in matricula. onCreateView inflates the layout
 * and calls init, which reads the matricula saved by LoginActivity, sets up the RecyclerView and,
 * when a network is available, calls obtenerAvisos. That request runs asynchronously, and
 * procesarRespuesta attaches a new AdapterAvisos once a non-null list arrives.
 */
package mx.edu.zennotix.avisosia.ui.avisos;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.edu.zennotix.avisosia.Model.avisos;
import mx.edu.zennotix.avisosia.R;
import mx.edu.zennotix.avisosia.api.ApiManager;
import mx.edu.zennotix.avisosia.api.IGetDataService;
import mx.edu.zennotix.avisosia.utils.Network;
import mx.edu.zennotix.avisosia.utils.validar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragment_avisos extends Fragment {
    private RecyclerView recycler_view;
    View view;
    private RecyclerView.LayoutManager manager;
    private AdapterAvisos adapterAvisos;
    private List<avisos> dataSet;
    /**
     * Start as empty strings, which is also what leerValor returns when no login has been saved.
     */
    private String matricula="", contrasena="";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_avisos, container, false);
        init();
        return view;
    }

    /**
     * view must already be inflated, since the RecyclerView is found through it. That is why
     * onCreateView calls this only after inflate.
     */
    public void init(){
        matricula = leerValor(getActivity(),"matricula");
        contrasena= leerValor(getActivity(),"contrasena");
        manager = new LinearLayoutManager(getContext());
        recycler_view = view.findViewById(R.id.recycler_view);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(manager);
        recycler_view.setDrawingCacheEnabled(true);
        recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        recycler_view.setNestedScrollingEnabled(false);

        // Only exceptions thrown while checking the network or queueing the request reach this
        // catch. Errors after the request is queued arrive in onFailure instead.
        try {
            if(verificaConexion()){
                obtenerAvisos();
            }
        }catch (Exception e){
            validar.showToast(getActivity(),"Sin conexión");
        }
    }

    private void obtenerAvisos() {

        IGetDataService getDataService = ApiManager.createService(IGetDataService.class);
        // Only the matricula is sent to this endpoint.
        Call<List<avisos>> call = getDataService.AvisosPadreFamilia(matricula);
        call.enqueue(new Callback<List<avisos>>() {
            @Override
            public void onResponse(Call<List<avisos>> call, Response<List<avisos>> response) {
                // body() is null for a non-2xx response, and procesarRespuesta then leaves the
                // list as it was.
                procesarRespuesta(response.body());

            }
            @Override
            public void onFailure(Call<List<avisos>> call, Throwable t) {
                // A failed request is only logged, so the list stays empty and no message is
                // shown.
                Log.wtf("FAIL", t.getMessage());
            }
        });
    }

    private void procesarRespuesta(List<avisos> response) {
        if (response != null ) {
            dataSet = response;
            // Each response replaces the whole adapter rather than updating the old one. An empty
            // list gives an empty screen.
            adapterAvisos=new AdapterAvisos(dataSet,getActivity());
            recycler_view.setAdapter(adapterAvisos);
        }
    }

    /**
     * Reads the same "mispreferencias" file that LoginActivity.guardarValor writes, and returns ""
     * for a missing key.
     */
    public static String leerValor(Context context, String keyPref) {

        SharedPreferences settings;
        settings = context.getSharedPreferences("mispreferencias", Context.MODE_PRIVATE);
        return settings.getString(keyPref, "");
    }

    /**
     * When no network is available, shows the "Sin Conexión" toast itself and returns false, so
     * init skips the request.
     */
    public boolean verificaConexion() {
        if (Network.isNetworkAvailable(getActivity()))
            return true;
        else {
            validar.showToast(getActivity(), "Sin Conexión");

            return false;
        }
    }

}
