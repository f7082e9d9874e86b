/*
 * Shows a student's attendance history. On view creation it reads the stored matricula and
 * password, sets up the list and, if the network is available, enqueues three independent
 * asynchronous requests. The first logs in again to get the parent record and push the device's
 * Firebase token. The second loads the history into AdapterHistorial and computes the absence and
 * tardiness totals. The third fills the student's name, matricula and photo. Callbacks arrive in
 * any order and each touches only its own views; the credentials must be read before the requests
 * go out.
 */
package mx.edu.zennotix.avisosia.ui.inasistencias;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;

import java.util.List;

import mx.edu.zennotix.avisosia.Model.alumno;
import mx.edu.zennotix.avisosia.Model.historial;
import mx.edu.zennotix.avisosia.Model.padreFamilia;
import mx.edu.zennotix.avisosia.R;
import mx.edu.zennotix.avisosia.api.ApiManager;
import mx.edu.zennotix.avisosia.api.IGetDataService;
import mx.edu.zennotix.avisosia.response.BaseResponse;
import mx.edu.zennotix.avisosia.utils.Network;
import mx.edu.zennotix.avisosia.utils.validar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragment_inasistencias extends Fragment {

    /**
     * Root view set in onCreateView; init and every callback find children through it, so init
     * must run after it is assigned.
     */
    View view;
    private TextView txtMatricula,txtNombre,txtTotalFaltas,txtTotalRetardos;

    private ImageView img_foto;
    /**
     * Filled from shared preferences in init; an empty string when never saved, and it is sent
     * as-is in that case.
     */
    private String matricula = "";
    private String contrasena = "";

    private RecyclerView rcHistorial;
    private RecyclerView.LayoutManager manager;
    private List<historial> dataSet;
    private AdapterHistorial adapterHistorial;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {


        view = inflater.inflate(R.layout.fragment_inasistecias, container, false);
        init();



        return view;
    }


    public void init() {

        // leerValor needs a non-null context; the fragment is attached while onCreateView runs, so
        // getActivity returns its host here.
        matricula = leerValor(getActivity(), "matricula");
        contrasena = leerValor(getActivity(), "contrasena");
        txtMatricula=view.findViewById(R.id.txtMatricula);
        txtNombre=view.findViewById(R.id.txtNombre);
        txtTotalFaltas=view.findViewById(R.id.txtTotalFaltas);
        txtTotalRetardos=view.findViewById(R.id.txtTotalRetardos);
        img_foto=view.findViewById(R.id.img_foto);

        manager = new LinearLayoutManager(getContext());

        rcHistorial =
                view.findViewById(R.id.recycler_view);

        // Fixed size lets the list skip re-measuring itself when its items change; disabling
        // nested scrolling keeps it from taking scroll gestures on its own inside a scrolling
        // parent.
        rcHistorial.setHasFixedSize(true);
        rcHistorial.setLayoutManager(manager);
        rcHistorial.setDrawingCacheEnabled(true);
        rcHistorial.setDrawingCacheQuality(RecyclerView.DRAWING_CACHE_QUALITY_AUTO);

        rcHistorial.setNestedScrollingEnabled(false);
        // The calls below only enqueue requests, so the catch covers only errors raised while
        // starting them, reported as a no-connection toast.
        try {

            if (verificaConexion()) {
                ActualizarToken();
                obtenerHistorial();
                obtenerAlumno();
            }
        }catch (Exception ex)
        {
            validar.showToast(getActivity(), "Sin conexión");
        }
    }

    /**
     * Fetches the history for the stored matricula; totals and adapter are both built from the
     * same body, and each returns quietly on a null body such as an error response.
     */
    private void obtenerHistorial() {
        IGetDataService service = ApiManager.createService(IGetDataService.class);
        Call<List<historial>> call = service.getInasistencias(matricula);
        call.enqueue(new Callback<List<historial>>() {
            @Override
            public void onResponse(Call<List<historial>> call, Response<List<historial>> response) {
                calcularFaltasRetardos(response.body());
                procesarRespuesta(response.body());
            }

            @Override
            public void onFailure(Call<List<historial>> call, Throwable t) {
                // A failure is only logged; the list stays empty and the totals keep whatever text
                // they had.
                Log.wtf("FAIL", t.getMessage());
            }
        });
    }
    /**
     * Each successful response installs a new adapter rather than updating the old one;
     * getActivity becomes the adapter's context for inflation and dialogs.
     */
    private void procesarRespuesta(List<historial> response){
        if(response!=null) {

            dataSet = response;
            adapterHistorial = new AdapterHistorial(dataSet,getActivity());
            rcHistorial.setAdapter(adapterHistorial);

        }

    }

    /**
     * Repeats the login with the stored credentials only to obtain a full parent record; a null
     * body stops the token chain with no message.
     */
    public void ActualizarToken() {
        IGetDataService service = ApiManager.createService(IGetDataService.class);
        Call<padreFamilia> call = service.getPadrefamiliaLogin(matricula,contrasena);
        call.enqueue(new Callback<padreFamilia>() {
            @Override
            public void onResponse(Call<padreFamilia> call, Response<padreFamilia> response) {
                if(response.body()!= null){
                    padreFamilia padre = response.body();
                    enviarToken(padre);
                }
            }

            @Override
            public void onFailure(Call<padreFamilia> call, Throwable t) {
            }
        });

    }
    public void enviarToken(padreFamilia padre){
        //obtiene el token
        Log.d("ESTADO","--------------------------------------- Método enviar Token -----------------------------");
        // getToken can return null while no instance id exists yet; then nothing is sent.
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("ESTADO","--------------------------------------- EL TOKEN ES: -----------------------------" + (token != null ? "[obtenido]" : "null"));
        if (token == null) {
            return;
        }
        // The record returned by login goes back to the server with only its token changed.
        padre.setToken(token);
        Log.d("ESTADO","--------------------------------------- PADRE DE FAMILIA TRAE TOKEN: -----------------------------" + (padre.getToken() != null));
        IGetDataService service = ApiManager.createService(IGetDataService.class);
        Call<BaseResponse> call = service.updatePadreToken(padre);
        // The result of the token update is ignored in both branches.
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }



    /**
     * Loads the student by matricula; a null body leaves the name, matricula and photo views as
     * laid out.
     */
    private void obtenerAlumno() {
        IGetDataService service = ApiManager.createService(IGetDataService.class);
        Call<alumno> call = service.getAlumnobyMatricula(matricula);
        call.enqueue(new Callback<alumno>() {
            @Override
            public void onResponse(Call<alumno> call, Response<alumno> response) {
                    alumno al= response.body();
                    if (al == null) {
                        return;
                    }

                    txtNombre.setText(al.getNombre() +" "+ al.getApellidoPaterno()+" "+al.getApellidoMaterno());
                    txtMatricula.setText(al.getMatricula());

                    //FOTO
                    try{
                        // A null photo name throws here and lands in the catch, which shows the
                        // default picture, the same as an empty name.
                        if(al.getFoto().length()>0){
                            // Only spaces are encoded, e.g. "foto 1.jpg" becomes "foto%201.jpg";
                            // other characters pass through unchanged.
                            String Linkfoto = "http://sistemas.example:8184/SIA/Content/images/" + al.getFoto().replace(" ", "%20");
                            // Picasso loads asynchronously and shows the estudiante drawable if
                            // the download fails.
                            Picasso.with(getActivity()).load(Linkfoto).error(R.drawable.estudiante).into(img_foto);
                            Log.d("1",Linkfoto);
                        }
                        else{
                            img_foto.setImageResource(R.drawable.estudiante);
                        }
                    }
                    catch(Exception e){
                        img_foto.setImageResource(R.drawable.estudiante);
                        Log.d("1","----------NO TRAE Y ENTRÓ A CATCH-------------- ");

                    }
            }
            @Override
            public void onFailure(Call<alumno> call, Throwable t) {
                Log.wtf("FAIL", t.getMessage());
            }
        });
    }
    /**
     * Reads from the private "mispreferencias" file; a missing key yields an empty string, never
     * null.
     */
    public static String leerValor(Context context, String keyPref) {
        SharedPreferences sharedPref = context.getSharedPreferences("mispreferencias", Context.MODE_PRIVATE);
        return sharedPref.getString(keyPref, "");
    }

    /**
     * Shows the no-connection toast itself when offline, so callers only branch on the result.
     */
    public boolean verificaConexion() {
        if (Network.isNetworkAvailable(getActivity())) {
            return true;
        } else {
            validar.showToast(getActivity(), "Sin Conexión");
            return false;
        }
    }

    /**
     * Counts exact matches only, unlike the adapter's contains checks, so "FALTA JUSTIFICADA"
     * colors a card red but is not counted. An exception such as a null status stops the loop, and
     * the partial totals are still shown: FALTA, RETARDO, null, FALTA gives "1 FALTAS" and "1
     * RETARDOS".
     */
    private void calcularFaltasRetardos(List<historial> historialList)
    {
        int totalFaltas = 0, totalRetardos = 0;
        if (historialList == null) {
            return;
        }
        try
        {
            for(historial item: historialList)
            {
                if(item.getEstatus().equals("FALTA"))
                    totalFaltas++;
                if(item.getEstatus().equals("RETARDO"))
                    totalRetardos++;
            }
        }catch (Exception ex)
        {

        }
        txtTotalFaltas.setText(totalFaltas+" FALTAS");
        txtTotalRetardos.setText(totalRetardos+" RETARDOS");
    }

}
