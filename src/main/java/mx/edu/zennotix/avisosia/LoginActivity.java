/*
 * Runs the login screen for a student's enrollment number (matricula) and password, and skips
 * straight to MainActivity when a session is already stored. onCreate calls init, which wires the
 * show-password checkbox, calls verificarInicio and then attaches the login button. enviarDatos
 * sends the typed values through IGetDataService.getPadrefamiliaLogin and, on a non-null body,
 * saves the server's matricula and password through guardarValor before opening MainActivity with
 * both as extras. Everything is kept in the private "mispreferencias" file, which is also read by
 * fragment_avisos.
 */
package mx.edu.zennotix.avisosia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import mx.edu.zennotix.avisosia.Model.padreFamilia;
import mx.edu.zennotix.avisosia.api.ApiManager;
import mx.edu.zennotix.avisosia.api.IGetDataService;
import mx.edu.zennotix.avisosia.utils.validar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private Button btnEntrar;
    private EditText edmContrasena, edmatricula;
    /**
     * Holds the activity itself, set in init, so the anonymous callbacks can show toasts and reach
     * the preferences file.
     */
    private Context context;
    private CheckBox checkBoxVer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }
    /**
     * Views must be looked up before any listener uses them. verificarInicio runs before the
     * button listener is attached, so a stored session opens MainActivity without waiting for a
     * tap.
     */
    private void init(){
        context = this;
        edmContrasena = findViewById(R.id.input_contrasena);
        edmatricula = findViewById(R.id.input_matrícula);
        btnEntrar = findViewById(R.id.btn_login);
        checkBoxVer = findViewById(R.id.checkboxV);
        checkBoxVer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    edmContrasena.setTransformationMethod(PasswordTransformationMethod.getInstance()); //Se oculta el texto si no está marcado
                    checkBoxVer.setText("Ver contraseña");
                }else {
                    edmContrasena.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); //Se muestra el texto si está marcado
                    checkBoxVer.setText("Ocultar contraseña");
                }
            }
        });
        verificarInicio();
        btnEntrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enviarDatos();
            }
        });
    }


    /**
     * When validar.validar returns true for the matricula text, only the R.string.matricula_No
     * toast is shown and no request is sent. Otherwise both fields are sent as they were typed,
     * with no trimming.
     */
    private void enviarDatos(){

        if(validar.validar(edmatricula.getText().toString())) {
            validar.showToast(context,getResources().getString(R.string.matricula_No));
        }else {

            String matricula = edmatricula.getText().toString();
            String contrasena = edmContrasena.getText().toString();

            IGetDataService getDataService = ApiManager.createService(IGetDataService.class);
            Call<padreFamilia> call = getDataService.getPadrefamiliaLogin(matricula, contrasena);
            // enqueue runs the request in the background, and Retrofit delivers onResponse and
            // onFailure back on the main thread, so the callbacks can show toasts and start
            // activities.
            call.enqueue(new Callback<padreFamilia>() {
                @Override
                public void onResponse(Call<padreFamilia> call, Response<padreFamilia> response) {
                    // Retrofit leaves body() null for a non-2xx status, so a rejected login lands
                    // in the else branch rather than in onFailure.
                    if (response.body() != null) {
                        padreFamilia datos = response.body();
                        // The saved values are the ones the server returns, not the typed text,
                        // and each call also sets "logged" to true.
                        guardarValor(context, "matricula", datos.getMatricula_alumno());
                        guardarValor(context, "contrasena", datos.getContrasena());
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                        intent.putExtra("matricula", datos.getMatricula_alumno());

                        intent.putExtra("contrasena", datos.getContrasena());
                        startActivity(intent);
                    } else {
                        validar.showToast(context, "Matricula o contraseña incorrectos ");

                    }
                }

                @Override
                public void onFailure(Call<padreFamilia> call, Throwable t) {
                    // onFailure covers transport problems such as no route or a timeout, not a
                    // wrong password.
                    validar.showToast(context, "Ocurrio un error");
                    Log.wtf("FAIL", t.getMessage());
                }
            });
        }
    }



    /**
     * Every call writes "logged" = true next to the given key, so saving any value marks the
     * session as logged in. commit writes to disk before returning, so the flag is already stored
     * when MainActivity starts.
     */
    public static void guardarValor(Context context, String keyPref, String valor) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences("mispreferencias", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putBoolean("logged", true);
        editor.putString(keyPref, valor);
        editor.commit();
    }
    public static String leerValor(Context context, String keyPref) {
        SharedPreferences settings;
        settings = context.getSharedPreferences("mispreferencias", Context.MODE_PRIVATE);
        // Returns an empty string when the key has never been saved.
        return settings.getString(keyPref, "");
    }

    /**
     * Defaults to false, so a fresh install with no saved login always shows the login form.
     */
    private boolean isLogged() {
        SharedPreferences settings = getSharedPreferences("mispreferencias", Context.MODE_PRIVATE);
        return settings.getBoolean("logged", false);
    }


    /**
     * On a stored session, the saved matricula and password are passed as the same extras that a
     * fresh login sends, so MainActivity gets identical input either way.
     */
    public void verificarInicio(){
        if (isLogged()) {
            context=this;
            String matricula = leerValor(context, "matricula");
            String contrasena = leerValor(context, "contrasena");
            Intent intent = new Intent(getApplicationContext(),MainActivity.class);
            intent.putExtra("matricula",matricula);
            intent.putExtra("contrasena",contrasena);
            startActivity(intent);
            }
    }
}
